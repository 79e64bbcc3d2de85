/*
 * Displays the detail of one system message. onCreate finds the views, then reads msgTitle and
 * msgId from the launching intent. It then posts a detail request through xUtils, and the callback
 * fills the title, content and time from the first entry of the returned list. The request carries
 * the login token read through SPUtils and a fixed msg_from value of 2. Umeng page tracking starts
 * in onResume and ends in onPause, so each visible stretch is recorded under mPageName.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.MessageDetialQust;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.MessageListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class SystemInfoDetailsActivity extends Activity {
    private TextView mTitle,mContent,mTime;
    private ImageView mBack;
    private int mMsgId;
    private String mMsgTitle;
    /**
     * Name reported to Umeng; the same string is passed to onPageStart and onPageEnd so the two
     * events pair up.
     */
    private String mPageName = "SystemInfoDetailsActivity";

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_details);

        initView();
        // initData must follow initView because the response callback writes into the text views
        // found there.
        initData();
        setOnListener();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.sid_name);
        mContent = (TextView) findViewById(R.id.sid_info);
        mTime = (TextView) findViewById(R.id.sid_time);
        mBack = (ImageView) findViewById(R.id.sid_back_btn);
    }

    private void initData() {
        // Relies on the launcher having put msgTitle and msgId as extras; getInt yields 0 when
        // msgId is absent.
        Bundle mBundle = getIntent().getExtras();
        mMsgTitle = mBundle.getString("msgTitle");
        mMsgId = mBundle.getInt("msgId");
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
     * 消息详情
     * */
    private void MessageDetialRq() {
        // Token stored under the key "token"; it is cast to String, so the stored value must be a
        // String.
        String mToken = (String) SPUtils.get(this, "token", "");
        MessageDetialQust mMessageDetialQust = new MessageDetialQust();
        mMessageDetialQust.setMsg_from(2);
        mMessageDetialQust.setMsg_id(mMsgId);
        mMessageDetialQust.setMsg_title(mMsgTitle);

        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mMessageDetialQust.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.MessageDetialParams(mMessageDetialQust, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Transport failures end here as a single toast; the request is not retried.
                ToastUtil.ShowToast(SystemInfoDetailsActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                // The detail reply is parsed with the list response class; only element 0 of
                // msg_list is shown.
                MessageListResponse mMessageListResponse = gson.fromJson(arg0, MessageListResponse.class);
                // Code "1" is handled as success; a null or empty msg_list leaves the three text
                // views as they were.
                if ("1".equals(mMessageListResponse.getErr().getErr_code())) {
                    if (null != mMessageListResponse.getMsg_list() && 0 != mMessageListResponse.getMsg_list().length) {
                        mTitle.setText(mMessageListResponse.getMsg_list()[0].getMsg_title());
                        mContent.setText(mMessageListResponse.getMsg_list()[0].getMsg_content());
                        mTime.setText(mMessageListResponse.getMsg_list()[0].getCreate_time());
                    }
                } else if ("3006".equals(mMessageListResponse.getErr().getErr_code())
                        || "3009".equals(mMessageListResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 open LoginActivity; this screen is not finished, so it
                    // stays on the back stack beneath the login screen.
                    Intent intent = new Intent(SystemInfoDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    // Any other code shows the server's own err_msg as a toast.
                    ToastUtil.ShowToast(SystemInfoDetailsActivity.this, mMessageListResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
