/*
 * Holds a role, an OpInfo and a key_world string. Field initialisers give op_info a new OpInfo and
 * key_world an empty string, so the empty constructor yields no null fields and a role of 0.
 */
package hz.mxkj.manager.bean;

//{
//	"role": 1,
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	},
//	"key_world": ""
//}
public class CompanyListRequst {
	private OpInfo op_info=new OpInfo();
	private String key_world="";
	private int role;
	
	public CompanyListRequst() {
	}
	
	/**
	 * The parameter order (role, op_info, key_world) differs from the field declaration order, but
	 * each parameter is assigned by name.
	 */
	public CompanyListRequst(int role, OpInfo op_info, String key_world) {
		super();
		this.role = role;
		this.op_info = op_info;
		this.key_world = key_world;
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
	public String getKey_world() {
		return key_world;
	}
	public void setKey_world(String key_world) {
		this.key_world = key_world;
	}
	
}
