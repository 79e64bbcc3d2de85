/*
 * Holds a paged driver list request for one group: a group id, a page size, the current page,
 * search_by and query strings, and an OpInfo. The paging values are stored unchecked, so zero or
 * negative numbers pass through as given.
 */
package hz.mxkj.manager.bean;

/**
 * {"group_id":1,"op_info":{"uid":0,"token":"","cid":0},
 * "page_size":10,
 * "current_page":1,
 * "search_by":"",
 * "query":""}
 **/
public class DriverMobileListRequst {
	private int group_id;
	private OpInfo op_info;
	/**
	 * With the empty constructor, page_size and current_page are both 0 rather than the 10 and 1
	 * shown in the sample, unless the setters are called.
	 */
	private int page_size;
	private int current_page;
	private String search_by;
	private String query;

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public String getSearch_by() {
		return search_by;
	}

	public void setSearch_by(String search_by) {
		this.search_by = search_by;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public DriverMobileListRequst() {
	}

	/**
	 * Arguments are taken in field order, with op_info second, and are assigned without any
	 * validation.
	 */
	public DriverMobileListRequst(int group_id, OpInfo op_info, int page_size, int current_page, String search_by,
			String query) {
		super();
		this.group_id = group_id;
		this.op_info = op_info;
		this.page_size = page_size;
		this.current_page = current_page;
		this.search_by = search_by;
		this.query = query;
	}

}
