/*
 * Pairs an Err with a DriverList array; the default constructor starts with an empty array and a
 * new Err, and the other constructor stores the caller's array reference, so later edits to it
 * show through.
 */
package hz.mxkj.manager.bean.response;

public class DriverMobileListResponse {
	 private Err err;
	 private DriverList[] driver_list;
	 
	public DriverMobileListResponse() {
		err = new Err();
		driver_list = new DriverList[0];
	}

	public DriverMobileListResponse(Err err, DriverList[] driver_list) {
		this.err = err;
		this.driver_list = driver_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public DriverList[] getDriver_list() {
		return driver_list;
	}

	public void setDriver_list(DriverList[] driver_list) {
		this.driver_list = driver_list;
	}
	
	
}
