/*
 * Shows the operator list for admin permission management and routes each operator to a setup
 * screen. onStart posts a token-only request through xUtils, and on error code "1" puts the parsed
 * user array in both the mUserLists field and DeliveryUserAdapter. Tapping a row, or a
 * SETUP_MANAGER message the adapter sends through mHandler, opens AnthoritySetupActivity with the
 * uid in a Bundle. The add button opens a popup that leads either to AddManagerActivity or to
 * contact import behind a permission check. Contacts permission is requested on create, and a
 * denial of the PermissionUtils contacts request leads to a dialog pointing at app settings.
 */
package hz.mxkj.manager.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.DeliveryUserAdapter;
import hz.mxkj.manager.bean.DeleteDeliveryUser;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.DeliveryUserListResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.bean.response.UserList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.PermissionUtils;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyPopWindow;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 管理员权限管理
 */

public class AnthorityManagementActivity extends Activity {
    private ListView mListView;
    private ImageView mBack;
    private ImageView mAdd;
    private DeliveryUserAdapter mDeliveryUserAdapter;
    /**
     * Starts as an empty array, not null, so the adapter can be built in initData before the first
     * response arrives; a successful list response replaces it.
     */
    private UserList[] mUserLists = new UserList[0];
    private RelativeLayout mTitle;
    private MyPopWindow mAddPopupWindow;
    /**
     * Created in initData; the list request in onStart runs after onCreate, so it is already set
     * when first shown.
     */
    LoadingDialog mLoadingDialog;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Value of msg.what that mHandler answers; the Handler ignores every other value.
     */
    public final static int SETUP_MANAGER = 1;
    /**
     * Handed to DeliveryUserAdapter; msg.obj must carry a boxed Integer uid, because the cast
     * below unboxes it and throws on null or on any other type.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // This case only opens the setup screen for the given uid; no delete request is
                // sent from here.
                case SETUP_MANAGER:
                    int uid = (int)msg.obj;
                    Intent intent = new Intent(AnthorityManagementActivity.this,AnthoritySetupActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid",uid);//数据
                    intent.putExtras(bundle);//传输Bundle
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Page name reported to Umeng in onResume and onPause; the start and end calls must use the
     * same name to pair up.
     */
    private String mPageName = "AnthorityManagementActivity";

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
        setContentView(R.layout.activity_anthority_management);
        // initView must run first, since initData hands mListView its adapter and setOnListener
        // binds listeners to the found views.
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.aam_list);
        mBack = (ImageView) findViewById(R.id.car_select_back);
        mAdd = (ImageView) findViewById(R.id.add_car_btn);
        mTitle = (RelativeLayout) findViewById(R.id.car_select_title);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        mDeliveryUserAdapter = new DeliveryUserAdapter(this, mUserLists,mHandler);
        mListView.setAdapter(mDeliveryUserAdapter);
        // Either contacts permission missing triggers a request for both under request code 3.
        if (!hasPermission(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
            requestPermission(3, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        }
    }

    /***** 权限检查相关 *****/
    public boolean hasPermission(String... perms) {
        // Returns false at the first permission not granted; with no arguments the loop is skipped
        // and the result is true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(int code, String... perms) {
        ActivityCompat.requestPermissions(this, perms, code);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every onStart, so coming back from the setup or add screens shows fresh data;
        // type 2 also shows the loading dialog.
        DeliveryUserListRq(2);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneMenu();
            }
        });
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Type 1 skips the loading dialog because the refresh header already shows
                // progress.
                DeliveryUserListRq(1);
            }
        });
        //ListView点击  进入授权界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AnthorityManagementActivity.this,AnthoritySetupActivity.class);
                Bundle bundle = new Bundle();
                // position indexes mUserLists directly, so rows must stay in the same order as
                // that array; the field and the adapter list are replaced together on success.
                bundle.putInt("uid",mUserLists[position].getUid());//数据
                intent.putExtras(bundle);//传输Bundle
                startActivity(intent);
            }
        });
    }

    /**
     * 获取执行人列表
     */
    private void DeliveryUserListRq(int type) {
        // Only type 2 shows the dialog, but onFinished dismisses it and ends the refresh for
        // either type.
        if(type == 2)
        mLoadingDialog.showLoadingDialog();
        // Token saved by an earlier login; the lookup's default is used when nothing is stored.
        String mToken = (String) SPUtils.get(this, "token", "");
        Requst mRequst = new Requst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mRequst.setOp_info(mOpInfo);

        // Request body is a Requst wrapping only an OpInfo with the token; HttpParamsUtil turns it
        // into the xUtils params.
        x.http().post(HttpParamsUtil.DeliveryUserListParams(mRequst, this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(AnthorityManagementActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so both progress
                // indicators are always closed.
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Log.e("操作员列表", arg0.toString());
                Gson gson = new Gson();
                DeliveryUserListResponse mDeliveryUserListResponse = gson.fromJson(arg0, DeliveryUserListResponse.class);
                // Error code "1" means success: mUserLists and the adapter list are swapped for
                // the new array before the redraw.
                if ("1".equals(mDeliveryUserListResponse.getErr().getErr_code())) {//成功
                     mUserLists = mDeliveryUserListResponse.getUser_list();
                    mDeliveryUserAdapter.setList(mUserLists);
                    mDeliveryUserAdapter.notifyDataSetChanged();return;
                }else if("3006".equals(mDeliveryUserListResponse.getErr().getErr_code())||
                        "3009".equals(mDeliveryUserListResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(AnthorityManagementActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AnthorityManagementActivity.this, LoginActivity.class);
                    startActivity(intent);return;
                }
                // Any other code shows the server's own error message.
                ToastUtil.ShowToast(AnthorityManagementActivity.this, mDeliveryUserListResponse.getErr().getErr_msg());
            }
        });
    }

    /**
     * 删除执行人
     */
    private void DeleteDeliveryUserRq(int uid) {
        // Same flow as the list request, except the body is a DeleteDeliveryUser carrying the uid
        // next to the token's OpInfo.
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DeleteDeliveryUser mDeleteDeliveryUser = new DeleteDeliveryUser();
        mDeleteDeliveryUser.setUid(uid);

        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDeleteDeliveryUser.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.DeleteDeliveryUserParams(mDeleteDeliveryUser, this), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(AnthorityManagementActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh state too, although this request never starts one.
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {

                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AnthorityManagementActivity.this, "删除成功");
                    // After a delete the list is fetched again with type 2, which shows the
                    // loading dialog once more while it loads.
                    DeliveryUserListRq(2);
                    return;
                }else if("3006".equals(mResponse.getErr().getErr_code())||
                        "3009".equals(mResponse.getErr().getErr_code())){
                    ToastUtil.ShowToast(AnthorityManagementActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AnthorityManagementActivity.this, LoginActivity.class);
                    startActivity(intent);return;
                }
                ToastUtil.ShowToast(AnthorityManagementActivity.this, mResponse.getErr().getErr_msg());
            }
        });
    }

    private void showPhoneMenu() {
        // A new content view is inflated and wired on each call. The popup window itself is built
        // once and reused, and it gets this new view below.
        View view = View.inflate(getApplicationContext(), R.layout.manager_add_item, null);
        LinearLayout mButton1 = (LinearLayout) view.findViewById(R.id.add1);
        LinearLayout mButton2 = (LinearLayout) view.findViewById(R.id.add2);
        RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup's outer layout closes it.
                mAddPopupWindow.dismiss();
            }
        });

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddPopupWindow.dismiss();
                Intent intent = new Intent(AnthorityManagementActivity.this, AddManagerActivity.class);
                startActivity(intent);
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddPopupWindow.dismiss();
                // Contact import opens only when PermissionUtils reports the permission as held.
                // Otherwise nothing starts here, and a denial comes back through
                // onRequestPermissionsResult.
                if (PermissionUtils.checkContactsPermission(AnthorityManagementActivity.this)) {
                    Intent intent = new Intent(AnthorityManagementActivity.this, ActivityAddFriends.class);
                    startActivity(intent);
                }
            }
        });
        if (mAddPopupWindow == null) {
            mAddPopupWindow = new MyPopWindow(this);
            mAddPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mAddPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置背景
            mAddPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置可以获取焦点
            mAddPopupWindow.setFocusable(true);
            mAddPopupWindow.setOutsideTouchable(true);
        }
        mAddPopupWindow.setContentView(view);
        // Anchored under the title bar, full width, with height taken from the content.
        mAddPopupWindow.showAsDropDown(mTitle);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only request code 10006, the contacts code of PermissionUtils, is handled; the code 3
            // request from initData falls through unhandled.
            case PermissionUtils.REQUEST_CODE_CONTACTS:

                // Only the first result is checked; when it is granted the empty statement does
                // nothing, and an empty or denied result shows the guidance dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ;
                else {
                    // 系统不再提示权限时，展示引导用户到设置中去打开权限
                    final MaterialDialog mMaterialDialog = new MaterialDialog(this);
                    // The positive button opens this app's settings page through PermissionUtils
                    // so the user can grant contacts access by hand.
                    mMaterialDialog
                            .setMessage("在设置-应用-秩序宝_管家版-权限中开启读取联系人权限，以正常使用导入联系人功能")
                            .setTitle("权限申请")
                            .setPositiveButton("去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转到应用设置界面
                                    Intent intent = PermissionUtils.getAppDetailSettingIntent(AnthorityManagementActivity.this);
                                    startActivity(intent);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            });
                    // Touching outside does not close the dialog, so the user must pick one of the
                    // two buttons.
                    mMaterialDialog.setCanceledOnTouchOutside(false).show();
                }
                break;
        }
    }
}
