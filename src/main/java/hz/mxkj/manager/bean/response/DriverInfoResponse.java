/*
 * Carries one driver's profile with an Err: gender, a type code and number, mobile, name and
 * avatar.
 */
package hz.mxkj.manager.bean.response;

/**
 * The fields are license_type and license_no, but the accessors call them plate colour and plate
 * number.
 */
public class DriverInfoResponse {
	 private Err err;
	 /**
	  * gender is a boxed Integer, so it can be null when set that way or passed to the full
	  * constructor, while the default is 0; unboxing a null into an int throws
	  * NullPointerException.
	  */
	 private Integer gender;
	 private int license_type;
	 private String license_no;
	 private String mobile;
	 private String name;
	 private String avatar;
	 
	/**
	 * Unlike the other response classes here that hold an Err, this constructor leaves err null,
	 * so getErr returns null until setErr is called; the other fields start at 0 or empty strings.
	 */
	public DriverInfoResponse() {
		this.gender = 0;
		this.license_type = 0;
		this.license_no = "";
		this.mobile = "";
		this.name = "";
		this.avatar = "";
	}

	public DriverInfoResponse(Err err, Integer gender,
			int license_type, String license_no, String mobile,
			String name, String avatar) {
		this.err = err;
		this.gender = gender;
		this.license_type = license_type;
		this.license_no = license_no;
		this.mobile = mobile;
		this.name = name;
		this.avatar = avatar;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public int getLicense_plate_colour() {
		return license_type;
	}

	public void setLicense_plate_colour(int license_plate_colour) {
		this.license_type = license_plate_colour;
	}

	public String getLicense_plate_no() {
		return license_no;
	}

	public void setLicense_plate_no(String license_plate_no) {
		this.license_no = license_plate_no;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	
}
