/*
 * Reply with an err block and the service contact details: phone, email and website. Every field
 * has a default, so callers get "" rather than null for any value never set.
 */
package hz.mxkj.manager.bean.response;

public class CustomerServiceCenterResponse {
    private Err err = new Err();
    private String tele = "";//客服电话
    private String email = "";
    private String website = "";

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
