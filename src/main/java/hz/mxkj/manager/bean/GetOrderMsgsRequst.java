/*
 * Carries a waybill number, a consignor code, an OpInfo and an integer msg_type for fetching
 * waybill messages. The field declarations and the four-argument constructor both follow this
 * order.
 */
package hz.mxkj.manager.bean;

//获取运单消息请求结构体
//{
//"wb_no", // 运单号 
//"consignor_code",  // 商家码
//"op_info": { "uid": 0, "token": "", "cid": 3 },
//"msg_type" // 消息类型
//}
public class GetOrderMsgsRequst {
	private String wb_no;
	private String consignor_code;
	private OpInfo op_info;
	/**
	 * msg_type is a plain int with no constants defined in this class, and it stays 0 under the
	 * empty constructor.
	 */
	private int msg_type;

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public String getConsignor_code() {
		return consignor_code;
	}

	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public GetOrderMsgsRequst(String wb_no, String consignor_code, OpInfo op_info, int msg_type) {
		super();
		this.wb_no = wb_no;
		this.consignor_code = consignor_code;
		this.op_info = op_info;
		this.msg_type = msg_type;
	}

	public GetOrderMsgsRequst() {
	}



}
