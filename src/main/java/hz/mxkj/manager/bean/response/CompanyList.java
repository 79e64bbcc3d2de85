/*
 * Company entry with a name, a code and prep_id. The strings start as "" and prep_id as 0, so an
 * entry never filled in reads as empty rather than null.
 */
package hz.mxkj.manager.bean.response;

public class CompanyList {
    private String company_name = "";
    private String company_code = "";
    private int prep_id = 0;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public int getPrep_id() {
        return prep_id;
    }

    public void setPrep_id(int prep_id) {
        this.prep_id = prep_id;
    }
}
