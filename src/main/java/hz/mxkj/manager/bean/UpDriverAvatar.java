/*
 * Pairs an avatar string with an OpInfo that both constructors create fresh, so op_info is
 * non-null until setOp_info replaces it.
 */
package hz.mxkj.manager.bean;

public class UpDriverAvatar {

	private String Avatar;
	private OpInfo op_info;
	public UpDriverAvatar(String avatar) {
		super();
		Avatar = avatar;
		op_info=new OpInfo();
	}
	public UpDriverAvatar() {
		super();
		op_info=new OpInfo();
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public OpInfo getOp_info() {
		return op_info;
	}
	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
}
