/*
 * Holds a feedback message, a single pic string and a pic_v1 array of picture strings, along with
 * an OpInfo. Both picture forms are stored side by side, and nothing here chooses between them.
 */
package hz.mxkj.manager.bean;

/**
 *  {
		"Msg": "eew111 ",
		"op_info": {
		"uid": 0,
		"token": "",
		"cid": 0
	},
		"pic": "",
		"pic_v1": [
		"11"
		]
	}
 * */
public class Feedback {
	private String Msg;
	private OpInfo op_info;
	private String pic;
	private String[] pic_v1;

	/**
	 * Msg is assigned without this because the field is capitalised and the parameter is
	 * lower-case msg.
	 */
	public Feedback(String msg, OpInfo op_info, String pic, String[] pic_v1) {
		super();
		Msg = msg;
		this.op_info = op_info;
		this.pic = pic;
		this.pic_v1 = pic_v1;
	}

	public Feedback() {
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String[] getPic_v1() {
		return pic_v1;
	}

	public void setPic_v1(String[] pic_v1) {
		this.pic_v1 = pic_v1;
	}

}
