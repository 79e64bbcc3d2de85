/*
 * Pairs an int wb_count with an Err. wb_count starts at 0 and err at a new Err, and the
 * constructor or setters overwrite both without checks, so a negative count is stored as given.
 */
package hz.mxkj.manager.bean.response;

public class GetWaybillCountByStatusResponse {
    private int wb_count=0;
    private Err err=new Err();

    public GetWaybillCountByStatusResponse() {
    }

    public GetWaybillCountByStatusResponse(int wb_count, Err err) {
        this.wb_count = wb_count;
        this.err = err;
    }

    public int getWb_count() {
        return wb_count;
    }

    public void setWb_count(int wb_count) {
        this.wb_count = wb_count;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }
}
