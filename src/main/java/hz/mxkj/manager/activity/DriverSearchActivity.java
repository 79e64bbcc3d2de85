/*
 * Lets a user search for drivers by phone number or by name, then assign a waybill to the chosen
 * driver. onCreate binds the views and reads the waybill number and consignor code from the
 * launching intent, then installs the listeners. Submitting a search stores the query and its
 * type, clears the list and calls DriverMobileListRq for page 1. Pull-down and load-more on the
 * refresh layout request page 1 again or the next page, tracked in count. Each page is appended to
 * mDriverLists and handed to the adapter. Tapping a driver opens a confirm dialog whose positive
 * button calls DesignateOrderRq, which on success closes this screen and, if it is set, the
 * WaybillAssignActivity2 instance.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import hz.mxkj.manager.view.MyPopWindow;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

/**
* Description:  司机搜索列表
*/
public class DriverSearchActivity extends Activity {
    private ListView mListView;/*司机列表视图*/
    private ImageView mBack;/*返回*/
    /**
     * The array is replaced, never resized: each page builds a new array of old plus new rows, and
     * the adapter receives it through setList before every notifyDataSetChanged.
     */
    private DriverList[] mDriverLists;/*司机列表*/
    private SmartRefreshLayout mSmartRefreshLayout;/*下啦刷新控件*/
    /**
     * Next page number to request. A refresh-type request resets it to 1, and it advances only
     * after a non-empty page arrives, so an empty or failed page is asked for again on the next
     * load-more.
     */
    private int count;/*请求页数*/
    private DriverGroupListAdapter myDriverGroupListAdapter;/*司机列表适配器*/
    private LoadingDialog mLoadingDialog;
    private ImageView mDelete;/*删除按钮图标*/
    private EditText mSearchTv;/*搜索框*/
    private TextView mSearchBtn;/*搜索按钮*/
    private LinearLayout mSelectBtn;/*选择类型*/
    private TextView mSelectTypeTv;/*选择类型文本*/
    private MyPopWindow mPopupWindow;/*选择类型弹窗*/
    /**
     * The query and type actually sent to the server. They are copied from the box and mSearchType
     * only when a search is submitted, so pull-to-refresh and load-more repeat the last submitted
     * search even if the box text or the mode has changed since.
     */
    private String mSearchStr = "";/*搜索值*/
    private String mSearchTypeStr = "phone";/*搜索类型*/
    /**
     * Sets the hint, input type and length limit applied in changeSearchType. At submit time it
     * also decides whether "phone" or "name" goes into mSearchTypeStr.
     */
    private int mSearchType = 1;/*搜索方式 1为手机号 2为姓名*/
    /**
     * Both values are read from the launching intent in initData and sent unchanged with every
     * assignment request.
     */
    private String mWbno;/*运单号*/
    private String mConsignorCode;/*托运方编码*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_search_activity);
        // Order matters: initData uses views found by initView, and setOnListener needs the
        // adapter created in initData.
        initView();/*初始化*/
        initData();/*初始化数据*/
        setOnListener();/*设置监听*/
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.driver_lv);
        mBack = (ImageView) findViewById(R.id.car_select_back);
        mSmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartLayout);
        mDelete = (ImageView) findViewById(R.id.delete);
        mSearchTv = (EditText) findViewById(R.id.search_ed);
        mSearchBtn = (TextView) findViewById(R.id.search_btn);
        mSelectBtn = (LinearLayout) findViewById(R.id.select_btn);
        mSelectTypeTv = (TextView)findViewById(R.id.select_tv);
    }

    private void initData() {
        /*获取传递数据*/
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The launching intent must carry a Bundle extra under "bundle"; without it getBundleExtra
        // returns null and this line throws.
        mWbno = bundle.getString("wb_no");/*待指派订单*/
        mConsignorCode = bundle.getString("consignor_code");/*托运方编码*/
        mLoadingDialog = new LoadingDialog(this);
        // Starts with an empty array so the adapter has a non-null list before any search runs.
        mDriverLists = new DriverList[0];
        myDriverGroupListAdapter = new DriverGroupListAdapter(this, mDriverLists, 1);
        mListView.setAdapter(myDriverGroupListAdapter);
        // Applies the default phone-number mode (mSearchType 1) to the search box before any
        // listener is attached.
        changeSearchType();
    }

    private void setOnListener() {
        /*选择搜索方式*/
        mSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectMenu();/*选择搜索方式*/
            }
        });

        /*软键盘搜索按钮*/
        mSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and it is consumed by returning
                // true. Other actions return false so the editor's default handling runs.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager)(mSearchTv.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden first, so it closes whether or not the query passes
                    // the empty check below.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    /*校验输入内容*/
                    if(mSearchTv.getText().toString().length() == 0) {
                        /*如果为空 提示*/
                        if(mSearchType == 1){
                            ToastUtil.ShowToast(DriverSearchActivity.this, "请输入司机手机号");
                        }else {
                            ToastUtil.ShowToast(DriverSearchActivity.this, "请输入司机姓名");
                        }
                    }else {
                        // The list area is shown again because an earlier empty refresh result
                        // hides it. Clearing the adapter right away keeps old results off screen
                        // while the new page 1 request is pending.
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        /*有输入内容后*/
                        mDriverLists = new DriverList[0];
                        myDriverGroupListAdapter.setList(mDriverLists);
                        myDriverGroupListAdapter.notifyDataSetChanged();
                        mSearchStr = mSearchTv.getText().toString();
                        if(mSearchType == 1){
                            mSearchTypeStr = "phone";
                        }else {
                            mSearchTypeStr = "name";
                        }
                        // Refresh-type request: resets count to 1 and replaces the list instead of
                        // appending to it.
                        DriverMobileListRq(1);
                    }
                    return true;
                }

                return false;
            }
        });

        /*搜索按钮*/
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            // Same validation and submit steps as the keyboard search action above, so a change to
            // one needs the same change in the other.
            @Override
            public void onClick(View v) {
                /*校验输入内容*/
                if(mSearchTv.getText().toString().length() == 0) {
                    /*如果为空 提示*/
                    if(mSearchType == 1){
                        ToastUtil.ShowToast(DriverSearchActivity.this, "请输入司机手机号");
                    }else {
                        ToastUtil.ShowToast(DriverSearchActivity.this, "请输入司机姓名");
                    }
                }else {
                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                    /*有输入内容后*/
                    mDriverLists = new DriverList[0];
                    myDriverGroupListAdapter.setList(mDriverLists);
                    myDriverGroupListAdapter.notifyDataSetChanged();
                    mSearchStr = mSearchTv.getText().toString();
                    if(mSearchType == 1){
                        mSearchTypeStr = "phone";
                    }else {
                        mSearchTypeStr = "name";
                    }
                    DriverMobileListRq(1);
                }
            }
        });

        /*删除搜索框内容*/
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchTv.setText("");
            }
        });

        /*绑定文本监听*/
        mSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon only while the box has text. The setText("") in
                // changeSearchType also passes through here and hides the icon.
                if(s.toString().length() > 0){
                    mDelete.setVisibility(View.VISIBLE);
                }else {
                    mDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*司机列表item点击监听*/
        myDriverGroupListAdapter.setOnItemClick(new DriverGroupListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, final int driverId, String driverName, int prepareId) {
                // An id of -1 from the adapter opens no dialog, so such a row cannot be assigned.
                if(driverId != -1){
                    final MaterialDialog mMaterialDialog = new MaterialDialog(DriverSearchActivity.this);
                    mMaterialDialog.setMessage("是否将运单["+mWbno+"]指派给司机“"+driverName+"”？")
                            .setTitle("运单指派")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMaterialDialog.dismiss();
                                    // Assignment starts only after the user confirms; driverId is
                                    // final so this listener can capture it.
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

        /*返回按钮*/
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*智能刷新监听*/
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Pull-down reloads page 1 of the last submitted query, while load-more (type 2) asks
            // for page count and appends.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                DriverMobileListRq(1);
            }
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                DriverMobileListRq(2);
            }

        });
    }

    /*司机列表请求*/
    private void DriverMobileListRq(final int refreshType)
    {
        mLoadingDialog.showLoadingDialog();
        // Type 1 means refresh (page 1, replace the list) and type 2 means load-more (page count,
        // append). Example: a search returns 50 drivers and count becomes 2; load-more returns 30
        // more, the array grows to 80 and count becomes 3; the next load-more gets none and turns
        // load-more off.
        if(refreshType == 1){
            count = 1;
        }
        Log.e("页数", "" + count);
        // The saved login token, or "" if none is stored, is sent inside OpInfo with the request.
        String mToken =(String) SPUtils.get(DriverSearchActivity.this, "token", "");
        DriverMobileListRequst mDriverMobileListRequst = new DriverMobileListRequst();
        mDriverMobileListRequst.setGroup_id(0);/*组ID*/
        mDriverMobileListRequst.setCurrent_page(count);/*当前页*/
        // Fixed page size, so count pages through the results 50 rows at a time.
        mDriverMobileListRequst.setPage_size(50);/*每页条数*/
        mDriverMobileListRequst.setSearch_by(mSearchTypeStr);/*搜索方式*/
        mDriverMobileListRequst.setQuery(mSearchStr);/*搜索内容*/
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDriverMobileListRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.DriverMobileListParams(mDriverMobileListRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("司机列表", result.toString());
                Gson gson = new Gson();
                DriverMobileListResponse mDriverMobileListResponse = gson.fromJson(result, DriverMobileListResponse.class);
                // Err code "1" is success. "3006" or "3009" means the login has expired and sends
                // the user to LoginActivity. Any other code shows the server's own message.
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {
                    /*返回的司机列表为空*/
                    if (mDriverMobileListResponse.getDriver_list() == null
                            ||mDriverMobileListResponse.getDriver_list().length == 0) {
                        // An empty page on load-more only stops further load-more. On refresh it
                        // hides the list area and empties the data. In both cases count stays
                        // where it was.
                        if(refreshType == 2){
                            mSmartRefreshLayout.setLoadmoreFinished(true);
                        }else {
                            mSmartRefreshLayout.setVisibility(View.GONE);
                            mDriverLists = new DriverList[0];
                        }
                    }else {
                        /*刷新时清空原数据*/
                        if (refreshType == 1) {
                            mDriverLists = new DriverList[0];
                        }
                        // The new array is sized old length plus new length. The current rows are
                        // copied first and the new page after them, so rows keep page order.
                        DriverList[] mtemp = new DriverList[mDriverLists.length + mDriverMobileListResponse.getDriver_list().length];
                        System.arraycopy(mDriverLists, 0, mtemp, 0, mDriverLists.length);
                        System.arraycopy(mDriverMobileListResponse.getDriver_list(), 0, mtemp, mDriverLists.length, mDriverMobileListResponse.getDriver_list().length);
                        /*更新数据源*/
                        mDriverLists = mtemp;
                        // Advanced only here, after a non-empty page, so the next load-more asks
                        // for the following page.
                        count++;
                    }
                    // Runs for empty and non-empty results alike, so a refresh with no matches
                    // also clears the adapter.
                    myDriverGroupListAdapter.setList(mDriverLists);
                    myDriverGroupListAdapter.notifyDataSetChanged();

                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals(mDriverMobileListResponse.getErr().getErr_code())) {/*登录已过期*/
                    // Expired login: a toast shows, LoginActivity starts and this screen closes.
                    ToastUtil.ShowToast(DriverSearchActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DriverSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.ShowToast(DriverSearchActivity.this, mDriverMobileListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast. count and the list stay as they were, and
                // onFinished still ends the indicators.
                ToastUtil.ShowToast(DriverSearchActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading dialog and the
                // refresh/load-more indicators are always ended.
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
                if(refreshType == 1){
                    mSmartRefreshLayout.finishRefresh(true);
                    // A refresh-type request clears the no-more-data flag set by an earlier empty
                    // load-more, so a new search can page again.
                    mSmartRefreshLayout.setLoadmoreFinished(false);
                }else {
                    mSmartRefreshLayout.finishLoadmore(true);
                }
            }
        });

    }

    /*运单指派请求*/
    private void DesignateOrderRq(String wbNo, String consignorCode, int driverId)
    {
        // Posts the waybill number, consignor code and chosen driver id together with the saved
        // token. The response is parsed only for its err object.
        mLoadingDialog.showLoadingDialog();
        String mToken =(String) SPUtils.get(DriverSearchActivity.this, "token", "");
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        DesignateOrder mDesignateOrder = new DesignateOrder();
        mDesignateOrder.setDriver_id(driverId);
        mDesignateOrder.setWb_no(wbNo);
        mDesignateOrder.setOp_info(mOpInfo);
        mDesignateOrder.setConsignor_code(consignorCode);
        x.http().post(HttpParamsUtil.DesignateOrderParams(mDesignateOrder, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("司机列表", result.toString());
                Gson gson = new Gson();
                DriverMobileListResponse mDriverMobileListResponse = gson.fromJson(result, DriverMobileListResponse.class);
                if ("1".equals(mDriverMobileListResponse.getErr().getErr_code())) {/*指派成功*/
                    ToastUtil.ShowToast(DriverSearchActivity.this, "指派成功");
                    // On success the assignment screen is closed through its static instance when
                    // one is set, then this screen closes, so the user goes back past both.
                    if(WaybillAssignActivity2.mWaybillAssignActivity2 != null){
                        WaybillAssignActivity2.mWaybillAssignActivity2.finish();
                    }
                    finish();
                } else if ("3006".equals(mDriverMobileListResponse.getErr().getErr_code()) || "3009".equals(mDriverMobileListResponse.getErr().getErr_code())) {/*登录已过期*/
                    ToastUtil.ShowToast(DriverSearchActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DriverSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.ShowToast(DriverSearchActivity.this, mDriverMobileListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(DriverSearchActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });

    }

    /**
     * 搜索方式弹出菜单
     */
    private void showSelectMenu() {
        /*获取视图*/
        View view = View.inflate(getApplicationContext(), R.layout.driver_search_select, null);
        // A fresh view is inflated each time the menu opens and set as the popup's content, so
        // these listeners belong only to the current view.
        LinearLayout mButton1 = (LinearLayout) view.findViewById(R.id.add1);/*姓名搜索*/
        LinearLayout mButton2 = (LinearLayout) view.findViewById(R.id.add2);/*手机号搜索*/
        RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);
        /*灰色区域点击消失*/
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow is assigned below before the popup is shown, so it is non-null by
                // the time any of these listeners can fire.
                mPopupWindow.dismiss();
            }
        });

        /*按姓名搜索*/
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mSearchType = 2;/*按姓名搜索*/
                // changeSearchType clears the box, so switching mode discards whatever was typed.
                changeSearchType();
            }
        });

        /*按手机号搜索*/
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mSearchType = 1;/*按手机号搜索*/
                changeSearchType();
            }
        });

        // The popup window is built once and then reused. A set background together with focusable
        // and outside-touchable lets a tap outside dismiss it.
        if (mPopupWindow == null) {
            mPopupWindow = new MyPopWindow(this);
            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        // 设置弹框的布局视图
        mPopupWindow.setContentView(view);
        // 设置弹框弹的位置
        mPopupWindow.showAsDropDown(mSelectBtn);
    }

    /*改变样式*/
    private void changeSearchType(){
        // Clearing first keeps text typed in one mode from carrying over into the other mode's
        // input type and length limit.
        mSearchTv.setText("");
        if(mSearchType == 1){
            mSelectTypeTv.setText("手机号");
            mSearchTv.setHint("请输入司机手机号");
            mSearchTv.setInputType(InputType.TYPE_CLASS_PHONE);
            // Limits phone input to 11 characters, while name mode below allows 20. setFilters
            // replaces any existing filters rather than adding to them.
            mSearchTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }else {
            mSelectTypeTv.setText("姓    名");
            mSearchTv.setHint("请输入司机姓名");
            mSearchTv.setInputType(InputType.TYPE_CLASS_TEXT);
            mSearchTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
    }
}
