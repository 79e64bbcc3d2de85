/*
 * One message in the list reply. WaybillInfoFragment indexes these entries by list position,
 * records msg_id as read when a row is tapped, and passes msg_id and msg_title to the detail
 * screen. Strings start as "" and ints at 0.
 */
package hz.mxkj.manager.bean.response;

public class MsgList {
    /**
     * The same id is sent in the mark-read request and in the "msgId" extra.
     */
    private int msg_id = 0;
    private String msg_title = "";
    private String msg_content = "";
    private String create_time = "";
    private int status = 0;//消息状态

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
