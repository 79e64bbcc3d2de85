/*
 * Mutable request holder for fetching a waybill's goods. It carries a consignor code, wb_no,
 * order_no, a role number and an OpInfo, and does no checks of its own. Callers fill it either
 * through the five-argument constructor or through the no-argument constructor plus setters. Any
 * field left unset stays null, and role stays 0.
 */
package hz.mxkj.manager.bean;

//获取运单货物请求
public class GetWaybillGoodsRequest {

    private String consignor_code;
    private String wb_no;
    /**
     * role is a plain int, so a value that is never set reads as 0 rather than null.
     */
    private int role;
    private OpInfo op_info;
    private String order_no;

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public GetWaybillGoodsRequest() {
    }

    public GetWaybillGoodsRequest(String consignor_code, String wb_no, int role, OpInfo op_info, String order_no) {
        this.consignor_code = consignor_code;
        this.wb_no = wb_no;
        this.role = role;
        this.op_info = op_info;
        this.order_no = order_no;
    }
}
