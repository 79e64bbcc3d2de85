/*
 * Paging request for a message list: msg_from and msg_role select the messages, page_size and
 * current_page select the page, and op_info goes along with them. All five values are set together
 * by the full constructor or one at a time by setters, with no validation.
 */
package hz.mxkj.manager.bean;

//消息列表请求
public class MessageListQust {

    private int msg_from;

    private int page_size;

    private int current_page;

    private OpInfo op_info;

    private int msg_role;

    /**
     * Parameters follow field order, so msg_role comes after op_info; msg_from, page_size and
     * current_page are adjacent ints that still compile if swapped.
     */
    public MessageListQust(int msg_from, int page_size, int current_page, OpInfo op_info, int msg_role) {
        this.msg_from = msg_from;
        this.page_size = page_size;
        this.current_page = current_page;
        this.op_info = op_info;
        this.msg_role = msg_role;
    }

    public MessageListQust() {
    }

    public int getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(int msg_from) {
        this.msg_from = msg_from;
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

    public int getMsg_role() {
        return msg_role;
    }

    public void setMsg_role(int msg_role) {
        this.msg_role = msg_role;
    }
}
