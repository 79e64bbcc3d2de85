/*
 * Bundles a waybill number, a driver id, a consignor code and an OpInfo, matching the sample keys.
 * The class only stores these values and checks none of them.
 */
package hz.mxkj.manager.bean;

//{
//"wb_no": "1212", 
//"driver_id": 22, 
//"consignor_code": "DST001",
//"op_info": {"uid": 0, 
//"token": "", 
//"cid": 0
//}
//}
public class DesignateOrder {
	private String wb_no;
	private int driver_id;
	private OpInfo op_info;
	private String consignor_code;

	/**
	 * Parameters come in the order wb_no, driver_id, op_info, consignor_code, so positional
	 * callers must keep op_info third. The empty constructor leaves driver_id at 0 and the
	 * references null.
	 */
	public DesignateOrder(String wb_no, int driver_id, OpInfo op_info, String consignor_code) {
		super();
		this.wb_no = wb_no;
		this.driver_id = driver_id;
		this.op_info = op_info;
		this.consignor_code = consignor_code;
	}

	public DesignateOrder() {
	}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}
	
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	public String getConsignor_code() {
		return consignor_code;
	}
	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}
		
}
