/*
 * Searches waybills by a typed key and lists the matches. The keyboard's search action and the
 * search button both send the trimmed text, the stored token and the stored role in one request. A
 * loading dialog is shown before each request and dismissed when it finishes. mOrderList is both
 * the adapter's data and the source for row clicks, so it is always replaced together with the
 * adapter's array. Tapping a row opens the details screen with that order serialised to JSON. The
 * delete icon is visible only while the box holds text.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.WaybillAdapter2;
import hz.mxkj.manager.bean.GetOrderListByKey;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.bean.response.QueryOrderListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 运单搜索
 */

public class WaybillSearchActivity extends Activity {

    private TextView mSearchBtn; //搜索按钮
    private ImageView mBack; //返回键
    private ImageView mDelete; //删除键

    private EditText mSearchTv; //搜索框

    private ListView mListView;
    private WaybillAdapter2 mWaybillAdapter;

    /**
     * Starts empty and is only reassigned alongside setmOrderList, so clicked positions index the
     * same data the adapter shows.
     */
    private OrderList[] mOrderList = new OrderList[0];

    /**
     * Shown at the start of each request and dismissed in onFinished.
     */
    private LoadingDialog mLoadingDialog;

    private String mPageName = "WaybillSearchActivity";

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
        setContentView(R.layout.activity_waybill_search);
        initView();
        initData();
        setOnListener();
    }


    private void initView() {
        mSearchBtn = (TextView) findViewById(R.id.search_btn);
        mDelete = (ImageView) findViewById(R.id.delete);
        mSearchTv = (EditText) findViewById(R.id.search_ed);
        mListView = (ListView) findViewById(R.id.search_list);
        mBack = (ImageView) findViewById(R.id.car_select_back);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        // The adapter starts with role -1. After each successful search, setRole replaces it with
        // the role read from storage.
        mWaybillAdapter = new WaybillAdapter2(this, mOrderList, -1);
        mListView.setAdapter(mWaybillAdapter);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Handles the keyboard's search key as a second way to start a search, alongside the
        // button.
        mSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入框的搜索点击事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    // Hides the keyboard before the empty check, so it closes even when the search
                    // is rejected.
                    InputMethodManager imm = (InputMethodManager) mSearchTv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(WaybillSearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only zero-length text is rejected here. Trimming happens later, when the
                    // request is built.
                    if (mSearchTv.getText().toString().length() == 0) {
                        ToastUtil.ShowToast(WaybillSearchActivity.this,"请输入运单号进行搜索！");
                    } else {
                        GetOrderListByKeyRq();
                    }
                    // Returning true consumes the search action. Any other action returns false,
                    // so default handling continues.
                    return true;
                }
                return false;
            }
        });
        // Same empty check as the keyboard path, but the keyboard is left open.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchTv.getText().toString().length() == 0) {
                    ToastUtil.ShowToast(WaybillSearchActivity.this, "请输入运单号进行搜索！");
                } else {
                    GetOrderListByKeyRq();
                }
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which then hides this icon.
                mSearchTv.setText("");
            }
        });
        mSearchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the delete icon in step with the text: visible with one or more
                // characters, gone when empty.
                if (s.toString().length() > 0) {
                    mDelete.setVisibility(View.VISIBLE);
                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // No header is added to this list, so position maps straight onto mOrderList.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(view.getContext(), NewWaybillDetailsActivity.class);
                Gson gson = new Gson();
                // The whole selected order is handed over as JSON under "strJson", so the details
                // screen needs no extra request to show it.
                String strJson = gson.toJson(mOrderList[position]);
                intent.putExtra("strJson", strJson);
                intent.putExtra("receive","1"); //是运单搜索进来的标识“1”
                startActivity(intent);
            }
        });
    }


    /**
     * 获取订单列表
     */
    private void GetOrderListByKeyRq() {

        // The dialog stays up until onFinished, whichever way the request ends.
        mLoadingDialog.showLoadingDialog();
        String token = (String) SPUtils.get(this, "token", "");
        // Read as an int with default 0 and declared final so the callback can pass it to the
        // adapter after the response.
        final int role = (int) SPUtils.get(this, "role", 0);
        GetOrderListByKey mGetOrderListByKey = new GetOrderListByKey();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mGetOrderListByKey.setOp_info(mOpInfo);
        mGetOrderListByKey.setRole(role);
        // The key is trimmed here. For example, "  123 " is sent as "123".
        mGetOrderListByKey.setWb_key(mSearchTv.getText().toString().trim());


        x.http().post(HttpParamsUtil.GetOrderListByKeyParams(mGetOrderListByKey, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                QueryOrderListResponse mQueryOrderListResponse = gson.fromJson(s, QueryOrderListResponse.class);

                if ("1".equals(mQueryOrderListResponse.getErr().getErr_code())) {
                    Log.e("是否成功", "成功");
                    // An empty result clears the list and the adapter, unlike the details screen,
                    // so old matches do not stay visible under the "no results" toast.
                    if (mQueryOrderListResponse.getOrder_list() == null || mQueryOrderListResponse.getOrder_list().length == 0) {
                        mOrderList = new OrderList[0];
                        mWaybillAdapter.setmOrderList(mOrderList);
                        mWaybillAdapter.setRole(role);
                        mWaybillAdapter.notifyDataSetChanged();
                        ToastUtil.ShowToast(WaybillSearchActivity.this, "没有查询到相关运单！");
                        return;
                    }
                    // The new array goes to both the field and the adapter, keeping click
                    // positions in step with the rows shown.
                    mOrderList = mQueryOrderListResponse.getOrder_list();
                    mWaybillAdapter.setmOrderList(mOrderList);
                    mWaybillAdapter.setRole(role);
                    mWaybillAdapter.notifyDataSetChanged();

                } else if ("3006".equals(mQueryOrderListResponse.getErr().getErr_code()) || "3009".equals(mQueryOrderListResponse.getErr().getErr_code())) {
                    Intent intent = new Intent(WaybillSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(WaybillSearchActivity.this, mQueryOrderListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The failure is logged for debugging while the user sees only a generic network
                // message.
                Log.e("搜索错误", throwable.toString());
                ToastUtil.ShowToast(WaybillSearchActivity.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the dialog is always dismissed,
                // including after the early return for empty results.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }
}
