/*
 * Pairs an Err with an int uid. By default Err is a new object and uid is 0, which this class
 * cannot tell apart from a real uid of 0.
 */
package hz.mxkj.manager.bean.response;

public class RetrieveMobileResponse {

	public RetrieveMobileResponse() {

	}

	public RetrieveMobileResponse(Err err, int uid) {

		this.err = err;
		this.uid = uid;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	private Err err = new Err();
	private int uid = 0;
}
