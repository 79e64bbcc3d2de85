/*
 * Carries a waybill number, an array of PosData, a map type, an OpInfo and a consignor code for
 * one position update; no OpInfo is created here, so op_info stays null until it is passed in or
 * set.
 */
package hz.mxkj.manager.bean;

public class UpDatePosDataList {

	private String wb_no;
	private PosData[] pos_data;
	/**
	 * map_type starts as "gd" only when the no-argument constructor is used; the full constructor
	 * overwrites it with whatever is passed, null included.
	 */
	private String map_type="gd";
	private OpInfo op_info;
	private String consignor_code;

	public UpDatePosDataList(String wb_no, PosData[] pos_data, String map_type,
			OpInfo op_info, String consignor_code) {
		this.wb_no = wb_no;
		// The array is stored by reference, so later changes to the caller's array show through
		// getPos_data.
		this.pos_data = pos_data;
		this.map_type = map_type;
		this.op_info = op_info;
		this.consignor_code = consignor_code;
	}

	public UpDatePosDataList() {}

	public String getWb_no() {
		return wb_no;
	}

	public void setWb_no(String wb_no) {
		this.wb_no = wb_no;
	}

	public PosData[] getPos_data() {
		return pos_data;
	}

	public void setPos_data(PosData[] pos_data) {
		this.pos_data = pos_data;
	}

	public String getMap_type() {
		return map_type;
	}

	public void setMap_type(String map_type) {
		this.map_type = map_type;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public String getConsignor_code() {
		return consignor_code;
	}

	public void setConsignor_code(String consignor_code) {
		this.consignor_code = consignor_code;
	}

	
}
