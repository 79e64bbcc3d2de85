/*
 * Holds a phone string and an OpInfo whose field names match the keys of the sample above. The
 * no-argument constructor leaves both fields null until the setters are called.
 */
package hz.mxkj.manager.bean;

//"op_info": { "uid": 0, "token": "", "cid": 0 }, 
//"phone": "13800000000" 
public class ActiveDeliverySweepCodeRequst {
	private String phone;
	private OpInfo op_info;

	public ActiveDeliverySweepCodeRequst(String phone, OpInfo op_info) {
		super();
		this.phone = phone;
		this.op_info = op_info;
	}

	public ActiveDeliverySweepCodeRequst() {
	}
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
