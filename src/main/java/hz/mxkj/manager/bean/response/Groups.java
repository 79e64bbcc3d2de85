/*
 * Group id and name pair, 0 and "" until set; unlike the list entry it carries no member count.
 */
package hz.mxkj.manager.bean.response;

public class Groups {
    private int group_id = 0;
    private String group_name = "";

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
