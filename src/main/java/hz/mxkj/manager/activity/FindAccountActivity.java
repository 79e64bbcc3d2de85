/*
 * Verifies a user by name, an 18-character ID number and an 11-character phone number before
 * letting them bind a new phone. The fields are checked locally, and a RetrieveMobile request is
 * then posted through xUtils. On err_code "1" a dialog offers to continue to
 * ChangePhoneNumActivity with the returned uid and the entered phone. Any other code shows the
 * server's err_msg. The next button stays disabled while a request is pending, and Umeng page
 * tracking is paired across onResume and onPause.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.RetrieveMobile;
import hz.mxkj.manager.bean.response.RetrieveMobileResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 手机号绑定账户
 *
 */

public class FindAccountActivity extends Activity {
    private ImageView mBack;
    private EditText mName,mPersonId,mPhoneNum;
    private TextView mNext;
    LoadingDialog mLoadingDialog ;
    /**
     * Name passed to MobclickAgent; onPageStart in onResume and onPageEnd in onPause must use the
     * same string so the page's visible time is paired.
     */
    private String mPageName ="FindAccountActivity";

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
        // The layout must be set before initView looks up views, and setOnListener relies on the
        // views and the loading dialog created by the two init calls, so this order is required.
        setContentView(R.layout.find_account_activity);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack =(ImageView)findViewById(R.id.find_back_btn);
        mName=(EditText)findViewById(R.id.name_ed);
        mPersonId=(EditText)findViewById(R.id.personid_ed);
        mPhoneNum=(EditText)findViewById(R.id.phone_ed);
        mNext=(TextView)findViewById(R.id.next_btn);

    }
    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
    }
    private void setOnListener() {
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mName.getText().toString().trim().equals("")){
                    ToastUtil.ShowToast(FindAccountActivity.this,"姓名不可为空！");
                    return;
                }
                // Only the trimmed length is checked: exactly 18 characters passes, so an empty
                // field or a 17-character entry is rejected, but the characters themselves are not
                // validated.
                if(mPersonId.getText().toString().trim().equals("")==true||mPersonId.getText().toString().trim().length()!=18){
                    ToastUtil.ShowToast(FindAccountActivity.this,"身份证号格式不正确！");
                    return;
                }
                // Same length-only rule with 11 characters; for example, a 10-digit entry shows
                // the format toast and no request is sent.
                if(mPhoneNum.getText().toString().trim().equals("")==true||mPhoneNum.getText().toString().trim().length()!=11){
                    ToastUtil.ShowToast(FindAccountActivity.this,"原手机号格式不正确！");
                    return;
                }
                mLoadingDialog.showLoadingDialog();
                // Disabling the button keeps a second tap from posting a duplicate request while
                // one is pending; onFinished re-enables it.
                mNext.setEnabled(false);
                mNext.setText("验证中");
                // Captured as a final local so the dialog listener, which runs after the response
                // arrives, can forward the exact phone that was verified.
                final String phone = mPhoneNum.getText().toString().trim();
                RetrieveMobile mRetrieveMobile = new RetrieveMobile();
                mRetrieveMobile.setName(mName.getText().toString().trim());
                mRetrieveMobile.setIdentity_card(mPersonId.getText().toString().trim());
                mRetrieveMobile.setMobile(mPhoneNum.getText().toString().trim());
                // OpInfo is attached without setting any fields here.
                OpInfo mOpInfo = new OpInfo();
                mRetrieveMobile.setOp_info(mOpInfo);

                x.http().post(HttpParamsUtil.RetrieveMobileParams( mRetrieveMobile,FindAccountActivity.this), new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(CancelledException arg0) {

                        ToastUtil.ShowToast(FindAccountActivity.this,"取消");
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                        ToastUtil.ShowToast(FindAccountActivity.this,"网络出现了一点问题！");
                    }

                    @Override
                    public void onFinished() {
                        // onFinished follows success, error and cancel alike, so the button label,
                        // enabled state and loading dialog are restored on every path.
                        mNext.setEnabled(true);
                        mNext.setText("下一步");
                        mLoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        Gson gson = new Gson();
                        final RetrieveMobileResponse mRetrieveMobileResponse = gson.fromJson(arg0, RetrieveMobileResponse.class);
                        // Only the string "1" counts as a match; any other err_code, including a
                        // null one, falls to the toast with the server's err_msg.
                        if("1".equals(mRetrieveMobileResponse.getErr().getErr_code())){
                            AlertDialog.Builder builder = new AlertDialog.Builder(FindAccountActivity.this,AlertDialog.THEME_HOLO_LIGHT);
                            builder.setTitle("提示");
                            builder.setMessage("是否绑定新手机？");
                            // The "是" choice sits in the negative-button slot. It passes uid and
                            // phone inside a Bundle stored under the extra key "bundle", so the
                            // receiving screen must read that bundle rather than top-level extras.
                            builder.setNegativeButton("是", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent mIntent =new Intent(FindAccountActivity.this,ChangePhoneNumActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("uid",mRetrieveMobileResponse.getUid());
                                    mBundle.putString("phone",phone);
                                    mIntent.putExtra("bundle",mBundle);
                                    startActivity(mIntent);
                                    // Finishing removes this screen, so back from the next screen
                                    // does not return here.
                                    finish();
                                }
                            });
                            builder.setPositiveButton("否", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes the screen without binding.
                                    finish();
                                }
                            });
                            builder.show();
                        }else {
                            ToastUtil.ShowToast(FindAccountActivity.this,mRetrieveMobileResponse.getErr().getErr_msg());
                        }

                    }
                });
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
