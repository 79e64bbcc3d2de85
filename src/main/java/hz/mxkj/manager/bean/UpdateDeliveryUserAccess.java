/*
 * Request body that changes one operator's access level and name, identified by uid.
 */
package hz.mxkj.manager.bean;

//修改操作员权限/姓名
public class UpdateDeliveryUserAccess {
    /**
     * Identifies the operator being changed; it is 0 until set.
     */
    private int uid;
    private int access;//1无签收权限 2有签收权限
    private String name;
    private OpInfo op_info;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
