/*
 * Holds a wb_no string and an OpInfo. Both constructors create a new OpInfo, so op_info stays
 * non-null until setOp_info replaces it.
 */
package hz.mxkj.manager.bean;

/**
 *{
	"op_info": {
		"uid": 0,
		"token": "",
		"cid": 0
	},
	"wb_no": "22"
}
 * */
public class GetQueueNumber {
	private OpInfo op_info;
	private String wb_no;
	
	public GetQueueNumber(String wb_no) {
		super();
		this.wb_no = wb_no;
		op_info=new OpInfo();
	}
	
	public GetQueueNumber() {
		op_info=new OpInfo();
	}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
	
}
