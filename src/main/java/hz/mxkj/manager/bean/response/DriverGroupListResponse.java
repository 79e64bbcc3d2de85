/*
 * Returns an Err, a GroupList array and a separate driver_number count. driver_number is set
 * independently of the array, so it need not equal group_list.length or any sum over it; by
 * default it is 0 and the array is empty.
 */
package hz.mxkj.manager.bean.response;

public class DriverGroupListResponse {
	private Err err;
	private GroupList[] group_list;
	private int driver_number;

	public DriverGroupListResponse() {
		err = new Err();
		group_list = new GroupList[0];
		driver_number = 0;
	}

	public DriverGroupListResponse(Err err, GroupList[] group_list,
			int driver_number) {
		this.err = err;
		this.group_list = group_list;
		this.driver_number = driver_number;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public GroupList[] getGroup_list() {
		return group_list;
	}

	public void setGroup_list(GroupList[] group_list) {
		this.group_list = group_list;
	}

	public int getDriver_number() {
		return driver_number;
	}

	public void setDriver_number(int driver_number) {
		this.driver_number = driver_number;
	}

	
}
