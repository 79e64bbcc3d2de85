/*
 * Request holder for changing a driver's group, carrying group_id, prepare_id, group_prep_id, an
 * int array group_id_v1 and an OpInfo, filled through the constructor or the setters.
 */
package hz.mxkj.manager.bean;

//修改司机分组请求
public class ModifyDriverGroupRequst {

    private int group_id;

    private int prepare_id;

    private OpInfo op_info;

    private int group_prep_id;

    /**
     * The constructor, getter and setter store and return this array reference as it is, so edits
     * to the caller's array after setting show up in this object and the other way round; a null
     * array stays null.
     */
    private int[] group_id_v1;

    public ModifyDriverGroupRequst(int group_id, int prepare_id, OpInfo op_info, int group_prep_id, int[] group_id_v1) {
        this.group_id = group_id;
        this.prepare_id = prepare_id;
        this.op_info = op_info;
        this.group_prep_id = group_prep_id;
        this.group_id_v1 = group_id_v1;
    }

    public ModifyDriverGroupRequst() {
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getPrepare_id() {
        return prepare_id;
    }

    public void setPrepare_id(int prepare_id) {
        this.prepare_id = prepare_id;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public int getGroup_prep_id() {
        return group_prep_id;
    }

    public void setGroup_prep_id(int group_prep_id) {
        this.group_prep_id = group_prep_id;
    }

    public int[] getGroup_id_v1() {
        return group_id_v1;
    }

    public void setGroup_id_v1(int[] group_id_v1) {
        this.group_id_v1 = group_id_v1;
    }
}
