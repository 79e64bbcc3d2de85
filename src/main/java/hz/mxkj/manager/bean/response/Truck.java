/*
 * Describes one vehicle by plate, a numeric vehicle_id and three text attributes, each defaulting
 * to an empty string or 0. The five-argument constructor sets every field from its arguments.
 */
package hz.mxkj.manager.bean.response;

public class Truck {

	public Truck() {
	}

	/**
	 * vehicle_load, vehicle_long and vehicle_type are Strings here, whereas VehicleInfos holds the
	 * same-named values as ints, so moving data between the two types needs an explicit
	 * conversion.
	 */
	public Truck(String license_plate_no, int vehicle_id, String vehicle_load, String vehicle_long,
			String vehicle_type) {

		this.license_plate_no = license_plate_no;
		this.vehicle_id = vehicle_id;
		this.vehicle_load = vehicle_load;
		this.vehicle_long = vehicle_long;
		this.vehicle_type = vehicle_type;
	}

	public String getLicense_plate_no() {
		return license_plate_no;
	}

	public void setLicense_plate_no(String license_plate_no) {
		this.license_plate_no = license_plate_no;
	}

	public int getVehicle_id() {
		return vehicle_id;
	}

	public void setVehicle_id(int vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

	public String getVehicle_load() {
		return vehicle_load;
	}

	public void setVehicle_load(String vehicle_load) {
		this.vehicle_load = vehicle_load;
	}

	public String getVehicle_long() {
		return vehicle_long;
	}

	public void setVehicle_long(String vehicle_long) {
		this.vehicle_long = vehicle_long;
	}

	public String getVehicle_type() {
		return vehicle_type;
	}

	public void setVehicle_type(String vehicle_type) {
		this.vehicle_type = vehicle_type;
	}

	private String license_plate_no = "";
	private int vehicle_id = 0;
	private String vehicle_load = "";
	private String vehicle_long = "";
	private String vehicle_type = "";

}
