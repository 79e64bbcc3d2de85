/*
 * Shows the about screen: the app's version name, plus the website, email and hotline fetched from
 * the server. onCreate binds the views, creates the loading dialog and wires the back button.
 * onStart then posts a request carrying the stored token. The callback fills the three text views
 * on error code "1", opens LoginActivity on "3006" or "3009", and otherwise shows the server's
 * message. onResume and onPause report page start and end to Umeng analytics.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.CustomerServiceCenterResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 关于我们
 */
public class AboutActivity extends Activity{
    private ImageView mBack;//返回
    private TextView mWebsite,mEmail,mPhone,mVersion;//网址，有效邮箱，客服热线，版本
    //等待框
    private LoadingDialog mLoadingDialog;
    /**
     * Sent to MobclickAgent in both onResume and onPause, so page start and end are logged under
     * the same name.
     */
    private String mPageName="AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        // initData must follow initView because it writes into mVersion. It also creates
        // mLoadingDialog, which the request started in onStart shows.
        initData();
        setOnlistener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart rather than onCreate, so the contact details are fetched again each time
        // the activity becomes visible, for instance on return from LoginActivity.
        CustomerServiceCenterRequst();
    }

    private void initView(){
        mBack=(ImageView)findViewById(R.id.aa_back_btn);
        mWebsite=(TextView)findViewById(R.id.mWeb);
        mEmail=(TextView)findViewById(R.id.email);
        mPhone=(TextView)findViewById(R.id.phone);
        mVersion=(TextView)findViewById(R.id.version);
    }

    private void initData(){
        mLoadingDialog=new LoadingDialog(this);
        try {
            // getPackageInfo throws PackageManager.NameNotFoundException if the package is not
            // found. It is caught here, so the label keeps its layout text and the screen still
            // opens.
            mVersion.setText("版本"+getVersionName());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void setOnlistener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AboutActivity.this,"btn_back");
                AboutActivity.this.finish();
            }
        });
    }

    //客服中心信息请求
    private void CustomerServiceCenterRequst(){
        mLoadingDialog.showLoadingDialog();
        // When no token is stored the empty string is sent, and the server's error code decides
        // what is shown.
        String token=(String) SPUtils.get(getApplicationContext(),"token","");
        Requst mRequst=new Requst();
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.CustomerServiceCenterParams(mRequst,this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                CustomerServiceCenterResponse mServiceCenterResponse=gson.fromJson(s,CustomerServiceCenterResponse.class);
                Log.e("关于我们",s);
                // The literal is compared first, so a null err_code matches none of the branches
                // and ends in the else toast.
                if("1".equals(mServiceCenterResponse.getErr().getErr_code())){
                    mWebsite.setText(mServiceCenterResponse.getWebsite());
                    mEmail.setText(mServiceCenterResponse.getEmail());
                    mPhone.setText(mServiceCenterResponse.getTele());
                }else if("3006".equals(mServiceCenterResponse.getErr().getErr_code())||"3009".equals(mServiceCenterResponse.getErr().getErr_code())){
                    //登录过期，跳转登录页
                    ToastUtil.ShowToast(AboutActivity.this,"登录信息过期，请重新登录！");
                    // LoginActivity is started without finishing this activity, which stays on the
                    // back stack beneath it.
                    Intent intent=new Intent(AboutActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    // Any code other than "1", "3006" or "3009" shows the server's err_msg text as
                    // a toast.
                    ToastUtil.ShowToast(AboutActivity.this,mServiceCenterResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                //网络不好
                ToastUtil.ShowToast(AboutActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                ToastUtil.ShowToast(AboutActivity.this,"取消");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after onSuccess, onError or onCancelled, so the dialog
                // shown at the start of the request is closed whichever way the request ends.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    // 获取版本号
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        // versionName comes from the app manifest. For example, "1.2.0" makes initData show the
        // label "版本1.2.0".
        String version = packInfo.versionName;
        return version;
    }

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
}
