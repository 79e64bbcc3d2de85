/*
 * Holds four message-related values: an int type, a string value, an int report value and an int
 * waybill status. The default constructor sets the ints to 0 and the string to empty; the class
 * gives none of the codes a meaning.
 */
package hz.mxkj.manager.bean.response;

public class Extras {
	private int msg_type;
	private String msg_value;
	private int msg_report;
	private int wb_status;
	public Extras() {
		msg_type = 0;
		msg_value = "";
		msg_report = 0;
		wb_status = 0;
	}
	public Extras(int msg_type, String msg_value, int msg_report, int wb_status) {
		this.msg_type = msg_type;
		this.msg_value = msg_value;
		this.msg_report = msg_report;
		this.wb_status = wb_status;
	}
	public int getMsg_type() {
		return msg_type;
	}
	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}
	public String getMsg_value() {
		return msg_value;
	}
	public void setMsg_value(String msg_value) {
		this.msg_value = msg_value;
	}
	public int getMsg_report() {
		return msg_report;
	}
	public void setMsg_report(int msg_report) {
		this.msg_report = msg_report;
	}
	public int getWb_status() {
		return wb_status;
	}
	public void setWb_status(int wb_status) {
		this.wb_status = wb_status;
	}
	
}
