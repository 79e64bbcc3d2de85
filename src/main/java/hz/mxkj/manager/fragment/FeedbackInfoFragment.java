/*
 * Waybill message list reused with msg_from 3; taps open the single-message screen.
 */
package hz.mxkj.manager.fragment;

/**
 * 反馈消息
 */
public class FeedbackInfoFragment extends WaybillInfoFragment {
    @Override
    protected int getMsgFrom() {
        return 3;
    }
}
