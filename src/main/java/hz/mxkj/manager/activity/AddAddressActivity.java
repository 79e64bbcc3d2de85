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

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.AddDeliveryAddrRequst;
import hz.mxkj.manager.bean.AreaListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.AreaList;
import hz.mxkj.manager.bean.response.AreaListResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class AddAddressActivity extends Activity {

    private ImageView mBack;
    private RelativeLayout mAreaBtn;
    private TextView mArea, mStreet;
    private RelativeLayout mStreetBtn;
    private AreaList[] mAreaLists = new AreaList[0];
    private EditText mName, mPhone, mDetailsAddress;
    private TextView mSave;
    private LoadingDialog mLoadingDialog;
    private AreaList[] mSelectAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mAreaBtn = (RelativeLayout) findViewById(R.id.driver_type_btn);
        mArea = (TextView) findViewById(R.id.driver_type_ed);
        mName = (EditText) findViewById(R.id.driver_name_ed);
        mPhone = (EditText) findViewById(R.id.driver_name1_ed);
        mStreetBtn = (RelativeLayout) findViewById(R.id.addr_jiedao_btn);
        mStreet = (TextView) findViewById(R.id.addr_jiedao_ed);
        mDetailsAddress = (EditText) findViewById(R.id.address_details_ed);
        mSave = (TextView) findViewById(R.id.save);
        mBack = (ImageView) findViewById(R.id.ama_back_btn);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
    }

    private void setOnListener() {
        mAreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AraeListRq("");
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    ToastUtil.ShowToast(AddAddressActivity.this, "收货方/发货方名称不能为空！");
                } else if (mPhone.getText().toString().trim().length() != 11) {
                    ToastUtil.ShowToast(AddAddressActivity.this, "联系电话格式不正确！");
                } else if (TextUtils.isEmpty(mArea.getText().toString().trim())) {
                    ToastUtil.ShowToast(AddAddressActivity.this,"请选择所在地区");
                } else {
                    //添加收货/发货地址
                    AddDeliveryAddrRq();
                }
            }
        });
        mStreetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AraeListRq("");
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void AraeListRq(String ParentCode) {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        AreaListRequst mAreaListRequst = new AreaListRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAreaListRequst.setParent_Code(ParentCode);
        mAreaListRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.AraeListParams(mAreaListRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(AddAddressActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                AreaListResponse mAreaListResponse = gson.fromJson(s, AreaListResponse.class);
                if ("1".equals(mAreaListResponse.getErr().getErr_code())) {
                    mAreaLists = mAreaListResponse.getArea_list();
                    Intent intent = new Intent(AddAddressActivity.this, SelectAddressActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("address", mAreaLists);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, 0);
                } else if ("3006".equals(mAreaListResponse.getErr().getErr_code()) || "3009".equals(mAreaListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddAddressActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AddAddressActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AddAddressActivity.this, mAreaListResponse.getErr().getErr_msg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mSelectAddr = (AreaList[]) data.getSerializableExtra("addr");
            mArea.setText(mSelectAddr[0].getPro_name()+mSelectAddr[1].getPro_name()+mSelectAddr[2].getPro_name()+mSelectAddr[3].getPro_name());
            if (!TextUtils.isEmpty(mSelectAddr[3].getPro_code())) {
                mStreet.setText(mSelectAddr[3].getPro_name());
                mArea.setText(mSelectAddr[0].getPro_name()+mSelectAddr[1].getPro_name()+mSelectAddr[2].getPro_name());
            } else if (!TextUtils.isEmpty(mSelectAddr[2].getPro_code())) {
                mStreet.setText(mSelectAddr[2].getPro_name());
                mArea.setText(mSelectAddr[0].getPro_name()+mSelectAddr[1].getPro_name());
            } else {
                mStreet.setText(mSelectAddr[1].getPro_name());
                mArea.setText(mSelectAddr[0].getPro_name());
            }
        }
    }

    //添加收货方法
    private void AddDeliveryAddrRq() {
        mLoadingDialog.showLoadingDialog();
        int mRole = (int) SPUtils.get(this, "role", 0);
        String mToken = (String) SPUtils.get(this, "token", "");
        AddDeliveryAddrRequst mAddDeliveryAddrRequst = new AddDeliveryAddrRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAddDeliveryAddrRequst.setOp_info(mOpInfo);
        mAddDeliveryAddrRequst.setRole(mRole);
        mAddDeliveryAddrRequst.setAddress(mDetailsAddress.getText().toString().trim());
        mAddDeliveryAddrRequst.setProvince_code(mSelectAddr[0].getPro_code());
        mAddDeliveryAddrRequst.setCity_code(mSelectAddr[1].getPro_code());
        mAddDeliveryAddrRequst.setArea_code(mSelectAddr[2].getPro_code());
        mAddDeliveryAddrRequst.setStreet_code(mSelectAddr[3].getPro_code());
        mAddDeliveryAddrRequst.setCompany(mName.getText().toString().trim());
        mAddDeliveryAddrRequst.setMobile(mPhone.getText().toString().trim());

        x.http().post(HttpParamsUtil.AddDeliveryAddrParams(mAddDeliveryAddrRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(AddAddressActivity.this, "网络出现了一点问题！");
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
                    ToastUtil.ShowToast(AddAddressActivity.this, "保存成功！");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AddAddressActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AddAddressActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AddAddressActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
