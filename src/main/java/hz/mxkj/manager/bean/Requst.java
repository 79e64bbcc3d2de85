/*
 * Wraps a single OpInfo, which is created non-null at construction and can be replaced, including
 * by null, through setOp_info.
 */
package hz.mxkj.manager.bean;

//基础请求信息
public class Requst {
    private OpInfo op_info = new OpInfo();

    public OpInfo getOp_info() {
        return op_info;
    }

    public void setOp_info(OpInfo op_info) {
        this.op_info = op_info;
    }
}
