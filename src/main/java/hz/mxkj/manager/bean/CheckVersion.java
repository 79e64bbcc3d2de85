/*
 * Carries a role number, an OpInfo and the current version string as in the sample. Nothing here
 * compares versions; the class only stores and returns the values.
 */
package hz.mxkj.manager.bean;

//{
//	"role": 1,
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	},
//	"cur_version": "1.0.0"
//}
public class CheckVersion {
	private int role;
	private OpInfo op_info;
	private String cur_version;

	/**
	 * Arguments are stored unchanged. The empty constructor leaves role at 0 and both references
	 * null.
	 */
	public CheckVersion(int role, OpInfo op_info, String cur_version) {
		super();
		this.role = role;
		this.op_info = op_info;
		this.cur_version = cur_version;
	}

	public CheckVersion() {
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

	public String getCur_version() {
		return cur_version;
	}

	public void setCur_version(String cur_version) {
		this.cur_version = cur_version;
	}

}
