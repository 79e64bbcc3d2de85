/*
 * Paging request for an order list, selected by order_type, with page_size, current_page and an
 * OpInfo.
 */
package hz.mxkj.manager.bean;

public class QueryOrderList {
    /**
     * role starts at 1 from its initializer, and neither constructor assigns it, so it stays 1
     * unless setRole is called; the other ints start at 0.
     */
    private int role = 1;
    private int order_type;//订单查询类型
    private OpInfo op_info;
    private int page_size;
    private int current_page;

    public QueryOrderList() {
    }

    /**
     * Sets every field except role; for example, new QueryOrderList(2, info, 10, 1) gives role 1,
     * order_type 2, page_size 10 and current_page 1.
     */
    public QueryOrderList(int order_type, OpInfo op_info, int page_size, int current_page) {
        this.order_type = order_type;
        this.op_info = op_info;
        this.page_size = page_size;
        this.current_page = current_page;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
