/*
 * Lists the user's delivery addresses from the server and lets the user pick, add or delete one.
 * onCreate finds the views, builds the adapter over an empty array, then wires the listeners; that
 * order matters because initData attaches the adapter to the list view and the listeners use both.
 * The list is fetched on every onStart, so it reloads when the screen first shows and whenever the
 * user comes back to it, for example from AddAddressActivity. mAddrList holds the last fetched
 * array and is shared by the adapter, the fetch callback and the long-press delete.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.mxkj.manager.adapter.AddressAdapter;
import hz.mxkj.manager.bean.DelDeliveryAddrRequst;
import hz.mxkj.manager.bean.DeliveryAddrListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.AddrList;
import hz.mxkj.manager.bean.response.DeliveryAddrList;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class DeliveryAddrActivity extends Activity {

    private PullToRefreshListView mPullToRefreshListView;
    private ImageView mBack;
    private TextView mAdd;
    private AddressAdapter mAddressAdapter;
    LoadingDialog mLoadingDialog;

    /**
     * Starts as an empty array so the adapter created in initData has data before the first
     * response; each successful fetch replaces it with the server's array.
     */
    private AddrList[] mAddrList = new AddrList[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_addr);
        initView();
        initData();
        setOnListener();
    }

    private void initView() {

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.aam_list);
        mBack = (ImageView) findViewById(R.id.car_select_back);
        mAdd = (TextView) findViewById(R.id.add_car_btn);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        mAddressAdapter = new AddressAdapter(this, mAddrList);
        mPullToRefreshListView.setAdapter(mAddressAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Type 2 shows the blocking loading dialog for this fetch.
        DeliveryAddrListRq(2);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the add screen without waiting for a result; a new address shows up because
        // onStart fetches again when this screen returns to the front.
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryAddrActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Type 1 skips the loading dialog because the pull header already shows progress;
                // onFinished ends the refresh animation.
                DeliveryAddrListRq(1);
            }
        });

        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header row at position 0, so list position 1 is
                // adapter index 0; the adapter only records the choice and redraws, and nothing is
                // sent to the server.
                mAddressAdapter.setSelectPosition(position - 1);
                mAddressAdapter.notifyDataSetChanged();
            }
        });

        mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Uses the same header offset: long-pressed position 3 deletes mAddrList[2]. The id
                // is taken when the dialog opens, so a refresh completing before "是" is pressed
                // cannot change which address is deleted.
                final int mAddrId = mAddrList[position - 1].getAddr_id();
                AlertDialog.Builder builder = new AlertDialog.Builder(DeliveryAddrActivity.this);
                builder.setTitle("提示"); //设置标题
                builder.setMessage("是否删除？"); //设置内容

                // The button labelled "是" sits in the negative slot and runs the delete, while "否"
                // in the positive slot has no listener and just closes the dialog.
                builder.setNegativeButton("是", new DialogInterface.OnClickListener() { //设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DelDeliveryAddrRq(mAddrId);
                    }
                });

                builder.setPositiveButton("否", null);
                builder.show();
                return false;
            }
        });
    }

    /**
     * Fetches the address list with the stored token and role; type 2 shows the loading dialog,
     * and any other value (pull-to-refresh passes 1) does not. Missing stored values fall back to
     * an empty token and role 0.
     */
    private void DeliveryAddrListRq(int type) {
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        String mToken = (String) SPUtils.get(this, "token", "");
        int mRole = (Integer) SPUtils.get(this, "role", 0);
        DeliveryAddrListRequst mDeliveryAddrListRequst = new DeliveryAddrListRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDeliveryAddrListRequst.setRole(mRole);
        mDeliveryAddrListRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.DeliveryAddrListParams(mDeliveryAddrListRequst, this), new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DeliveryAddrList mDeliveryAddrList = gson.fromJson(result, DeliveryAddrList.class);
                // Err code "1" means success: the new array goes to both the field and the
                // adapter, so taps and long presses index the same data that is drawn.
                if ("1".equals(mDeliveryAddrList.getErr().getErr_code())) {
                    mAddrList = mDeliveryAddrList.getAddr_list();
                    mAddressAdapter.setmOrderList(mAddrList);
                    mAddressAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDeliveryAddrList.getErr().getErr_code()) ||
                        "3009".equals(mDeliveryAddrList.getErr().getErr_code())) {
                    // Codes 3006 and 3009 are treated as an expired login: LoginActivity is
                    // opened, and this activity is not finished, so it stays on the back stack.
                    ToastUtil.ShowToast(DeliveryAddrActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DeliveryAddrActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's own error message.
                    ToastUtil.ShowToast(DeliveryAddrActivity.this, mDeliveryAddrList.getErr().getErr_msg());
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(DeliveryAddrActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so both the dialog and the pull animation
                // always end; both calls run whichever type started the request.
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Deletes one address by id with the stored token; on success, onFinished starts a reload of
     * the list.
     */
    private void DelDeliveryAddrRq(int add_id) {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DelDeliveryAddrRequst mDelDeliveryAddrRequst = new DelDeliveryAddrRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mDelDeliveryAddrRequst.setAddr_id(add_id);
        mDelDeliveryAddrRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.DelDeliveryAddrParams(mDelDeliveryAddrRequst, this), new Callback.CommonCallback<String>() {
            // Set on success: onFinished runs after onSuccess, so the reload starts there and
            // keeps its own loading dialog instead of having it dismissed.
            boolean mReload;

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(DeliveryAddrActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    mReload = true;
                } else if ("3006".equals(mResponse.getErr().getErr_code()) ||
                        "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(DeliveryAddrActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(DeliveryAddrActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(DeliveryAddrActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(DeliveryAddrActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
                if (mReload) {
                    // Type 2 shows the loading dialog again for the reload, right after the
                    // delete's dialog was dismissed above.
                    DeliveryAddrListRq(2);
                }
            }
        });
    }
}
