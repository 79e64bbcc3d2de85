/*
 * Pairs a key with lack_count and return_count, and bases equality and hashing on the key alone.
 */
package hz.mxkj.manager.bean;

public class SetWaybillGoodsLossGoods {
    private String key;

    private int lack_count;

    private int return_count;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public SetWaybillGoodsLossGoods() {
    }

    public SetWaybillGoodsLossGoods(String key, int lack_count, int return_count) {
        this.key = key;
        this.lack_count = lack_count;
        this.return_count = return_count;
    }

    //key相同为true
    @Override
    public boolean equals(Object object) {
        // Any object that is not an instance, including null, is unequal; two objects with the
        // same key are equal whatever their counts, so ("A",2,0) equals ("A",0,5), and two null
        // keys are also equal.
        if (!(object instanceof SetWaybillGoodsLossGoods)) {
            return false;
        }
        SetWaybillGoodsLossGoods newGoods = (SetWaybillGoodsLossGoods) object;
        return key == null ? newGoods.getKey() == null : key.equals(newGoods.getKey());

    }

    @Override
    public int hashCode() {
        // Hashes the key only, which matches equals, so a HashSet keeps one entry per key; a null
        // key hashes to 0.
        return key == null ? 0 : key.hashCode();
    }
}
