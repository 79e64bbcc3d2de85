/*
 * Holds the fields of the driver authentication sample: a first and second name, a licence number,
 * integer gender and licence type codes, and an OpInfo. Values are stored as given with no checks,
 * so gender and licence_type stay 0 under the empty constructor.
 */
package hz.mxkj.manager.bean;

//{
//"first_name": "名",
//"second_name": "姓",
//"licence_no": "123456789",
//"gender": 1,
//"op_info": {
//"uid": 0,
//"token": "",
//"cid": 0
//},
//"licence_type": 1
//}
public class DriverAuthentication {
	/**
	 * In the sample, first_name carries the given name and second_name the family name.
	 */
	private String first_name;
	private String second_name;
	private String licence_no;
	private int gender;
	private OpInfo op_info;
	private int licence_type;

	public DriverAuthentication() {
	}

	/**
	 * This constructor takes op_info fifth, between gender and licence_type, following the field
	 * declaration order rather than grouping the integers.
	 */
	public DriverAuthentication(String first_name, String second_name, String licence_no, int gender, OpInfo op_info,
			int licence_type) {
		super();
		this.first_name = first_name;
		this.second_name = second_name;
		this.licence_no = licence_no;
		this.gender = gender;
		this.op_info = op_info;
		this.licence_type = licence_type;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getSecond_name() {
		return second_name;
	}

	public void setSecond_name(String second_name) {
		this.second_name = second_name;
	}

	public String getLicence_no() {
		return licence_no;
	}

	public void setLicence_no(String licence_no) {
		this.licence_no = licence_no;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public int getLicence_type() {
		return licence_type;
	}

	public void setLicence_type(int licence_type) {
		this.licence_type = licence_type;
	}

}
