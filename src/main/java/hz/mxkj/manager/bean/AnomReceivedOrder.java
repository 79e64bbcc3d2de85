/*
 * Holds a waybill number, a message and an array of picture strings for the pending-order anomaly
 * report, together with an OpInfo. Both constructors create a fresh OpInfo, so getOp_info returns
 * null only after setOp_info is given null.
 */
package hz.mxkj.manager.bean;

/**
待接单异常上报
请求数据结构：
{ 
	"wb_no": "22", 
	"msg": "d", 
	"pic": ["11", "22"], 
	"op_info": { "uid": 0, "token": "", "cid": 0} 
}
* wb_no	    运单号
* msg	    消息内容
* pic	    图片地址
* op_info	身份认证信息
* 
* */
public class AnomReceivedOrder {
	private OpInfo op_info;
	private String wb_no;
	private String msg;
	private String[] pic;
	

	/**
	 * The three-argument constructor has no OpInfo parameter, so any OpInfo other than the default
	 * has to be supplied through setOp_info afterwards.
	 */
	public AnomReceivedOrder(String wb_no, String msg, String[] pic) {
		super();
		this.wb_no = wb_no;
		this.msg = msg;
		this.pic = pic;
		op_info=new OpInfo();
	}
	
	public AnomReceivedOrder() {
		op_info=new OpInfo();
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
	public String[] getPic() {
		return pic;
	}
	public void setPic(String[] pic) {
		this.pic = pic;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
