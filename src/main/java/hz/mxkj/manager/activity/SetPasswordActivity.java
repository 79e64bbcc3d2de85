/*
 * Screen where the user enters a new password twice and submits it to the server. onCreate binds
 * the views, creates the loading dialog and then attaches listeners, in that order, because the
 * listeners use both. The text watchers and onStart keep the save button enabled only while both
 * fields hold text. Pressing save checks the rules locally, then ChangePwd posts the request with
 * the stored token. A successful reply, or the cancel button, leads through loginSuccess to
 * LdentitySelectionActivity and closes this screen.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.ChangePwdRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.x;

public class SetPasswordActivity extends Activity {
    private EditText mNewPassword;
    private EditText mSurePassword;
    private TextView mCancleBtn;
    private TextView mSave;
    private ImageView mNewPwdDeleteBtn,mSurePwdDeleteBtn;
    private LoadingDialog mLoadingDialog;
    /**
     * The lookaheads reject passwords made only of letters, only of digits or only of non-word
     * characters; the password must also be 6 to 16 non-whitespace characters. For example
     * "abc123" passes, while "abcdef" and "123456" fail.
     */
    private String patten="^(?![A-Za-z]+$)(?![0-9]+$)(?![\\W]+$)\\S{6,16}$";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);
        initView();
        initData();
        setOnListener();
    }
    private void initView() {
        mNewPassword=(EditText)findViewById(R.id.new_password);
        mSurePassword=(EditText)findViewById(R.id.new_password2);
        mCancleBtn=(TextView)findViewById(R.id.cancel);
        mSave=(TextView)findViewById(R.id.login_btn);
        mNewPwdDeleteBtn=(ImageView)findViewById(R.id.new_pwd_delete);
        mSurePwdDeleteBtn=(ImageView)findViewById(R.id.sure_pwd_delete);
    }
    private void initData() {
        mLoadingDialog=new LoadingDialog(this);
    }
    private void setOnListener(){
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
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chinese characters count as non-whitespace, so the pattern alone would accept
                // them. This check rejects them first, showing the same message as a pattern
                // failure.
                if (isContainChinese(mNewPassword.getText().toString())){
                    Toast.makeText(SetPasswordActivity.this,"密码必须是6-16位英文字母、数字、字符号组合",Toast.LENGTH_SHORT).show();
                }else{
                    if (!mNewPassword.getText().toString().matches(patten)){
                        Toast.makeText(SetPasswordActivity.this,"密码必须是6-16位英文字母、数字、字符号组合",Toast.LENGTH_SHORT).show();
                    }else{
                        // The two fields must match exactly. Only the emptiness check in
                        // btnIsEnabled trims, so trailing spaces here still count as a mismatch.
                        if (!mNewPassword.getText().toString().equals(mSurePassword.getText().toString())){
                            Toast.makeText(SetPasswordActivity.this,"两次输入的新密码不一致",Toast.LENGTH_SHORT).show();
                        }else{
                            ChangePwd(mNewPassword.getText().toString());
                        }
                    }
                }


            }
        });
        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leads to the same next screen as a successful save, so setting the
                // password can be skipped.
                loginSuccess();
            }
        });

        mNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit so the save button's state follows the current contents of
                // both fields.
                btnIsEnabled();
                // The clear button shows while the field holds text.
                if (s.length()==0){
                    mNewPwdDeleteBtn.setVisibility(View.GONE);
                }else{
                    mNewPwdDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSurePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnIsEnabled();
                if (s.length()==0){
                    mSurePwdDeleteBtn.setVisibility(View.GONE);
                }else{
                    mSurePwdDeleteBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Sets the initial button state before the user types anything, because the watchers only
        // fire on changes.
        btnIsEnabled();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is not passed to the superclass, so this screen is left through the cancel
                // button or a successful save.
                return false;
            default:
                return super.onKeyDown(keyCode,event);
        }
    }
    private void btnIsEnabled() {
        // The new password is trimmed but the confirmation is not, so a new password of only
        // spaces keeps save disabled.
        if (mSurePassword.getText().toString().length()!=0&&mNewPassword.getText().toString().trim().length()!=0){
            mSave.setEnabled(true);
        }else{
            mSave.setEnabled(false);
        }
    }
    private void loginSuccess(){
        Intent intent=new Intent(this,LdentitySelectionActivity.class);
        startActivity(intent);
        // finish removes this screen from the back stack, so returning from the next activity does
        // not reopen it.
        finish();
    }


    /**
     * 重置密码
     */
    private void ChangePwd(String mPwd){
        // The dialog stays up until onFinished closes it after the request completes, whether it
        // succeeds or fails.
        mLoadingDialog.showLoadingDialog();
        ChangePwdRequst mChangePwdRequst=new ChangePwdRequst();
        mChangePwdRequst.setPwd(mPwd);
        OpInfo mOpInfo=new OpInfo();
        // The saved "token" value goes into the request's op info along with the new password.
        String mToken= (String) SPUtils.get(this,"token","");
        mOpInfo.setToken(mToken);
        mChangePwdRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.ChangePwdParams(mChangePwdRequst,this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("设置密码",s.toString());
                Gson gson=new Gson();
                Response mResponse=gson.fromJson(s,Response.class);
                // The code treats an error code of "1" as success. Any other code shows the
                // server's error message and keeps the user on this screen.
                if ("1".equals(mResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(SetPasswordActivity.this,"设置成功");
                    loginSuccess();
                }else{
                    ToastUtil.ShowToast(SetPasswordActivity.this,mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Transport failures show a generic network message; the throwable is only written
                // to the log.
                ToastUtil.ShowToast(SetPasswordActivity.this,"网络出现了一点问题！");
                Log.e("重置密码错误",""+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                    // xUtils calls onFinished after success, error or cancellation, so the loading
                    // dialog is dismissed on every path.
                    mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }
    //是否包含中文
    private boolean isContainChinese(String str) {

        // The range U+4E00 to U+9FA5 covers the common CJK unified ideographs. find succeeds if
        // any single character falls in it.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }
}
