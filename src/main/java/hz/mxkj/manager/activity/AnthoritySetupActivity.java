/*
 * Shows one delivery user's name, phone and access level, and lets the manager change that level,
 * rename the user or delete them. onCreate reads the user id from the launching intent, and
 * onStart reloads the user's details from the server each time the screen becomes visible, so
 * changes made on the rename screen show up on return. The check box and the user info response
 * both write the shared mAccess field, which the save request sends. All three requests follow the
 * same pattern: show the loading dialog, post a body carrying the uid and a stored token, then
 * branch on the response's err_code.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.DeleteDeliveryUser;
import hz.mxkj.manager.bean.DeliveryUserInfoRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UpdateDeliveryUserAccess;
import hz.mxkj.manager.bean.response.DeliveryUserInfoReponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

/**
 * Every request and every intent sent from here uses mUid, so it must be set in initData before
 * any button can act.
 */
public class AnthoritySetupActivity extends Activity {
    private ImageView mBack, mHead;
    private TextView mName;
    private TextView mPhone;
    private TextView mSave;
    private TextView mDelete;
    private RelativeLayout updateNameBtn;
    /**
     * Id of the user being edited, copied from the "uid" int extra; it is passed on to the rename
     * screen unchanged.
     */
    private int mUid = 0;
    /**
     * Starts at 0 and holds that value until the info response or a check box change replaces it
     * with 1 (unchecked) or 2 (checked).
     */
    private int mAccess = 0;
    LoadingDialog mLoadingDialog;
    private CheckBox mChecked;
    private String mPageName = "AnthoritySetupActivity";

    /**
     * Page start and page end are reported by name, so the onPause pair below has to use the same
     * mPageName string.
     */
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

    /**
     * The views must be bound before setOnListener attaches handlers to them, and initData must
     * create the dialog and read the uid before onStart sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anthority_setup);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.person_back_btn);
        mHead = (ImageView) findViewById(R.id.person_head);
        mName = (TextView) findViewById(R.id.person_name_text);
        mPhone = (TextView) findViewById(R.id.person_photo_text);
        mChecked = (CheckBox) findViewById(R.id.checkbox);
        mSave = (TextView) findViewById(R.id.save_info);
        mDelete = (TextView) findViewById(R.id.delete);
        updateNameBtn = (RelativeLayout) findViewById(R.id.update_name_btn);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        // getInt returns 0 when the bundle has no "uid" entry, and that 0 would then be sent in
        // every request.
        mUid = getIntent().getExtras().getInt("uid");
    }

    /**
     * The fetch runs here rather than in onCreate so that it repeats after returning from
     * UpdateManagerNameActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DeliveryUserInfoRq();
    }

    private void setOnListener() {
        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UpdateDeliveryUserAccessRq();
            }
        });
        // The mapping here must match the switch in the info response handler: checked means
        // access 2, unchecked means access 1.
        mChecked.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 选中时权限为2，否则为1
                if (isChecked) {
                    mAccess = 2;
                } else {
                    mAccess = 1;
                }
            }
        });
        // Deletion runs only from the dialog button labelled yes, which is attached as the
        // negative button. The positive button gets a null listener, so it just closes the dialog.
        mDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new Builder(AnthoritySetupActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("提示");
                builder.setMessage("是否删除？");
                builder.setNegativeButton("是",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DeleteDeliveryUserRq();
                            }
                        });
                builder.setPositiveButton("否", null);
                builder.show();
            }
        });
        // The rename screen gets the same uid in its own bundle; any new name appears through the
        // onStart reload when this screen comes back.
        updateNameBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnthoritySetupActivity.this, UpdateManagerNameActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("uid", mUid);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the name, mobile and access level for mUid. The loading dialog stays up until
     * onFinished.
     */
    private void DeliveryUserInfoRq() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DeliveryUserInfoRequst mDeliveryUserInfoRequst = new DeliveryUserInfoRequst();
        mDeliveryUserInfoRequst.setUid(mUid);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDeliveryUserInfoRequst.setOp_info(mOpInfo);
        // The post runs asynchronously, and the callbacks below run once it ends. A failure at the
        // network level only raises a toast, which leaves the views as they were laid out.
        x.http().post(HttpParamsUtil.DeliveryUserInfoParams(mDeliveryUserInfoRequst, this), new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(AnthoritySetupActivity.this, "网络出现了一点问题！");
            }

            // xUtils calls onFinished after success, error or cancel, so the dialog shown at the
            // start of the request is closed on every outcome.
            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                DeliveryUserInfoReponse mDeliveryUserInfoReponse = gson.fromJson(arg0, DeliveryUserInfoReponse.class);

                // An err_code of "1" means success. Codes "3006" and "3009" mean the login has
                // expired: the login screen opens, and this activity stays on the back stack. Any
                // other code shows the server's err_msg.
                if ("1".equals(mDeliveryUserInfoReponse.getErr().getErr_code())) {
                    mName.setText(mDeliveryUserInfoReponse.getName());
                    mPhone.setText(mDeliveryUserInfoReponse.getMobile());
                    mAccess = mDeliveryUserInfoReponse.getAccess();
                    // Setting the check box fires onCheckedChanged only when its state actually
                    // flips, and that listener writes back the same 1 or 2. Any other access value
                    // is kept in mAccess and leaves the box as it was.
                    switch (mAccess) {
                        case 1:
                            mChecked.setChecked(false);
                            break;
                        case 2:
                            mChecked.setChecked(true);
                            break;
                    }
                } else if ("3006".equals(mDeliveryUserInfoReponse.getErr().getErr_code())
                        || "3009".equals(mDeliveryUserInfoReponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AnthoritySetupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, mDeliveryUserInfoReponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * Sends the current mAccess for mUid. For example, if the server returned 1 and the user ticks
     * the box, the request carries access 2.
     */
    private void UpdateDeliveryUserAccessRq() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        UpdateDeliveryUserAccess mUpdateDeliveryUserAccess = new UpdateDeliveryUserAccess();
        // This value comes from the last server load or check box change, whichever happened
        // later.
        mUpdateDeliveryUserAccess.setAccess(mAccess);
        mUpdateDeliveryUserAccess.setUid(mUid);
        Log.e("uid", mUid+"");
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mUpdateDeliveryUserAccess.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.UpdateDeliveryUserAccessParams(mUpdateDeliveryUserAccess, this), new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(AnthoritySetupActivity.this, "网络出现了一点问题！");
                Log.e("修改权限", arg0.toString());
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);

                // On success the screen closes, so the caller sees the change the next time it
                // loads its own data.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, "修改成功");
                    // Closing also stops this screen's onStart from reloading the edited user.
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code())
                        || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AnthoritySetupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * Removes the user mUid on the server, using the same token and response handling as the other
     * two requests.
     */
    private void DeleteDeliveryUserRq() {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DeleteDeliveryUser mDeleteDeliveryUser = new DeleteDeliveryUser();
        mDeleteDeliveryUser.setUid(mUid);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDeleteDeliveryUser.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.DeleteDeliveryUserParams(mDeleteDeliveryUser, this), new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(AnthoritySetupActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);

                // After a successful delete the activity finishes, because there is no longer a
                // user for this screen to show.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, "删除成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code())
                        || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AnthoritySetupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(AnthoritySetupActivity.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
