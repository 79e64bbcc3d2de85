/*
 * Request body for resetting a password with a mobile number, an SMS code and the new password.
 * op_info is not created here, so callers must set it before the token and sign can be filled.
 */
package hz.mxkj.manager.bean;

//{"mobile": "", "code": "", "pwd": "", "op_info": {...}}
public class ChangePwdRequst {
    private String mobile;
    private String code;//短信验证码
    private String pwd;//新密码
    private OpInfo op_info;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
