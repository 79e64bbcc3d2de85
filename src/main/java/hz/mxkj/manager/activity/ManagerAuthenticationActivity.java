/*
 * Lets a user submit real-name verification as a receiver or carrier manager. The "role" extra,
 * "0" or "1", sets the title and maps to role number 4 or 2 in both server requests. Tapping the
 * company row fetches the company list and opens a picker, and the picked entry fills the name
 * field and stores its company code and prep id. Save checks the name, an 18-character ID number
 * and a chosen company, then posts the verification. On success it stores the roles and opens
 * MainActivity; on expired-login codes it opens LoginActivity instead.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.PopWindowAdapter1;
import hz.mxkj.manager.bean.CompanyListRequst;
import hz.mxkj.manager.bean.HousekeeperAuth;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.CompanyList;
import hz.mxkj.manager.bean.response.CompanyListResponse;
import hz.mxkj.manager.bean.response.HousekeeperAuthResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class ManagerAuthenticationActivity extends Activity {

    private TextView mTitle,mSave, mCompanyNameTv;
    private ImageView mBack;
    private EditText mName, mIdCard;
    private ListView mCompanyLV;
    private RelativeLayout mCompanyName;
    private PopupWindow mCompanyWindow;
    /**
     * mCompanyId is set only when a company is picked, together with mCompanyNameTv, so the save
     * check on a non-empty company name means a company code has been chosen; roleType holds the
     * raw "0" or "1" intent extra used by every role switch.
     */
    private String mCompanyId, roleType;
    /**
     * Starts at 0 and is set from the picked company entry at the same time as mCompanyId.
     */
    private int mPrep_id;
    private LoadingDialog mLoadingDialog;
    private String mPageName = "ManagerAuthenticationActivity";

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);// 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_authentication);

        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.ama_back_btn);
        mTitle = (TextView) findViewById(R.id.ama_title);
        mName = (EditText) findViewById(R.id.driver_name_ed);
        mIdCard = (EditText) findViewById(R.id.driver_name1_ed);
        mCompanyName = (RelativeLayout) findViewById(R.id.driver_type_btn);
        mCompanyNameTv = (TextView) findViewById(R.id.driver_type_ed);
        mSave = (TextView) findViewById(R.id.save);
    }

    private void initData() {

        mLoadingDialog = new LoadingDialog(this);

        roleType = getIntent().getStringExtra("role");
        // A role value other than "0" or "1" sets no title here, leaving whatever the layout
        // provides.
        switch (roleType) {
            case "0":
                mTitle.setText("收货方认证");
                break;
            case "1":
                mTitle.setText("承运方认证");
                break;
        }
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCompanyopupWindow(mCompanyName);
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mName.getText().toString().trim())) {
                    ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "请输入您的真实姓名！");
                } else if (mIdCard.getText().toString().trim().length() != 18) {
                    ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "身份证号格式不正确！");
                } else if (TextUtils.isEmpty(mCompanyNameTv.getText().toString().trim())) {
                    ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "请选择您的公司名称！");
                } else {
                    // This is reached only after all three checks pass, in order: name, ID length,
                    // company.
                    HousekeeperAuthRq();
                }
            }
        });
    }

    //公司名称请求
    private void CompanyListRq() {
        // The dialog shown here is dismissed in onFinished, which the xUtils callback runs after
        // success, error or cancellation, so it closes on every path.
        mLoadingDialog.showLoadingDialog();

        CompanyListRequst mCompanyListRequst = new CompanyListRequst();
        String mToken = (String) SPUtils.get(ManagerAuthenticationActivity.this, "token", "");
        // Same mapping as in HousekeeperAuthRq, "0" to role 4 and "1" to role 2, so the company
        // list matches the role being verified.
        switch (roleType) {
            case "0":
                mCompanyListRequst.setRole(4);
                break;
            case "1":
                mCompanyListRequst.setRole(2);
                break;
        }
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mCompanyListRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.CompanyListParams(mCompanyListRequst, ManagerAuthenticationActivity.this),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "取消");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("认证问题", ex.toString());
                        ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "网络出现了一点问题！");
                    }

                    @Override
                    public void onFinished() {
                        mLoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        // The whole raw response is logged before parsing, and getErr is then read
                        // without a null check, so the reply is expected to always carry an err
                        // object.
                        Log.e("认证结果", result.toString());
                        CompanyListResponse mCompanyListResponse = gson.fromJson(result, CompanyListResponse.class);

                        // An err_code of "1" counts as success and opens the picker; "3006" is
                        // handled as an expired login, and any other code shows the server's
                        // message.
                        if ("1".equals(mCompanyListResponse.getErr().getErr_code())) {
                            //展示公司名称
                            openPicker(mCompanyListResponse.getCompany_list());
                        }else if("3006".equals(mCompanyListResponse.getErr().getErr_code())){
                            ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "登录信息过期，请重新登录！");
                            // The login screen is opened on top without finishing this one.
                            Intent intent = new Intent(ManagerAuthenticationActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.ShowToast(ManagerAuthenticationActivity.this, mCompanyListResponse.getErr().getErr_msg());
                        }
                    }
                });
    }

    private void initCompanyPopupWindowView(final CompanyList[] mCompanyList) {
        View customView = getLayoutInflater().inflate(R.layout.popwindow_listview, null);
        //宽度使用父View的宽度，高度自适应
        mCompanyWindow = new PopupWindow(customView, mCompanyName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        mCompanyLV = (ListView) customView.findViewById(R.id.pop_lv);
        PopWindowAdapter1 mSexAdapter = new PopWindowAdapter1(this, mCompanyList);
        mCompanyLV.setAdapter(mSexAdapter);
        mCompanyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCompanyNameTv.setText(mCompanyList[position].getCompany_name());
                mCompanyId = mCompanyList[position].getCompany_code();
                mPrep_id = mCompanyList[position].getPrep_id();
                mCompanyWindow.dismiss();
            }
        });
    }

    public void toggleCompanyopupWindow(View view) {
        if (mCompanyWindow != null && mCompanyWindow.isShowing()) {//如果公司窗口存在且显示
            mCompanyWindow.dismiss();//关闭公司窗口
        } else {
            // Each tap, except one that closes a popup already showing, sends a new list request,
            // so the picker always reflects the server's current list.
            CompanyListRq();
        }
    }

    //公司选择器
    private void openPicker(final CompanyList[] mCompanyList) {
        // An empty list shows a toast telling the user to contact support, and no picker is
        // opened.
        if (mCompanyList.length <= 0) {//如果没有得到公司列表
            Toast.makeText(ManagerAuthenticationActivity.this, "查询不到数据，请联系客服", Toast.LENGTH_SHORT).show();
        } else {
            // Names are copied in the same order as the array, so a picker index points to the
            // matching CompanyList entry used in the callback below.
            String[] strs = new String[mCompanyList.length];
            for (int i = 0; i < mCompanyList.length; i++) {
                strs[i] = mCompanyList[i].getCompany_name();
            }
            OptionPicker picker = new OptionPicker(ManagerAuthenticationActivity.this, strs);
            // Offset 2 shows two extra rows above and below the selected item, and selection
            // starts on the first company.
            picker.setOffset(2);
            picker.setSelectedIndex(0); //初始选项的位置
            picker.setTextSize(14);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {  //选定结果回调
                @Override
                public void onOptionPicked(int index, String item) {
                    // The picked index maps back to the same array entry, so the name, code and
                    // prep id all come from one company.
                    mCompanyNameTv.setText(mCompanyList[index].getCompany_name());
                    mCompanyId = mCompanyList[index].getCompany_code();
                    mPrep_id = mCompanyList[index].getPrep_id();
                }
            });
            picker.show();
        }
    }

    //请求提交
    private void HousekeeperAuthRq() {
        // Here too, onFinished dismisses the dialog whatever the outcome.
        mLoadingDialog.showLoadingDialog();

        String mToken = (String) SPUtils.get(this, "token", "");

        HousekeeperAuth mHousekeeperAuth = new HousekeeperAuth();
        mHousekeeperAuth.setName(mName.getText().toString().trim());
        mHousekeeperAuth.setPosition(1);
        mHousekeeperAuth.setIdentity_card(mIdCard.getText().toString().trim());
        mHousekeeperAuth.setCompany_code(mCompanyId);
        mHousekeeperAuth.setPrep_id(mPrep_id);
        mHousekeeperAuth.setWorker_pic("");
        // Mirrors the role mapping used for the company list request, "0" to 4 and "1" to 2.
        switch (roleType) {
            case "0":
                mHousekeeperAuth.setRole(4);
                break;
            case "1":
                mHousekeeperAuth.setRole(2);
                break;
        }
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHousekeeperAuth.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.HousekeeperAuthParams(mHousekeeperAuth, ManagerAuthenticationActivity.this),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "取消");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "网络出现了一点问题！");
                    }

                    @Override
                    public void onFinished() {
                        mLoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("返回", result);
                        Gson gson = new Gson();
                        HousekeeperAuthResponse mHousekeeperAuthResponse = gson.fromJson(result, HousekeeperAuthResponse.class);
                        // On success, role_total is stored from the response and "role" is stored
                        // with the same 4 or 2 sent in the request. MainActivity is then opened
                        // and this screen finished, so Back does not return to the form.
                        if ("1".equals(mHousekeeperAuthResponse.getErr().getErr_code())) {
                            ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "提交成功");
                            SPUtils.put(ManagerAuthenticationActivity.this, "role_total", mHousekeeperAuthResponse.getRole());
                            switch (roleType) {
                                case "0":
                                    SPUtils.put(ManagerAuthenticationActivity.this, "role", 4);
                                    break;
                                case "1":
                                    SPUtils.put(ManagerAuthenticationActivity.this, "role", 2);
                                    break;
                            }
                            Intent intent = new Intent(ManagerAuthenticationActivity.this, MainActivity.class);
                            startActivity(intent);
                            ManagerAuthenticationActivity.this.finish();

                        } else if ("3006".equals(mHousekeeperAuthResponse.getErr().getErr_code()) ||"3009".equals(mHousekeeperAuthResponse.getErr().getErr_code())) {
                            ToastUtil.ShowToast(ManagerAuthenticationActivity.this, "登录信息过期，请重新登录！");
                            Intent intent = new Intent(ManagerAuthenticationActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }else {
                            // Any other code shows the server's error message and leaves the form
                            // filled in so the user can retry.
                            ToastUtil.ShowToast(ManagerAuthenticationActivity.this, mHousekeeperAuthResponse.getErr().getErr_msg());
                        }
                    }
                });
    }
}
