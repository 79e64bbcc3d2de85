/*
 * Carries an array of UserList1 entries plus an OpInfo, with field names that mirror the user_list
 * and op_info keys of the sample JSON. Neither constructor checks its arguments.
 */
package hz.mxkj.manager.bean;

/*
 * {
	"user_list": [{
		"real_name": "测试",
		"id_card": "000000000000000000",
		"user_role": 1,
		"dept_names": ["派送", "打包"],
		"mobile": "13800000000"
	}],
	"op_info": {
		"uid": 0,
		"token": "",
		"cid": 0
	}
}
 * 
 * */
public class AddDeliveryUserRequst {

	/**
	 * The array is stored and returned as the same reference, so changes made to it through
	 * getUser_list after construction show up in this object.
	 */
	private UserList1[] user_list;
	private OpInfo op_info;

	public AddDeliveryUserRequst(UserList1[] user_list, OpInfo op_info) {
		super();
		this.user_list = user_list;
		this.op_info = op_info;
	}

	public AddDeliveryUserRequst() {
	}
	
	public UserList1[] getUser_list() {
		return user_list;
	}

	public void setUser_list(UserList1[] user_list) {
		this.user_list = user_list;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}
	
	

}
