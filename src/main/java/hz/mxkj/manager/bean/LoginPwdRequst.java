/*
 * Request body for logging in with a mobile number and password.
 */
package hz.mxkj.manager.bean;

//密码登录 {"mobile": "", "pwd": "", "op_info": {...}}
public class LoginPwdRequst {
    private String mobile;
    private String pwd;//密码
    /**
     * Created at construction, unlike in most sibling requests, so getOp_info is never null unless
     * it is replaced.
     */
    private OpInfo op_info = new OpInfo();

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
