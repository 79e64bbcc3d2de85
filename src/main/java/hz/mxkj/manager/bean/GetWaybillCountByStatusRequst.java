/*
 * Carries an int array of order_type status codes, a role and an OpInfo for counting waybills per
 * status. The array is stored by reference, so later edits to the caller's array show up here.
 */
package hz.mxkj.manager.bean;

// 根据运单状态获取不同状态的运单数量
//{
//"order_type": [xx, xx, ], // 查询的状态
//"role": 1, // 角色
//"op_info": { "uid": 0, "token": "", "cid": 0 }
//}
public class GetWaybillCountByStatusRequst {
	private int[] order_type;
	private int role;
	private OpInfo op_info;
	
	public int[] getOrder_type() {
		return order_type;
	}
	public void setOrder_type(int[] order_type) {
		this.order_type = order_type;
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
	/**
	 * Arguments follow the order order_type, role, op_info. The empty constructor leaves the array
	 * and op_info null and role at 0.
	 */
	public GetWaybillCountByStatusRequst(int[] order_type, int role, OpInfo op_info) {
		super();
		this.order_type = order_type;
		this.role = role;
		this.op_info = op_info;
	}
	
	public GetWaybillCountByStatusRequst() {
	}
	
	
}
