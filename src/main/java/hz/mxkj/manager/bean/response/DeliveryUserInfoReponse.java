/*
 * Reply with err plus a delivery user's name, mobile and access. access starts at 0, which is
 * neither documented value, so a test for 2 treats an unset access as lacking permission.
 */
package hz.mxkj.manager.bean.response;

public class DeliveryUserInfoReponse {
    private Err err = new Err();
    private String name = "";
    private String mobile = "";
    private int access = 0;//1无签收权限 2有签收权限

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

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
