/*
 * Shows customer-service contact details fetched from the server and sends user feedback. On
 * create it requests the phone and email and fills their text views. The phone row either
 * re-requests while the number is still blank, or confirms and then places a direct call to the
 * shown number. Save posts the typed text as feedback and keeps the button disabled until that
 * request finishes. Both requests share one loading dialog and the same code handling: "1"
 * succeeds, "3006"/"3009" open the login screen, and any other code toasts the server's message.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.Feedback;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.CustomerServiceCenterResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class ServiceCenterActivity extends Activity {

    private TextView mPhone, mEmail,mSave;
    private EditText mInfo;
    private ImageView mBack;
    private LinearLayout mPhoneBtn;
    /**
     * Shared by both requests. The phone-row handler replaces it with a new instance before
     * re-requesting.
     */
    LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mPhone = (TextView) findViewById(R.id.phone);
        mEmail = (TextView) findViewById(R.id.email);
        mInfo = (EditText) findViewById(R.id.info);
        mSave = (TextView) findViewById(R.id.save);
        mBack = (ImageView) findViewById(R.id.phone_back_btn);
        mPhoneBtn = (LinearLayout) findViewById(R.id.phone_btn);
    }

    private void initData() {
        mLoadingDialog=new LoadingDialog(this);
        // The loading dialog must exist before this call, because the request shows it straight
        // away.
        CustomerServiceCenterRequst();
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank number means the first fetch failed or has not finished, so tapping
                // retries it instead of dialing.
                if (mPhone.getText().toString().trim().equals("")) {
                    // 客服电话未取到时重新获取
                    mLoadingDialog=new LoadingDialog(ServiceCenterActivity.this);
                    CustomerServiceCenterRequst();
                } else {
                    // "是" (yes) sits on the negative button and places the call. "否" has a null
                    // listener and only closes the dialog.
                    new AlertDialog.Builder(ServiceCenterActivity.this, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                            .setMessage("是否拨打人工客服？")
                            .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials at once without the dialer screen. Android
                                    // requires the CALL_PHONE permission for it.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone.getText().toString().trim()));
                                    startActivity(intent);
                                }
                            }).setPositiveButton("否",null).show();

                }
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. The text actually sent is taken untrimmed
                // in FeedbackRequst.
                if("".equals(mInfo.getText().toString().trim())){
                    ToastUtil.ShowToast(ServiceCenterActivity.this,"请输入您要反馈的问题！");
                }else {
                    // Blocks a second submission while one is in flight. onFinished re-enables the
                    // button whatever the outcome.
                    mSave.setEnabled(false);
                    FeedbackRequst();
                }
            }
        });
    }

    //获取客服信息
    private void CustomerServiceCenterRequst() {
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        Requst mRequst=new Requst();
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.CustomerServiceCenterParams(mRequst,this), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                CustomerServiceCenterResponse mServiceCenterResponse =gson.fromJson(result,CustomerServiceCenterResponse.class);
                if("1".equals(mServiceCenterResponse.getErr().getErr_code())){
                    // Text views are only filled on success code "1", so on any failure the phone
                    // stays blank and the retry path stays active.
                    mPhone.setText(mServiceCenterResponse.getTele());
                    mEmail.setText(mServiceCenterResponse.getEmail());
                }else if("3006".equals(mServiceCenterResponse.getErr().getErr_code()) ||
                        "3009".equals(mServiceCenterResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(ServiceCenterActivity.this,"登录信息过期，请重新登录！");
                    Intent intent=new Intent(ServiceCenterActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.ShowToast(ServiceCenterActivity.this,mServiceCenterResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(ServiceCenterActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                ToastUtil.ShowToast(ServiceCenterActivity.this, "取消");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    //意见反馈
    private void FeedbackRequst() {
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        Feedback mFeedback=new Feedback();
        // The input is not cleared after a successful submit, so the same text can be sent again.
        mFeedback.setMsg(mInfo.getText().toString());
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mFeedback.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.FeedbackParams(mFeedback,this), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                if("1".equals(mResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(ServiceCenterActivity.this,"提交成功");
                }else if("3006".equals(mResponse.getErr().getErr_code()) ||
                        "3009".equals(mResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(ServiceCenterActivity.this,"登录信息过期，请重新登录！");
                    Intent intent=new Intent(ServiceCenterActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtil.ShowToast(ServiceCenterActivity.this,mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(ServiceCenterActivity.this,"网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                ToastUtil.ShowToast(ServiceCenterActivity.this, "取消");
            }

            @Override
            public void onFinished() {
                // Placed in onFinished so the button comes back after success, server error,
                // network error or cancel alike.
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

}
