/*
 * One address entry with an id, two address lines, a company and a mobile number. Every field
 * starts with a value, so getters return 0 or "" instead of null unless a setter is given null. An
 * addr_id of 0 is only the unset default; nothing here checks for it.
 */
package hz.mxkj.manager.bean.response;

public class AddrList {
    private int addr_id = 0;
    private String address1 = "";
    private String address2 = "";
    private String company = "";
    private String mobile = "";

    public int getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
