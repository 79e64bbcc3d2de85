/*
 * Area code and name pair, both "" until set. It is Serializable, so an entry can be put in an
 * Intent or Bundle as an extra.
 */
package hz.mxkj.manager.bean.response;

import java.io.Serializable;

public class AreaList implements Serializable {
    private String pro_code = "";//地区代码
    private String pro_name = "";//地区名称

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }
}
