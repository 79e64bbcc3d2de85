/*
 * Read-only screen that fetches the profile for the phone number stored under "phoneNum" once at
 * creation and shows its name, phone and company. It sends the same request as the authentication
 * screen, with the stored token and the same reply-code handling, but it has no refresh gesture
 * and no submit, only a back button that closes it.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.AssistantSimpleRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.AssistantSimpleResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class BusinessPersonInfoActivity extends Activity {
    private TextView mName,mPhone,mCompany;
    private ImageView mBack;
    /**
     * Package-private, unlike the other fields; created in initData just before the fetch, which
     * shows it at once.
     */
    LoadingDialog mLoadingDialog;
    private String mPageName = "BusinessPersonInfoActivity";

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
        setContentView(R.layout.activity_business_person_info);
        // Views are bound before initData, because the fetch's success callback writes into them.
        initView();
        initData();
        setOnListener();
    }

    private void initView(){
        mName = (TextView)findViewById(R.id.person_name_text);
        // The phone value goes into a view whose id differs from the one used for phone on the
        // authentication screen.
        mPhone = (TextView)findViewById(R.id.person_photo_text);
        mCompany = (TextView)findViewById(R.id.person_company_text);
        mBack = (ImageView)findViewById(R.id.person_back_btn);
    }

    private void initData(){
        mLoadingDialog = new LoadingDialog(BusinessPersonInfoActivity.this);
        AssistantSimpleRq();
    }

    private void setOnListener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessPersonInfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Fetches the profile with the stored token and phone number; missing preferences are sent as
     * "" and the reply code decides the outcome.
     */
    private void AssistantSimpleRq(){
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this,"token","");
        AssistantSimpleRequst mAssistantSimpleRequst = new AssistantSimpleRequst();
        String mMobile = (String) SPUtils.get(this,"phoneNum","");
        mAssistantSimpleRequst.setMobile(mMobile);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAssistantSimpleRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.AssistantSimpleParams(mAssistantSimpleRequst,BusinessPersonInfoActivity.this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {
                ToastUtil.ShowToast(BusinessPersonInfoActivity.this,"取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(BusinessPersonInfoActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog is dismissed on every path.
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Log.e("返回",s);
                Gson gson = new Gson();
                AssistantSimpleResponse mAssistantSimpleResponse = gson.fromJson(s,AssistantSimpleResponse.class);
                // A reply code of "1" fills the three views; "3006" or "3009" sends the user to
                // login; any other code, including null, shows the server's message.
                if("1".equals(mAssistantSimpleResponse.getErr().getErr_code())){//返回码为1（成功）
                    mName.setText(mAssistantSimpleResponse.getName());
                    mCompany.setText(mAssistantSimpleResponse.getCompany_name());
                    mPhone.setText(mAssistantSimpleResponse.getMobile());
                }else if("3006".equals(mAssistantSimpleResponse.getErr().getErr_code()) || "3009".equals(mAssistantSimpleResponse.getErr().getErr_code())){//登录信息过期，重新登录
                    ToastUtil.ShowToast(BusinessPersonInfoActivity.this,"登录信息过期，请重新登录！");
                    Intent intent = new Intent(BusinessPersonInfoActivity.this,LoginActivity.class);
                    // Login opens on top of this screen, which is not finished and stays
                    // underneath.
                    BusinessPersonInfoActivity.this.startActivity(intent);
                }else{
                    ToastUtil.ShowToast(BusinessPersonInfoActivity.this,mAssistantSimpleResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
