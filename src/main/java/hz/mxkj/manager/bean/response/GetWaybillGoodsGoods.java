/*
 * Per-product goods tallies for a waybill: a key, a product name and five counts, from outbound
 * through returned. Strings start as "" and counts as 0, so an unset value reads as empty or zero.
 */
package hz.mxkj.manager.bean.response;

public class GetWaybillGoodsGoods {
    /**
     * The five counts are stored independently and no setter checks one against another, so
     * lack_count is not derived here from, say, total_count 10 minus real_count 8; it holds
     * whatever was set.
     */
    private String key = "";
    private String name = "";//产品名称
    private int total_count = 0;//出库数
    private int real_count = 0;//入库数
    private int sign_count = 0;//回单数
    private int lack_count = 0;//短缺数
    private int return_count = 0;//退货数

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
