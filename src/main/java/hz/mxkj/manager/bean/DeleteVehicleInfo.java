/*
 * Holds a vehicle_id integer and an OpInfo as in the sample. The empty constructor leaves
 * vehicle_id at 0 and op_info null until set.
 */
package hz.mxkj.manager.bean;

//"op_info": { "uid": 0, "token": "", "cid": 0 }, "vehicle_id": 2
public class DeleteVehicleInfo {
	private int vehicle_id;
	private OpInfo op_info;

	public DeleteVehicleInfo(int vehicle_id, OpInfo op_info) {
		super();
		this.vehicle_id = vehicle_id;
		this.op_info = op_info;
	}

	public DeleteVehicleInfo() {
	}

	public int getVehicle_id() {
		return vehicle_id;
	}

	public void setVehicle_id(int vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
