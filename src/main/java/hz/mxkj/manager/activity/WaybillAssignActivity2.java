/*
 * Shows the driver groups a waybill can be assigned to, and forwards the waybill number and
 * consignor code from the launching intent to the next screen. The group list is fetched in
 * onStart, so it reloads with a loading dialog every time the screen becomes visible, including
 * after returning from search or from a group's driver list. Pull-to-refresh fetches it again
 * without the dialog. Tapping a group opens AssignDriverListActivity and the search button opens
 * DriverSearchActivity, both with the same two values in a bundle.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.DriverGroupAdapter;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.DriverGroupListResponse;
import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class WaybillAssignActivity2 extends Activity {
    private ListView mListView;
    private ImageView mBack;
    private ImageView mSearchBtn;
    private String mWbno;
    private String mConsignorCode;
    private LoadingDialog mLoadingDialog;
    private DriverGroupAdapter myDriverGroupAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Points at the most recently created instance; it is assigned in initData.
     */
    public static WaybillAssignActivity2 mWaybillAssignActivity2 = null;
    private String mPageName ="WaybillAssignActivity2";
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
        setContentView(R.layout.waybill_assign_activity2);
        initView();
        initData();
        setOnListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DriverGroupListRq(2);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.driver_lv);
        mBack = (ImageView) findViewById(R.id.car_select_back);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        mSearchBtn = (ImageView) findViewById(R.id.search_btn);
    }

    private void initData() {
        mWaybillAssignActivity2 = this;
        // Either extra may be absent, leaving null, and both are passed on unchanged in the
        // bundles built below.
        mWbno = getIntent().getStringExtra("wb_no");
        mConsignorCode = getIntent().getStringExtra("consignor_code");
        mLoadingDialog = new LoadingDialog(this);
        // Starts with an empty group array and a driver count of 0 so the list can be attached
        // before the first reply; setList replaces both later.
        myDriverGroupAdapter = new DriverGroupAdapter(this, new GroupList[0], 0);
        mListView.setAdapter(myDriverGroupAdapter);
    }

    private void setOnListener() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaybillAssignActivity2.this, DriverSearchActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("wb_no", mWbno);
                mBundle.putString("consignor_code", mConsignorCode);
                // The values are nested in a Bundle under the key "bundle" rather than placed as
                // top-level intent extras.
                intent.putExtra("bundle", mBundle);
                startActivity(intent);

            }
        });
        // The adapter hands back the tapped group's id and name, which are added as group_id and
        // group_name next to the waybill values.
        myDriverGroupAdapter.setOnItemClick(new DriverGroupAdapter.OnItemClickListener() {

            @Override
            public void OnItemClick(View v, int groupId, String name) {
                Intent intent = new Intent(WaybillAssignActivity2.this, AssignDriverListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("wb_no", mWbno);
                mBundle.putString("consignor_code", mConsignorCode);
                mBundle.putString("group_name", name);
                mBundle.putInt("group_id", groupId);
                intent.putExtra("bundle", mBundle);
                startActivity(intent);
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Type 1 skips the loading dialog, since the refresh layout shows its own
                // indicator until finishRefresh runs in onFinished.
                DriverGroupListRq(1);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * type 2 shows the loading dialog and any other value does not. The body sent contains only
     * the stored token wrapped in OpInfo.
     */
    private void DriverGroupListRq(int type) {
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        String mToken = (String) SPUtils.get(this, "token", "");
        Requst mRequst = new Requst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.DriverGroupListParams(mRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(WaybillAssignActivity2.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Both are cleared on every outcome, whichever one was active, so a request
                // started by onStart and one started by a pull end the same way.
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DriverGroupListResponse mDriverGroupListResponse = gson.fromJson(result, DriverGroupListResponse.class);
                // On code 1 the adapter gets the group array and the driver count from the same
                // reply. Codes 3006 and 3009 toast an expired login and open LoginActivity while
                // this screen stays open, and other codes show err_msg.
                if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    myDriverGroupAdapter.setList(mDriverGroupListResponse.getGroup_list(), mDriverGroupListResponse.getDriver_number());
                    myDriverGroupAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code())||"3009".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(WaybillAssignActivity2.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(WaybillAssignActivity2.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(WaybillAssignActivity2.this, mDriverGroupListResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
