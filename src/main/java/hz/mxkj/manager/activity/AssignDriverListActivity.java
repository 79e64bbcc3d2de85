/*
 * Shows the drivers of one group and assigns a waybill to the driver the user taps, after a
 * confirmation dialog. The waybill number, consignor code and group come from the "bundle" extra
 * of the launching intent. DriverMobileListRq loads pages of 50 drivers into mDriverLists, which
 * the adapter displays. Pull-to-refresh starts again at page 1, and load-more asks for the page
 * held in count. DesignateOrderRq sends the assignment; both requests send the token from SPUtils
 * and send the user to LoginActivity on codes 3006 or 3009. onCreate calls initView, initData and
 * setOnListener in that order, because each step uses views or the adapter set up by the one
 * before.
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
import hz.mxkj.manager.bean.DesignateOrder;
import hz.mxkj.manager.bean.DriverMobileListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.DriverList;
import hz.mxkj.manager.bean.response.DriverMobileListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 司机列表展示
 */

public class AssignDriverListActivity extends Activity {

    private ImageView mBack;
    private ListView mListView;
    private DriverGroupListAdapter myDriverGroupListAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * All rows shown so far. It starts as an empty array, so the length arithmetic when a page is
     * appended never meets null.
     */
    private DriverList[] mDriverLists;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTitle;
    /**
     * Next page number to request: reset to 1 on refresh and raised by one after each non-empty
     * page.
     */
    private int count;

    /**
     * Filled once from the intent bundle in initData and used by the confirmation text and the
     * assignment request.
     */
    private String mWbno;
    private String mConsignorCode;
    private int mGroupId;
    private String mGroupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assign_driver_activity);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mListView = findViewById(R.id.driver_lv);
        mBack = findViewById(R.id.car_select_back);
        mTitle = findViewById(R.id.title);
        mSmartRefreshLayout = findViewById(R.id.smartLayout);
    }

    private void initData() {
        // The bundle extra is required: if the intent lacks "bundle", the getString call below
        // throws and onCreate fails.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        //运单号，运单号对应的货方代码
        mWbno = bundle.getString("wb_no");
        mConsignorCode = bundle.getString("consignor_code");
        mGroupId = bundle.getInt("group_id");
        mGroupName = bundle.getString("group_name");

        mTitle.setText(mGroupName);
        mLoadingDialog = new LoadingDialog(this);
        mDriverLists = new DriverList[0];
        // The adapter starts with the empty array, and setList later swaps in each grown array.
        myDriverGroupListAdapter = new DriverGroupListAdapter(this, mDriverLists, 1);
        mListView.setAdapter(myDriverGroupListAdapter);
        //首次加载，显示加载框
        DriverMobileListRq(2, 1, mGroupId);
    }


    private void setOnListener() {
        // Rows that report driverId -1 open no dialog; any other id asks for confirmation before
        // sending the assignment.
        myDriverGroupListAdapter.setOnItemClick(new DriverGroupListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, final int driverId, final String driverName, int prepareId) {
                if (driverId != -1) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(AssignDriverListActivity.this);
                    mMaterialDialog.setMessage("是否将运单[" + mWbno + "]指派给司机“" + driverName + "”？")
                            .setTitle("运单指派")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    // The dialog is dismissed first so it does not stay over the
                                    // loading dialog that DesignateOrderRq shows.
                                    DesignateOrderRq(mWbno, mConsignorCode, driverId);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                }
                            }).show();
                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both gestures reuse one request method: refresh passes refreshType 1, which resets
        // paging, and load-more passes 2, which appends.
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载更多
                DriverMobileListRq(1, 2, mGroupId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //搜索关键字为“”
                DriverMobileListRq(1, 1, mGroupId);
            }
        });
    }

    /**
     * type 2 shows the blocking loading dialog (used only for the first load), while type 1 relies
     * on the refresh header. refreshType 1 means replace the list and 2 means append.
     */
    private void DriverMobileListRq(int type, final int refreshType, int groupId) {
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }

        //加载更多或刷新
        if (refreshType == 1) {
            // Load-more leaves count untouched, so it requests the page after the last non-empty
            // one. Example: after a refresh returns 50 rows, count is 2, so the next load-more
            // asks for page 2.
            count = 1;
        }

        Log.e("页数", "" + count);

        // An empty token is sent when none is stored, and the server's error code then decides the
        // outcome.
        String mToken = (String) SPUtils.get(this, "token", "");

        DriverMobileListRequst mDriverMobileListRequst = new DriverMobileListRequst();
        mDriverMobileListRequst.setGroup_id(groupId);
        mDriverMobileListRequst.setCurrent_page(count);
        mDriverMobileListRequst.setPage_size(50);
        // Search field and query are always empty here, so the server returns the whole group
        // unfiltered.
        mDriverMobileListRequst.setSearch_by("");
        mDriverMobileListRequst.setQuery("");

        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDriverMobileListRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.DriverMobileListParams(mDriverMobileListRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(AssignDriverListActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so the dialog and the refresh or
                // load-more indicator are cleared on every result.
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
                if (refreshType == 1) {
                    //刷新，将更多开启工作
                    mSmartRefreshLayout.finishRefresh(true);
                    // After a refresh, load-more is enabled again, because an earlier empty page
                    // may have marked it finished.
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                } else {
                    mSmartRefreshLayout.finishLoadmore(true);
                }
            }

            @Override
            public void onSuccess(String result) {
                Log.e("司机列表", result.toString());
                Gson gson = new Gson();
                DriverMobileListResponse mDriverMobileListResponse = gson.fromJson(result, DriverMobileListResponse.class);
                // Only error code "1" goes down the list-update path.
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    if (mDriverMobileListResponse.getDriver_list() != null && mDriverMobileListResponse.getDriver_list().length != 0) {
                        //刷新，将数据置空
                        if (refreshType == 1) {
                            // On refresh the old rows are dropped here, so the copy below rebuilds
                            // the list from page 1 alone.
                            mDriverLists = new DriverList[0];
                        }
                        //追加新一页数据
                        DriverList[] mtemp = new DriverList[mDriverLists.length + mDriverMobileListResponse.getDriver_list().length];
                        // The new array holds the old rows followed by the page. Example: 50 rows
                        // plus a 30-row page gives an 80-row array, with the page copied starting
                        // at index 50.
                        System.arraycopy(mDriverLists, 0, mtemp, 0, mDriverLists.length);
                        System.arraycopy(mDriverMobileListResponse.getDriver_list(), 0, mtemp, mDriverLists.length, mDriverMobileListResponse.getDriver_list().length);
                        mDriverLists = mtemp;
                        // count moves on only when a page had rows, so an empty page is asked for
                        // again on the next load-more.
                        count++;
                    } else {
                        if (refreshType == 2) {
                            // An empty page during load-more stops further load-more until the
                            // next refresh turns it back on.
                            mSmartRefreshLayout.setLoadmoreFinished(true);
                        } else {

                            // An empty result on refresh clears the screen instead of keeping
                            // stale rows.
                            mDriverLists = new DriverList[0];
                        }
                    }
                    // The adapter gets the new array reference, because each append builds a fresh
                    // array rather than growing the old one.
                    myDriverGroupListAdapter.setList(mDriverLists);
                    myDriverGroupListAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 are handled alike: a toast, then LoginActivity opens and
                    // this screen closes.
                    ToastUtil.ShowToast(AssignDriverListActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AssignDriverListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.ShowToast(AssignDriverListActivity.this, mDriverMobileListResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * The loading dialog blocks input until onFinished, so the user cannot start a second
     * assignment while one is pending.
     */
    private void DesignateOrderRq(String wbNo, String consignorCode, int driverId) {
        mLoadingDialog.showLoadingDialog();

        String mToken = (String) SPUtils.get(this, "token", "");

        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);

        DesignateOrder mDesignateOrder = new DesignateOrder();
        mDesignateOrder.setDriver_id(driverId);
        mDesignateOrder.setWb_no(wbNo);
        mDesignateOrder.setOp_info(mOpInfo);
        mDesignateOrder.setConsignor_code(consignorCode);
        x.http().post(HttpParamsUtil.DesignateOrderParams(mDesignateOrder, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(AssignDriverListActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("司机列表", result.toString());
                Gson gson = new Gson();
                // The reply is parsed with the driver-list response type, and only its error part
                // is read.
                DriverMobileListResponse mDriverMobileListResponse = gson.fromJson(result, DriverMobileListResponse.class);
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AssignDriverListActivity.this, "指派成功");

                    // The waybill screen's static instance is finished too, so the user returns
                    // past it. The null check covers the case where it is already gone.
                    if (WaybillAssignActivity2.mWaybillAssignActivity2 != null) {
                        WaybillAssignActivity2.mWaybillAssignActivity2.finish();
                    }
                    finish();
                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(AssignDriverListActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(AssignDriverListActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.ShowToast(AssignDriverListActivity.this, mDriverMobileListResponse.getErr().getErr_msg());
                }
            }
        });
    }
}
