/*
 * Holds Mobile, Pwdf, Pwds, Verify_code and an OpInfo; both constructors create a fresh OpInfo, so
 * op_info is non-null until setOp_info replaces it.
 */
package hz.mxkj.manager.bean;

public class RetrievePwd {
    private OpInfo op_info;

    /**
     * These String fields start with capital letters, but the accessors are named getMobile and so
     * on, so JavaBeans-style property names derived from them begin lowercase (mobile, pwdf, pwds,
     * verify_code) while the field names do not.
     */
    private String Mobile;

    private String Pwdf;

    private String Pwds;

    private String Verify_code;

    public RetrievePwd(String mobile, String pwdf, String pwds, String verify_code) {
        Mobile = mobile;
        Pwdf = pwdf;
        Pwds = pwds;
        Verify_code = verify_code;
        op_info = new OpInfo();

    }

    public RetrievePwd() {
        op_info = new OpInfo();
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPwdf() {
        return Pwdf;
    }

    public void setPwdf(String pwdf) {
        Pwdf = pwdf;
    }

    public String getPwds() {
        return Pwds;
    }

    public void setPwds(String pwds) {
        Pwds = pwds;
    }

    public String getVerify_code() {
        return Verify_code;
    }

    public void setVerify_code(String verify_code) {
        Verify_code = verify_code;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
