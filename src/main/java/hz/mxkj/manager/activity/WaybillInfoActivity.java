/*
 * Lists notifications ten at a time, either waybill or system ones depending on the infoTag extra,
 * which sets both the title and the msg_from filter (1 or 2). MessageListRq posts the page held in
 * count. On a non-empty reply it either replaces msgLists or appends to it, then hands the array
 * to the adapter. The first page loads from initData with a dialog, pull-down reloads from page 1,
 * and pull-up requests the next page. Tapping a row opens the matching details screen with the
 * message title and id.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.WaybillInfoAdapter;
import hz.mxkj.manager.bean.MessageListQust;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.MessageListResponse;
import hz.mxkj.manager.bean.response.MsgList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class WaybillInfoActivity extends Activity {
    private PullToRefreshListView waybillListView;
    private ImageView mBack;
    private WaybillInfoAdapter mWaybillInfoAdapter;
    private String infoTag;
    private TextView mTitle;
    private LoadingDialog mLoadingDialog;
    /**
     * Page number sent as current_page; it starts at 1 and advances only after a non-empty page
     * arrives.
     */
    private int count=1;
    /**
     * Holds the items shown, kept in step with the adapter through setList; row taps index into
     * it. It starts empty so the adapter can be built before any reply.
     */
    private MsgList[] msgLists=new MsgList[0];
    private String mPageName ="WaybillInfoActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_info);
        initView();
        initData();
        setOnListener();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initView() {
        waybillListView= (PullToRefreshListView) findViewById(R.id.waybill_info_lv);
        mBack = (ImageView) findViewById(R.id.waybill_info_back_btn);
        mTitle= (TextView) findViewById(R.id.waybill_info_tv);
    }
    private void initData() {
        mLoadingDialog=new LoadingDialog(this);
        infoTag=getIntent().getStringExtra("infoTag");
        // Any infoTag other than "1", including a missing one, is handled as system notices here,
        // in the item tap and in msg_from.
        if("1".equals(infoTag)){
            mTitle.setText("运单通知");
        }else{
            mTitle.setText("系统通知");
        }
        mWaybillInfoAdapter=new WaybillInfoAdapter(this,msgLists);
        waybillListView.setAdapter(mWaybillInfoAdapter);
        // The first load replaces the list (Infotype 1) with the dialog shown (type 2), using the
        // current count of 1.
        MessageListRq(1,2);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        waybillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position-1 is used because the pull-to-refresh list counts a header row before
                // the first message.
                if("1".equals(infoTag)){
                    Intent intent=new Intent(WaybillInfoActivity.this,WaybillInfoDetailsActivity.class);
                    Bundle mBundle=new Bundle();
                    mBundle.putString("msgTitle",msgLists[position-1].getMsg_title());
                    mBundle.putInt("msgId",msgLists[position-1].getMsg_id());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(WaybillInfoActivity.this,SystemInfoDetailsActivity.class);
                    Bundle mBundle=new Bundle();
                    mBundle.putString("msgTitle",msgLists[position-1].getMsg_title());
                    mBundle.putInt("msgId",msgLists[position-1].getMsg_id());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
        waybillListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from current_page 1.
                count=1;
                MessageListRq(1,1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current count, which already points past the last page loaded, and
                // appends without showing a dialog.
                MessageListRq(2,1);
            }
        });
    }

    /**
     * Infotype chooses replace (1) or append (2) and is final because the callback reads it; only
     * type 2 shows the loading dialog.
     */
    private void MessageListRq(final int Infotype, int type) {
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        String mToken = (String) SPUtils.get(this, "token", "");
        int mRole = (Integer) SPUtils.get(this, "role", 0);
        MessageListQust mMessageListQust = new MessageListQust();
        mMessageListQust.setCurrent_page(count);
        // Every request asks for 10 items; msg_role is the stored role, with a default of 0.
        mMessageListQust.setPage_size(10);
        mMessageListQust.setMsg_role(mRole);
        if ("1".equals(infoTag)) {
            mMessageListQust.setMsg_from(1);
        } else {
            mMessageListQust.setMsg_from(2);
        }
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mMessageListQust.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.MessageListParams(mMessageListQust,this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(WaybillInfoActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Runs after any outcome, ending the pull indicator and dismissing the dialog
                // opened for type 2.
                waybillListView.onRefreshComplete();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("消息列表结果",result);
                Gson gson = new Gson();
                MessageListResponse mMessageListResponse = gson.fromJson(result, MessageListResponse.class);
                if ("1".equals(mMessageListResponse.getErr().getErr_code())) {
                    // An empty or missing list changes nothing, and msgLists and count stay as
                    // they were. So the next pull-up asks for the same page again, and a pull-down
                    // that returns nothing leaves the old items shown with count at 1.
                    if(mMessageListResponse.getMsg_list()==null|| mMessageListResponse.getMsg_list().length==0){
                        ToastUtil.ShowToast(WaybillInfoActivity.this, "没有更多消息了！");
                    }else{
                        switch (Infotype){
                            case 1:
                                msgLists=mMessageListResponse.getMsg_list();
                                break;
                            case 2:
                                // Append example: 10 items already shown plus a reply of 10 give a
                                // new 20-slot array, with the old items copied to 0..9 and the new
                                // ones to 10..19.
                                MsgList[] mtemp=new MsgList[msgLists.length+mMessageListResponse.getMsg_list().length];
                                System.arraycopy(msgLists,0,mtemp,0,msgLists.length);
                                System.arraycopy(mMessageListResponse.getMsg_list(),0,mtemp,msgLists.length,mMessageListResponse.getMsg_list().length);
                                msgLists=mtemp;
                                break;
                        }
                        // count advances after a replace as well, so after a pull-down loads page
                        // 1 the next pull-up asks for page 2. For example, count starts at 1, the
                        // first load makes it 2, and one pull-up sends 2 and makes it 3.
                        count++;
                        mWaybillInfoAdapter.setList(msgLists);
                        mWaybillInfoAdapter.notifyDataSetChanged();
                    }
                } else if ("3006".equals(mMessageListResponse.getErr().getErr_code())||"3009".equals(mMessageListResponse.getErr().getErr_code())) {
                    Intent intent = new Intent(WaybillInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(WaybillInfoActivity.this, mMessageListResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
