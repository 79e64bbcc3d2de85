/*
 * Reports one waybill's goods receipt: an Err, then the same consignor code, waybill number, uint,
 * remarks, five counts, picture URLs and GetWaybillGoodsGoods details as GetOrderGoodsOrders,
 * without order_no. Every field, err included, starts non-null. Values arrive either all at once
 * through the thirteen-argument constructor or one by one through setters, and no method derives
 * or checks one field from another.
 */
package hz.mxkj.manager.bean.response;

public class GetWaybillGoodsResponse {
    /**
     * err is created when the object is built, so getErr on a no-arg instance returns an Err
     * object rather than null.
     */
    private Err err=new Err();

    private String consignor_code="";//委托方项目代码
    private String wb_no="";//运单编号
    private String uint="";//单位
    private String remark="";//实收情况备注
    private int total_count=0;//出库总数
    private int real_count=0;//入库数
    private int sign_count=0;//回单数
    private int lack_count=0;//短缺数
    /**
     * The counts are stored independently: with total_count 10 and real_count 8, lack_count stays
     * 0 unless it is set to 2 explicitly.
     */
    private int return_count=0;//退货数
    private String loss_remark="";//差异情况备注
    private String[] loss_picture=new String[0];//差异情况图片url

    /**
     * goods starts as a zero-length array, and setGoods and the constructor keep the passed array
     * by reference, so later edits to that array show through getGoods.
     */
    private GetWaybillGoodsGoods[] goods=new GetWaybillGoodsGoods[0];//明细产品数组

    public GetWaybillGoodsResponse() {
    }

    /**
     * The arguments put err first and goods last; swapping two adjacent int counts, such as
     * real_count and sign_count, compiles but stores each value under the wrong name.
     */
    public GetWaybillGoodsResponse(Err err, String consignor_code, String wb_no, String uint, String remark, int total_count, int real_count, int sign_count, int lack_count, int return_count, String loss_remark, String[] loss_picture, GetWaybillGoodsGoods[] goods) {
        this.err = err;
        this.consignor_code = consignor_code;
        this.wb_no = wb_no;
        this.uint = uint;
        this.remark = remark;
        this.total_count = total_count;
        this.real_count = real_count;
        this.sign_count = sign_count;
        this.lack_count = lack_count;
        this.return_count = return_count;
        this.loss_remark = loss_remark;
        this.loss_picture = loss_picture;
        this.goods = goods;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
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

    public String getUint() {
        return uint;
    }

    public void setUint(String uint) {
        this.uint = uint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getReal_count() {
        return real_count;
    }

    public void setReal_count(int real_count) {
        this.real_count = real_count;
    }

    public int getSign_count() {
        return sign_count;
    }

    public void setSign_count(int sign_count) {
        this.sign_count = sign_count;
    }

    public int getLack_count() {
        return lack_count;
    }

    public void setLack_count(int lack_count) {
        this.lack_count = lack_count;
    }

    public int getReturn_count() {
        return return_count;
    }

    public void setReturn_count(int return_count) {
        this.return_count = return_count;
    }

    public String getLoss_remark() {
        return loss_remark;
    }

    public void setLoss_remark(String loss_remark) {
        this.loss_remark = loss_remark;
    }

    public String[] getLoss_picture() {
        return loss_picture;
    }

    public void setLoss_picture(String[] loss_picture) {
        this.loss_picture = loss_picture;
    }

    public GetWaybillGoodsGoods[] getGoods() {
        return goods;
    }

    public void setGoods(GetWaybillGoodsGoods[] goods) {
        this.goods = goods;
    }
}
