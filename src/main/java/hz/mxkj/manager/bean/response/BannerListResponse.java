/*
 * Pairs an Err with a BannerList array; by default both are fresh objects and the array has length
 * zero, so callers can loop over it without a null check.
 */
package hz.mxkj.manager.bean.response;

public class BannerListResponse {
	private Err err;
	private BannerList[] banner_list;

	public BannerListResponse() {
		err = new Err();
		banner_list = new BannerList[0];
	}

	public BannerListResponse(Err err, BannerList[] banner_list) {
		this.err = err;
		this.banner_list = banner_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public BannerList[] getBanner_list() {
		return banner_list;
	}

	public void setBanner_list(BannerList[] banner_list) {
		this.banner_list = banner_list;
	}

	
}
