/*
 * Holds three picture strings, a plate colour and number, and load, length and type values for one
 * vehicle, plus an OpInfo. The full constructor copies each argument straight into its field; the
 * no-argument constructor leaves the strings and op_info null and the int fields at 0 until the
 * setters fill them.
 */
package hz.mxkj.manager.bean;

public class UploadVehicleInfo {

	private String Back_pic;
	private String Front_pic;
	private String Side_pic;
	/**
	 * The plate colour is kept as an int code rather than text.
	 */
	private int License_plate_colour;
	private String License_plate_no;
	/**
	 * Vehicle_load, Vehicle_long and Vehicle_type are plain ints with no range check, so any
	 * value, negatives included, is accepted.
	 */
	private int Vehicle_load;
	private int Vehicle_long;
	private int Vehicle_type;
	private OpInfo op_info;

	public UploadVehicleInfo(String back_pic, String front_pic,
			String side_pic, int license_plate_colour,
			String license_plate_no, int vehicle_load, int vehicle_long,
			int vehicle_type, OpInfo op_info) {
		Back_pic = back_pic;
		Front_pic = front_pic;
		Side_pic = side_pic;
		License_plate_colour = license_plate_colour;
		License_plate_no = license_plate_no;
		Vehicle_load = vehicle_load;
		Vehicle_long = vehicle_long;
		Vehicle_type = vehicle_type;
		// op_info is stored as passed; unlike UnbindMobile, no OpInfo is created here, so a null
		// argument stays null.
		this.op_info = op_info;
	}
	public UploadVehicleInfo() {}

	public String getBack_pic() {
		return Back_pic;
	}

	public void setBack_pic(String back_pic) {
		Back_pic = back_pic;
	}

	public String getFront_pic() {
		return Front_pic;
	}

	public void setFront_pic(String front_pic) {
		Front_pic = front_pic;
	}

	public String getSide_pic() {
		return Side_pic;
	}

	public void setSide_pic(String side_pic) {
		Side_pic = side_pic;
	}

	public int getLicense_plate_colour() {
		return License_plate_colour;
	}

	public void setLicense_plate_colour(int license_plate_colour) {
		License_plate_colour = license_plate_colour;
	}

	public String getLicense_plate_no() {
		return License_plate_no;
	}

	public void setLicense_plate_no(String license_plate_no) {
		License_plate_no = license_plate_no;
	}

	public int getVehicle_load() {
		return Vehicle_load;
	}

	public void setVehicle_load(int vehicle_load) {
		Vehicle_load = vehicle_load;
	}

	public int getVehicle_long() {
		return Vehicle_long;
	}

	public void setVehicle_long(int vehicle_long) {
		Vehicle_long = vehicle_long;
	}

	public int getVehicle_type() {
		return Vehicle_type;
	}

	public void setVehicle_type(int vehicle_type) {
		Vehicle_type = vehicle_type;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

}
