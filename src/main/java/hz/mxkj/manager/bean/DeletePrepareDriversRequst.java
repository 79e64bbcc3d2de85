/*
 * Carries an int array of prepare ids and an OpInfo. The array is kept by reference and not
 * checked, so an empty array or null passes through exactly as given.
 */
package hz.mxkj.manager.bean;

//{
//	"prepare_ids": [2],
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class DeletePrepareDriversRequst {
	private int[] prepare_ids;
	private OpInfo op_info;
	
	/**
	 * The array passed here is stored as is, so later edits to it by the caller are visible
	 * through getPrepare_ids.
	 */
	public DeletePrepareDriversRequst(int[] prepare_ids, OpInfo op_info) {
		super();
		this.prepare_ids = prepare_ids;
		this.op_info = op_info;
	}
	public DeletePrepareDriversRequst() {
	}
	public int[] getPrepare_ids() {
		return prepare_ids;
	}
	public void setPrepare_ids(int[] prepare_ids) {
		this.prepare_ids = prepare_ids;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
