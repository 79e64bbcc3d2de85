/*
 * Holds a group_prep_id integer and an OpInfo. No value is checked, and the empty constructor at
 * the end leaves the id at 0 and op_info null.
 */
package hz.mxkj.manager.bean;

// 从司机组中删除司机
public class DeleteDriverFromGroupRequst {
	private int group_prep_id;
	private OpInfo op_info;
	
	public DeleteDriverFromGroupRequst(int group_prep_id, OpInfo op_info) {
		super();
		this.group_prep_id = group_prep_id;
		this.op_info = op_info;
	}

	public int getGroup_prep_id() {
		return group_prep_id;
	}

	public void setGroup_prep_id(int group_prep_id) {
		this.group_prep_id = group_prep_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public DeleteDriverFromGroupRequst() {
	}
	
}
