/*
 * Holds one order's detail in a flat set of fields. They cover sign details, consignor, delivery
 * and motorcade contacts with LatAndLong coordinates, driver and plate, goods and specs text, time
 * and distance figures, an Explain loss record and an Explain array, a TimeTree array, uploaded
 * pictures and several int codes. Every field except driver_mobile starts non-null: strings empty,
 * ints 0, arrays empty and nested objects freshly built. Values come in through the
 * thirty-five-argument constructor or the setters, which store references unchanged, and no method
 * computes or checks one field from another.
 */
package hz.mxkj.manager.bean.response;

public class OrderInfo {
    /**
     * The String fields start as empty strings rather than null, so a no-arg instance can be read
     * without null checks, except driver_mobile.
     */
    private String  sign_msg="";
    private String  sign_time="";
    /**
     * sign_type, order_type, wb_tag, model and wb_type are plain ints defaulting to 0, so an unset
     * code and an explicit 0 look the same to a reader of this object.
     */
    private int sign_type=0;
    private String  consignor_addr="";
    /**
     * The three coordinate fields each start with their own LatAndLong instance. The constructor
     * or setters may pass one shared instance instead, and then a change made through one getter
     * shows in the others.
     */
    private LatAndLong consignor_coodr=new LatAndLong();
    private String  consignor_name="";
    private String  consignor_phone="";
    private String  delivery_addr="";
    private LatAndLong delivery_coodr=new LatAndLong();
    private String  delivery_name="";
    private String  delivery_phone="";
    private String  driver_name="";

    /**
     * driver_mobile has no initializer, so getDriver_mobile returns null on a no-arg instance
     * while every other String getter returns an empty string.
     */
    private String driver_mobile;//司机手机号

    private Explain[] explain=new Explain[0];
    private String[] goods_info=new String[0];
    private String  license_plate_no="";
    /**
     * loss_info is a single Explain and explain is an Explain array; both start non-null, the
     * array empty and loss_info as a new Explain.
     */
    private Explain loss_info=new Explain();
    private LatAndLong  motorcade_coodr=new LatAndLong();
    private String  motorcade_name="";
    private String  motorcade_phone="";
    private String  motorcade_addr="";
    private int order_type=0;
    /**
     * res_distance and time_req are stored as ints, while total_mile, transport_time and every
     * time field are Strings; nothing here parses or formats between them.
     */
    private int res_distance=0;
    private String  specs="";
    private int time_req=0;
    private String  wb_no="";
    private String  total_mile="";
    /**
     * time_tree starts as a zero-length TimeTree array, and the constructor and setTime_tree keep
     * whatever array is passed, with its order unchanged.
     */
    private TimeTree[] time_tree=new TimeTree[0];
    private String  transport_time="";
    private int  wb_tag=0;
    private String  uploade_time="";
    /**
     * uploade_pic and goods_info are String arrays kept by reference, so the caller that passed
     * them can still change their elements afterwards.
     */
    private String[] uploade_pic=new String[0];
    private String  create_time="";
    private int  model=0;
    private int wb_type=0;

    public OrderInfo() {
    }

    /**
     * Assigns all thirty-five arguments to their fields in declaration order and replaces every
     * default, so a null argument stores null even where the field would otherwise start empty.
     * Several neighbouring parameters share a type, such as the Strings consignor_name,
     * consignor_phone and delivery_addr, so a positional swap among them compiles without error.
     */
    public OrderInfo(String sign_msg, String sign_time, int sign_type, String consignor_addr,
                     LatAndLong consignor_coodr, String consignor_name, String consignor_phone,
                     String delivery_addr, LatAndLong delivery_coodr, String delivery_name,
                     String delivery_phone, String driver_name,String driver_mobile,
                     Explain[] explain, String[] goods_info, String license_plate_no,
                     Explain loss_info, LatAndLong motorcade_coodr, String motorcade_name,
                     String motorcade_phone, String motorcade_addr, int order_type, int res_distance,
                     String specs, int time_req, String wb_no, String total_mile, TimeTree[] time_tree,
                     String transport_time, int wb_tag, String uploade_time, String[] uploade_pic,
                     String create_time, int model, int wb_type) {
        this.sign_msg = sign_msg;
        this.sign_time = sign_time;
        this.sign_type = sign_type;
        this.consignor_addr = consignor_addr;
        this.consignor_coodr = consignor_coodr;
        this.consignor_name = consignor_name;
        this.consignor_phone = consignor_phone;
        this.delivery_addr = delivery_addr;
        this.delivery_coodr = delivery_coodr;
        this.delivery_name = delivery_name;
        this.delivery_phone = delivery_phone;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
        this.explain = explain;
        this.goods_info = goods_info;
        this.license_plate_no = license_plate_no;
        this.loss_info = loss_info;
        this.motorcade_coodr = motorcade_coodr;
        this.motorcade_name = motorcade_name;
        this.motorcade_phone = motorcade_phone;
        this.motorcade_addr = motorcade_addr;
        this.order_type = order_type;
        this.res_distance = res_distance;
        this.specs = specs;
        this.time_req = time_req;
        this.wb_no = wb_no;
        this.total_mile = total_mile;
        this.time_tree = time_tree;
        this.transport_time = transport_time;
        this.wb_tag = wb_tag;
        this.uploade_time = uploade_time;
        this.uploade_pic = uploade_pic;
        this.create_time = create_time;
        this.model = model;
        this.wb_type = wb_type;
    }

    public String getSign_msg() {
        return sign_msg;
    }

    public void setSign_msg(String sign_msg) {
        this.sign_msg = sign_msg;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public int getSign_type() {
        return sign_type;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public String getConsignor_addr() {
        return consignor_addr;
    }

    public void setConsignor_addr(String consignor_addr) {
        this.consignor_addr = consignor_addr;
    }

    public LatAndLong getConsignor_coodr() {
        return consignor_coodr;
    }

    public void setConsignor_coodr(LatAndLong consignor_coodr) {
        this.consignor_coodr = consignor_coodr;
    }

    public String getConsignor_name() {
        return consignor_name;
    }

    public void setConsignor_name(String consignor_name) {
        this.consignor_name = consignor_name;
    }

    public String getConsignor_phone() {
        return consignor_phone;
    }

    public void setConsignor_phone(String consignor_phone) {
        this.consignor_phone = consignor_phone;
    }

    public String getDelivery_addr() {
        return delivery_addr;
    }

    public void setDelivery_addr(String delivery_addr) {
        this.delivery_addr = delivery_addr;
    }

    public LatAndLong getDelivery_coodr() {
        return delivery_coodr;
    }

    public void setDelivery_coodr(LatAndLong delivery_coodr) {
        this.delivery_coodr = delivery_coodr;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_phone() {
        return delivery_phone;
    }

    public void setDelivery_phone(String delivery_phone) {
        this.delivery_phone = delivery_phone;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    /**
     * Returns the stored Explain array itself, not a copy, so writing into it changes this
     * OrderInfo.
     */
    public Explain[] getExplain() {
        return explain;
    }

    public void setExplain(Explain[] explain) {
        this.explain = explain;
    }

    public String[] getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String[] goods_info) {
        this.goods_info = goods_info;
    }

    public String getLicense_plate_no() {
        return license_plate_no;
    }

    public void setLicense_plate_no(String license_plate_no) {
        this.license_plate_no = license_plate_no;
    }

    /**
     * Returns the same Explain object held in loss_info, so changing it through the result changes
     * this OrderInfo.
     */
    public Explain getLoss_info() {
        return loss_info;
    }

    public void setLoss_info(Explain loss_info) {
        this.loss_info = loss_info;
    }

    public LatAndLong getMotorcade_coodr() {
        return motorcade_coodr;
    }

    public void setMotorcade_coodr(LatAndLong motorcade_coodr) {
        this.motorcade_coodr = motorcade_coodr;
    }

    public String getMotorcade_name() {
        return motorcade_name;
    }

    public void setMotorcade_name(String motorcade_name) {
        this.motorcade_name = motorcade_name;
    }

    public String getMotorcade_phone() {
        return motorcade_phone;
    }

    public void setMotorcade_phone(String motorcade_phone) {
        this.motorcade_phone = motorcade_phone;
    }

    public String getMotorcade_addr() {
        return motorcade_addr;
    }

    public void setMotorcade_addr(String motorcade_addr) {
        this.motorcade_addr = motorcade_addr;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getRes_distance() {
        return res_distance;
    }

    public void setRes_distance(int res_distance) {
        this.res_distance = res_distance;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public int getTime_req() {
        return time_req;
    }

    public void setTime_req(int time_req) {
        this.time_req = time_req;
    }

    public String getWb_no() {
        return wb_no;
    }

    public void setWb_no(String wb_no) {
        this.wb_no = wb_no;
    }

    public String getTotal_mile() {
        return total_mile;
    }

    public void setTotal_mile(String total_mile) {
        this.total_mile = total_mile;
    }

    /**
     * Returns the stored TimeTree array, which is empty rather than null unless null was set.
     */
    public TimeTree[] getTime_tree() {
        return time_tree;
    }

    public void setTime_tree(TimeTree[] time_tree) {
        this.time_tree = time_tree;
    }

    public String getTransport_time() {
        return transport_time;
    }

    public void setTransport_time(String transport_time) {
        this.transport_time = transport_time;
    }

    public int getWb_tag() {
        return wb_tag;
    }

    public void setWb_tag(int wb_tag) {
        this.wb_tag = wb_tag;
    }

    public String getUploade_time() {
        return uploade_time;
    }

    public void setUploade_time(String uploade_time) {
        this.uploade_time = uploade_time;
    }

    /**
     * Returns the stored uploade_pic array itself, so edits to its elements show in this
     * OrderInfo.
     */
    public String[] getUploade_pic() {
        return uploade_pic;
    }

    public void setUploade_pic(String[] uploade_pic) {
        this.uploade_pic = uploade_pic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getWb_type() {
        return wb_type;
    }

    public void setWb_type(int wb_type) {
        this.wb_type = wb_type;
    }
}
