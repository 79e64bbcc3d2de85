/*
 * Holds consignor_code, wb_no and an OpInfo. The accessors are declared before the wb_no and
 * op_info fields, which Java allows because declaration order does not affect access from methods.
 */
package hz.mxkj.manager.bean;

public class SetOrderGoodsLossDoneRequst {
    private String consignor_code;//托运方编码

    public String getConsignor_code() {
        return consignor_code;
    }

    public void setConsignor_code(String consignor_code) {
        this.consignor_code = consignor_code;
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

    private String wb_no;//货运单号（订单号）
    private OpInfo op_info;

    public SetOrderGoodsLossDoneRequst() {
    }

    /**
     * Each value is stored as passed; the no-argument constructor leaves all three null.
     */
    public SetOrderGoodsLossDoneRequst(String consignor_code, String wb_no, OpInfo op_info) {
        this.consignor_code = consignor_code;
        this.wb_no = wb_no;
        this.op_info = op_info;
    }
}
