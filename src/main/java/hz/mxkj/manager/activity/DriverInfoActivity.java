/*
 * Shows the details of one prepared driver, fetched from the server by the id passed in the
 * starting intent, and lets the user rename the driver, change its groups or delete it. onCreate
 * finds the views, reads the id, then wires the listeners; onStart fetches again each time the
 * screen becomes visible, so it refreshes after returning from the name and group screens it
 * opens. The fetch callback stores the parsed response in mGetPrepareDriverResponse, which
 * setDriverInfo draws and the group button reads. onResume and onPause report page start and end
 * to the Umeng analytics agent.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.DeletePrepareDriversRequst;
import hz.mxkj.manager.bean.GetPrepareDriverRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.GetPrepareDriverResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.RoundImageView;

import org.xutils.common.Callback;
import org.xutils.x;

public class DriverInfoActivity extends Activity {

    private ImageView mBack;
    private RoundImageView mHead;
    private TextView mName;
    private RelativeLayout mNameBtn;
    private TextView mPhone;
    private RelativeLayout mPhoneBtn;
    private TextView mCarInfo;
    private TextView mGroup;
    private RelativeLayout mGroupBtn;
    private TextView mSave;
    private TextView mDelete;

    /**
     * The same name is passed to onPageStart and onPageEnd, so each page visit is reported as one
     * matched pair.
     */
    private String mPageName = "DriverInfoActivity";

    private LoadingDialog mLoadingDialog;
    GetPrepareDriverResponse mGetPrepareDriverResponse;

    /**
     * Read from the "id" extra in initData and overwritten with the server's prepare_id after each
     * successful fetch; it is the id sent with the fetch, the delete and the rename screen.
     */
    private int mPrepareId;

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
        setContentView(R.layout.activity_driver_info);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mSave = (TextView) findViewById(R.id.save_info);
        mHead = (RoundImageView) findViewById(R.id.person_head);
        mName = (TextView) findViewById(R.id.person_name_text);
        mNameBtn = (RelativeLayout) findViewById(R.id.update_name_btn);
        mPhone = (TextView) findViewById(R.id.person_photo_text);
        mPhoneBtn = (RelativeLayout) findViewById(R.id.update_phone_btn);
        mCarInfo = (TextView) findViewById(R.id.person_car_text);
        mGroup = (TextView) findViewById(R.id.person_group_text);
        mGroupBtn = (RelativeLayout) findViewById(R.id.update_group_btn);
        mDelete = (TextView) findViewById(R.id.delete);

    }

    @Override
    protected void onStart() {
        super.onStart();
        //可以获取用户的姓名信息并显示
        GetPrepareDriver();
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // The starting intent must carry an extras Bundle, otherwise getExtras() returns null and
        // this line throws; a missing "id" key gives 0.
        mPrepareId = intent.getExtras().getInt("id");
    }

    private void setOnListener() {

        //保存
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen, the same as the back button; it sends no request.
                finish();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverInfoActivity.this, UpdateDriverNameActivity.class);
                Bundle mBundle = new Bundle();
                // The rename screen gets the id under the key "id", the same key initData reads,
                // while the group screen below uses "prepare_id".
                mBundle.putInt("id", mPrepareId);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "是" is in the negative slot and starts the delete; "否" has no listener and only
                // closes the dialog.
                new AlertDialog.Builder(DriverInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle("提示")
                        .setMessage("是否确认删除？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeletePrepareDriversRq(mPrepareId);
                            }
                        }).setPositiveButton("否", null).show();
            }
        });

        mGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mGetPrepareDriverResponse is set only when the fetch callback runs; until then
                // (still loading, or a network error) the tap does nothing.
                if (mGetPrepareDriverResponse == null) {
                    return;
                }
                Gson gson = new Gson();
                // The groups are passed as a JSON string because the Bundle receives a plain string.
                String gsonString = gson.toJson(mGetPrepareDriverResponse.getGroups());
                Intent intent = new Intent(DriverInfoActivity.this, NewUpdateGroupActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("groups", gsonString);
                // Unlike the rename screen, this id comes from the last response rather than from
                // mPrepareId; after a successful fetch the two are equal.
                mBundle.putInt("prepare_id", mGetPrepareDriverResponse.getPrepare_id());
                intent.putExtras(mBundle);
                startActivity(intent);

            }
        });

    }


    private void setDriverInfo() {

        // An empty avatar string skips loading and leaves whatever image the layout sets;
        // otherwise Glide shows n_head while loading and if the load fails.
        if (!"".equals(mGetPrepareDriverResponse.getAvatar())) {
            Glide.with(this)
                    .load(mGetPrepareDriverResponse.getAvatar())
                    .placeholder(R.drawable.n_head)
                    .error(R.drawable.n_head)
                    .into(mHead);
        }

        mName.setText(mGetPrepareDriverResponse.getName());

        mPhone.setText(mGetPrepareDriverResponse.getMobile());

        // Joins plate, type, length and load with "/", skipping empty fields: plate "P" with only
        // length "L" set gives "P/L/", and all four set give "P/T/L/W" because load adds no
        // trailing slash. getTruck() must not be null.
        String carInfo = "";
        if (!TextUtils.isEmpty(mGetPrepareDriverResponse.getTruck().getLicense_plate_no())) {
            carInfo = carInfo + mGetPrepareDriverResponse.getTruck().getLicense_plate_no() + "/";
        }
        if (!TextUtils.isEmpty(mGetPrepareDriverResponse.getTruck().getVehicle_type())) {
            carInfo = carInfo + mGetPrepareDriverResponse.getTruck().getVehicle_type() + "/";
        }
        if (!TextUtils.isEmpty(mGetPrepareDriverResponse.getTruck().getVehicle_long())) {
            carInfo = carInfo + mGetPrepareDriverResponse.getTruck().getVehicle_long() + "/";
        }
        if (!TextUtils.isEmpty(mGetPrepareDriverResponse.getTruck().getVehicle_load())) {
            carInfo = carInfo + mGetPrepareDriverResponse.getTruck().getVehicle_load();
        }

        // If every truck field is empty, carInfo stays "" and the text shows "无".
        if (!TextUtils.isEmpty(carInfo)) {
            mCarInfo.setText(carInfo);
        } else {
            mCarInfo.setText("无");
        }

        String group = "";
        // getGroups() must not be null. No groups shows "未分组"; otherwise names are joined with the
        // full-width "；", so groups A, B, C become "A；B；C" with no separator after the last.
        if (mGetPrepareDriverResponse.getGroups().length == 0) {
            mGroup.setText("未分组");
        } else {
            for (int i = 0; i < mGetPrepareDriverResponse.getGroups().length; i++) {
                if (i != mGetPrepareDriverResponse.getGroups().length - 1) {
                    group = group + mGetPrepareDriverResponse.getGroups()[i].getGroup_name() + "；";
                } else {
                    group = group + mGetPrepareDriverResponse.getGroups()[i].getGroup_name();
                }

            }
            mGroup.setText(group);
        }


    }

    /**
     * Fetches the driver by mPrepareId with the stored token, under the loading dialog that
     * onFinished dismisses whatever the outcome.
     */
    private void GetPrepareDriver() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        GetPrepareDriverRequst mGetPrepareDriverRequst = new GetPrepareDriverRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mGetPrepareDriverRequst.setOp_info(mOpInfo);
        mGetPrepareDriverRequst.setPrepare_id(mPrepareId);
        x.http().post(HttpParamsUtil.GetPrepareDriverParams(mGetPrepareDriverRequst, this), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed response is stored before its code is checked, so the group button
                // can use it even after a reply whose code is not "1".
                mGetPrepareDriverResponse = gson.fromJson(result, GetPrepareDriverResponse.class);
                if ("1".equals(mGetPrepareDriverResponse.getErr().getErr_code())) {
                    // Err code "1" is success; only then is the id refreshed and the page drawn.
                    mPrepareId = mGetPrepareDriverResponse.getPrepare_id();
                    setDriverInfo();
                } else if ("3006".equals(mGetPrepareDriverResponse.getErr().getErr_code()) ||
                        "3009".equals(mGetPrepareDriverResponse.getErr().getErr_code())) {
                    // 3006 and 3009 mean the login has expired: LoginActivity is opened while this
                    // screen stays on the back stack.
                    ToastUtil.ShowToast(DriverInfoActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DriverInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Other codes show the server's message and leave the fields as they were.
                    ToastUtil.ShowToast(DriverInfoActivity.this, mGetPrepareDriverResponse.getErr().getErr_msg());
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(DriverInfoActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();

            }
        });
    }

    /**
     * Deletes the driver; the request takes an array of ids, so the single id is wrapped in a
     * one-element array.
     */
    private void DeletePrepareDriversRq(int id) {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DeletePrepareDriversRequst mDeletePrepareDriversRequst = new DeletePrepareDriversRequst();
        int[] ids = {id};

        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDeletePrepareDriversRequst.setOp_info(mOpInfo);
        mDeletePrepareDriversRequst.setPrepare_ids(ids);
        x.http().post(HttpParamsUtil.DeletePrepareDriversParams(mDeletePrepareDriversRequst, this), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(DriverInfoActivity.this, "删除成功");
                    // After a successful delete the screen closes; onFinished still runs and
                    // dismisses the dialog.
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) ||
                        "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(DriverInfoActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DriverInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(DriverInfoActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(DriverInfoActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }
}
