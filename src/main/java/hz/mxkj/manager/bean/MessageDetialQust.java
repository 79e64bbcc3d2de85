/*
 * Request holder for a single message's detail, carrying msg_from, msg_title, msg_id and an
 * OpInfo. The four-argument constructor sets all of them, and the no-argument one leaves them at
 * their defaults.
 */
package hz.mxkj.manager.bean;

//消息详情请求
public class MessageDetialQust {

    private int msg_from;

    private String msg_title;

    /**
     * msg_id is a primitive int, so an unset id reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int msg_id;

    private OpInfo op_info;

    public MessageDetialQust(int msg_from, String msg_title, int msg_id, OpInfo op_info) {
        this.msg_from = msg_from;
        this.msg_title = msg_title;
        this.msg_id = msg_id;
        this.op_info = op_info;
    }

    public MessageDetialQust() {
    }

    public int getMsg_from() {
        return msg_from;
    }

    public void setMsg_from(int msg_from) {
        this.msg_from = msg_from;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
