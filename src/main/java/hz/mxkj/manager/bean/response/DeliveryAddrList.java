/*
 * Holds an Err and an AddrList array rather than being a list entry itself; by default the array
 * is empty and the Err freshly made, so neither is null.
 */
package hz.mxkj.manager.bean.response;

public class DeliveryAddrList {
	private Err err;
	private AddrList[] addr_list;

	public DeliveryAddrList() {
		err = new Err();
		addr_list = new AddrList[0];
	}

	public DeliveryAddrList(Err err, AddrList[] addr_list) {
		this.err = err;
		this.addr_list = addr_list;
	}

	public Err getErr() {
		return err;
	}

	public void setErr(Err err) {
		this.err = err;
	}

	public AddrList[] getAddr_list() {
		return addr_list;
	}

	public void setAddr_list(AddrList[] addr_list) {
		this.addr_list = addr_list;
	}
	
}
