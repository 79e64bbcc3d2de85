/*
 * Login reply holding err, a token and a role value. token starts as "" and role as 0, which
 * differs from the -1 noted for no role.
 */
package hz.mxkj.manager.bean.response;

public class LoginResponse {
    private Err err = new Err();
    private String token = "";
    private int role = 0;//角色位掩码，-1为无

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
