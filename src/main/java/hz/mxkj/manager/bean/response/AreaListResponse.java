/*
 * Pairs an AreaList array with an Err; the no-argument constructor starts with an empty array and
 * a new Err, so neither getter returns null by default.
 */
package hz.mxkj.manager.bean.response;

public class AreaListResponse {
	 private AreaList[] area_list;
	 private Err err;
	public AreaListResponse() {
		area_list=new AreaList[0];
		err=new Err();
	}
	public AreaListResponse(AreaList[] area_list, Err err) {
		this.area_list = area_list;
		this.err = err;
	}
	
	public AreaList[] getArea_list() {
		return area_list;
	}
	public void setArea_list(AreaList[] area_list) {
		this.area_list = area_list;
	}
	public Err getErr() {
		return err;
	}
	public void setErr(Err err) {
		this.err = err;
	}
	 
	 
}
