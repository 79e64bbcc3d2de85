/*
 * Pairs an int role with an Err. role starts at -1 rather than 0, so a no-arg instance reports -1
 * until setRole or the constructor supplies another value.
 */
package hz.mxkj.manager.bean.response;

public class HousekeeperAuthResponse {
    private int role=-1;
    private Err err=new Err();

    public HousekeeperAuthResponse() {
    }

    public HousekeeperAuthResponse(int role, Err err) {
        this.role = role;
        this.err = err;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Err getErr() {
        return err;
    }

    public void setErr(Err err) {
        this.err = err;
    }
}
