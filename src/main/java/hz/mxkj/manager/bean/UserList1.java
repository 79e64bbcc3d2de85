/*
 * Plain holder for a user's name, mobile and access level. No field has a default, so both strings
 * are null and access is 0 until their setters run.
 */
package hz.mxkj.manager.bean;

//{"name": "", "mobile": "", "access": 1}
public class UserList1 {
    private String name;
    private String mobile;
    private int access;//1无签收权限 2有签收权限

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

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
