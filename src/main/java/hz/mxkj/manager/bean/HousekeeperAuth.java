/*
 * Mutable data holder for an authentication submission with eleven fields: the personal strings
 * name, identity_card and tell, the company strings and ids, a position and a role number, a
 * worker_pic string and an OpInfo. The full constructor assigns every field from its same-named
 * parameter. The no-argument constructor leaves the strings and op_info null and the ints 0, so
 * callers that use it must set each value they need.
 */
package hz.mxkj.manager.bean;

//管家认证
public class HousekeeperAuth {

    private String name;

    private String identity_card;

    private String tell;

    private int role;

    /**
     * company, company_code and company_id are stored independently; no setter here updates the
     * others.
     */
    private String company;

    private String company_code;

    /**
     * position is an int code separate from role; both default to 0.
     */
    private int position;

    private OpInfo op_info;

    private String worker_pic;

    private int prep_id;

    private int company_id;

    /**
     * Several parameters of the same type sit next to each other, so swapped arguments still
     * compile; for example, prep_id comes directly before company_id, and name, identity_card and
     * tell are three Strings in a row.
     */
    public HousekeeperAuth(String name, String identity_card, String tell, int role, String company, String company_code, int position, OpInfo op_info, String worker_pic, int prep_id, int company_id) {
        this.name = name;
        this.identity_card = identity_card;
        this.tell = tell;
        this.role = role;
        this.company = company;
        this.company_code = company_code;
        this.position = position;
        this.op_info = op_info;
        this.worker_pic = worker_pic;
        this.prep_id = prep_id;
        this.company_id = company_id;
    }

    public HousekeeperAuth() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public String getTell() {
        return tell;
    }

    public void setTell(String tell) {
        this.tell = tell;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }

    public String getWorker_pic() {
        return worker_pic;
    }

    public void setWorker_pic(String worker_pic) {
        this.worker_pic = worker_pic;
    }

    public int getPrep_id() {
        return prep_id;
    }

    public void setPrep_id(int prep_id) {
        this.prep_id = prep_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}
