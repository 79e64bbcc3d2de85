/*
 * Bean holding an addr_id integer and an OpInfo, as in the sample. With the empty constructor,
 * addr_id is 0 and op_info stays null until set.
 */
package hz.mxkj.manager.bean;

//"op_info": { "uid": 0, "token": "", "cid": 0 }, 
//"addr_id": 1
public class DelDeliveryAddrRequst {
	private int addr_id;
	private OpInfo op_info;
	
	public DelDeliveryAddrRequst(int addr_id, OpInfo op_info) {
		super();
		this.addr_id = addr_id;
		this.op_info = op_info;
	}
	
	public DelDeliveryAddrRequst() {
	}
	
	public int getAddr_id() {
		return addr_id;
	}
	public void setAddr_id(int addr_id) {
		this.addr_id = addr_id;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
