/*
 * Login request holding mobile, pwd and op_info. op_info starts as a new OpInfo, so getOp_info()
 * returns an object to fill in until setOp_info replaces it.
 */
package hz.mxkj.manager.bean;

//{"mobile": "", "pwd": "", "op_info": {...}}
public class UserLogin {
    private String mobile;
    private String pwd;//验证码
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
