/*
 * Wraps an Err and an array of GetOrderGoodsOrders; a no-arg instance starts with a new Err and an
 * empty array, which the constructor or setters replace by reference, null included.
 */
package hz.mxkj.manager.bean.response;

public class GetOrderGoodsResponse {
    private Err err=new Err();
    private GetOrderGoodsOrders[] orders=new GetOrderGoodsOrders[0];

    public GetOrderGoodsResponse() {
    }

    public GetOrderGoodsResponse(Err err, GetOrderGoodsOrders[] orders) {
        this.err = err;
        this.orders = orders;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public GetOrderGoodsOrders[] getOrders() {
        return orders;
    }

    public void setOrders(GetOrderGoodsOrders[] orders) {
        this.orders = orders;
    }
}
