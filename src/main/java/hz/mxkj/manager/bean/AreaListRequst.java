/*
 * Holds a Parent_Code string and an OpInfo. The capitalised field name matches the sample key, and
 * because the parameter is lower-case, the constructor and setter assign it without this.
 */
package hz.mxkj.manager.bean;

//{
//	"Parent_Code": "0",
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class AreaListRequst {
	private String Parent_Code;
	private OpInfo op_info;
	
	public AreaListRequst(String parent_Code, OpInfo op_info) {
		super();
		Parent_Code = parent_Code;
		this.op_info = op_info;
	}
	
	public AreaListRequst() {
	}
	
	public String getParent_Code() {
		return Parent_Code;
	}
	public void setParent_Code(String parent_Code) {
		Parent_Code = parent_Code;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
	
}
