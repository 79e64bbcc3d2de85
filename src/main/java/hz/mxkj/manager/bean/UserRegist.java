/*
 * Registration payload; both fields are set only in the constructor, with no accessors.
 */
package hz.mxkj.manager.bean;

//注册 {"pwd": "", "mobile": ""}
public class UserRegist {
    private String pwd;
    private String mobile;

    public UserRegist(String pwd, String mobile) {
        this.pwd = pwd;
        this.mobile = mobile;
    }
}
