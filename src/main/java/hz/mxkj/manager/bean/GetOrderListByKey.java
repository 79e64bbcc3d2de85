/*
 * Holds an OpInfo, an integer role and a wb_key string for looking up orders by key. The
 * constructor takes them in that order, and the empty one leaves role at 0 with null references.
 */
package hz.mxkj.manager.bean;

/*请求数据结构
{
"op_info": { "uid": 0, "token": "", "cid": 1 },  // 用户信息
"role": 0, // 角色
"wb_key": ""//key值
}*/
public class GetOrderListByKey {
	private OpInfo op_info;
	private int role;
	private String wb_key;
	
	public GetOrderListByKey(OpInfo op_info, int role, String wb_key) {
		super();
		this.op_info = op_info;
		this.role = role;
		this.wb_key = wb_key;
	}
	
	public GetOrderListByKey() {
	}
	
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public String getWb_key() {
		return wb_key;
	}
	public void setWb_key(String wb_key) {
		this.wb_key = wb_key;
	}
	
		
}
