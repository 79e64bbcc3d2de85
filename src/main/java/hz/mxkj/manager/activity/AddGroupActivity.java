/*
 * Lets the user create a driver group by name. onCreate binds the views, creates the loading
 * dialog and wires the back and save buttons, in that order, because the listeners use the fields
 * set before them. Save checks that the trimmed name is not empty, then AddDriverGroupRq shows the
 * loading dialog, builds a request with the name and the stored token, and posts it with xUtils.
 * The callback hides the dialog in onFinished and closes the screen on error code "1". It sends
 * the user to LoginActivity on "3006" or "3009", and otherwise shows the server's error message.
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

import hz.mxkj.manager.bean.AddDriverGroupRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class AddGroupActivity extends Activity {

    private TextView mSave;

    private EditText mName;

    private ImageView mBack;

    /**
     * This is the page name reported to analytics, so visits here are counted under this label.
     */
    private String mPageName = "AddGroupActivity";
    /**
     * Created once in initData and used by the request: shown before posting and dismissed in the
     * callback's onFinished.
     */
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        initView();
        initData();
        setOnListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so Umeng times each visible stretch of this screen
        // under mPageName.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.phone_back_btn);
        mSave = (TextView) findViewById(R.id.save);
        mName = (EditText) findViewById(R.id.medit);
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
                // Whitespace-only input counts as empty, e.g. "  " trims to "" and gets the prompt
                // instead of a request.
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    Toast.makeText(AddGroupActivity.this, "请输入分组名称", Toast.LENGTH_SHORT).show();
                } else {
                    AddDriverGroupRq();
                }
            }
        });
    }

    //请求网络
    private void AddDriverGroupRq() {
        mLoadingDialog.showLoadingDialog();
        // The token is read from SPUtils under the key "token", with an empty string as the
        // fallback, and is sent inside the request's OpInfo.
        String mToken = (String) SPUtils.get(this, "token", "");
        AddDriverGroupRequst mAddDriverGroupRequst = new AddDriverGroupRequst();
        mAddDriverGroupRequst.setGroup_name(mName.getText().toString());
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAddDriverGroupRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.AddDriverGroupParams(mAddDriverGroupRequst, AddGroupActivity.this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failed request only shows a toast; the screen and the typed name stay so the
                // user can press Save again.
                Toast.makeText(AddGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);
                // Error code "1" is the success case: confirm, then close this screen.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(AddGroupActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AddGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's message as it is.
                    ToastUtil.ShowToast(AddGroupActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }


}
