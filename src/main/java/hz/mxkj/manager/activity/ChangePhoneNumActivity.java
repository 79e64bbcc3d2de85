/*
 * Lets the user bind a new mobile number to the account identified by the uid passed in. The
 * current number comes from the launching intent's "bundle" extra. The user requests an SMS code
 * for a typed number, then submits the number, uid and code to bind it. Both requests use xUtils
 * `x.http().post` with parameters built by HttpParamsUtil, and each JSON reply is parsed with Gson
 * into Response, where err_code "1" means success. The code button stays disabled from the request
 * until a 60-second TimeCount ends, or until a cancel, error or failed reply re-enables it. A
 * successful bind saves the new number under "phoneNum" in SPUtils and closes the screen.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.BindMobile;
import hz.mxkj.manager.bean.PhoneCode;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class ChangePhoneNumActivity extends Activity {

    private TextView mCurrentPhone;
    private ImageView mBack;

    private EditText mPhoneNum;
    private EditText mCodeEd;
    private TextView mCodeBtn;

    private TextView mNext;

    /**
     * Created in initData; shown when the bind request starts and dismissed in that request's
     * onFinished.
     */
    LoadingDialog mLoadingDialog;

    /**
     * Both request beans are created once and refilled on every click, so values from an earlier
     * attempt are overwritten rather than rebuilt.
     */
    PhoneCode mPhoneCodeRequst;
    BindMobile mBindMobile;

    /**
     * Number the account has now, shown in mCurrentPhone; the submit handler uses its own local of
     * the same name for the new number.
     */
    private String mPhone;
    private int mUid;

    /**
     * Created in initData but started only after a code request succeeds, so the countdown never
     * runs for a failed send.
     */
    private TimeCount time;

    /**
     * Reports this screen by mPageName to Umeng analytics; it is paired with onPause so page time
     * is measured between the two.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private String mPageName="ChangePhoneNumActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish do not update the button after the screen is
        // gone; time is always set because initData runs in onCreate.
        time.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Order matters: initData writes into mCurrentPhone, so views must be looked up first, and
        // the listeners use both the views and the request beans.
        initView();
        initData();
        setOnListener();
    }

    //初始化View
    private void initView() {
        mBack = (ImageView) findViewById(R.id.phone_back_btn);
        mPhoneNum = (EditText) findViewById(R.id.login_phone_text);
        mCodeEd = (EditText) findViewById(R.id.login_code_text);

        mCodeBtn = (TextView) findViewById(R.id.login_code_btn);
        mNext = (TextView) findViewById(R.id.next);
        mCurrentPhone= (TextView)findViewById(R.id.current_phone);
    }

    //初始化数据
    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        // The launching intent must carry a Bundle under "bundle"; getInt falls back to 0 if "uid"
        // is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mUid = bundle.getInt("uid");
        mPhone = bundle.getString("phone");
        mCurrentPhone.setText(mPhone);

        // 60 000 ms total with a 1 000 ms interval gives about one onTick per second for one
        // minute.
        time = new TimeCount(60 * 1000, 1000);

        mPhoneCodeRequst = new PhoneCode();
        mBindMobile = new BindMobile();
    }

    //设置监听器
    private void setOnListener() {
        //点击“获取验证码”，发送http请求 ，开始倒计时
        mCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhoneNum.getText().toString().trim().length() == 0) {
                    ToastUtil.ShowToast(ChangePhoneNumActivity.this, "请输入手机号");
                } else if ((mPhoneNum.getText().toString().trim().length() == 11) && mPhoneNum.getText().toString().trim().matches("[1]\\d{10}")) {
                    ToastUtil.ShowToast(ChangePhoneNumActivity.this, "正在发送验证码...");
                    mPhoneCodeRequst.setMobile(mPhoneNum.getText().toString().trim());
                    mPhoneCodeRequst.setVerify_status(2);
                    //设置按钮不可用
                    mCodeBtn.setEnabled(false);
                    //获取验证码
                    x.http().post(HttpParamsUtil.PhoneCodeParams(mPhoneCodeRequst, ChangePhoneNumActivity.this), new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException cancelledException) {
                            mCodeBtn.setText("获取验证码");
                            mCodeBtn.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            ToastUtil.ShowToast(ChangePhoneNumActivity.this, "网络出现了一点问题！");
                            mCodeBtn.setText("获取验证码");
                            mCodeBtn.setEnabled(true);
                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onSuccess(String s) {

                            Gson gson = new Gson();
                            Response mResponse = gson.fromJson(s, Response.class);
                            // Comparing with "1".equals keeps a null err_code on the failure
                            // branch instead of throwing.
                            if ("1".equals(mResponse.getErr().getErr_code())) {
                                time.start();
                            } else {
                                ToastUtil.ShowToast(ChangePhoneNumActivity.this, mResponse.getErr().getErr_msg());
                                mCodeBtn.setText("获取验证码");
                                mCodeBtn.setEnabled(true);
                            }

                        }
                    });
                } else {
                    ToastUtil.ShowToast(ChangePhoneNumActivity.this, "请输入有效的手机号");
                }

            }
        });


        //点击“确认绑定”，提交新手机号和验证码
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit checks only that the trimmed number has 11 characters; the leading-1
                // pattern is applied only when requesting a code.
                if (mPhoneNum.getText().toString().trim().length() != 11) {
                    ToastUtil.ShowToast(ChangePhoneNumActivity.this, "手机号格式错误");
                } else if (mCodeEd.getText().toString().trim().equals("")) {
                    ToastUtil.ShowToast(ChangePhoneNumActivity.this, "验证码不能为空");
                } else {
                    // The button and loading dialog are restored in onFinished, which xUtils calls
                    // after success, error or cancel alike.
                    mNext.setEnabled(false);
                    mNext.setText("正在提交");
                    // Declared final so the callback can capture the exact number that was sent
                    // and store it on success.
                    final String mPhone = mPhoneNum.getText().toString().trim();
                    mLoadingDialog.showLoadingDialog();
                    mBindMobile.setMobile(mPhone);
                    mBindMobile.setUid(mUid);
                    mBindMobile.setVerify_code(mCodeEd.getText().toString().trim());
                    x.http().post(HttpParamsUtil.BindMobileParams(mBindMobile, ChangePhoneNumActivity.this), new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(CancelledException e) {
                            ToastUtil.ShowToast(ChangePhoneNumActivity.this, "取消");
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            ToastUtil.ShowToast(ChangePhoneNumActivity.this, "网络出现了一点问题！");
                        }

                        @Override
                        public void onFinished() {
                            mNext.setEnabled(true);
                            mNext.setText("确认绑定");
                            // 取消加载框
                            mLoadingDialog.dissmissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String s) {
                            Gson gson = new Gson();
                            Response mResponse = gson.fromJson(s, Response.class);
                            if ("1".equals(mResponse.getErr().getErr_code())) {
                                // Saving under "phoneNum" lets other screens read the new number
                                // from shared preferences after this one closes.
                                SPUtils.put(getApplicationContext(), "phoneNum", mPhone);
                                ToastUtil.ShowToast(ChangePhoneNumActivity.this, "绑定成功");
                                finish();
                            } else {
                                ToastUtil.ShowToast(ChangePhoneNumActivity.this, mResponse.getErr().getErr_msg());
                            }
                        }
                    });
                }
            }
        });

        //点击“<”，关闭页面
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Inner class so its callbacks can reach mCodeBtn directly; it drives the button's countdown
     * text and re-enables it at the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mCodeBtn.setText("获取验证码");
            mCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long l) {
            mCodeBtn.setEnabled( false);
            // l is the remaining milliseconds and integer division drops the fraction, so 59 400
            // shows "(59s)".
            mCodeBtn.setText("("+l / 1000 + "s)");
        }

    }

}
