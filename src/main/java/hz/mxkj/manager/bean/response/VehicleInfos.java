/*
 * Describes one vehicle with five int fields, including vehicle_id and license_plate_colour, and
 * four Strings: license_plate_no and three picture fields. Every field defaults to 0 or an empty
 * string, and the nine-argument constructor assigns each one directly in declaration order.
 */
package hz.mxkj.manager.bean.response;

public class VehicleInfos {

	public VehicleInfos() {

	}

	/**
	 * Arguments are positional, with ints and Strings interleaved. Swapping two of the same type,
	 * such as back_pic and front_pic or vehicle_id and vehicle_type, still compiles but stores the
	 * values in the wrong fields.
	 */
	public VehicleInfos(int vehicle_load, int vehicle_long, int vehicle_type, int vehicle_id, String back_pic,
			String front_pic, int license_plate_colour, String license_plate_no, String side_pic) {

		this.vehicle_load = vehicle_load;
		this.vehicle_long = vehicle_long;
		this.vehicle_type = vehicle_type;
		this.vehicle_id = vehicle_id;
		this.back_pic = back_pic;
		this.front_pic = front_pic;
		this.license_plate_colour = license_plate_colour;
		this.license_plate_no = license_plate_no;
		this.side_pic = side_pic;
	}

	public int getVehicle_load() {
		return vehicle_load;
	}

	public void setVehicle_load(int vehicle_load) {
		this.vehicle_load = vehicle_load;
	}

	public int getVehicle_long() {
		return vehicle_long;
	}

	public void setVehicle_long(int vehicle_long) {
		this.vehicle_long = vehicle_long;
	}

	public int getVehicle_type() {
		return vehicle_type;
	}

	public void setVehicle_type(int vehicle_type) {
		this.vehicle_type = vehicle_type;
	}

	public int getVehicle_id() {
		return vehicle_id;
	}

	public void setVehicle_id(int vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

	public String getBack_pic() {
		return back_pic;
	}

	public void setBack_pic(String back_pic) {
		this.back_pic = back_pic;
	}

	public String getFront_pic() {
		return front_pic;
	}

	public void setFront_pic(String front_pic) {
		this.front_pic = front_pic;
	}

	public int getLicense_plate_colour() {
		return license_plate_colour;
	}

	public void setLicense_plate_colour(int license_plate_colour) {
		this.license_plate_colour = license_plate_colour;
	}

	public String getLicense_plate_no() {
		return license_plate_no;
	}

	public void setLicense_plate_no(String license_plate_no) {
		this.license_plate_no = license_plate_no;
	}

	public String getSide_pic() {
		return side_pic;
	}

	public void setSide_pic(String side_pic) {
		this.side_pic = side_pic;
	}

	/**
	 * These ints accept any value, including negatives. No setter checks a range, and an unset
	 * field reads as 0.
	 */
	private int vehicle_load = 0;
	private int vehicle_long = 0;
	private int vehicle_type = 0;
	private int vehicle_id = 0;
	private String back_pic = "";
	private String front_pic = "";
	private int license_plate_colour = 0;
	private String license_plate_no = "";
	private String side_pic = "";

}
