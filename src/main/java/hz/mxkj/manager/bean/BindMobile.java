/*
 * Holds a mobile number, a verification code and a uid for binding a phone number, plus an OpInfo.
 * The field initialiser creates the OpInfo, so the empty constructor never leaves it null.
 */
package hz.mxkj.manager.bean;

/**
 * 绑定手机号
 * {
	"Mobile": "13800000000",
	"Verify_code": "8989",
	"op_info": {
		"uid": 0
			},
	"uid": 0
}
 * */
public class BindMobile {
	private OpInfo op_info =new OpInfo();
	private String Mobile;
	private String Verify_code;
	/**
	 * This top-level uid is a separate field from anything inside op_info, and the sample carries
	 * a uid in both places.
	 */
	private int uid;
	
	
	public BindMobile() {
	}
	
	/**
	 * This constructor replaces the default OpInfo with the one passed in, null included.
	 */
	public BindMobile(String mobile, String verify_code, OpInfo op_info, int uid) {
		super();
		Mobile = mobile;
		Verify_code = verify_code;
		this.op_info = op_info;
		this.uid = uid;
	}
	
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getVerify_code() {
		return Verify_code;
	}
	public void setVerify_code(String verify_code) {
		Verify_code = verify_code;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	
}
