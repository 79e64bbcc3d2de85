/*
 * Holds a role number and an OpInfo; with the no-argument constructor, role starts at 0 and
 * op_info at null until the setters run.
 */
package hz.mxkj.manager.bean;

public class HkUserInfo {

    private int role;

    private OpInfo op_info;

    public HkUserInfo(int role, OpInfo op_info) {
        this.role = role;
        this.op_info = op_info;
    }

    public HkUserInfo() {
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
