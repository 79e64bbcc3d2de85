/*
 * Shows the name, phone and company that the server returns for the phone number stored under
 * "phoneNum", and lets the user submit those values as an authentication request with role 16.
 * onCreate binds the views, creates the loading dialog and starts the profile fetch, and
 * pull-to-refresh repeats that fetch. The save button submits only when the name and phone views
 * hold non-blank text, so a submit depends on a fetch that succeeded. Both requests send the
 * stored token, post through xUtils with parameters built by HttpParamsUtil, parse the JSON reply
 * with Gson and branch on the error code string. After a successful submit the stored roles are
 * updated, any open login and identity-selection screens are finished, and MainActivity replaces
 * this screen.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.AssistantSimpleRequst;
import hz.mxkj.manager.bean.HousekeeperAuth;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.AssistantSimpleResponse;
import hz.mxkj.manager.bean.response.HousekeeperAuthResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class BusinessAuthenticationActivity extends Activity {
    private ImageView mBack;
    private TextView mSave,mName,mPhone,mCompany;
    private LoadingDialog mLoadingDialog;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Label passed to both onPageStart and onPageEnd so the analytics tool pairs them as one page.
     */
    private String mPageName = "BusinessAuthenticationActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_authentication);
        // initView must run before initData, because the fetch that initData starts shows the
        // dialog at once and its callbacks write into the views and the refresh view.
        initView();
        initData();
        setOnListener();
    }

    private void initView(){
        mBack = (ImageView)findViewById(R.id.ama_back_btn);
        mSave = (TextView)findViewById(R.id.save);
        mName = (TextView)findViewById(R.id.person_name_text);
        mPhone = (TextView)findViewById(R.id.person_phone_text);
        mCompany = (TextView)findViewById(R.id.person_company_text);
        mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.waybill_main_lv1);
    }

    private void initData(){
        // Built before the first fetch because AssistantSimpleRq shows it immediately; the same
        // instance is shown and dismissed by both requests.
        mLoadingDialog = new LoadingDialog(this);
        AssistantSimpleRq();

    }

    private void setOnListener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful fetch fills these views, so blank text means no profile was
                // loaded and the user is asked to refresh; the company view is not checked.
                if(TextUtils.isEmpty(mName.getText().toString().trim())){
                    Toast.makeText(BusinessAuthenticationActivity.this,"信息获取失败，请刷新重试！",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mPhone.getText().toString().trim())){
                    Toast.makeText(BusinessAuthenticationActivity.this,"信息获取失败，请刷新重试！",Toast.LENGTH_SHORT).show();
                }else{
                    HousekeeperAuthRq();
                }
            }
        });
        // Pulling re-runs the same fetch; its onFinished ends the refresh animation whether the
        // call succeeds, fails or is cancelled.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                AssistantSimpleRq();
            }
        });
    }
    /**
     * Submits the name and phone currently shown, so it sends whatever the last successful fetch
     * displayed rather than anything typed in.
     */
    private void HousekeeperAuthRq(){
        mLoadingDialog.showLoadingDialog();
        // A missing token reads as the default "" and is still sent; the server's reply code
        // decides what happens then.
        String mToken = (String) SPUtils.get(this,"token","");
        //管家认证请求
        final HousekeeperAuth mHousekeeperAuth = new HousekeeperAuth();
        mHousekeeperAuth.setName(mName.getText().toString().trim());
        mHousekeeperAuth.setTell(mPhone.getText().toString().trim());
        // The same role value 16 is written to the "role" preference after a successful submit.
        mHousekeeperAuth.setRole(16);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHousekeeperAuth.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.HousekeeperAuthParams(mHousekeeperAuth,BusinessAuthenticationActivity.this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
                ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"网络出现了一点问题！");
            }

            // xUtils calls this after success, error or cancel, so the dialog shown at the start
            // of this method is always dismissed.
            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("返回",s);
                Gson gson = new Gson();
                HousekeeperAuthResponse mHousekeeperAuthResponse = gson.fromJson(s,HousekeeperAuthResponse.class);
                // Codes are compared as strings with the literal first, so a null code matches no
                // branch and ends in the message toast.
                if("1".equals(mHousekeeperAuthResponse.getErr().getErr_code())){//返回码为1（成功）
                    ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"提交成功");
                    // "role_total" takes the role value returned by the server, while "role" is
                    // set to the fixed 16 sent in the request.
                    SPUtils.put(BusinessAuthenticationActivity.this,"role_total", mHousekeeperAuthResponse.getRole());
                    SPUtils.put(BusinessAuthenticationActivity.this,"role",16);
                    // The static references may be null when those screens were never opened,
                    // hence the checks before finishing them.
                    if(LoginActivity.mLoginActivity != null){
                        LoginActivity.mLoginActivity.finish();
                    }
                    if(LdentitySelectionActivity.mLdentitySelectionActivity != null){
                        LdentitySelectionActivity.mLdentitySelectionActivity.finish();
                    }
                    // MainActivity is started and this screen finished, so pressing back does not
                    // return to the authentication form.
                    Intent intent = new Intent(BusinessAuthenticationActivity.this,MainActivity.class);
                    BusinessAuthenticationActivity.this.startActivity(intent);
                    BusinessAuthenticationActivity.this.finish();
                }else if("3006".equals(mHousekeeperAuthResponse.getErr().getErr_code()) || "3009".equals(mHousekeeperAuthResponse.getErr().getErr_code())){//登录信息过期，重新登录
                    ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"登录信息过期，请重新登录！");
                    // The login screen opens on top of this one; this activity stays in the back
                    // stack.
                    Intent intent = new Intent(BusinessAuthenticationActivity.this,LoginActivity.class);
                    BusinessAuthenticationActivity.this.startActivity(intent);
                }else{
                    ToastUtil.ShowToast(BusinessAuthenticationActivity.this,mHousekeeperAuthResponse.getErr().getErr_msg());
                }
            }
        });

    }

    /**
     * Loads the profile for the stored phone number and fills the three views; it runs once at
     * creation and again on every pull-to-refresh.
     */
    private void AssistantSimpleRq(){
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this,"token","");
        AssistantSimpleRequst mAssistantSimpleRequst = new AssistantSimpleRequst();
        // If no number is stored, the default "" is sent as the mobile value.
        String mMobile = (String) SPUtils.get(this,"phoneNum","");
        mAssistantSimpleRequst.setMobile(mMobile);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAssistantSimpleRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.AssistantSimpleParams(mAssistantSimpleRequst,BusinessAuthenticationActivity.this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
                ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Both the pull indicator and the dialog are cleared here, including on the first
                // load, when no pull is in progress.
                mPullToRefreshScrollView.onRefreshComplete();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("返回",s);
                Gson gson = new Gson();
                AssistantSimpleResponse mAssistantSimpleResponse = gson.fromJson(s,AssistantSimpleResponse.class);
                if("1".equals(mAssistantSimpleResponse.getErr().getErr_code())){//返回码为1（成功）
                    // These texts are what the save button later checks and sends, so leaving them
                    // unset blocks submission.
                    mName.setText(mAssistantSimpleResponse.getName());
                    mPhone.setText(mAssistantSimpleResponse.getMobile());
                    mCompany.setText(mAssistantSimpleResponse.getCompany_name());
                }else if("3006".equals(mAssistantSimpleResponse.getErr().getErr_code()) || "3009".equals(mAssistantSimpleResponse.getErr().getErr_code())){//登录信息过期，重新登录
                    ToastUtil.ShowToast(BusinessAuthenticationActivity.this,"登录信息过期，请重新登录！");
                    Intent intent = new Intent(BusinessAuthenticationActivity.this,LoginActivity.class);
                    BusinessAuthenticationActivity.this.startActivity(intent);
                }else{
                    ToastUtil.ShowToast(BusinessAuthenticationActivity.this,mAssistantSimpleResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
