/*
 * Request holder naming a waybill by wb_no and consignor_code, with an int snatch_type, an int
 * truck_id and an OpInfo, filled through the five-argument constructor or the setters.
 */
package hz.mxkj.manager.bean;

public class SnatchOrder {
    //货运单号
    private String wb_no;
    private OpInfo op_info;
    //抢单类型

    private int snatch_type;

    /**
     * truck_id is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int truck_id;

    //托运方编码

    private String consignor_code;

    /**
     * Arguments follow field order: wb_no and consignor_code come first and last, and snatch_type
     * and truck_id are adjacent ints that still compile if swapped.
     */
    public SnatchOrder(String wb_no, OpInfo op_info, int snatch_type, int truck_id, String consignor_code) {
        this.wb_no = wb_no;
        this.op_info = op_info;
        this.snatch_type = snatch_type;
        this.truck_id = truck_id;
        this.consignor_code = consignor_code;
    }

    public SnatchOrder() {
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

    public int getSnatch_type() {
        return snatch_type;
    }

    public void setSnatch_type(int snatch_type) {
        this.snatch_type = snatch_type;
    }

    public int getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(int truck_id) {
        this.truck_id = truck_id;
    }

    public String getConsignor_code() {
        return consignor_code;
    }

    public void setConsignor_code(String consignor_code) {
        this.consignor_code = consignor_code;
    }
}
