/*
 * err starts as a new Err, so getErr() is non-null until replaced.
 */
package hz.mxkj.manager.bean.response;

//只含err的通用返回
public class Response {
    private Err err = new Err();

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }
}
