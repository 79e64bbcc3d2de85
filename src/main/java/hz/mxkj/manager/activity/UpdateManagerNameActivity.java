/*
 * Edits the name of the user identified by the "uid" extra and closes on success. onCreate sets up
 * the views, reads the uid and wires the back and save buttons. Save checks the field and calls
 * UpdateDeliveryUserAccessRq, which posts the name, uid and saved token. onResume and onPause
 * bracket the page for analytics timing.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UpdateDeliveryUserAccess;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class UpdateManagerNameActivity extends Activity {
    private ImageView mBack;
    private TextView mSave;
    private EditText mName;
    private LoadingDialog mLoadingDialog;
    /**
     * Read from the "uid" extra in initData. getInt gives 0 when the key is missing, and a missing
     * extras bundle throws.
     */
    private int mUid = 0;
    private String mPageName = "UpdateManagerNameActivity";

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout, and so the view ids, with UpdateDriverNameActivity.
        setContentView(R.layout.activity_update_name);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mSave = (TextView) findViewById(R.id.save_info);
        mName = (EditText) findViewById(R.id.name_ed);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        mUid = intent.getExtras().getInt("uid");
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
                // The text is not trimmed here, so a name of only spaces passes this check and is
                // sent as typed.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    Toast.makeText(UpdateManagerNameActivity.this,"请输入姓名！",Toast.LENGTH_SHORT).show();
                } else {
                    UpdateDeliveryUserAccessRq();
                }
            }
        });
    }

    /**
     * 更改运营主管
     */
    private void UpdateDeliveryUserAccessRq() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        UpdateDeliveryUserAccess mUpdateDeliveryUserAccess = new UpdateDeliveryUserAccess();
        // Sent untrimmed, matching the check in the save listener.
        mUpdateDeliveryUserAccess.setName(mName.getText().toString());
        mUpdateDeliveryUserAccess.setUid(mUid);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdateDeliveryUserAccess.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.UpdateDeliveryUserAccessParams(mUpdateDeliveryUserAccess, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                // Code "1" means saved: a toast is shown and the screen finishes without setting a
                // result.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateManagerNameActivity.this, "修改成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateManagerNameActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateManagerNameActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(UpdateManagerNameActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(UpdateManagerNameActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so the loading dialog shown
                // at the start of the request is dismissed in every case.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }
}
