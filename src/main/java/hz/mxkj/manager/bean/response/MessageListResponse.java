/*
 * Pairs an Err with a MsgList array. A no-arg instance starts with a new Err and an empty array,
 * and the constructor or setters keep the passed references, null included.
 */
package hz.mxkj.manager.bean.response;

public class MessageListResponse {
    private Err err=new Err();
    private MsgList[] msg_list=new MsgList[0];

    public MessageListResponse() {
    }

    public MessageListResponse(Err err, MsgList[] msg_list) {
        this.err = err;
        this.msg_list = msg_list;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public MsgList[] getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(MsgList[] msg_list) {
        this.msg_list = msg_list;
    }
}
