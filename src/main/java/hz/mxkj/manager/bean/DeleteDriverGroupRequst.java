/*
 * Pairs a group_id integer with an OpInfo, laid out as in the sample. The empty constructor leaves
 * group_id at 0 and op_info null until the setters run.
 */
package hz.mxkj.manager.bean;

//{
//	"group_id": 1,
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class DeleteDriverGroupRequst {

	private int group_id;
	private OpInfo op_info;

	public DeleteDriverGroupRequst(int group_id, OpInfo op_info) {
		super();
		this.group_id = group_id;
		this.op_info = op_info;
	}

	public DeleteDriverGroupRequst() {
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
