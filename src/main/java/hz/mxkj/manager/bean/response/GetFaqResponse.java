/*
 * Pairs an Err with a FaqList array; a default object holds an empty array and a new Err, so
 * neither getter returns null until a setter stores null.
 */
package hz.mxkj.manager.bean.response;

public class GetFaqResponse {
	 private Err err;
	 private FaqList[] faq_list;
	 
	public GetFaqResponse() {
		err = new Err();
		faq_list = new FaqList[0];
	}

	public GetFaqResponse(Err err, FaqList[] faq_list) {
		this.err = err;
		this.faq_list = faq_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public FaqList[] getFaq_list() {
		return faq_list;
	}

	public void setFaq_list(FaqList[] faq_list) {
		this.faq_list = faq_list;
	}
	
	
}
