/*
 * Field initialisers give op_info a new OpInfo and banner_type the value 1, so the no-argument
 * constructor yields a filled request. The two-argument constructor overwrites both fields.
 */
package hz.mxkj.manager.bean;

/**
 *  {
		"op_info": {
			"uid": 0,
			"token": "",
			"cid": 0
		},
		"banner_type": 1
	}
 * */
public class BannerListRequst {
	private OpInfo op_info=new OpInfo();
	private int banner_type=1;
	
	public BannerListRequst() {
	}
	
	/**
	 * Passing null here replaces the default OpInfo with null.
	 */
	public BannerListRequst(OpInfo op_info, int banner_type) {
		super();
		this.op_info = op_info;
		this.banner_type = banner_type;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	public int getBanner_type() {
		return banner_type;
	}
	public void setBanner_type(int banner_type) {
		this.banner_type = banner_type;
	}
	
}
