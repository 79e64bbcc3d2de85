/*
 * Lets a user reset the account password using a phone number and an SMS verification code, then
 * sends them to the login screen. onCreate binds the views, fills the phone field from saved
 * preferences, creates the loading dialog and a 60-second countdown, and then wires the listeners.
 * Every text change rechecks whether the save button may be enabled. The code button posts a code
 * request and, on success, starts the countdown that keeps that button disabled. The save button
 * checks the new password locally before posting the change request, and a successful change
 * closes several other open activities.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.ChangePwdRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.PhoneCode;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.x;

public class ResetPasswordActivity extends Activity {
    private EditText mPhone;//手机号输入框
    private ImageView mPhoneDeleteBtn;//删除手机号按钮
    private EditText mPhoneCode;//验证码输入框
    private ImageView mCodeDeleteBtn;//删除验证码按钮
    private EditText mNewPassword;//新密码输入框
    private ImageView mNewPwdDeleteBtn;//删除新密码按钮
    private EditText mSurePassword;//确认密码输入框
    private ImageView mSurePwdDeleteBtn;//删除确认密码按钮

    private ImageView mBack;//返回按钮
    private TextView mSave;//保存按钮
    private TextView mCodeBtn;//验证码按钮

    /**
     * 判断位数
     */
    private String patten = "^(?![A-Za-z]+$)(?![0-9]+$)(?![\\W]+$)\\S{6,16}$";//判断为6-16位字母、数字、字符组合

    private LoadingDialog mLoadingDialog;//等待提示框

    /**
     * Created in initData and started only after the server accepts a code request; cancelled in
     * onDestroy.
     */
    private TimeCount time;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Views must be bound before initData writes the saved phone into mPhone and before
        // listeners are attached to them.
        initView();
        initData();
        // Listeners are attached after initData, so the prefilled phone text does not fire the
        // phone watcher.
        setOnListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the code button once the activity is
        // destroyed.
        time.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputes the save button state, because the prefilled phone was set before any watcher
        // existed and so triggered no check.
        isBtnEnabled();
    }

    //加载布局
    private void initView() {
        mPhone = (EditText) findViewById(R.id.login_phone_text);
        mPhoneCode = (EditText) findViewById(R.id.login_code_text);
        mNewPassword = (EditText) findViewById(R.id.new_password);
        mSurePassword = (EditText) findViewById(R.id.new_password2);
        mBack = (ImageView) findViewById(R.id.arrival_back_btn);
        mSave = (TextView) findViewById(R.id.login_btn);
        mCodeBtn = (TextView) findViewById(R.id.login_code_btn);
        mPhoneDeleteBtn = (ImageView) findViewById(R.id.phone_delete);
        mCodeDeleteBtn = (ImageView) findViewById(R.id.code_delete);
        mNewPwdDeleteBtn = (ImageView) findViewById(R.id.new_pwd_delete);
        mSurePwdDeleteBtn = (ImageView) findViewById(R.id.sure_pwd_delete);
    }

    //初始化数据
    private void initData() {
        // Defaults to an empty string when no number is saved, which leaves the field blank.
        String mPhoneNum = (String) SPUtils.get(this, "phoneNum", "");
        mPhone.setText(mPhoneNum);
        mLoadingDialog = new LoadingDialog(this);
        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down from about 60
        // seconds to 0.
        time = new TimeCount(60000, 1000);//时间间隔
    }

    //设置点击事件
    private void setOnListener() {
        mPhoneDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone.setText("");
            }
        });
        mCodeDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneCode.setText("");
            }
        });
        mNewPwdDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewPassword.setText("");
            }
        });
        mSurePwdDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSurePassword.setText("");
            }
        });
        //返回按钮
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //保存按钮
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first because the pattern's \S accepts CJK characters, and those are
                // neither letters nor digits, so a password mixing Chinese characters with
                // "abc123" would otherwise pass.
                if (isContainChinese(mNewPassword.getText().toString())) {
                    Toast.makeText(ResetPasswordActivity.this, "密码必须是6-16位英文字母、数字、字符号组合", Toast.LENGTH_SHORT).show();
                } else if (!mNewPassword.getText().toString().matches(patten)) {
                    Toast.makeText(ResetPasswordActivity.this, "密码必须是6-16位英文字母、数字、字符号组合", Toast.LENGTH_SHORT).show();
                } else if (!mNewPassword.getText().toString().equals(mSurePassword.getText().toString())) {
                    Toast.makeText(ResetPasswordActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    ChangePwd(mPhone.getText().toString(), mPhoneCode.getText().toString(), mNewPassword.getText().toString());
                }
            }
        });
        //验证码按钮
        mCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoneCode();
            }
        });
        //手机号输入框
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the save button reflects all four fields together
                // and not just this one.
                isBtnEnabled();
                // The button shows while the field holds text.
                if (s.length() == 0) {
                    mPhoneDeleteBtn.setVisibility(View.GONE);
                } else {
                    mPhoneDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码输入框
        mPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isBtnEnabled();
                // Uses the same show and hide rule as the phone field: the clear button appears
                // only while the field is nonempty.
                if (s.length() == 0) {
                    mCodeDeleteBtn.setVisibility(View.GONE);
                } else {
                    mCodeDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //新密码输入框
        mNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isBtnEnabled();
                if (s.length() == 0) {
                    mNewPwdDeleteBtn.setVisibility(View.GONE);
                } else {
                    mNewPwdDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //确认密码输入框
        mSurePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isBtnEnabled();
                if (s.length() == 0) {
                    mSurePwdDeleteBtn.setVisibility(View.GONE);
                } else {
                    mSurePwdDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 判断是否可以提交
     */
    private void isBtnEnabled() {
        // Enabled only when the phone has exactly 11 characters, the code has exactly 6, and both
        // passwords are nonempty. For example, a 10-digit phone keeps save disabled whatever the
        // other fields hold. Content rules are left to the save and code handlers.
        if (mPhone.getText().toString().length() == 11 &&
                mPhoneCode.getText().toString().length() == 6 &&
                mNewPassword.getText().toString().length() != 0 &&
                mSurePassword.getText().toString().length() != 0) {
            mSave.setEnabled(true);
        } else {
            mSave.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        // Uses the trimmed length, so a phone field holding only spaces counts as empty.
        if (mPhone.getText().toString().trim().length() == 0) {
            ToastUtil.ShowToast(ResetPasswordActivity.this, "请输入手机号");
        } else if (mPhone.getText().toString().trim().length() == 11 &&
                mPhone.getText().toString().trim().matches("[1]\\d{10}")) {
            // Reached only for exactly 11 characters that are a 1 followed by ten digits.
            // matches() requires the whole string to fit, so "12345678901" passes and
            // "02345678901" falls through to the invalid-number toast.
            ToastUtil.ShowToast(this, "正在发送验证码...");
            //构建请求体
            PhoneCode mPhoneCodeRequst = new PhoneCode();
            mPhoneCodeRequst.setMobile(mPhone.getText().toString().trim());
            mPhoneCodeRequst.setVerify_status(4);
            // Disabled before the request so repeated taps cannot send duplicate requests. Every
            // failure path below re-enables it, while success leaves it disabled under the
            // countdown.
            mCodeBtn.setEnabled(false);
            //发送请求
            x.http().post(HttpParamsUtil.PhoneCodeParams(mPhoneCodeRequst, ResetPasswordActivity.this), new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cancelledException) {
                    // Restores the label and re-enables the button, since no countdown will start.
                    mCodeBtn.setText("获取验证码");
                    mCodeBtn.setEnabled(true);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ToastUtil.ShowToast(ResetPasswordActivity.this, "网络出现了一点问题！");
                    mCodeBtn.setText("获取验证码");
                    mCodeBtn.setEnabled(true);
                }

                @Override
                public void onFinished() {
                    //表示onSuccess和onError都执行完
                }

                @Override
                public void onSuccess(String dataString) {
                    Log.e("获取验证码", dataString);
                    Gson gson = new Gson();
                    Response mResponse = gson.fromJson(dataString, Response.class);
                    // The server signals success with error code "1". Comparing from the literal
                    // side avoids a NullPointerException when the code itself is null.
                    if ("1".equals(mResponse.getErr().getErr_code())) {
                        //开始计时
                        time.start();
                    } else {
                        // Shows the server's message and re-enables the button so the user can
                        // retry.
                        ToastUtil.ShowToast(ResetPasswordActivity.this, mResponse.getErr().getErr_msg());
                        mCodeBtn.setText("获取验证码");
                        mCodeBtn.setEnabled(true);
                    }
                }
            });
        } else {
            ToastUtil.ShowToast(ResetPasswordActivity.this, "请输入有效的手机号");
        }
    }

    /**
     * 修改密码
     */
    private void ChangePwd(String mPhone, String mCode, String mPwd) {
        // Shown before posting and dismissed in onFinished, which runs after success, error and
        // cancel alike, so the dialog closes on every outcome.
        mLoadingDialog.showLoadingDialog();
        //请求体
        ChangePwdRequst mChangePwdRequst = new ChangePwdRequst();
        mChangePwdRequst.setPwd(mPwd);//新密码
        mChangePwdRequst.setMobile(mPhone);//手机号
        mChangePwdRequst.setCode(mCode);//手机验证码
        // An empty OpInfo is attached as the op_info part of the request body.
        OpInfo mOpInfo = new OpInfo();
        mChangePwdRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.ChangePwdParams(mChangePwdRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("设置密码", s.toString());
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    // Stores login_type as 1 in shared preferences before leaving for the login
                    // screen.
                    SPUtils.put(ResetPasswordActivity.this, "login_type", 1);
                    ToastUtil.ShowToast(ResetPasswordActivity.this, "重置成功");
                    //跳转，并关闭所有页面
                    Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Each of these activities is reached through a static reference that is null
                    // when it is not open, hence the checks. Finishing them along with this one
                    // means going back from LoginActivity does not return to them.
                    if (MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.finish();
                    }
                    if (MotorcadePersonInfoActivity.mMotorcadePersonInfoActivity != null) {
                        MotorcadePersonInfoActivity.mMotorcadePersonInfoActivity.finish();
                    }
                    if (ConsigneePersonInfoActivity.mConsigneePersonInfoActivity != null) {
                        ConsigneePersonInfoActivity.mConsigneePersonInfoActivity.finish();
                    }
                    finish();
                } else {
                    // On failure the page stays open with the entered values kept, so the user can
                    // correct them.
                    ToastUtil.ShowToast(ResetPasswordActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(ResetPasswordActivity.this, "网络出现了一点问题！");
                Log.e("重置密码错误", "" + throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    /**
     * 检测字符串中是否包含汉字
     */
    private boolean isContainChinese(String str) {
        // Matches a single character in U+4E00–U+9FA5, the CJK Unified Ideographs range. find()
        // returns true on the first such character anywhere, so "ab中" gives true and "" gives
        // false.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 定义计时器
     */
    class TimeCount extends CountDownTimer {

        /**
         * Both values are passed straight to CountDownTimer, in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Called when the count reaches zero: restores the label and lets the user request
            // another code.
            mCodeBtn.setText("获取验证码");
            mCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on each tick. Integer division shows whole seconds, so 45,300 ms left
            // displays "(45s)".
            mCodeBtn.setEnabled(false);
            mCodeBtn.setText("(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
