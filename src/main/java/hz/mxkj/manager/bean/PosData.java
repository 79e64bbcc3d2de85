package hz.mxkj.manager.bean;

//司机位置点（UpDatePosDataList.pos_data）
public class PosData {
}
