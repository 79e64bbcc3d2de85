/*
 * Pairs an Err with a VehicleInfos array. The array defaults to empty, but err has no initializer,
 * so getErr returns null until setErr is called.
 */
package hz.mxkj.manager.bean.response;

public class VehicleInfosResponse {

	public VehicleInfosResponse() {

	}

	private Err err;

	public Err getErr() {
		return this.err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public VehicleInfos[] getVehicle_infos() {
		return this.vehicle_infos;
	}

	public void setVehicle_infos(VehicleInfos[] vehicle_infos) {
		this.vehicle_infos = vehicle_infos;
	}

	private VehicleInfos[] vehicle_infos = new VehicleInfos[] {};

}
