/*
 * Request body that renames the driver group identified by group_id.
 */
package hz.mxkj.manager.bean;

//修改分组名
public class UpdateDriverGroupRequst {
    /**
     * Group ids are ints, and the id stays 0 until set.
     */
    private int group_id;
    private String group_name;
    private OpInfo op_info;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
