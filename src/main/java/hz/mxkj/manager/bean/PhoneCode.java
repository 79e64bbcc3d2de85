/*
 * Holds a mobile number, an int verify_status and an OpInfo; the no-argument constructor gives a
 * fresh OpInfo but leaves mobile null and verify_status 0.
 */
package hz.mxkj.manager.bean;

public class PhoneCode {
    private OpInfo op_info = new OpInfo();
    private String mobile;
    private int verify_status;//手机验证是否成功

    public PhoneCode() {
    }

    /**
     * Parameter order is mobile, op_info, verify_status, which differs from the field order;
     * passing a null op_info here replaces the default.
     */
    public PhoneCode(String mobile, OpInfo op_info, int verify_status) {
        this.mobile = mobile;
        this.op_info = op_info;
        this.verify_status = verify_status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }
}
