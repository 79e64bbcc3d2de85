/*
 * Holds a name, an int prepare_id and an OpInfo; the no-argument constructor leaves name and
 * op_info null.
 */
package hz.mxkj.manager.bean;

public class UpdatePrepareDriverRequst {
	private String name;
	/**
	 * prepare_id is a primitive int, so an unset value reads as 0 rather than null.
	 */
	private int prepare_id;
	private OpInfo op_info;

	public UpdatePrepareDriverRequst(String name, int prepare_id,
			OpInfo op_info) {
		this.name = name;
		this.prepare_id = prepare_id;
		this.op_info = op_info;
	}

	public UpdatePrepareDriverRequst() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrepare_id() {
		return prepare_id;
	}

	public void setPrepare_id(int prepare_id) {
		this.prepare_id = prepare_id;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
}
