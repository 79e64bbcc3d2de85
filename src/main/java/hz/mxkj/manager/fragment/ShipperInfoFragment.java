/*
 * Waybill message list reused with msg_from 4; taps open the single-message screen.
 */
package hz.mxkj.manager.fragment;

/**
 * 发货方消息
 */
public class ShipperInfoFragment extends WaybillInfoFragment {
    @Override
    protected int getMsgFrom() {
        return 4;
    }
}
