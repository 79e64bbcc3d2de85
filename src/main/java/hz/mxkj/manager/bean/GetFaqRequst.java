/*
 * Pairs an integer faq_type with an OpInfo. The empty constructor, declared after the accessors,
 * leaves faq_type at 0 and op_info null.
 */
package hz.mxkj.manager.bean;

//请求数据结构：
//{
//faq_type, // 常见问题类型
//op_info //凭证信息
//}
public class GetFaqRequst {
	private int faq_type;
	private OpInfo op_info;

	public GetFaqRequst(int faq_type, OpInfo op_info) {
		super();
		this.faq_type = faq_type;
		this.op_info = op_info;
	}

	public int getFaq_type() {
		return faq_type;
	}

	public void setFaq_type(int faq_type) {
		this.faq_type = faq_type;
	}

	public OpInfo getOp_info() {
		return op_info;
	}

	public void setOp_info(OpInfo op_info) {
		this.op_info = op_info;
	}

	public GetFaqRequst() {
	}

}
