/*
 * Holds wb_no, consignor_code and an OpInfo with no logic; QueryOrderInfo and ReceivedOrder have
 * the same three fields and the same constructor order.
 */
package hz.mxkj.manager.bean;

public class NewQueue {

    //货运单号
    private String wb_no;
    private OpInfo op_info;
    //托运方编码
    private String consignor_code;

    /**
     * The two String parameters, wb_no first and consignor_code last, share a type, so passing
     * them in the wrong order still compiles.
     */
    public NewQueue(String wb_no, OpInfo op_info, String consignor_code) {
        this.wb_no = wb_no;
        this.op_info = op_info;
        this.consignor_code = consignor_code;
    }

    public NewQueue() {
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

    public String getConsignor_code() {
        return consignor_code;
    }

    public void setConsignor_code(String consignor_code) {
        this.consignor_code = consignor_code;
    }
}
