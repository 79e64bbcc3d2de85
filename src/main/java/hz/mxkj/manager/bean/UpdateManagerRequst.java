/*
 * Request body for editing the signed-in user's name and sex, sent with their role and op_info.
 */
package hz.mxkj.manager.bean;

//修改个人信息
public class UpdateManagerRequst {
    private String name;
    private int role;
    /**
     * Sex is sent as a string, not a code number.
     */
    private String sex;
    private OpInfo op_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
