/*
 * Paging request for a home order list: role, page_size and current_page are ints and op_info is
 * an OpInfo, set through the constructor or the setters.
 */
package hz.mxkj.manager.bean;

//首页运单列表请求
public class HkHomeOrderListRequst {

    private int role;

    /**
     * page_size and current_page are taken as given; nothing here rejects zero or negative values
     * or ties current_page to a base of 0 or 1.
     */
    private int page_size;

    private int current_page;

    private OpInfo op_info;

    /**
     * All values are stored without checks.
     */
    public HkHomeOrderListRequst(int role, int page_size, int current_page, OpInfo op_info) {
        this.role = role;
        this.page_size = page_size;
        this.current_page = current_page;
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

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public HkHomeOrderListRequst() {
    }
}
