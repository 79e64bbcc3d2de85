/*
 * Profile reply for the signed-in user: err, then name, mobile, company, company address, avatar
 * URL, user type and access. Every string starts as "" and each int as 0, so an unset profile has
 * no avatar URL to load.
 */
package hz.mxkj.manager.bean.response;

public class HkUserInfoResponse {
    private Err err = new Err();
    private String name = "";
    private String mobile = "";
    private String company = "";//公司名称
    private String company_address = "";//公司地址
    private String avatar = "";//头像URL
    /**
     * Only the value 2 is given a meaning for user_type and access, so the default 0 reads as a
     * non-admin user without signing permission wherever code tests for 2.
     */
    private int user_type = 0;//2为管理员
    private int access = 0;//2可签收

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
