/*
 * Paging request for the vehicle list: current_page and page_size are plain ints that read 0 until
 * set, and op_info starts as a fresh OpInfo rather than null.
 */
package hz.mxkj.manager.bean;

//车辆列表
public class VehicleInfosRequest {
    private int current_page;
    private int page_size;
    private OpInfo op_info = new OpInfo();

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

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
