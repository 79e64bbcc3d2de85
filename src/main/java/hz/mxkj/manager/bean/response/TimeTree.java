/*
 * Holds a time_point and a title, both Strings that default to empty. time_point is neither parsed
 * nor checked, so any text is accepted.
 */
package hz.mxkj.manager.bean.response;

public class TimeTree {

	public TimeTree() {
	}

	public TimeTree(String time_point, String title) {

		this.time_point = time_point;
		this.title = title;
	}

	public String getTime_point() {
		return time_point;
	}

	public void setTime_point(String time_point) {
		this.time_point = time_point;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String time_point = "";
	private String title = "";

}
