/*
 * Runs the sign-in screen, offering SMS-code login and password login through one shared second
 * input field whose hint, input type and length cap are swapped by changeLoginWay according to
 * mLoginTag. Each start wipes the stored token and role values, and isChangeEnabled keeps the
 * login button disabled until the phone, code and agreement checkbox conditions hold. Code login
 * posts the code, then sends the returned token to ask whether a password exists before
 * loginSuccess stores the session and opens the next screen; password login goes straight to
 * loginSuccess. Requests go through xUtils with Gson parsing, and a 60-second countdown throttles
 * code requests.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.LoginPwdRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.PhoneCode;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.UserLogin;
import hz.mxkj.manager.bean.response.CheckPwdRespose;
import hz.mxkj.manager.bean.response.LoginResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Timer;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.x;

public class LoginActivity extends Activity {
    private TextView loginBtn,mCodeBtn, mFindPwd, mServiceProvision,mChangeBtn;
    private ImageView mCheckBox ,mPhoneDeleteBtn,mCodeDeleteBtn,mPwdDeleteBtn;
    private EditText mPhoneNum, mPhoneCode;
    /**
     * Default "0" is replaced in initData by the intent's "tag" extra, which is null when the
     * launching intent carries no such extra.
     */
    private String activityTag = "0";
    /**
     * Agreement checkbox state, starting checked; isChangeEnabled refuses to enable login while it
     * is false.
     */
    private boolean isAllow = true;
    private LinearLayout mChangeUrl;
    private Timer timer = new Timer();
    /**
     * Created in initData, so onDestroy's cancel relies on onCreate having run initData first.
     */
    private TimeCount time;
    PhoneCode mPhoneCodeRequst;
    UserLogin mUserLogin;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only when it
     * still points at this object, so an older instance being destroyed cannot wipe a newer one's
     * reference.
     */
    public static LoginActivity mLoginActivity;
    private ArrayList<Integer> motorcades, deliverys;
    DbManager db;
    private int count = 0;
    private LoadingDialog mLoadingDialog;
    private String mPageName = "LoginActivity";
    private View mCodeView;
    /**
     * Also decides which delete icon shows and which recovery screen mFindPwd opens; only the
     * values 1 and 2 are ever assigned.
     */
    private int mLoginTag =1;//登录设置  1。验证码登录  2.密码登录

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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from touching mCodeBtn after the
        // screen is gone.
        time.cancel();
        timer.cancel();
        if (mLoginActivity == this) {
            mLoginActivity = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mLoginActivity = this;
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        loginBtn = (TextView) findViewById(R.id.login_btn);
        mPhoneNum = (EditText) findViewById(R.id.login_phone_text);
        mPhoneCode = (EditText) findViewById(R.id.login_code_text);
        mCodeBtn = (TextView) findViewById(R.id.login_code_btn);
        mFindPwd = (TextView) findViewById(R.id.login_find_pwd);
        mCheckBox = (ImageView) findViewById(R.id.login_radiobtn);
        mServiceProvision = (TextView) findViewById(R.id.login_service_Provision);
        mChangeUrl = (LinearLayout) findViewById(R.id.change_url_btn);
        mCodeView = findViewById(R.id.view_code);
        mChangeBtn = (TextView) findViewById(R.id.pwd_btn);
        mPhoneDeleteBtn  = (ImageView) findViewById(R.id.phone_delete);
        mCodeDeleteBtn = (ImageView)findViewById(R.id.code_delete);
        mPwdDeleteBtn = (ImageView)findViewById(R.id.pwd_delete);
        //初始化界面状态
        int mLoginType = (int) SPUtils.get(this,"login_type",0);
        if(mLoginType==1){
            mLoginTag = 2;
        }else{
            //设置默认状态为短信登录
            mLoginTag =1;
        }
        // This runs before setOnListener attaches the text watchers, so clearing the field here
        // does not trigger them.
        changeLoginWay();
        // Resetting to 0 makes the password-mode choice one-shot: the next creation falls back to
        // code mode unless something stores 1 again.
        SPUtils.put(this,"login_type",0);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, not only after onCreate, so coming back
        // from the recovery or terms screens also wipes the token and role choice; role_total -1
        // is the cleared value, which loginSuccess never stores.
        SPUtils.put(LoginActivity.this, "token", "");
        //清除角色数据
        SPUtils.put(LoginActivity.this, "role_total", -1);
        //清除之前的角色选择
        SPUtils.put(getApplicationContext(), "role", 0);
        //判断是否可以点击登录按钮
        isChangeEnabled();
        //退出极光推别名
        String mAlias = "";//别名
        // Because this is in onStart, the push alias is reset every time the screen becomes
        // visible.
        JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, null, null);

    }


    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        deliverys = new ArrayList<Integer>();
        // Fixed integer lists, deliverys holding 4, 5, 6, 7 and motorcades holding 2, 3, 6, 7.
        deliverys.add(4);
        deliverys.add(5);
        deliverys.add(6);
        deliverys.add(7);
        motorcades = new ArrayList<Integer>();
        motorcades.add(2);
        motorcades.add(3);
        motorcades.add(6);
        motorcades.add(7);
        activityTag = getIntent().getStringExtra("tag");
        // 60000 ms total with 1000 ms ticks gives the 60-second resend lock that the code button
        // starts after a successful send.
        time = new TimeCount(60000, 1000);
        // These request objects are reused across taps; their fields are overwritten before each
        // send.
        mPhoneCodeRequst = new PhoneCode();
        mUserLogin = new UserLogin();
    }

    private void setOnListener() {
        mPhoneDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneNum.setText("");
            }
        });
        mCodeDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneCode.setText("");
            }
        });
        mPwdDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both delete icons clear mPhoneCode because code mode and password mode share
                // that one field.
                mPhoneCode.setText("");
            }
        });
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login availability is recomputed on every keystroke in the phone field.
                isChangeEnabled();
                if(s.length() ==0){
                    mPhoneDeleteBtn.setVisibility(View.GONE);
                }else{
                    mPhoneDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChangeEnabled();
                // An empty field hides both icons; otherwise only the icon belonging to the
                // current mode is shown, so the two never appear together.
                if(s.length() ==0){
                    mCodeDeleteBtn.setVisibility(View.GONE);
                    mPwdDeleteBtn.setVisibility(View.GONE);
                }else{
                    if(mLoginTag==1){
                        mCodeDeleteBtn.setVisibility(View.VISIBLE);
                        mPwdDeleteBtn.setVisibility(View.GONE);
                    }else{
                        mCodeDeleteBtn.setVisibility(View.GONE);
                        mPwdDeleteBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //切换登录状态
        mChangeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeLoginWay clears the shared field, which fires its watcher and so disables
                // the login button until new input arrives.
                if(mLoginTag==1){
                    mLoginTag =2;
                }else{
                    mLoginTag = 1;
                }
                changeLoginWay();
            }
        });
        // 登录按钮
        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dispatches on the mode chosen by the toggle or by the stored login_type at
                // creation.
                switch (mLoginTag){
                    case 1://验证码登录
                        loginByCode();
                        break;
                    case 2://密码登录
                        loginByPassWord();
                        break;
                }

            }
        });

        // 验证码按钮
        mCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed before every check, so leading or trailing spaces neither
                // block nor count toward the 11 digits.
                if (mPhoneNum.getText().toString().trim().length() == 0) {
                    ToastUtil.ShowToast(LoginActivity.this, "请输入手机号");
                } else {
                    // The pattern needs a leading 1 followed by exactly ten digits; a string of
                    // "1" plus ten digits passes, while one starting with 2 or holding a letter is
                    // rejected with the invalid-number toast.
                    if (mPhoneNum.getText().toString().trim().length() == 11
                            && mPhoneNum.getText().toString().trim()
                            .matches("[1]\\d{10}")) {
                        ToastUtil.ShowToast(LoginActivity.this, "正在发送验证码...");
                        mPhoneCodeRequst.setMobile(mPhoneNum.getText().toString()
                                .trim());
                        mPhoneCodeRequst.setVerify_status(1);
                        // Disabled before posting so repeated taps cannot send again while the
                        // request is in flight; every failure path below enables it again.
                        mCodeBtn.setEnabled(false);
                        x.http().post(
                                HttpParamsUtil.PhoneCodeParams(mPhoneCodeRequst,
                                        LoginActivity.this),
                                new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                        mCodeBtn.setText("获取验证码");
                                        mCodeBtn.setEnabled(true);
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        ToastUtil.ShowToast(LoginActivity.this,"网络出现了一点问题！");
                                        mCodeBtn.setText("获取验证码");
                                        mCodeBtn.setEnabled(true);
                                    }

                                    @Override
                                    public void onFinished() {
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Gson gson = new Gson();
                                        Response mResponse = gson.fromJson(result, Response.class);
                                        // err_code "1" is the only success branch; starting the
                                        // countdown keeps the button locked for 60 s until
                                        // TimeCount.onFinish restores it, while any other code
                                        // shows the server message and unlocks immediately.
                                        if ("1".equals(mResponse.getErr().getErr_code())) {
                                            time.start();
                                        } else {
                                            ToastUtil.ShowToast(LoginActivity.this, mResponse.getErr().getErr_msg());
                                            mCodeBtn.setText("获取验证码");
                                            mCodeBtn.setEnabled(true);
                                        }
                                    }
                                });
                    } else {
                        ToastUtil.ShowToast(LoginActivity.this, "请输入有效的手机号");
                    }
                }
            }
        });
        //找回账号、重置密码
        mFindPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code mode opens account recovery; password mode opens password reset, matching
                // the label changeLoginWay set.
                if(mLoginTag==1){
                    Intent intent = new Intent(LoginActivity.this, FindAccountActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                    startActivity(intent);
                }

            }
        });
        // 服务条款
        mServiceProvision.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ServiceTermActivity.class);
                startActivity(intent);
            }
        });
        // 选中协议
        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the checkbox image, then rechecks so unchecking
                // disables login at once.
                if (isAllow == true) {
                    isAllow = false;
                    mCheckBox.setImageResource(R.drawable.n_checkbox2);
                } else {
                    isAllow = true;
                    mCheckBox.setImageResource(R.drawable.n_check2);
                }
                isChangeEnabled();
            }
        });
        // setOnClickListener keeps only the latest listener on a view, so this one is what runs;
        // it opens the same terms screen as the earlier one.
        mServiceProvision.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ServiceTermActivity.class);
                startActivity(intent);
            }
        });
    }

    //测试url
    public void openPhotoDialog() {
        // The current endpoint is read only to show it in the dialog title.
        String url = HttpParamsUtil.getUrl(this);
        android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index in menu; each case writes the RPC endpoint and
                // both image host keys together so the three settings switch as a set, and the
                // title's url is not refreshed until the dialog is opened again.
                switch (which) {
                    case 0:
                        SPUtils.put(LoginActivity.this, "url_key", "http://app.backend.example:8210/rpc");
                        SPUtils.put(LoginActivity.this, "pic_upload_url", "http://img.backend.example:4869/upload");
                        SPUtils.put(LoginActivity.this, "pic_download_url", "http://img.backend.example:4869/");
                        break;
                    case 1:
                        SPUtils.put(LoginActivity.this, "url_key", "https://web3.pre.backend.example:8211/rpc");
                        SPUtils.put(LoginActivity.this, "pic_upload_url", "http://203.0.113.10:4869/upload");
                        SPUtils.put(LoginActivity.this, "pic_download_url", "http://203.0.113.10:4869/");
                        break;
                    case 2:
                        SPUtils.put(LoginActivity.this, "url_key", "https://192.168.1.100:8211/rpc");
                        SPUtils.put(LoginActivity.this, "pic_upload_url", "http://192.168.1.99:4869/upload");
                        SPUtils.put(LoginActivity.this, "pic_download_url", "http://192.168.1.99:4869/");
                        break;

                    default:
                        break;
                }

            }
        };

        String[] menu = {"外网", "预发布", "多工厂",};
        // setCancelable(false) blocks Back and outside taps, so the dialog closes only through an
        // item or the 取消 button, which does nothing else.
        new AlertDialog.Builder(LoginActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("当前使用url:" + url).setItems(menu, listener).setPositiveButton("取消", null).setCancelable(false).show();
    }

    /*切换登录方式*/
    private void changeLoginWay(){
        //清空文本框
        mPhoneCode.setText("");
        if(mLoginTag==1){
            mCodeBtn.setVisibility(View.VISIBLE);
            mCodeView.setVisibility(View.VISIBLE);
            mFindPwd.setText("找回账号");
            mChangeBtn.setText("密码登录");
            mPhoneCode.setHint("请输入验证码");
            // Code mode takes digits only and caps them at 6, which with isChangeEnabled's minimum
            // of 6 means exactly six characters enable login.
            mPhoneCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces the whole filter array, so the previous mode's length cap does
            // not linger.
            InputFilter[] FilterArray1 = new InputFilter[1];
            InputFilter.LengthFilter codeLimit = new InputFilter.LengthFilter(6);
            FilterArray1[0] = codeLimit;
            mPhoneCode.setFilters(FilterArray1);
        }else{
            mCodeBtn.setVisibility(View.GONE);
            mCodeView.setVisibility(View.GONE);
            mFindPwd.setText("忘记密码");
            mChangeBtn.setText("验证码登录");
            mPhoneCode.setHint("请输入密码");
            // Password mode masks input and caps it at 16, so with the minimum of 6 any length
            // from 6 to 16 enables login.
            mPhoneCode.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
            InputFilter[] FilterArray1 = new InputFilter[1];
            InputFilter.LengthFilter codeLimit = new InputFilter.LengthFilter(16);
            FilterArray1[0] = codeLimit;
            mPhoneCode.setFilters(FilterArray1);
        }

    }

    /*短信登录*/
    private void loginByCode() {
        //登录时是否显示进度条
        mLoadingDialog.showLoadingDialog();
        // The dialog and disabled button stay on through the whole chain: failure paths here
        // restore them, and the success path hands off to checkPwdWord, whose onFinished restores
        // them.
        loginBtn.setEnabled(false);
        String mPhone = mPhoneNum.getText().toString().trim();
        mUserLogin.setMobile(mPhoneNum.getText().toString().trim());
        // The SMS code travels in UserLogin's pwd field.
        mUserLogin.setPwd(mPhoneCode.getText().toString().trim());
        x.http().post(HttpParamsUtil.UserLoginParams(mUserLogin, this),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException cex) {
                        loginBtn.setEnabled(true);
                        mLoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.ShowToast(LoginActivity.this,"网络出现了一点问题！");
                        loginBtn.setEnabled(true);
                        mLoadingDialog.dissmissLoadingDialog();
                        Log.e("登录错误",ex.toString());
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        LoginResponse mLoginResponse = gson.fromJson(result, LoginResponse.class);
                        // On success the loading dialog stays up while the second request asks
                        // whether a password exists.
                        if ("1".equals(mLoginResponse.getErr().getErr_code())) {
                            checkPwdWord(mLoginResponse);
                        } else {
                            ToastUtil.ShowToast(LoginActivity.this, mLoginResponse.getErr().getErr_msg());
                            loginBtn.setEnabled(true);
                            mLoadingDialog.dissmissLoadingDialog();
                        }
                    }
                });
    }

    /*登录成功*/
    private void loginSuccess(String mPhone,LoginResponse mLoginResponse,int mHasPwd){
        // The token from the login response is stored for later requests, replacing the empty
        // value onStart wrote.
        SPUtils.put(LoginActivity.this, "token", mLoginResponse.getToken());
        SPUtils.put(getApplicationContext(), "phoneNum", mPhone);
        SPUtils.put(LoginActivity.this, "role_total", mLoginResponse.getRole());
        Log.e("角色",mLoginResponse.getRole()+"");
        // A server role of -1 is rewritten to 0, so after a login role_total never holds -1, the
        // value onStart writes when clearing.
        if(mLoginResponse.getRole() == -1){
            SPUtils.put(LoginActivity.this, "role_total",0);
        }
        //是否设置过密码
        if(mHasPwd == 1){ //没有设置
            Intent intent = new Intent(LoginActivity.this, SetPasswordActivity.class);
            startActivity(intent);
        }else{ //设置过
            Intent intent = new Intent(LoginActivity.this, LdentitySelectionActivity.class);
            startActivity(intent);
        }
        // Finishing removes the login screen, so Back from the next screen does not return to it.
        finish();
    }
    /*密码登录*/
    private void loginByPassWord(){
        // Read once before the request and never reassigned, so the callback sends the number that
        // was submitted even if the field changes meanwhile.
        String mPhone ;
        mLoadingDialog.showLoadingDialog();
        loginBtn.setEnabled(false);
        mPhone= mPhoneNum.getText().toString().trim();
        LoginPwdRequst mLoginPwdRequst = new LoginPwdRequst();
        mLoginPwdRequst.setMobile(mPhone);
        mLoginPwdRequst.setPwd(mPhoneCode.getText().toString().trim());
        // onFinished restores the button and dialog after every outcome, so onCancelled and
        // onError need not do it themselves.
        x.http().post(HttpParamsUtil.LoginPwdParams(mLoginPwdRequst,this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(LoginActivity.this,"网络出现了一点问题！");
                Log.e("密码登录错误",ex.toString()+"");
            }

            @Override
            public void onFinished() {
                loginBtn.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                LoginResponse mLoginResponse = gson.fromJson(result, LoginResponse.class);
                if("1".equals(mLoginResponse.getErr().getErr_code())){
                    // Passing 2 means password logins always skip the set-password screen without
                    // an extra request.
                    loginSuccess(mPhone,mLoginResponse,2);
                }else{
                    ToastUtil.ShowToast(LoginActivity.this,mLoginResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /*登录后判断是否设置过密码*/
    private void checkPwdWord(LoginResponse mLoginResponse){
        // Captured when this method runs, after the first request returned, and handed to
        // loginSuccess from the callback.
        String mPhone  = mPhoneNum.getText().toString().trim();
        Requst mRequst = new Requst();
        OpInfo mOpInfo = new OpInfo();
        // Only the token returned by the code login is sent to ask about the password.
        mOpInfo.setToken(mLoginResponse.getToken());
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.CheckPwdParams(mRequst,this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(LoginActivity.this,"网络出现了一点问题！");
                Log.e("是否已设置密码错误",ex.toString()+"");
            }

            @Override
            public void onFinished() {
                loginBtn.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("是否已设置密码",result.toString()+"");
                Gson gson = new Gson();
                CheckPwdRespose mCheckPwdRespose = gson.fromJson(result,CheckPwdRespose.class);
                if("1".equals(mCheckPwdRespose.getErr().getErr_code())){
                    // Both known values reach loginSuccess, which branches on them; any other
                    // has_pwd value causes no navigation, and onFinished still re-enables the
                    // button so the user can try again.
                    switch (mCheckPwdRespose.getHas_pwd()){
                        case 1: //没有设置
                            loginSuccess(mPhone,mLoginResponse,mCheckPwdRespose.getHas_pwd());
                            break;
                        case 2://设置过
                            loginSuccess(mPhone,mLoginResponse,mCheckPwdRespose.getHas_pwd());
                            break;
                    }
                }else{
                    ToastUtil.ShowToast(LoginActivity.this,mCheckPwdRespose.getErr().getErr_msg());
                }
            }
        });
    }

    private void isChangeEnabled() {
        // The phone is trimmed but the code is not; for example 11 phone digits, a 6-character
        // code and a checked box enable login, while a 5-character code or an unchecked box
        // disables it.
        if (mPhoneNum.getText().toString().trim().length() == 11
                && mPhoneCode.getText().toString().length() >= 6 && isAllow) {
            loginBtn.setEnabled(true);

        } else {
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Inner, non-static class so its callbacks can reach mCodeBtn on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full 60 s the label returns to its original text and the button accepts
            // taps again.
            mCodeBtn.setText("获取验证码");
            mCodeBtn.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling on every tick keeps the button locked for the whole countdown.
            mCodeBtn.setEnabled(false);
            // Integer division truncates, so 45300 ms remaining shows "(45s)" and the last ticks
            // below 1000 ms would show "(0s)".
            mCodeBtn.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }

}
