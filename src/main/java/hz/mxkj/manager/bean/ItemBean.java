/*
 * Fixed title and time pair for one timeline row; both are set only in the constructor.
 */
package hz.mxkj.manager.bean;

//时间轴条目
public class ItemBean {
    private String title;
    private String time;

    public ItemBean(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
