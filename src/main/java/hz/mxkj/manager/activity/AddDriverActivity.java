package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UserList1;
import hz.mxkj.manager.bean.response.Groups;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.bean.response.UpdatePrepareDrivers;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.x;

//往业务组中添加司机
public class AddDriverActivity extends Activity {

    private ImageView mBack;
    private TextView mSave;
    private EditText mName, mPhone;
    private TextView mGroup;
    private Groups mGroups;
    private RelativeLayout mGroupBtn;
    private LoadingDialog mLoadingDialog;
    private String mPageName = "AddDriverActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        initView();
        initData();
        setOnListener();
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

    private void initView() {
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mSave = (TextView) findViewById(R.id.save_info);
        mName = (EditText) findViewById(R.id.name_ed);
        mPhone = (EditText) findViewById(R.id.phone_ed);
        mGroup = (TextView) findViewById(R.id.group_ed);
        mGroupBtn = (RelativeLayout) findViewById(R.id.group_btn);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        mGroups=new Groups();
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
                if (mName.getText().toString().equals("")) {
                    Toast.makeText(AddDriverActivity.this, "请输入司机姓名！", Toast.LENGTH_SHORT).show();
                } else if (mPhone.getText().toString().length() != 11) {
                    Toast.makeText(AddDriverActivity.this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                } else {
                    //向业务组中添加待验证司机
                    UpdatePrepareDriversRq();
                }
            }
        });
        mGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                String gsonString = gson.toJson(mGroups);
                Intent intent = new Intent(AddDriverActivity.this, ChangeGroupActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("group", gsonString);
                mBundle.putInt("Tag",1);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            String groupString = data.getStringExtra("group");
            Gson gson=new Gson();
            Type groupType=new TypeToken<Groups>(){}.getType();
            mGroups=gson.fromJson(groupString,groupType);
            if(TextUtils.isEmpty(mGroups.getGroup_name())){
                mGroup.setText("无");
            }else{
                mGroup.setText(mGroups.getGroup_name());
            }
        }
    }

    //请求添加为待验证司机
    private void UpdatePrepareDriversRq() {
        mSave.setEnabled(false);
        mLoadingDialog.showLoadingDialog();
        UserList1 mUserList1 = new UserList1();
        mUserList1.setMobile(mPhone.getText().toString());
        mUserList1.setName(mName.getText().toString());
        UserList1[] mUserList1s = {mUserList1};

        String mToken = (String) SPUtils.get(this, "token", "");
        UpdatePrepareDrivers mUpdatePrepareDrivers = new UpdatePrepareDrivers();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdatePrepareDrivers.setOp_info(mOpInfo);
        mUpdatePrepareDrivers.setPrepare_drivers(mUserList1s);
        mUpdatePrepareDrivers.setGroup_id(mGroups.getGroup_id());

        x.http().post(HttpParamsUtil.UpdatePrepareDriversParams(mUpdatePrepareDrivers, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(AddDriverActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mSave.setEnabled(true);
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddDriverActivity.this, "添加成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddDriverActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AddDriverActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AddDriverActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
