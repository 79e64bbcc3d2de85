/*
 * Describes one driver entry: name, mobile, three ids, a Truck and an int leisure value, and
 * implements Serializable. The default constructor fills every field, so no getter on a default
 * entry returns null.
 */
package hz.mxkj.manager.bean.response;

import java.io.Serializable;

public class DriverList implements Serializable{
	private String name;
	private String mobile;
	private int driver_id;
	private int prepare_id;
	private int group_prep_id;
	private Truck truck;
	private int leisure;	
	public DriverList() {
		name = "";
		mobile = "";
		// The ids start at -1 rather than Java's default 0, so a default entry can be told apart
		// from one whose id was set to 0.
		driver_id = -1;
		prepare_id = -1;
		group_prep_id = -1;
		// A default entry gets a placeholder Truck built from an empty string, a 0 and three
		// placeholder strings, so getTruck is not null.
		truck = new Truck("", 0, "无", "无", "无");
		leisure = 0;
	}
	public DriverList(String name, String mobile, int driver_id,
			int prepare_id, int group_prep_id, Truck truck, int leisure) {
		this.name = name;
		this.mobile = mobile;
		this.driver_id = driver_id;
		this.prepare_id = prepare_id;
		this.group_prep_id = group_prep_id;
		this.truck = truck;
		this.leisure = leisure;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(int driver_id) {
		this.driver_id = driver_id;
	}
	public int getPrepare_id() {
		return prepare_id;
	}
	public void setPrepare_id(int prepare_id) {
		this.prepare_id = prepare_id;
	}
	public int getGroup_prep_id() {
		return group_prep_id;
	}
	public void setGroup_prep_id(int group_prep_id) {
		this.group_prep_id = group_prep_id;
	}
	public Truck getTruck() {
		return truck;
	}
	public void setTruck(Truck truck) {
		this.truck = truck;
	}
	public int getLeisure() {
		return leisure;
	}
	public void setLeisure(int leisure) {
		this.leisure = leisure;
	}
	
}
