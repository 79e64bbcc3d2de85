/*
 * Returns an Err plus an int has_pwd value that starts at 0; the code gives no value a fixed
 * meaning.
 */
package hz.mxkj.manager.bean.response;

public class CheckPwdRespose {
	 private Err err;
	 private int has_pwd;
	 
	public CheckPwdRespose() {
		err=new Err();
		has_pwd=0;
	}
	
	public CheckPwdRespose(Err err, int has_pwd) {
		this.err = err;
		this.has_pwd = has_pwd;
	}

	public Err getErr() {
		return err;
	}
	public void setErr(Err err) {
		this.err = err;
	}
	public int getHas_pwd() {
		return has_pwd;
	}
	public void setHas_pwd(int has_pwd) {
		this.has_pwd = has_pwd;
	}

	
	 
}
