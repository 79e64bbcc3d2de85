/*
 * Lets the user submit a new name. The save button checks that the field is not empty, then posts
 * the name together with the stored token and role through xUtils, and the reply's error code
 * decides the outcome. A loading dialog covers the request. A code of 1 closes the screen, while
 * the two expired-login codes open LoginActivity.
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
import hz.mxkj.manager.bean.UpdateManagerRequst;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class UpdateNameActivity extends Activity {
    private ImageView mBack;
    private TextView mSave;
    private EditText mName;
    private LoadingDialog mLoadingDialog;
    /**
     * Page label given to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * each start is matched by an end under the same name.
     */
    private String mPageName ="UpdateNameActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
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
        setContentView(R.layout.activity_update_name);
        // initView must run before setOnListener, which attaches listeners to the views it finds,
        // and initData creates the dialog that UpdateManagerRq shows.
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
                // Only an empty string is rejected; a name made of spaces passes and is sent as
                // typed.
                if(TextUtils.isEmpty(mName.getText().toString())){
                    Toast.makeText(UpdateNameActivity.this,"请输入姓名！",Toast.LENGTH_SHORT).show();
                }else{
                    UpdateManagerRq();
                }

            }
        });
    }

    private void UpdateManagerRq() {
        mLoadingDialog.showLoadingDialog();
        // Token and role are read from SPUtils with defaults of an empty string and 0. They go out
        // with the name in one UpdateManagerRequst, with the token wrapped in an OpInfo.
        String mToken = (String) SPUtils.get(this, "token", "");
        int role= (Integer) SPUtils.get(this, "role", 0);
        UpdateManagerRequst mUpdateManagerRequst = new UpdateManagerRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdateManagerRequst.setOp_info(mOpInfo);
        mUpdateManagerRequst.setName(mName.getText().toString());
        mUpdateManagerRequst.setRole(role);
        x.http().post(HttpParamsUtil.UpdateManagerParams(mUpdateManagerRequst,this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(UpdateNameActivity.this, "网络出现了一点问题！");
            }

            // xUtils calls onFinished after onSuccess, onError or onCancelled, so the dialog shown
            // at the start is dismissed on every outcome.
            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                // Error code 1 means the change was accepted, so a toast is shown and the screen
                // finishes. Codes 3006 and 3009 start LoginActivity without finishing this one,
                // and any other code shows the server's err_msg.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(UpdateNameActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code())||"3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateNameActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateNameActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(UpdateNameActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
