/*
 * One explanation entry: a message, its upload time and picture URLs. pic starts as an empty
 * array, so a loop over getPic() runs zero times instead of failing on null.
 */
package hz.mxkj.manager.bean.response;

public class Explain {
    private String msg = "";
    private String up_time = "";
    private String[] pic = new String[0];//图片url

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String[] getPic() {
        return pic;
    }

    public void setPic(String[] pic) {
        this.pic = pic;
    }
}
