/*
 * Pairs an Err with one OrderInfo. Both fields start as freshly built objects, so after the
 * no-argument constructor neither getErr nor getOrder_info returns null.
 */
package hz.mxkj.manager.bean.response;

public class QueryOrderInfoResponse {
	private Err err = new Err();
	private OrderInfo order_info = new OrderInfo();
  
	public QueryOrderInfoResponse() {

	}

	public QueryOrderInfoResponse(Err err, OrderInfo order_info) {

		this.err = err;
		this.order_info = order_info;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public OrderInfo getOrder_info() {
		return order_info;
	}

	public void setOrder_info(OrderInfo order_info) {
		this.order_info = order_info;
	}
}
