/*
 * Describes the result of an update check: whether a new version exists and whether it is forced,
 * where the file is and how large, its MD5 text, change notes and version string. The no-argument
 * constructor sets every string to empty, the numbers to 0 and both flags to false, so a default
 * object reports no new version.
 */
package hz.mxkj.manager.bean.response;

public class CheckVersionResponse {
	private Err err;
	private String file_md5;
	/**
	 * file_size is a long, so values above the int limit of 2,147,483,647 fit without overflow.
	 */
	private long file_size;
	private String file_url;
	private boolean force;
	private boolean has_new;
	private String updatecontent;
	private String version;
	/**
	 * url_type is an int code that this class does not interpret; it defaults to 0.
	 */
	private int url_type;

	public CheckVersionResponse() {
		err = new Err();
		file_md5 = "";
		file_size = 0;
		file_url = "";
		force = false;
		has_new = false;
		updatecontent = "";
		version = "";
		url_type = 0;
	}

	public CheckVersionResponse(Err err, String file_md5, long file_size,
			String file_url, boolean force, boolean has_new,
			String updatecontent, String version, int url_type) {
		this.err = err;
		this.file_md5 = file_md5;
		this.file_size = file_size;
		this.file_url = file_url;
		this.force = force;
		this.has_new = has_new;
		this.updatecontent = updatecontent;
		this.version = version;
		this.url_type = url_type;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public String getFile_md5() {
		return file_md5;
	}

	public void setFile_md5(String file_md5) {
		this.file_md5 = file_md5;
	}

	public long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public boolean isHas_new() {
		return has_new;
	}

	public void setHas_new(boolean has_new) {
		this.has_new = has_new;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getUrl_type() {
		return url_type;
	}

	public void setUrl_type(int url_type) {
		this.url_type = url_type;
	}

	
	
}
