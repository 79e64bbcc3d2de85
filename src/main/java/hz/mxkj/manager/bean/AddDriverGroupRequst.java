/*
 * Holds a group name string and an OpInfo laid out as in the sample. Both constructors are public,
 * and the empty one leaves both fields null until they are set.
 */
package hz.mxkj.manager.bean;

//{
//	"group_name": "测试数据",
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class AddDriverGroupRequst {

	private String group_name;
	private OpInfo op_info;

	public AddDriverGroupRequst(String group_name, OpInfo op_info) {
		super();
		this.group_name = group_name;
		this.op_info = op_info;
	}
	
	public AddDriverGroupRequst() {
	}
	
	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
