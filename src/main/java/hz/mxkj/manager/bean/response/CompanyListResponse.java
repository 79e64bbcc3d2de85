/*
 * Pairs an Err with a CompanyList array; the no-argument constructor fills both with new objects,
 * the array empty, while the other constructor stores its arguments as given, null included.
 */
package hz.mxkj.manager.bean.response;

public class CompanyListResponse {
	 private Err err;
	 private CompanyList[] company_list;
	 
	public CompanyListResponse() {
		this.err = new Err();
		this.company_list = new CompanyList[0];
	}

	public CompanyListResponse(Err err, CompanyList[] company_list) {
		this.err = err;
		this.company_list = company_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public CompanyList[] getCompany_list() {
		return company_list;
	}

	public void setCompany_list(CompanyList[] company_list) {
		this.company_list = company_list;
	}
	
	
}
