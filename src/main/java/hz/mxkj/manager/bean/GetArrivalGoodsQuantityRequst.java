/*
 * Bundles a waybill number, a consignor code and an OpInfo for the package goods quantity query.
 * The getters and setters come before the constructors, and no value is checked.
 */
package hz.mxkj.manager.bean;

//获取包裹物品数量信息请求结构体
//{
//"wb_no", // 运单号 
//"consignor_code",  // 商家码
//"op_info": { "uid": 0, "token": "", "cid": 3 } 
//}
public class GetArrivalGoodsQuantityRequst {
	private String wb_no;
	private String consignor_code;
	private OpInfo op_info;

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

	/**
	 * Constructor arguments follow the order wb_no, consignor_code, op_info, as in the sample. The
	 * empty constructor leaves all three fields null.
	 */
	public GetArrivalGoodsQuantityRequst(String wb_no, String consignor_code, OpInfo op_info) {
		super();
		this.wb_no = wb_no;
		this.consignor_code = consignor_code;
		this.op_info = op_info;
	}

	public GetArrivalGoodsQuantityRequst() {
	}

}
