/*
 * Status block nested in replies. Both fields start as "", so comparing a code against a literal
 * such as "1" works even when nothing set it.
 */
package hz.mxkj.manager.bean.response;

public class Err {
    private String err_code = "";//"1"成功 "3006"/"3009"登录过期
    private String err_msg = "";//错误信息

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
