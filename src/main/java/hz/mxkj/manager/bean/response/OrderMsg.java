/*
 * Carries one message tied to a wb_no and consignor_code, with its text, a String array in msg_pic
 * and an int msg_type. By default these are empty strings, an empty array and 0.
 */
package hz.mxkj.manager.bean.response;

public class OrderMsg {

	public OrderMsg() {

	}

	public OrderMsg(String wb_no, String msg, String[] msg_pic, String consignor_code, int msg_type) {

		this.wb_no = wb_no;
		this.msg = msg;
		// The array reference is stored as given, not copied, so later changes to the caller's
		// array show through, and getMsg_pic likewise returns that same array object.
		this.msg_pic = msg_pic;
		this.consignor_code = consignor_code;
		this.msg_type = msg_type;
	}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String[] getMsg_pic() {
		return msg_pic;
	}

	public void setMsg_pic(String[] msg_pic) {
		this.msg_pic = msg_pic;
	}

	public String getConsignor_code() {
		return consignor_code;
	}

	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	private String wb_no = "";
	private String msg = "";
	private String[] msg_pic = new String[] {};
	private String consignor_code = "";
	private int msg_type = 0;

}
