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
import hz.mxkj.manager.bean.ReviewWaybillRequst;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;

import org.xutils.common.Callback;
import org.xutils.x;

public class ActivityExamRefuse extends Activity {

    private ImageView mBack;
    private TextView mSave;
    private String waybillNum;
    private String mConsignorCode;
    private EditText mRefuseed;
    LoadingDialog mLoadingDialog;
    private String mPageName = "ActivityExamRefuse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_resuse);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back_btn);
        mSave = (TextView) findViewById(R.id.save);
        mRefuseed=(EditText)findViewById(R.id.resuse_text);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        waybillNum = intent.getStringExtra("wbno");
        mConsignorCode = intent.getStringExtra("ConsignorCode");
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(TextUtils.isEmpty(mRefuseed.getText().toString())){
                   Toast.makeText(ActivityExamRefuse.this,"请输入拒绝异常签收申请的原因！",Toast.LENGTH_SHORT).show();
               }else{
                   ReviewWaybillRq();
               }
            }
        });
    }

    private void ReviewWaybillRq() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        ReviewWaybillRequst mReviewWaybillRequst = new ReviewWaybillRequst();
        mReviewWaybillRequst.setWb_no(waybillNum);
        mReviewWaybillRequst.setConsignor_code(mConsignorCode);
        mReviewWaybillRequst.setReview_type(2);
        mReviewWaybillRequst.setReview_msg(mRefuseed.getText().toString());
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mReviewWaybillRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.ReviewWaybillParams(mReviewWaybillRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(ActivityExamRefuse.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(ActivityExamRefuse.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(ActivityExamRefuse.this, "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ActivityExamRefuse.this, hz.mxkj.manager.activity.LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivityExamRefuse.this, mResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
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
}
