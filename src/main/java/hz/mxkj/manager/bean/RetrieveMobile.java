/*
 * Request body for recovering an account from the holder's name, ID card number and mobile.
 */
package hz.mxkj.manager.bean;

//找回账号 {"name": "", "identity_card": "", "mobile": "", "op_info": {...}}
public class RetrieveMobile {
    private String name;
    private String identity_card;//身份证号
    private String mobile;
    /**
     * Not created here, so it stays null until setOp_info is called.
     */
    private OpInfo op_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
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
}
