/*
 * Pairs an integer role with an OpInfo. The empty constructor leaves role at 0 and op_info null
 * until the setters are called.
 */
package hz.mxkj.manager.bean;

//"op_info": { "uid": 0, "token": "", "cid": 0 }, 
//"role": 1
public class DeliveryAddrListRequst {
	private int role;
	private OpInfo op_info;

	public DeliveryAddrListRequst(int role, OpInfo op_info) {
		super();
		this.role = role;
		this.op_info = op_info;
	}

	public DeliveryAddrListRequst() {
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
