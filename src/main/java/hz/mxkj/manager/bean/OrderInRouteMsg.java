/*
 * Message holder for an order in transit, carrying wb_no, msg_type, msg text, msg_pic picture
 * strings, consignor_code, arrival_goods_quantity and an OpInfo. Its fields start non-null, so an
 * object built with the no-argument constructor already has empty strings, an empty array,
 * msg_type 0 and a fresh OpInfo.
 */
package hz.mxkj.manager.bean;

//运输中消息
public class OrderInRouteMsg {
    private String wb_no = "";
    private int msg_type = 0;
    private String msg = "";
    private String[] msg_pic = new String[0];
    private OpInfo op_info = new OpInfo();
    private String consignor_code = "";
    /**
     * arrival_goods_quantity is kept as a String that defaults to the empty string, so no numeric
     * parsing or range check happens here.
     */
    private String arrival_goods_quantity ="";

    public OrderInRouteMsg() {
    }

    /**
     * The full constructor overwrites every default with its argument, including null, so the
     * non-null starting values hold only for the no-argument constructor.
     */
    public OrderInRouteMsg(String wb_no, int msg_type, String msg, String[] msg_pic, OpInfo op_info, String consignor_code, String arrival_goods_quantity) {
        this.wb_no = wb_no;
        this.msg_type = msg_type;
        this.msg = msg;
        this.msg_pic = msg_pic;
        this.op_info = op_info;
        this.consignor_code = consignor_code;
        this.arrival_goods_quantity = arrival_goods_quantity;
    }

    public String getWb_no() {
        return wb_no;
    }

    public void setWb_no(String wb_no) {
        this.wb_no = wb_no;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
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

    public String getArrival_goods_quantity() {
        return arrival_goods_quantity;
    }

    public void setArrival_goods_quantity(String arrival_goods_quantity) {
        this.arrival_goods_quantity = arrival_goods_quantity;
    }
}
