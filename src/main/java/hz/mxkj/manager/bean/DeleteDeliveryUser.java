/*
 * Holds a uid integer and an OpInfo. The empty constructor, declared last, leaves uid at 0 and
 * op_info null.
 */
package hz.mxkj.manager.bean;

//"op_info": { "uid": 0, "token": "", "cid": 0 }, "uid": 0
public class DeleteDeliveryUser {
	private int uid;
	private OpInfo op_info;

	
	public DeleteDeliveryUser(int uid, OpInfo op_info) {
		super();
		this.uid = uid;
		this.op_info = op_info;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public DeleteDeliveryUser() {
	}

}
