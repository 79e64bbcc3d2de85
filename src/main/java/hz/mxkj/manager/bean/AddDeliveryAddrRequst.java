/*
 * Request body for adding a delivery address. It carries contact text fields, four region codes
 * from province down to street, coordinates kept as strings, the caller's role, and an op_info
 * with the token and sign. Every field starts unset, and op_info is not created here, so it stays
 * null until setOp_info is called.
 */
package hz.mxkj.manager.bean;

//添加收货地址
public class AddDeliveryAddrRequst {
    private String address;//详细地址
    private String company;
    private String mobile;
    /**
     * The four codes run province, city, area, street, from broadest to narrowest.
     */
    private String province_code;
    private String city_code;
    private String area_code;
    private String street_code;
    /**
     * Longitude and latitude are kept as strings, so any number formatting happens before the
     * setters are called.
     */
    private String lon;
    private String lat;
    /**
     * Role is an int that defaults to 0 if never set.
     */
    private int role;
    private OpInfo op_info;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getStreet_code() {
        return street_code;
    }

    public void setStreet_code(String street_code) {
        this.street_code = street_code;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
