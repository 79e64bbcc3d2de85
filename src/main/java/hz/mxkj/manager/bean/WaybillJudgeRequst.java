/*
 * Collects one rating for a waybill: free text, a star count, four separate int scores, an
 * anonymity value, an OpInfo and a consignor code. The full constructor copies every argument
 * unchanged, and each field has a getter and setter pair; nothing is validated, so every range is
 * whatever the caller supplies.
 */
package hz.mxkj.manager.bean;

public class WaybillJudgeRequst {
	private String wb_no;
	private String content;
	/**
	 * star_num and the four score fields below it are ints with no bounds check; an unset one
	 * reads as 0.
	 */
	private int star_num;
	private int goods_complete;
	private int timely_delivery;
	private int good_service;
	private int civility;
	/**
	 * anonymous is an int rather than a boolean, so any value can be stored; this class attaches
	 * no meaning to particular values.
	 */
	private int anonymous;
	private OpInfo op_info;
	private String consignor_code;

	public WaybillJudgeRequst(String wb_no, String content, int star_num,
			int goods_complete, int timely_delivery, int good_service,
			int civility, int anonymous, OpInfo op_info,String consignor_code) {
		// Calls Object's constructor, which the compiler would insert anyway, so it changes
		// nothing.
		super();
		this.wb_no = wb_no;
		this.content = content;
		this.star_num = star_num;
		this.goods_complete = goods_complete;
		this.timely_delivery = timely_delivery;
		this.good_service = good_service;
		this.civility = civility;
		this.anonymous = anonymous;
		this.op_info = op_info;
		this.consignor_code = consignor_code;
	}

	/**
	 * Leaves the strings and op_info null and every int at 0.
	 */
	public WaybillJudgeRequst() {
	}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStar_num() {
		return star_num;
	}

	public void setStar_num(int star_num) {
		this.star_num = star_num;
	}

	public int getGoods_complete() {
		return goods_complete;
	}

	public void setGoods_complete(int goods_complete) {
		this.goods_complete = goods_complete;
	}

	public int getTimely_delivery() {
		return timely_delivery;
	}

	public void setTimely_delivery(int timely_delivery) {
		this.timely_delivery = timely_delivery;
	}

	public int getGood_service() {
		return good_service;
	}

	public void setGood_service(int good_service) {
		this.good_service = good_service;
	}

	public int getCivility() {
		return civility;
	}

	public void setCivility(int civility) {
		this.civility = civility;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public String getConsignor_code() {
		return consignor_code;
	}

	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}
	
	
}
