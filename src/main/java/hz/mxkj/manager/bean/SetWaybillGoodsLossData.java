/*
 * One entry of loss data: an array of SetWaybillGoodsLossGoods, a loss_remark, an array of
 * loss_picture strings and an order_no. SetWaybillGoodsLossRequst holds an array of these, so one
 * request can carry several entries, each with its own goods list.
 */
package hz.mxkj.manager.bean;

public class SetWaybillGoodsLossData {
    /**
     * Both arrays are stored and returned by reference; nothing here merges goods entries with
     * equal keys, even though SetWaybillGoodsLossGoods compares equal by key.
     */
    private SetWaybillGoodsLossGoods[] goods;
    private String loss_remark;
    private String[] loss_picture;
    private String order_no;

    public SetWaybillGoodsLossGoods[] getGoods() {
        return goods;
    }

    public void setGoods(SetWaybillGoodsLossGoods[] goods) {
        this.goods = goods;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public SetWaybillGoodsLossData() {
    }

    public SetWaybillGoodsLossData(SetWaybillGoodsLossGoods[] goods, String loss_remark, String[] loss_picture, String order_no) {
        this.goods = goods;
        this.loss_remark = loss_remark;
        this.loss_picture = loss_picture;
        this.order_no = order_no;
    }
}
