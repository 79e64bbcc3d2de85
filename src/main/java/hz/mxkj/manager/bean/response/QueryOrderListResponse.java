/*
 * Pairs an Err with an OrderList array. By default the array is empty rather than null, so callers
 * can iterate it without a null check unless a constructor or setter passed null.
 */
package hz.mxkj.manager.bean.response;

public class QueryOrderListResponse {

	public QueryOrderListResponse() {

	}

	public QueryOrderListResponse(Err err, OrderList[] order_list) {

		this.err = err;
		this.order_list = order_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public OrderList[] getOrder_list() {
		return order_list;
	}

	public void setOrder_list(OrderList[] order_list) {
		this.order_list = order_list;
	}

	private Err err = new Err();
	private OrderList[] order_list = new OrderList[] {};

}
