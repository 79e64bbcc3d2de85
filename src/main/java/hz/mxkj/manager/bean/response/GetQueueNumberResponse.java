/*
 * Pairs an Err with an Integer number. number is boxed and defaults to 0, so getNumber returns
 * null only after setNumber(null) or a null constructor argument.
 */
package hz.mxkj.manager.bean.response;

public class GetQueueNumberResponse {
    private Err err=new Err();
    private Integer number=0;

    public GetQueueNumberResponse() {
    }

    public GetQueueNumberResponse(Err err, Integer number) {
        this.err = err;
        this.number = number;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
