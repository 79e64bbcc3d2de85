/*
 * Pairs an Err with a TruckPlates array, both starting as non-null defaults (a new Err and an
 * empty array). The constructor and setters store whatever references they receive, including
 * null.
 */
package hz.mxkj.manager.bean.response;

public class TruckPlatesResponse {

	public TruckPlatesResponse() {

	}

	public TruckPlatesResponse(Err err, TruckPlates[] truck_plates) {

		this.err = err;
		this.truck_plates = truck_plates;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public TruckPlates[] getTruck_plates() {
		return truck_plates;
	}

	public void setTruck_plates(TruckPlates[] truck_plates) {
		this.truck_plates = truck_plates;
	}

	private Err err = new Err();

	private TruckPlates[] truck_plates = new TruckPlates[] {};

}
