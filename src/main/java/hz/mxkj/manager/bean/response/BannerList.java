/*
 * Holds a picture URL and a related URL as strings, both starting empty; the two-argument
 * constructor stores whatever it gets, null included.
 */
package hz.mxkj.manager.bean.response;

public class BannerList {
	private String pic_url = "";
	private String relev_url = "";

	public BannerList() {
		this.pic_url = "";
		this.relev_url = "";
	}

	public BannerList(String pic_url, String relev_url) {
		this.pic_url = pic_url;
		this.relev_url = relev_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getRelev_url() {
		return relev_url;
	}

	public void setRelev_url(String relev_url) {
		this.relev_url = relev_url;
	}
	
}
