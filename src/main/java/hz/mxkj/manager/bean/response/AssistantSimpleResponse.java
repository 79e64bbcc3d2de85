/*
 * Reply carrying an err block plus an assistant's name, mobile and company name. err is created up
 * front, so getErr().getErr_code() can be read without a null check unless setErr was given null.
 */
package hz.mxkj.manager.bean.response;

public class AssistantSimpleResponse {
    private Err err = new Err();
    private String name = "";
    private String mobile = "";
    private String company_name = "";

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

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
