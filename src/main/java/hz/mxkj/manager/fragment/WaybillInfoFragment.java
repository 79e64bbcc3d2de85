/*
 * Shows one server message list, chosen by getMsgFrom(). The first page loads once
 * onActivityCreated has set isPrepared and setUserVisibleHint has set isVisible. Pull-to-refresh
 * reloads page 1, and load-more requests the page held in count. Each successful reply replaces or
 * extends msgLists and hands it to the adapter. Tapping a row marks its id read locally and on the
 * server, then opens a detail screen; expired-login codes send the user to LoginActivity.
 */
package hz.mxkj.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.SystemInfoDetailsActivity;
import hz.mxkj.manager.activity.WaybillInfoDetailsActivity;
import hz.mxkj.manager.adapter.WaybillInfoAdapter;
import hz.mxkj.manager.bean.MessageListQust;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UpdateMessageStatusRequst;
import hz.mxkj.manager.bean.response.MessageListResponse;
import hz.mxkj.manager.bean.response.MsgList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 运单消息（msg_from 1），可见时才加载，每页25条；反馈消息、发货方消息继承本类，只改 msg_from
 */
public class WaybillInfoFragment extends Fragment {
    /**
     * Both flags must be true before lazyLoad fires, because MessageListRq reads view.getContext()
     * and would fail on a view that is not yet inflated.
     */
    private boolean isPrepared;
    private boolean isVisible;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same layout, adapter and
     * loaded messages instead of inflating again.
     */
    private View view;
    private ListView waybillListView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private WaybillInfoAdapter mWaybillInfoAdapter;
    private int count = 1;//下一次请求的页码
    /**
     * Replaced by a new array on every load rather than changed in place, so the adapter must be
     * given it again through setList. Row positions index straight into it.
     */
    private MsgList[] msgLists = new MsgList[0];
    /**
     * Shared by reference with the adapter through setIsReads, so adding an id and notifying
     * redraws the row as read without a reload. It is never cleared, and tapping a message twice
     * adds its id twice.
     */
    private ArrayList<Integer> mIsReads = new ArrayList<>();//已阅读消息ID
    /**
     * Taken from the runtime class, so subclasses are reported to analytics under their own names.
     */
    private String mPageName = getClass().getSimpleName();

    /** 消息来源：1 运单消息，3 反馈消息，4 发货方消息 */
    protected int getMsgFrom() {
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period under mPageName.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Called on every visibility change. Becoming visible again reloads page 1, while becoming
        // hidden leaves isVisible false, so lazyLoad does nothing.
        lazyLoad();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view exists; this covers a fragment that was already
        // visible before its view was ready.
        isPrepared = true;
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && isVisible) {
            // Always page 1, so returning to the tab drops any pages appended by load-more.
            MessageListRq(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_system_info, null);
            waybillListView = (ListView) view.findViewById(R.id.waybill_info_lv);
            mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
            mWaybillInfoAdapter = new WaybillInfoAdapter(view.getContext(), msgLists);
            mWaybillInfoAdapter.setIsReads(mIsReads);
            waybillListView.setAdapter(mWaybillInfoAdapter);
            setOnListener();
        }
        return view;
    }

    private void setOnListener() {
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                MessageListRq(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MessageListRq(1);
            }
        });
        waybillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes msgLists directly, which matches the array last given to
                // setList.
                mIsReads.add(msgLists[position].getMsg_id());
                mWaybillInfoAdapter.notifyDataSetChanged();
                // The local read mark is set before the request and is kept whatever the server
                // replies.
                UpdateMessageStatusRq(msgLists[position].getMsg_id());
                // 运单消息看该运单的消息时间线，其余看单条消息
                Intent intent = new Intent(view.getContext(),
                        getMsgFrom() == 1 ? WaybillInfoDetailsActivity.class : SystemInfoDetailsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("msgTitle", msgLists[position].getMsg_title());
                mBundle.putInt("msgId", msgLists[position].getMsg_id());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    // Infotype: 1 第一页/刷新, 2 加载更多
    private void MessageListRq(final int Infotype) {
        // Refresh restarts at page 1, while load-more keeps the count left by the last non-empty
        // page. Example: the first load sends page 1 and leaves count at 2, so load-more asks for
        // page 2 and then leaves 3.
        if (Infotype == 1) {
            count = 1;
        }
        // Token and role are read from preferences on each call, and are "" and 0 when absent.
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        MessageListQust mMessageListQust = new MessageListQust();
        mMessageListQust.setCurrent_page(count);
        mMessageListQust.setPage_size(25);
        mMessageListQust.setMsg_role((int) SPUtils.get(view.getContext(), "role", 0));
        mMessageListQust.setMsg_from(getMsgFrom());
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mMessageListQust.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.MessageListParams(mMessageListQust, view.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Runs after success and after error, and stops the indicator that matches the
                // request type, so the spinner also ends after a failure.
                if (Infotype == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("消息列表结果", result);
                MessageListResponse mMessageListResponse = new Gson().fromJson(result, MessageListResponse.class);
                if ("1".equals(mMessageListResponse.getErr().getErr_code())) {
                    MsgList[] mList = mMessageListResponse.getMsg_list();
                    // An empty page leaves count alone, so a later load-more asks for the same
                    // page again. On load-more the shown list is kept; on refresh it is cleared.
                    if (mList == null || mList.length == 0) {
                        if (Infotype == 2) {
                            ToastUtil.ShowToast(view.getContext(), "没有更多消息了！");
                        } else {
                            msgLists = new MsgList[0];
                        }
                    } else {
                        if (Infotype == 1) {
                            msgLists = mList;
                        } else {
                            // Appends into a new array. With 25 rows held and 10 arriving, mtemp
                            // has 35 slots, with old rows copied to 0 through 24 and new rows to
                            // 25 through 34.
                            MsgList[] mtemp = new MsgList[msgLists.length + mList.length];
                            System.arraycopy(msgLists, 0, mtemp, 0, msgLists.length);
                            System.arraycopy(mList, 0, mtemp, msgLists.length, mList.length);
                            msgLists = mtemp;
                        }
                        count++;
                    }
                    // Handed over on every success path, including the unchanged load-more case.
                    mWaybillInfoAdapter.setList(msgLists);
                    mWaybillInfoAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mMessageListResponse.getErr().getErr_code()) ||
                        "3009".equals(mMessageListResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 open the login screen, and this fragment and its list
                    // stay as they are behind it.
                    ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(view.getContext(), mMessageListResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * 标记消息已读
     */
    private void UpdateMessageStatusRq(int msgId) {
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        UpdateMessageStatusRequst mUpdateMessageStatusRequst = new UpdateMessageStatusRequst();
        mUpdateMessageStatusRequst.setMsg_id(msgId);
        // 1 is the status this screen sends when a message is opened.
        mUpdateMessageStatusRequst.setStatus(1);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdateMessageStatusRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.UpdateMessageStatusParams(mUpdateMessageStatusRequst, view.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed update only shows a toast, and the row stays marked read locally.
                ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply is only logged; its err code is not checked.
                Log.e("消息结果", result);
            }
        });
    }
}
