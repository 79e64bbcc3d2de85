/*
 * Paged waybill list request filtered by one or more status values, along with the caller's role
 * and op_info. Every int defaults to 0 and the array and op_info stay null until set.
 */
package hz.mxkj.manager.bean;

//运单列表（按状态）
public class GetWaybillCompositeList {
    private int current_page;
    private int page_size;
    private int role;
    /**
     * Several statuses can be requested in one call.
     */
    private int[] order_type;//运单状态
    private OpInfo op_info;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int[] getOrder_type() {
        return order_type;
    }

    /**
     * The array reference is stored as given, so later changes made by the caller are seen here.
     */
    public void setOrder_type(int[] order_type) {
        this.order_type = order_type;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
