/*
 * User entry with uid, name, mobile and status. Every field has a default; status 0 is only the
 * unset value and differs from the -1 that marks an account not yet activated.
 */
package hz.mxkj.manager.bean.response;

public class UserList {
    private int uid = 0;
    private String name = "";
    private String mobile = "";
    private int status = 0;//-1未激活

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
