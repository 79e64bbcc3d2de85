/*
 * Pairs an int truck_id with a truck_plate String, defaulting to 0 and an empty string. It is the
 * element type of the array that TruckPlatesResponse holds.
 */
package hz.mxkj.manager.bean.response;

public class TruckPlates {

	public TruckPlates() {
	}

	public TruckPlates(int truck_id, String truck_plate) {

		this.truck_id = truck_id;
		this.truck_plate = truck_plate;
	}

	public int getTruck_id() {
		return truck_id;
	}

	public void setTruck_id(int truck_id) {
		this.truck_id = truck_id;
	}

	public String getTruck_plate() {
		return truck_plate;
	}

	public void setTruck_plate(String truck_plate) {
		this.truck_plate = truck_plate;
	}

	private int truck_id = 0;
	private String truck_plate = "";

}
