/*
 * Pairs an OrderMsg array with an Err; both start non-null, as an empty array and a freshly built
 * Err, and the constructor and setters store whatever reference they get, null included.
 */
package hz.mxkj.manager.bean.response;

public class GetOrderMsgsResponse {
    private OrderMsg[] order_msg=new OrderMsg[0];
    private Err err=new Err();

    public GetOrderMsgsResponse() {
    }

    public GetOrderMsgsResponse(OrderMsg[] order_msg, Err err) {
        this.order_msg = order_msg;
        this.err = err;
    }

    public OrderMsg[] getOrder_msg() {
        return order_msg;
    }

    public void setOrder_msg(OrderMsg[] order_msg) {
        this.order_msg = order_msg;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }
}
