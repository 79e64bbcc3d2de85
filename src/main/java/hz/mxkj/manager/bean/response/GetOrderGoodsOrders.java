/*
 * Holds one order's goods-receipt figures: a consignor code, waybill number, uint, remarks, five
 * integer counts, difference-picture URLs, a GetWaybillGoodsGoods detail array and an order
 * number. Its fields match GetWaybillGoodsResponse without err and with order_no added, and
 * GetOrderGoodsResponse holds an array of these. Values are set all at once through the full
 * constructor or field by field through setters, and no method computes one field from another.
 */
package hz.mxkj.manager.bean.response;

public class GetOrderGoodsOrders {
    private String consignor_code="";//委托方项目代码
    private String wb_no="";//运单编号
    private String uint="";//单位
    private String remark="";//实收情况备注
    /**
     * The five counts are independent ints: nothing checks that real_count plus lack_count equals
     * total_count, so setting lack_count to 3 leaves total_count unchanged.
     */
    private int total_count=0;//出库总数
    private int real_count=0;//入库数
    private int sign_count=0;//回单数
    private int lack_count=0;//短缺数
    private int return_count=0;//退货数
    private String loss_remark="";//差异情况备注
    /**
     * Arrays start empty rather than null, so a no-arg instance can be looped over at once;
     * setLoss_picture(null) or the constructor can still store null.
     */
    private String[] loss_picture=new String[0];//差异情况图片url

    private GetWaybillGoodsGoods[] goods=new GetWaybillGoodsGoods[0];//明细产品数组
    /**
     * Only order_no has no initializer, so getOrder_no returns null on a no-arg instance until
     * setOrder_no is called.
     */
    private String order_no;

    public GetOrderGoodsOrders() {
    }

    /**
     * Copies each argument into its field and replaces the defaults, so a null argument stores
     * null; arrays are kept by reference, not copied.
     */
    public GetOrderGoodsOrders(String consignor_code, String wb_no, String uint, String remark, int total_count, int real_count, int sign_count, int lack_count, int return_count, String loss_remark, String[] loss_picture, GetWaybillGoodsGoods[] goods, String order_no) {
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
        this.order_no = order_no;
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

    /**
     * Returns the stored array itself, so writing into it changes this object's loss_picture.
     */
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
