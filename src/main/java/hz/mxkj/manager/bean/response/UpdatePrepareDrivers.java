/*
 * Bundles a UserList1 array under prepare_drivers, an OpInfo and an int group_id behind bean-style
 * accessors.
 */
package hz.mxkj.manager.bean.response;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UserList1;

public class UpdatePrepareDrivers {

	/**
	 * These fields have no initializers, so after the no-argument constructor prepare_drivers and
	 * op_info are null and group_id is 0. Callers must set the fields before reading through them.
	 */
	private UserList1[] prepare_drivers;
	private OpInfo op_info;
	private int group_id;

	public UpdatePrepareDrivers(UserList1[] prepare_drivers, OpInfo op_info, int group_id) {
		super();
		this.prepare_drivers = prepare_drivers;
		this.op_info = op_info;
		this.group_id = group_id;
	}

	public UpdatePrepareDrivers() {
		super();
	}

	public UserList1[] getPrepare_drivers() {
		return prepare_drivers;
	}

	public void setPrepare_drivers(UserList1[] prepare_drivers) {
		this.prepare_drivers = prepare_drivers;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public int getGroup_id() {
		return group_id;
	}

	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}

}
