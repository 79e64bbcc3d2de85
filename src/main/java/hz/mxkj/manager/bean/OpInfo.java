/*
 * Per-request credentials holder, carrying the login token and a signature, embedded as op_info in
 * every request class here. Both fields are null until set.
 */
package hz.mxkj.manager.bean;

//"op_info": { "token": "", "sign": "" }
public class OpInfo {
    private String token;//登录凭证
    private String sign;//签名

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
