/*
 * Carries a driver's avatar URL, mobile and name together with an Err, a Groups array, an int
 * prepare_id and a Truck. Every field starts non-null: the strings are empty, prepare_id is 0,
 * groups is an empty array, and err and truck are freshly constructed. The seven-argument
 * constructor and the setters replace these defaults with the given references unchanged.
 */
package hz.mxkj.manager.bean.response;

public class GetPrepareDriverResponse {
    private String avatar="";//司机头像URL
    private Err err=new Err();
    private Groups[] groups=new Groups[0];
    private String mobile="";//司机手机号
    private String name="";//司机姓名
    /**
     * 0 is both the default and a value that can be stored, so this field alone does not show
     * whether prepare_id was ever set.
     */
    private int prepare_id=0;
    private Truck truck=new Truck();

    public GetPrepareDriverResponse() {
    }

    public GetPrepareDriverResponse(String avatar, Err err, Groups[] groups, String mobile, String name, int prepare_id, Truck truck) {
        this.avatar = avatar;
        this.err = err;
        this.groups = groups;
        this.mobile = mobile;
        this.name = name;
        this.prepare_id = prepare_id;
        this.truck = truck;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public Groups[] getGroups() {
        return groups;
    }

    public void setGroups(Groups[] groups) {
        this.groups = groups;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrepare_id() {
        return prepare_id;
    }

    public void setPrepare_id(int prepare_id) {
        this.prepare_id = prepare_id;
    }

    public Truck getTruck() {
        return truck;
    }

    public void setTruck(Truck truck) {
        this.truck = truck;
    }
}
