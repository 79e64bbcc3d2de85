/*
 * Pairs a prepare_id integer with an OpInfo, laid out as in the sample. The empty constructor
 * leaves prepare_id at 0 and op_info null until set.
 */
package hz.mxkj.manager.bean;

//{
//	"prepare_id": 2,
//	"op_info": {
//		"uid": 0,
//		"token": "",
//		"cid": 0
//	}
//}
public class GetPrepareDriverRequst {
	private int prepare_id;
	private OpInfo op_info;

	public GetPrepareDriverRequst(int prepare_id, OpInfo op_info) {
		super();
		this.prepare_id = prepare_id;
		this.op_info = op_info;
	}

	
	public GetPrepareDriverRequst() {
	}


	public int getPrepare_id() {
		return prepare_id;
	}

	public void setPrepare_id(int prepare_id) {
		this.prepare_id = prepare_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
