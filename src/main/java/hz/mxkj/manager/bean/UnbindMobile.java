/*
 * Holds an identity number, name, plate number and password with an OpInfo for one request; both
 * constructors create a fresh OpInfo, so getOp_info returns null only after setOp_info is given
 * null.
 */
package hz.mxkj.manager.bean;

public class UnbindMobile {
	private String ID_number;
	private String Name;
	private String License_plate_no;
	private String Pwd;
	private OpInfo op_info;
	/**
	 * The accessors for License_plate_no are named getLicensePlateNo and setLicensePlateNo, while
	 * the other accessors keep the fields' underscore spelling.
	 */
	public UnbindMobile(String iD_number, String name, String licensePlateNo,
			String pwd) {
		ID_number = iD_number;
		Name = name;
		License_plate_no = licensePlateNo;
		Pwd = pwd;
		op_info=new OpInfo();
	}
	public UnbindMobile() {
		op_info=new OpInfo();
	}
	
	public String getID_number() {
		return ID_number;
	}
	public void setID_number(String iD_number) {
		ID_number = iD_number;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getLicensePlateNo() {
		return License_plate_no;
	}
	public void setLicensePlateNo(String licensePlateNo) {
		License_plate_no = licensePlateNo;
	}
	public String getPwd() {
		return Pwd;
	}
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
