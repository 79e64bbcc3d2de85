/*
 * Plain bean pairing a mobile string with an OpInfo, laid out as in the sample. The no-argument
 * constructor leaves both fields null, so set them before reading.
 */
package hz.mxkj.manager.bean;

//{
//	"mobile": "13800000000",
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class AssistantSimpleRequst {
	private String mobile;
	private OpInfo op_info;
	
	public AssistantSimpleRequst(String mobile, OpInfo op_info) {
		super();
		this.mobile = mobile;
		this.op_info = op_info;
	}
	public AssistantSimpleRequst() {
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
