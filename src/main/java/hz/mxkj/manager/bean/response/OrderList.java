/*
 * Holds one row of order summary data as fourteen mutable fields (eight Strings, six ints) with
 * bean-style getters and setters. The no-argument constructor leaves every String empty and every
 * int at 0. The fourteen-argument constructor copies each argument straight into its field, so a
 * caller that passes null gets null back from the matching getter.
 */
package hz.mxkj.manager.bean.response;

public class OrderList {

	public OrderList() {
	}

	/**
	 * Arguments are positional, and several neighbouring ones share a type (goods_type, wb_no,
	 * appoint_time and up_time are all String), so swapping two of them still compiles but
	 * silently stores values in the wrong fields.
	 */
	public OrderList(String consignor_name, String creat_time, String delivery_name, int order_type, int time_req,
			String goods_type, String wb_no, String appoint_time,String up_time,int wb_tag,String consignor_code,int sign_type,int model,int wb_type) {
		
		this.consignor_name = consignor_name;
		this.creat_time = creat_time;
		this.delivery_name = delivery_name;
		this.order_type = order_type;
		this.time_req = time_req;
		this.goods_type = goods_type;
		this.wb_no = wb_no;
		this.appoint_time = appoint_time;
		this.up_time = up_time;
		this.wb_tag = wb_tag;
		this.consignor_code = consignor_code;
		this.sign_type = sign_type;
		this.model = model;
		this.wb_type = wb_type;
		
	}

	public String getConsignor_name() {
		return consignor_name;
	}

	public void setConsignor_name(String consignor_name) {
		this.consignor_name = consignor_name;
	}

	/**
	 * The accessor names keep the field's spelling, so any caller that relies on getCreat_time or
	 * setCreat_time breaks if the field is renamed.
	 */
	public String getCreat_time() {
		return creat_time;
	}

	public void setCreat_time(String creat_time) {
		this.creat_time = creat_time;
	}

	public String getDelivery_name() {
		return delivery_name;
	}

	public void setDelivery_name(String delivery_name) {
		this.delivery_name = delivery_name;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	public int getTime_req() {
		return time_req;
	}

	public void setTime_req(int time_req) {
		this.time_req = time_req;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public String getAppoint_time() {
		return appoint_time;
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}

	public String getUp_time() {
		return up_time;
	}

	public void setUp_time(String up_time) {
		this.up_time = up_time;
	}

	public int getWb_tag() {
		return wb_tag;
	}

	public void setWb_tag(int wb_tag) {
		this.wb_tag = wb_tag;
	}

	public String getConsignor_code() {
		return consignor_code;
	}

	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}

	public int getSign_type() {
		return sign_type;
	}

	public void setSign_type(int sign_type) {
		this.sign_type = sign_type;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}

	public int getWb_type() {
		return wb_type;
	}

	public void setWb_type(int wb_type) {
		this.wb_type = wb_type;
	}

	/**
	 * Field initializers run before any constructor body, so the fourteen-argument constructor
	 * overwrites these defaults and only the no-argument path keeps them. All time values are
	 * plain Strings that nothing here parses or checks.
	 */
	private String consignor_name = "";
	private String creat_time = "";
	private String delivery_name = "";
	private int order_type = 0;
	private int time_req = 0;
	private String goods_type = "";	
	private String wb_no = "";
	private String appoint_time = "";
	private String up_time = "";
	private int wb_tag = 0;
	private String consignor_code = "";
	private int sign_type = 0;
	private int model = 0;
	private int wb_type = 0;
	

}
