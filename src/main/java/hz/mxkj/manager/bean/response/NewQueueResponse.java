/*
 * Has the same shape as GetQueueNumberResponse: an Err plus a boxed Integer number that defaults
 * to 0 but becomes null through setNumber(null) or a null constructor argument.
 */
package hz.mxkj.manager.bean.response;

public class NewQueueResponse {
    private Err err=new Err();
    private Integer number=0;

    public NewQueueResponse() {
    }

    public NewQueueResponse(Err err, Integer number) {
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
