package hz.mxkj.manager.bean.response;

//经纬度
public class LatAndLong {
}
