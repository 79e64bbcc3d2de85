/*
 * Top of a nested request that names the waybill by consignor_code and wb_no, carries an OpInfo,
 * and holds an array of SetWaybillGoodsLossData, each of which holds its own array of
 * SetWaybillGoodsLossGoods.
 */
package hz.mxkj.manager.bean;

//提交运单货损请求
public class SetWaybillGoodsLossRequst {
    private OpInfo op_info;
    private String consignor_code;
    private String wb_no;
    /**
     * data is stored and returned by reference; with the no-argument constructor it is null, not
     * an empty array.
     */
    private SetWaybillGoodsLossData[] data;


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

    public String getWb_no() {
        return wb_no;
    }

    public void setWb_no(String wb_no) {
        this.wb_no = wb_no;
    }

    public SetWaybillGoodsLossData[] getData() {
        return data;
    }

    public void setData(SetWaybillGoodsLossData[] data) {
        this.data = data;
    }

    public SetWaybillGoodsLossRequst() {
    }

    public SetWaybillGoodsLossRequst(OpInfo op_info, String consignor_code, String wb_no, SetWaybillGoodsLossData[] data) {
        this.op_info = op_info;
        this.consignor_code = consignor_code;
        this.wb_no = wb_no;
        this.data = data;
    }
}
