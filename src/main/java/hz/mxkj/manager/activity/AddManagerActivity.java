/*
 * Collects a name, a phone number of 11 characters and a checkbox choice, then posts them as a
 * one-element user list to add a user. onCreate binds the views, creates the loading dialog and
 * wires the listeners. Save validates the fields and calls AddDeliveryUserRq, which shows the
 * dialog, builds the request with the stored token and posts it through xUtils. The callback hides
 * the dialog when it finishes and closes the screen on code "1". It opens LoginActivity on "3006"
 * or "3009", and otherwise toasts the server's message.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.AddDeliveryUserRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UserList1;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class AddManagerActivity extends Activity {

    private TextView mSave;

    private EditText mName,mPhone;

    private CheckBox mCheckBox;

    private ImageView mBack;

    private String mPageName="AddManagerActivity";
    /**
     * Shown at the start of AddDeliveryUserRq and dismissed only in onFinished, so initData must
     * create it before Save can be clicked.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking for mPageName starts here and ends in onPause.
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
        setContentView(R.layout.activity_add_manager);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mSave = (TextView) findViewById(R.id.save_info);
        mName = (EditText) findViewById(R.id.name_ed);
        mPhone = (EditText) findViewById(R.id.phone_ed);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: a blank or
                // whitespace-only name is rejected before the phone is looked at.
                if (mName.getText().toString().trim().equals("")) {
                    Toast.makeText(AddManagerActivity.this, "请输入真实姓名！", Toast.LENGTH_SHORT).show();
                } else if (mPhone.getText().toString().length() !=11) {
                    Toast.makeText(AddManagerActivity.this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                } else {
                    AddDeliveryUserRq();
                }
            }
        });

    }

    //网络请求
    private void AddDeliveryUserRq() {
        mLoadingDialog.showLoadingDialog();
        // The request carries an array of users; this screen always fills exactly one slot.
        UserList1[] mUserList1s=new UserList1[1];
        UserList1 mUserList1 = new UserList1();
        mUserList1.setName(mName.getText().toString());
        mUserList1.setMobile(mPhone.getText().toString());

        // The checkbox picks the access value: checked sends 2, unchecked sends 1.
        if (mCheckBox.isChecked()){
            mUserList1.setAccess(2);
        }else {
            mUserList1.setAccess(1);
        }

        mUserList1s[0]=mUserList1;
        // The token is read from SPUtils under "token", falling back to an empty string, and
        // travels in OpInfo beside the user list.
        String mToken = (String) SPUtils.get(this, "token", "");

        AddDeliveryUserRequst mAddDeliveryUserRequst=new AddDeliveryUserRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAddDeliveryUserRequst.setOp_info(mOpInfo);
        mAddDeliveryUserRequst.setUser_list(mUserList1s);
        // HttpParamsUtil turns the request bean into xUtils params; this activity is passed as the
        // context.
        x.http().post(HttpParamsUtil.AddDeliveryUserParams(mAddDeliveryUserRequst,this),new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // On failure only a toast is shown, and the fields keep their input for another
                // try.
                ToastUtil.ShowToast(AddManagerActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddManagerActivity.this,"添加成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddManagerActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AddManagerActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's own message.
                    ToastUtil.ShowToast(AddManagerActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }


}
