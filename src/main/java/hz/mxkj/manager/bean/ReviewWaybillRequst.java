/*
 * Request holder for a waybill review that names the waybill by consignor_code and wb_no, gives an
 * int review_type and a review_msg text, and carries an OpInfo. Values set through the
 * five-argument constructor or the setters are stored without checks.
 */
package hz.mxkj.manager.bean;

//提交运单货源审阅
public class ReviewWaybillRequst {

    private String consignor_code;

    private String wb_no;

    /**
     * review_type is an int code that defaults to 0; nothing here limits which values are
     * accepted.
     */
    private int review_type;

    private String review_msg;

    private OpInfo op_info;

    /**
     * Parameter order matches field order; the two leading Strings, consignor_code then wb_no,
     * still compile if swapped.
     */
    public ReviewWaybillRequst(String consignor_code, String wb_no, int review_type, String review_msg, OpInfo op_info) {
        this.consignor_code = consignor_code;
        this.wb_no = wb_no;
        this.review_type = review_type;
        this.review_msg = review_msg;
        this.op_info = op_info;
    }

    public ReviewWaybillRequst() {
    }

    public String getConsignor_code() {
        return consignor_code;
    }

    public void setConsignor_code(String consignor_code) {
        this.consignor_code = consignor_code;
    }

    public String getWb_no() {
        return wb_no;
    }

    public void setWb_no(String wb_no) {
        this.wb_no = wb_no;
    }

    public int getReview_type() {
        return review_type;
    }

    public void setReview_type(int review_type) {
        this.review_type = review_type;
    }

    public String getReview_msg() {
        return review_msg;
    }

    public void setReview_msg(String review_msg) {
        this.review_msg = review_msg;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
