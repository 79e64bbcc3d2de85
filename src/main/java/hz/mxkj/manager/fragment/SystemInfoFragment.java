/*
 * Shows the system message list as a paged, pull-to-refresh ListView and marks messages read when
 * they are opened. Loading is lazy: lazyLoad runs only once onActivityCreated has set isPrepared
 * and setUserVisibleHint has set isVisible. It then builds the adapter, requests page 1 and
 * registers the scroll, refresh and click listeners. MessageListRq posts the page request and, on
 * success, replaces or appends to msgLists and hands the array to the adapter, while count tracks
 * the next page to fetch. Clicking a row records its id in mIsReads for the adapter, reports it
 * through UpdateMessageStatusRq and opens the details screen.
 */
package hz.mxkj.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

public class SystemInfoFragment extends Fragment {
    /**
     * Set in onActivityCreated, after the view and its widgets exist; lazyLoad does nothing before
     * then.
     */
    private boolean   isPrepared;
    protected boolean isVisible;

    private View							view;
    private ListView						waybillListView;
    private WaybillInfoAdapter				mWaybillInfoAdapter;
    /**
     * Page number sent with the next request. A first-page request sets it to 1 and each non-empty
     * successful reply adds one, so after page 1 it is 2 and the next load more asks for page 2.
     */
    private int								count				= 0;
    /**
     * Starts empty rather than null, so the adapter and the length arithmetic in the append path
     * work before any reply arrives.
     */
    private MsgList[]						msgLists			= new MsgList[0];
    /**
     * Only the first lazyLoad turns off header dividers; later calls still rebuild the data and
     * listeners.
     */
    private boolean							isFirst				= true;
    private boolean							isLoadingMore		= false;// 加载更多请求未返回时不再重复请求
    private SmartRefreshLayout				mSmartRefreshLayout;
    private ArrayList<Integer>				mIsReads;//已阅读消息ID
    private String                          mPageName = "SystemInfoFragment";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * Visibility may arrive before or after onActivityCreated. Calling lazyLoad from both places
     * means loading starts at whichever comes second, and each time the page becomes visible again
     * the list is reloaded from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isPrepared = true;

        lazyLoad();
    }

    protected void lazyLoad() {
        if (!isPrepared || !isVisible ) {
            return;
        }

        //填充各控件的数据
        if (isFirst) {
            waybillListView.setHeaderDividersEnabled(false);
        }
        Log.d("TAG", this.getClass().getName() + "->initData()");
        initData();
        setOnListener();
        isFirst = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so initView binds the widgets only once even if
        // onCreateView runs again.
        if (view == null)
        {
            view = inflater.inflate(R.layout.fragment_system_info, null);
            initView();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        waybillListView = (ListView) view.findViewById(R.id.waybill_info_lv);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
    }

    private void initData() {
        // A new adapter and an empty read list are made on each load, so ids marked read on an
        // earlier visit are forgotten locally.
        mWaybillInfoAdapter = new WaybillInfoAdapter(view.getContext(), msgLists);
        waybillListView.setAdapter(mWaybillInfoAdapter);
        mIsReads = new ArrayList<>();
        MessageListRq(1);
    }

    /**
     * Runs on every lazyLoad; the ListView setters hold one listener each, so each call replaces
     * the earlier scroll and click listeners instead of adding more.
     */
    private void setOnListener() {
        waybillListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is on screen and the list is longer than the screen. For
                // example, 25 rows with 10 visible triggers when firstVisibleItem is 15. onScroll
                // runs repeatedly, so the isLoadingMore guard in MessageListRq keeps this to one
                // request at a time.
                if (visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    MessageListRq(2);
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                MessageListRq(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                count = 1;
                // Clears the local read marks before page 1 is fetched again.
                mIsReads = new ArrayList<>();
                MessageListRq(1);
            }
        });
        waybillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header row, so each row is at position in msgLists. The item is
                // marked read locally before the server call, so the UI updates straight away.
                mIsReads.add(msgLists[position].getMsg_id());
                mWaybillInfoAdapter.setIsReads(mIsReads);
                mWaybillInfoAdapter.notifyDataSetChanged();
                UpdateMessageStatusRq(msgLists[position].getMsg_id());
                Intent intent = new Intent(view.getContext(), SystemInfoDetailsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("msgTitle", msgLists[position].getMsg_title());
                mBundle.putInt("msgId", msgLists[position].getMsg_id());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    // Infotype: 1 = first page / refresh, 2 = load more
    private void MessageListRq(final int Infotype) {
        // Type 1 restarts from page 1. Type 2 returns early while an earlier load more is still
        // pending; the flag it sets is cleared in onFinished.
        switch (Infotype) {
            case 1:
                count = 1;
                break;
            case 2:
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                break;
        }
        // The token and role are read through SPUtils with the defaults "" and 0.
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        int mRole = (int) SPUtils.get(view.getContext(), "role", 0);
        MessageListQust mMessageListQust = new MessageListQust();
        mMessageListQust.setCurrent_page(count);
        // Each page asks for 25 messages.
        mMessageListQust.setPage_size(25);
        mMessageListQust.setMsg_role(mRole);
        mMessageListQust.setMsg_from(2);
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
                // Runs when the request ends, so the refresh or load-more animation stops and the
                // load-more guard is released whether the request succeeded or failed.
                if (Infotype == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    isLoadingMore = false;
                    mSmartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("消息列表结果", result);
                Gson gson = new Gson();
                MessageListResponse mMessageListResponse = gson.fromJson(result, MessageListResponse.class);
                // Error code "1" is treated as success; every other code goes to the else branch.
                if ("1".equals(mMessageListResponse.getErr().getErr_code())) {
                    if (mMessageListResponse.getMsg_list() == null || mMessageListResponse.getMsg_list().length == 0) {
                        // An empty page on load more leaves both the list and count unchanged, so
                        // the next load more asks for the same page again. An empty first page
                        // clears the list.
                        if (Infotype == 2) {
                            ToastUtil.ShowToast(view.getContext(), "没有更多消息了！");
                        } else {
                            msgLists = new MsgList[0];
                        }
                    } else {
                        switch (Infotype) {
                            case 1:
                                msgLists = mMessageListResponse.getMsg_list();
                                break;
                            case 2:
                                // Appends by copying into a new array. For example, 25 existing
                                // rows plus 25 new ones gives 50 rows, with the old rows first.
                                MsgList[] mtemp = new MsgList[msgLists.length + mMessageListResponse.getMsg_list().length];
                                System.arraycopy(msgLists, 0, mtemp, 0, msgLists.length);
                                System.arraycopy(mMessageListResponse.getMsg_list(), 0, mtemp, msgLists.length, mMessageListResponse.getMsg_list().length);
                                msgLists = mtemp;
                                break;
                        }
                        // Advanced only when a page actually had rows.
                        count++;
                    }
                    mWaybillInfoAdapter.setList(msgLists);
                    mWaybillInfoAdapter.notifyDataSetChanged();
                } else {
                    // Codes 3006 and 3009 send the user to LoginActivity; other errors show the
                    // server's message.
                    if ("3006".equals(mMessageListResponse.getErr().getErr_code()) ||
                            "3009".equals(mMessageListResponse.getErr().getErr_code())) {
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        startActivity(intent);
                    } else
                        ToastUtil.ShowToast(view.getContext(), mMessageListResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * Posts status 1 for the given message with the stored token. The reply is only logged, and a
     * failure shows a toast without undoing the local read mark.
     */
    private void UpdateMessageStatusRq(final int msgId) {
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        UpdateMessageStatusRequst mUpdateMessageStatusRequst = new UpdateMessageStatusRequst();
        mUpdateMessageStatusRequst.setMsg_id(msgId);
        mUpdateMessageStatusRequst.setStatus(1);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdateMessageStatusRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.UpdateMessageStatusParams(mUpdateMessageStatusRequst, view.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {}

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("消息结果", result);
            }
        });
    }

}
