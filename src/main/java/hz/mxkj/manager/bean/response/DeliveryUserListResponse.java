/*
 * Pairs an Err with a UserList array; the default constructor gives an empty array and a new Err,
 * and the two-argument constructor keeps the caller's references.
 */
package hz.mxkj.manager.bean.response;

public class DeliveryUserListResponse {
	 private Err err;
	 private UserList[] user_list;
	 
	public DeliveryUserListResponse() {
		err = new Err();
		user_list = new UserList[0];
	}
	
	public DeliveryUserListResponse(Err err, UserList[] user_list) {
		this.err = err;
		this.user_list = user_list;
	}

	public Err getErr() {
		return err;
	}
	public void setErr(Err err) {
		this.err = err;
	}
	public UserList[] getUser_list() {
		return user_list;
	}
	public void setUser_list(UserList[] user_list) {
		this.user_list = user_list;
	}
	 
	 
}
