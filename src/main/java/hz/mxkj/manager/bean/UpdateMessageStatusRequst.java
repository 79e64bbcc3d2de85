/*
 * Request body for changing one message's status: msg_id names the message and op_info carries the
 * caller's token. op_info has no default and stays null until setOp_info is called.
 */
package hz.mxkj.manager.bean;

//修改消息状态
public class UpdateMessageStatusRequst {
    private int msg_id;
    private int status;//消息状态
    private OpInfo op_info;

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
