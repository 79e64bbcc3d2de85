/*
 * Returns an Err with the arrival goods quantity held as a String rather than a number, so a
 * caller wanting a number has to parse it; a default object holds an empty string, which does not
 * parse as a number.
 */
package hz.mxkj.manager.bean.response;

public class GetArrivalGoodsQuantityResponse {
	 private Err err;
	 private String arrival_goods_quantity;
	 
	public GetArrivalGoodsQuantityResponse() {
		err = new Err();
		arrival_goods_quantity = "";
	}
	
	public GetArrivalGoodsQuantityResponse(Err err,
			String arrival_goods_quantity) {
		this.err = err;
		this.arrival_goods_quantity = arrival_goods_quantity;
	}

	public Err getErr() {
		return err;
	}
	public void setErr(Err err) {
		this.err = err;
	}
	public String getArrival_goods_quantity() {
		return arrival_goods_quantity;
	}
	public void setArrival_goods_quantity(String arrival_goods_quantity) {
		this.arrival_goods_quantity = arrival_goods_quantity;
	}
	 
	
}
