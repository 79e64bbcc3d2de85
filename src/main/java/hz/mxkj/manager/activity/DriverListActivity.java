/*
 * Shows the drivers of one group in a paged list, fetched from the server with xUtils and parsed
 * with Gson. onCreate finds the views, reads the group id and name from the intent's "bundle"
 * extra, installs an adapter over an empty array and loads page 1 behind a loading dialog.
 * Pull-to-refresh reloads page 1, and load-more fetches the page held in count. Each successful
 * response either replaces or extends mDriverLists, which is then handed back to the adapter.
 * Tapping a driver opens DriverInfoActivity.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import hz.mxkj.manager.adapter.DriverGroupListAdapter;
import hz.mxkj.manager.bean.DriverMobileListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.DriverList;
import hz.mxkj.manager.bean.response.DriverMobileListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class DriverListActivity extends Activity {

    private ListView mListView;
    private int mGroupId;
    private String mGroupName;
    private ImageView mBack;
    private TextView mTitle;
    private LoadingDialog mLoadingDialog;
    /**
     * Drivers from all loaded pages. Each change builds a new array instead of editing this one,
     * and the new array is then passed to the adapter.
     */
    private DriverList[] mDriverLists;
    /**
     * Page number for the next request. A refresh resets it to 1, and it advances after each
     * non-empty page, so after pages 1 and 2 have loaded it holds 3.
     */
    private int count;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DriverGroupListAdapter myDriverGroupListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_driver_activity);
        // initView must run first because initData sets the title and adapter on the found views.
        // setOnListener comes last because it registers on the adapter that initData creates.
        initView();
        initData();
        setOnListener();

    }

    private void initView() {
        mListView = findViewById(R.id.driver_lv);
        mBack = findViewById(R.id.car_select_back);
        mTitle = findViewById(android.support.design.R.id.title);
        mSmartRefreshLayout = findViewById(R.id.smartLayout);
    }

    private void initData() {
        // The starting intent must carry a Bundle under "bundle". Otherwise getBundleExtra returns
        // null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mGroupId = bundle.getInt("group_id");
        mGroupName = bundle.getString("group_name");
        mTitle.setText(mGroupName);
        mLoadingDialog = new LoadingDialog(this);
        // An empty array gives the adapter a non-null list before the first response, and gives
        // the append code something to copy from.
        mDriverLists = new DriverList[0];
        myDriverGroupListAdapter = new DriverGroupListAdapter(this, mDriverLists,
                2);
        mListView.setAdapter(myDriverGroupListAdapter);
        //加载数据
        DriverMobileListRq(2, 1, mGroupId);
    }

    private void setOnListener() {

        myDriverGroupListAdapter.setOnItemClick(new DriverGroupListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int driverId, String driverName, int
                    prepareId) {
                Intent intent = new Intent(DriverListActivity.this, DriverInfoActivity.class);
                Bundle mBundle = new Bundle();
                // The extra is the item's prepareId, not driverId, stored under the key "id".
                mBundle.putInt("id", prepareId);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Load-more leaves count unchanged, so it requests the page after the last one
                // that returned drivers.
                DriverMobileListRq(1, 2, mGroupId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Refresh passes type 1, so no dialog is shown; the pull-down indicator covers it.
                DriverMobileListRq(1, 1, mGroupId);
            }
        });
    }

    /**
     * 司机列表
     */
    private void DriverMobileListRq(int type, int refreshType, int groupId) {
        //显示加载框
        if (type == 2) {
            // Type only controls the dialog. Type 2 is passed only for the first load in initData.
            mLoadingDialog.showLoadingDialog();
        }
        // refreshType 1 restarts at page 1 and replaces the list. refreshType 2 fetches page count
        // and appends to the list.
        if (refreshType == 1) {
            count = 1;
        }
        Log.e("页数", "" + count);
        // Reads the saved token, or an empty string if none is stored.
        String mToken = (String) SPUtils.get(this, "token", "");
        DriverMobileListRequst mDriverMobileListRequst = new DriverMobileListRequst();
        mDriverMobileListRequst.setGroup_id(groupId);
        mDriverMobileListRequst.setCurrent_page(count);
        // Pages hold 50 drivers. Empty search_by and query values are sent on every request.
        mDriverMobileListRequst.setPage_size(50);
        mDriverMobileListRequst.setSearch_by("");
        mDriverMobileListRequst.setQuery("");
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDriverMobileListRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.DriverMobileListParams(mDriverMobileListRequst, this), new Callback
                .CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.e("司机列表", result.toString());
                Gson gson = new Gson();
                DriverMobileListResponse mDriverMobileListResponse = gson.fromJson(result,
                        DriverMobileListResponse.class);

                // The error code "1" is handled as success.
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    if (mDriverMobileListResponse.getDriver_list() == null || mDriverMobileListResponse.getDriver_list()
                            .length == 0) {

                        // An empty load-more page stops further load-more. An empty refresh clears
                        // the list, so the adapter shows nothing.
                        if (refreshType == 2) {
                            mSmartRefreshLayout.setLoadmoreFinished(true);
                        } else {
                            mDriverLists = new DriverList[0];
                        }
                    } else {
                        if (refreshType == 1) {
                            mDriverLists = new DriverList[0];
                        }
                        // Appends by copying. With 50 drivers loaded and 20 new, mtemp has 70
                        // slots: the old drivers fill 0..49 and the new ones fill 50..69.
                        DriverList[] mtemp = new DriverList[mDriverLists.length +
                                mDriverMobileListResponse.getDriver_list().length];
                        System.arraycopy(mDriverLists, 0, mtemp, 0, mDriverLists.length);
                        System.arraycopy(mDriverMobileListResponse.getDriver_list(),
                                0, mtemp, mDriverLists.length, mDriverMobileListResponse
                                        .getDriver_list().length);
                        mDriverLists = mtemp;


                        // count advances only on a non-empty page, so the next request after an
                        // empty page asks for the same page again.
                        count++;
                    }

                    // The adapter is given the current array because mDriverLists may now point to
                    // a new array.
                    myDriverGroupListAdapter.setList(mDriverLists);
                    myDriverGroupListAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals
                        (mDriverMobileListResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 are treated as an expired login: the user is sent to
                    // LoginActivity and this screen closes.
                    ToastUtil.ShowToast(DriverListActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DriverListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Any other code shows the server's err_msg.
                    ToastUtil.ShowToast(DriverListActivity.this, mDriverMobileListResponse.getErr()
                            .getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // count is left unchanged, so the next request retries the same page.
                ToastUtil.ShowToast(DriverListActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                //结束加载框
                mLoadingDialog.dissmissLoadingDialog();
                // xUtils calls onFinished after success or error, so the dialog and the indicators
                // are always released. The dialog is dismissed even when it was never shown.
                mSmartRefreshLayout.finishRefresh();
                if (refreshType == 1) {
                    mSmartRefreshLayout.finishRefresh(true);
                    // A refresh turns load-more back on after an earlier empty page switched it
                    // off.
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                } else {
                    mSmartRefreshLayout.finishLoadmore(true);
                }
            }
        });
    }
}
