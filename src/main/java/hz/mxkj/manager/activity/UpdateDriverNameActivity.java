/*
 * Lets the user change the name of the record identified by the "id" extra, and closes on success.
 * onCreate looks up the views, reads the id and wires the back and save buttons. Save checks the
 * field and calls UpdatePrepareDriver, which posts the trimmed name with the saved token. onResume
 * and onPause bracket the page for analytics timing.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UpdatePrepareDriverRequst;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class UpdateDriverNameActivity extends Activity {
    private ImageView mBack;
    private TextView mSave;
    private EditText mName;
    private LoadingDialog mLoadingDialog;
    /**
     * Set from the "id" extra in initData. getInt also yields 0 if that key is absent.
     */
    private int mPrepareId = 0;

    /**
     * Page name passed to both the analytics page start and end calls. Both must receive the same
     * string to pair up.
     */
    private String mPageName = "UpdateDriverNameActivity";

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
        // The starting Intent must carry extras; if getExtras returns null, this line throws.
        mPrepareId = intent.getExtras().getInt("id");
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
                // Whitespace-only input counts as empty, and the same trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    Toast.makeText(UpdateDriverNameActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
                } else {
                    UpdatePrepareDriver();
                }
            }
        });
    }

    /**
     * 修改准司机姓名
     */
    private void UpdatePrepareDriver() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        UpdatePrepareDriverRequst mUpdatePrepareDriverRequst = new UpdatePrepareDriverRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdatePrepareDriverRequst.setOp_info(mOpInfo);
        // mPrepareId tells the server which record to rename.
        mUpdatePrepareDriverRequst.setPrepare_id(mPrepareId);
        Log.e("prepareid",""+mPrepareId);
        mUpdatePrepareDriverRequst.setName(mName.getText().toString().trim());

        x.http().post(HttpParamsUtil.UpdatePrepareDriverParams(mUpdatePrepareDriverRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                // On success the screen closes at once, returning to whatever started it; no
                // result is set.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(UpdateDriverNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateDriverNameActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateDriverNameActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(UpdateDriverNameActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(UpdateDriverNameActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog shown at the start of the
                // request is always dismissed.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }
}
