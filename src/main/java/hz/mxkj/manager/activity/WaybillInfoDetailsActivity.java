/*
 * Shows the message timeline for one waybill. On creation it reads the waybill number and message
 * id from the launching intent, puts a header with the number above a list, and binds the list to
 * an initially empty array. It then posts one detail request carrying the stored token. When the
 * response is code "1" with a non-empty list, the adapter gets the new array and redraws. Codes
 * 3006 and 3009 open the login screen, other codes show the server's message, and network failures
 * show a fixed toast.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.WaybillInfoDetailsAdapter;
import hz.mxkj.manager.bean.MessageDetialQust;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.MessageListResponse;
import hz.mxkj.manager.bean.response.MsgList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 运单信息详情
 */

public class WaybillInfoDetailsActivity extends Activity {
    private ListView waybillListView;
    private View head;
    private ImageView mBack;

    private TextView mWaybillNum;
    private WaybillInfoDetailsAdapter mWaybillInfoDetailsAdapter;

    private String mWaybillNum1; //运单单号

    private int mWaybillId; //消息id

    /**
     * Starts empty so the adapter can be built before the request returns. On success it is
     * replaced wholesale by the server's array.
     */
    private MsgList[] mMsgLists = new MsgList[0];

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Passed to both the analytics page-start and page-end calls, so the two calls report the same
     * page.
     */
    private String mPageName = "WaybillInfoDetailsActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * The order matters: initView must run first because initData uses the views it finds, and
     * initData sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_info_details);
        initView();
        initData();
        setOnListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        waybillListView = (ListView) findViewById(R.id.wid_info_ListView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        // The header is inflated without a parent because addHeaderView attaches it later. Its
        // TextView is looked up inside the header, not in the activity layout.
        head = LayoutInflater.from(this).inflate(R.layout.waybill_info_timeline_head, null);
        mWaybillNum = (TextView) head.findViewById(R.id.waybill_num);

        mBack = (ImageView) findViewById(R.id.wid_back_btn);
    }

    private void initData() {

        // Expects the extras "msgTitle" and "msgId". Both are copied into the request below as its
        // title and id.
        Bundle mBundle = getIntent().getExtras();
        mWaybillNum1 = mBundle.getString("msgTitle");
        mWaybillId = mBundle.getInt("msgId");
        // The header is added before setAdapter, which older ListView versions require.
        waybillListView.addHeaderView(head);
        mWaybillInfoDetailsAdapter = new WaybillInfoDetailsAdapter(this, mMsgLists);
        waybillListView.setAdapter(mWaybillInfoDetailsAdapter);
        mWaybillNum.setText("运单号：" + mWaybillNum1);
        MessageDetialRq();
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 消息请求数据
     */
    private void MessageDetialRq() {

        String mToken = (String) SPUtils.get(this, "token", "");
        MessageDetialQust mMessageDetialQust = new MessageDetialQust();
        // The request carries the fixed source value 1, the message id, and the waybill number as
        // its title.
        mMessageDetialQust.setMsg_from(1);
        mMessageDetialQust.setMsg_id(mWaybillId);
        mMessageDetialQust.setMsg_title(mWaybillNum1);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);

        mMessageDetialQust.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.MessageDetialParams(mMessageDetialQust, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                MessageListResponse mMessageListResponse = gson.fromJson(s, MessageListResponse.class);
                if ("1".equals(mMessageListResponse.getErr().getErr_code())) {
                    // A missing or empty list returns early, so the previous array stays on
                    // screen. onFinished still runs afterwards.
                    if (mMessageListResponse.getMsg_list() == null || mMessageListResponse.getMsg_list().length == 0) {
                        return;
                    }
                    mMsgLists = mMessageListResponse.getMsg_list();
                    mWaybillInfoDetailsAdapter.setList(mMsgLists);
                    mWaybillInfoDetailsAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mMessageListResponse.getErr().getErr_code()) || "3009".equals(mMessageListResponse.getErr().getErr_code())) {
                    Intent intent = new Intent(WaybillInfoDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(WaybillInfoDetailsActivity.this, mMessageListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(WaybillInfoDetailsActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the refresh indicator is stopped
                // whatever the outcome.
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }
}
