/*
 * Shows the goods of one waybill and lets the user record shortages, returns and receipt against
 * it. onCreate turns the order JSON passed through newInstance into mOrderList; onCreateView then
 * finds the views, picks which list to show from wb_type, the stored role, order_type and model,
 * and starts a load. Models 1, 11, 101 and 111 load a flat goods list through GetWaybillGoodsRq
 * into GoodsAdapter; every other model loads orders with their own goods through GetOrdersGoodsRq
 * into MyExpandableListViewAdapter. Either load may chain into HkUserInfoRq, which decides whether
 * the bottom receive layout shows. setData can later replace the order fields and repeat the
 * choice, and coming back from a shortage editor reloads the list.
 */
package hz.mxkj.manager.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.karics.library.zxing.android.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MissingInformationActivity;
import hz.mxkj.manager.activity.MissingInformationActivity200;
import hz.mxkj.manager.bean.GetWaybillGoodsRequest;
import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.SetOrderGoodsLossDoneRequst;
import hz.mxkj.manager.bean.SetWaybillGoodsLossData;
import hz.mxkj.manager.bean.SetWaybillGoodsLossRequst;
import hz.mxkj.manager.bean.response.GetOrderGoodsOrders;
import hz.mxkj.manager.bean.response.GetOrderGoodsResponse;
import hz.mxkj.manager.bean.response.GetWaybillGoodsGoods;
import hz.mxkj.manager.bean.response.GetWaybillGoodsResponse;
import hz.mxkj.manager.bean.response.HkUserInfoResponse;
import hz.mxkj.manager.bean.response.OrderInfo;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyGridView;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Works on one OrderList for its whole life. Every request reads wb_no and consignor_code from it,
 * and the token and role are read again from SPUtils on each call rather than being cached in
 * fields, so a role change between calls is picked up.
 */
public class GoodDetailsFragment400 extends Fragment {

    /**
     * Starts at 1 and is overwritten only by a successful HkUserInfoRq. mReceiveLayout becomes
     * visible only when this holds 2 and the stored role is 4.
     */
    private int isReceive=1;
    private View mainView;
    private OrderList mOrderList;
    /**
     * Stays null until setData runs. The phone button checks it and shows a toast instead of the
     * menu while it is null, because the four phone numbers come only from this object.
     */
    private OrderInfo mOrderInfo = null;

    /**
     * Bundle key under which newInstance stores the order JSON and onCreate reads it back.
     */
    public static final String ARGUMENT = "JSON";

    private MyGridView mMyGridView400;
    private ListView mPullToRefreshListView;
    private TextView mGoodsTotalNum400;
    private TextView mGoodsRealNum400;

    private ExpandableListView mPullToRefreshExpandableListView;
    private LinearLayout mPhoneBtn;
    private RelativeLayout mReceiveLayout;

    /**
     * Text cells for the grid in the flat-list header. It is cleared and refilled on each
     * successful goods load, so counts from an earlier load never pile up.
     */
    private ArrayList<Spanned> mMgvData400;
    private View head;
    private View head200;
    private RelativeLayout mReturnBtn400;
    private TextView mReturnBtnTv400;
    private TextView mWaybillApply;
    private RelativeLayout mParentLayout;

    /**
     * Names of the flat-list goods in response order, with duplicates kept. Serialized to JSON and
     * handed to MissingInformationActivity by the return button.
     */
    private ArrayList<String> mNameList400;
    /**
     * Rebuilt from a single order's goods each time that order's defect button is tapped, then
     * sent to MissingInformationActivity200.
     */
    private ArrayList<String> mNameList200;

    /**
     * Maps goods key to name for the flat list. A repeated key keeps only the last name, so this
     * map can hold fewer entries than mNameList400; for example goods keys A, B, A give three list
     * entries but two map entries.
     */
    private ArrayMap<String, String> mNameMap400;
    /**
     * Key-to-name map for the one order whose defect button was tapped; cleared before each
     * rebuild, with the same last-name-wins rule for repeated keys as mNameMap400.
     */
    private ArrayMap<String, String> mNameMap200;

    /**
     * Last parsed flat-list response, null until the first GetWaybillGoodsRq reply is parsed. The
     * apply button returns early while it is null, and the return button serializes it as it
     * stands, which Gson writes as the text null when no reply has come.
     */
    private GetWaybillGoodsResponse mGetWaybillGoodsResponse;
    /**
     * The array currently shown by GoodsAdapter; it is reassigned to a zero-length array or to the
     * response's goods on each successful load, never left null.
     */
    private GetWaybillGoodsGoods[] mGetWaybillGoodsGoods;
    /**
     * The orders currently shown by the expandable list; like mGetWaybillGoodsGoods it starts as a
     * zero-length array and each successful order load replaces it.
     */
    private GetOrderGoodsOrders[] mGetOrderGoodsOrders;
    private SmartRefreshLayout mSmartRefreshLayout;

    private GoodsAdapter mGoodsAdapter;
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    private LoadingDialog mLoadingDialog;
    private PopupWindow mPhonePopupWindow;
    private TextView mOrderNum;


    /**
     * The order of the three calls matters: initView finds the views that initData fills, and
     * setOnLintener attaches listeners to those same views. initData also reads mOrderList, which
     * onCreate has already set, since the framework calls onCreate before onCreateView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_good_detatils, null);

        initView();

        initData();

        setOnLintener();

        return mainView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are set by newInstance; the JSON stored there is parsed back into an OrderList
        // with Gson so every later request can read its waybill fields.
        Bundle bundle = getArguments();

        if (null != bundle) {

            String strJson = bundle.getString(ARGUMENT);

            Gson gson = new Gson();
            mOrderList = gson.fromJson(strJson, OrderList.class);
        }
    }


    /**
     * Builds the fragment with the order JSON in its arguments Bundle. Arguments survive the
     * framework re-creating the fragment, so onCreate can always parse the same order again.
     */
    public static GoodDetailsFragment400 newInstance(String argument) {

        Bundle bundle = new Bundle();

        bundle.putString(ARGUMENT, argument);

        GoodDetailsFragment400 mGoodDetailsFragment400 = new GoodDetailsFragment400();

        mGoodDetailsFragment400.setArguments(bundle);

        return mGoodDetailsFragment400;
    }


    /**
     * Looks up every view the fragment uses. The two header views are inflated on their own here
     * and are only attached to their lists in initData.
     */
    private void initView() {

        //运单列表
        mPullToRefreshListView = mainView.findViewById(R.id.main_waybill_list);
        //头部
        head = LayoutInflater.from(mainView.getContext()).inflate(R.layout.goods_400_head, null);
        // In the flat-list header, num shows the order total, num1 the real count, the return
        // button opens the shortage editor, and mygd holds the nonzero return, lack and sign
        // totals.
        mGoodsTotalNum400 = head.findViewById(R.id.num);
        mGoodsRealNum400 = head.findViewById(R.id.num1);
        mReturnBtn400 = head.findViewById(R.id.return_btn);
        mReturnBtnTv400 = head.findViewById(R.id.return_btn_tv);
        mMyGridView400 = head.findViewById(R.id.mygd);


        //子运单列表
        mPullToRefreshExpandableListView = mainView.findViewById(R.id.driver_lv);
        //子运单头部
        head200 = LayoutInflater.from(mainView.getContext()).inflate(R.layout.orders_num, null);
        // Shows how many orders the expandable list holds, written by GetOrdersGoodsRq on each
        // successful load.
        mOrderNum = head200.findViewById(R.id.num);


        //电话
        mPhoneBtn = mainView.findViewById(R.id.phone_btn);

        //收货按钮
        mReceiveLayout = mainView.findViewById(R.id.bottom_btn);
        //运单申请按钮
        mWaybillApply = mainView.findViewById(R.id.apply_waybill);

        mParentLayout = mainView.findViewById(R.id.parent_layout);

        mSmartRefreshLayout = mainView.findViewById(R.id.smartLayout);
    }


    /**
     * Creates the containers and adapters, then chooses the visible list and fires the first load.
     * Both adapters get zero-length arrays first so their counts are 0, not a failure, while the
     * request is in flight.
     */
    private void initData() {

        mLoadingDialog = new LoadingDialog(mainView.getContext());

        mNameMap400 = new ArrayMap<>();
        mNameList400 = new ArrayList<>();

        mNameMap200 = new ArrayMap<>();
        mNameList200 = new ArrayList<>();

        mMgvData400 = new ArrayList<>();

        mGetWaybillGoodsGoods = new GetWaybillGoodsGoods[0];
        mGoodsAdapter = new GoodsAdapter(mainView.getContext(), mGetWaybillGoodsGoods);
        // The header is added before setAdapter because ListView on older Android releases rejects
        // headers added after an adapter is set. The same order is kept for the expandable list
        // below.
        mPullToRefreshListView.addHeaderView(head);
        mPullToRefreshListView.setAdapter(mGoodsAdapter);

        mGetOrderGoodsOrders = new GetOrderGoodsOrders[0];
        myExpandableListViewAdapter = new MyExpandableListViewAdapter(mainView.getContext(), mGetOrderGoodsOrders);
        mPullToRefreshExpandableListView.addHeaderView(head200);
        mPullToRefreshExpandableListView.setAdapter(myExpandableListViewAdapter);


        //根据运单类型来进行显示
        if (mOrderList.getWb_type() == 1) {

            mParentLayout.setBackgroundResource(R.drawable.no);
            mPullToRefreshListView.setVisibility(View.GONE);
            mPullToRefreshExpandableListView.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        } else {

            // Role comes from SharedPreferences and defaults to 0. Only 2 and 4 have cases, so any
            // other role keeps the visibility the layout declares and loads nothing.
            int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);

            switch (mRole) {
                case 2://承运方

                    //判断运单类型来选择显示方式
                    mParentLayout.setBackgroundResource(R.drawable.chengyunfang);

                    // For role 2 only order types 10 and 15 load goods; any other type hides both
                    // lists and the refresh layout.
                    if (mOrderList.getOrder_type() == 10 || mOrderList.getOrder_type() == 15) {

                        //判断是否有子单来进行显示
                        if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mPullToRefreshExpandableListView.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetWaybillGoodsRq(2);
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mPullToRefreshExpandableListView.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetOrdersGoodsRq(2);
                        }

                    } else {

                        mPullToRefreshListView.setVisibility(View.GONE);
                        mPullToRefreshExpandableListView.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4://收货方

                    //判断运单类型来选择显示方式
                    mParentLayout.setBackgroundResource(R.drawable.shouhuofang);

                    // For role 4 the eight listed order types hide everything and load nothing;
                    // every other type loads goods.
                    if (mOrderList.getOrder_type() == 1 || mOrderList.getOrder_type() == 2 || mOrderList.getOrder_type() == 3 || mOrderList.getOrder_type() == 4 || mOrderList.getOrder_type() == 12 || mOrderList.getOrder_type() == 13 || mOrderList.getOrder_type() == 14 || mOrderList.getOrder_type() == 18) {

                        mPullToRefreshListView.setVisibility(View.GONE);
                        mPullToRefreshExpandableListView.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    } else {

                        //判断是否有子单来进行显示
                        if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {

                            // Only order type 7 shows the header return button that opens
                            // MissingInformationActivity; the expandable list applies the same
                            // type 7 test to its defect button.
                            if (mOrderList.getOrder_type()==7){

                                mReturnBtn400.setVisibility(View.VISIBLE);
                            }else {

                                mReturnBtn400.setVisibility(View.GONE);
                            }

                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mPullToRefreshExpandableListView.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetWaybillGoodsRq(2);
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mPullToRefreshExpandableListView.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetOrdersGoodsRq(2);
                        }

                    }

                    break;
            }
        }
    }


    /**
     * Copies order_type, model and wb_type from the fetched order info onto mOrderList, then runs
     * the same layout choice as initData and reloads. It must be called after onCreateView,
     * because it uses views built in initView. It also keeps mOrderInfo, which the phone button
     * needs.
     */
    public void setData(OrderInfo mOrderInfo) {

        // Kept so the phone button can read the four phone numbers. The three order fields are
        // copied onto mOrderList because the click handlers, refresh and adapters all read
        // mOrderList, so they see the new values from here on.
        this.mOrderInfo = mOrderInfo;

        mOrderList.setOrder_type(mOrderInfo.getOrder_type());

        mOrderList.setModel(mOrderInfo.getModel());

        mOrderList.setWb_type(mOrderInfo.getWb_type());


        //根据运单类型来进行显示
        if (mOrderList.getWb_type() == 1) {

            // Same wb_type 1 rule as initData: background no, both lists and the refresh layout
            // hidden, and no load.
            mParentLayout.setBackgroundResource(R.drawable.no);
            mPullToRefreshListView.setVisibility(View.GONE);
            mPullToRefreshExpandableListView.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        } else {

            // Role is read again from SPUtils here instead of reusing the value read in initData.
            int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);

            switch (mRole) {
                case 2://承运方

                    //判断运单类型来选择显示方式
                    mParentLayout.setBackgroundResource(R.drawable.chengyunfang);

                    if (mOrderList.getOrder_type() == 10 || mOrderList.getOrder_type() == 15) {

                        //判断是否有子单来进行显示
                        if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mPullToRefreshExpandableListView.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetWaybillGoodsRq(2);
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mPullToRefreshExpandableListView.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetOrdersGoodsRq(2);
                        }

                    } else {

                        mPullToRefreshListView.setVisibility(View.GONE);
                        mPullToRefreshExpandableListView.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4://收货方

                    //判断运单类型来选择显示方式
                    mParentLayout.setBackgroundResource(R.drawable.shouhuofang);

                    // Same eight order types as in initData hide everything for role 4.
                    if (mOrderList.getOrder_type() == 1 || mOrderList.getOrder_type() == 2 || mOrderList.getOrder_type() == 3 || mOrderList.getOrder_type() == 4 || mOrderList.getOrder_type() == 12 || mOrderList.getOrder_type() == 13 || mOrderList.getOrder_type() == 14 || mOrderList.getOrder_type() == 18) {

                        mPullToRefreshListView.setVisibility(View.GONE);
                        mPullToRefreshExpandableListView.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    } else {

                        //判断是否有子单来进行显示
                        if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {
                            mPullToRefreshListView.setVisibility(View.VISIBLE);
                            mPullToRefreshExpandableListView.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            // Each path here starts a fresh load with the loading dialog, the same
                            // as the first load from initData.
                            GetWaybillGoodsRq(2);
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mPullToRefreshExpandableListView.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            GetOrdersGoodsRq(2);
                        }

                    }

                    break;
            }
        }
    }


    /**
     * All four listeners read mOrderList and the response fields at click time, so changes made by
     * setData or by a later load apply to the next click.
     */
    private void setOnLintener() {

        mWaybillApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Models 1, 11, 101 and 111 take the waybill-goods path. Any other model is closed
                // at order level through SetOrderGoodsLossDoneRq.
                if (mOrderList.getModel() != 1 && mOrderList.getModel() != 11 && mOrderList.getModel() != 101 && mOrderList.getModel() != 111) {


                    // This request shows the loading dialog and opens the scanner only when the
                    // server answers with code 1.
                    SetOrderGoodsLossDoneRq();
                } else {


                    // A waybill that already has return, lack or sign counts goes straight to the
                    // scanner. Only a waybill with all three at zero first posts an empty loss
                    // record. Until a goods response has arrived the tap does nothing.
                    if (mGetWaybillGoodsResponse == null) {
                        return;
                    }
                    // Example: return 0, lack 2, sign 0 goes straight to CaptureActivity; 0, 0, 0
                    // calls SetWaybillGoodsLossRq, whose success callback opens the scanner after
                    // the post.
                    if (Integer.valueOf(mGetWaybillGoodsResponse.getReturn_count()) != 0 || Integer.valueOf(mGetWaybillGoodsResponse.getLack_count()) != 0 || Integer.valueOf(mGetWaybillGoodsResponse.getSign_count()) != 0) {

                        Intent intent = new Intent(mainView.getContext(), CaptureActivity.class);

                        startActivity(intent);
                    } else {

                        SetWaybillGoodsLossRq();
                    }
                }
            }
        });


        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mOrderInfo is only set by setData, so before that call the button shows a toast
                // and no menu.
                if (mOrderInfo == null) {
                    Toast.makeText(mainView.getContext(), "联系人获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    showPhoneMenu(mOrderInfo.getConsignor_phone(), mOrderInfo.getDelivery_phone(), mOrderInfo.getMotorcade_phone(), mOrderInfo.getDriver_mobile());
                }
            }
        });


        // Pull-to-refresh passes 1, so no loading dialog appears; whichever callback ends the
        // request stops the refresh spinner.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {


                //判断是否有子单来进行显示
                if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {
                    GetWaybillGoodsRq(1);
                } else {
                    GetOrdersGoodsRq(1);
                }

            }


        });


        // Sends the flat list's name map, name list and last whole response to the editor as JSON
        // extras under request code 0; onActivityResult reloads whatever result comes back.
        mReturnBtn400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mainView.getContext(), MissingInformationActivity.class);
                Gson gson = new Gson();
                String strJson1 = gson.toJson(mNameMap400);
                String strJson2 = gson.toJson(mNameList400);
                String strJson3 = gson.toJson(mGetWaybillGoodsResponse);
                intent.putExtra("namemap", strJson1);
                intent.putExtra("namelist", strJson2);
                intent.putExtra("GetWaybillGoodsResponse", strJson3);
                // With SINGLE_TOP, an instance of the editor already at the top of the task is
                // reused instead of a second one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        });
    }


    /**
     * Posts wb_no, consignor_code, role and token for the flat goods list. Type 2 shows the
     * loading dialog and other values skip it. onFinished is empty, so each branch must end the
     * refresh and dismiss the dialog itself, except the role-4 success path, which hands both to
     * HkUserInfoRq.
     */
    private void GetWaybillGoodsRq(final int type) {

        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }

        String mToken = (String) SPUtils.get(mainView.getContext(), "token", "");
        int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);


        GetWaybillGoodsRequest mGetWaybillGoodsRequest = new GetWaybillGoodsRequest();

        mGetWaybillGoodsRequest.setConsignor_code(mOrderList.getConsignor_code());
        mGetWaybillGoodsRequest.setRole(mRole);
        mGetWaybillGoodsRequest.setWb_no(mOrderList.getWb_no());

        OpInfo mOpInfo = new OpInfo();

        mOpInfo.setToken(mToken);

        mGetWaybillGoodsRequest.setOp_info(mOpInfo);

        // HttpParamsUtil builds the post parameters from the request bean; the reply arrives as a
        // JSON string in onSuccess.
        x.http().post(HttpParamsUtil.GetWaybillGoodsParams(mGetWaybillGoodsRequest, mainView.getContext()), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cancelled) {
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(mainView.getContext(), "网络出现了一点问题！");
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {

                Log.e("货物400响应", s.toString() + "");

                Gson gson = new Gson();
                // The parsed reply replaces the field even when its code is an error, so the apply
                // and return buttons then work from this reply.
                mGetWaybillGoodsResponse = gson.fromJson(s, GetWaybillGoodsResponse.class);

                // Only code 1 fills the header, grid and list; codes 3006 and 3009 go to the login
                // screen, and any other code shows the server's message.
                if ("1".equals(mGetWaybillGoodsResponse.getErr().getErr_code())) {

                    // Example: a total of 12 renders as 订单总数：12箱 with 12 in orange and the unit in
                    // dark grey.
                    mGoodsTotalNum400.setText(Html.fromHtml("订单总数：" + "<font color='#FF8B00'>" + mGetWaybillGoodsResponse.getTotal_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));

                    // A real count of 0 blanks this line instead of showing zero; the same rule
                    // applies per item in GoodsAdapter.
                    if (mGetWaybillGoodsResponse.getReal_count()!=0){

                        mGoodsRealNum400.setText(Html.fromHtml("实发总数：" + "<font color='#FF8B00'>" + mGetWaybillGoodsResponse.getReal_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
                    }else {

                        mGoodsRealNum400.setText("");
                    }

                    Log.e("货物400", mGetWaybillGoodsResponse.getGoods().length + "");

                    // The label depends on whether any of the three totals is nonzero, the same
                    // test the apply button uses to choose between the scanner and the first loss
                    // post.
                    if (mGetWaybillGoodsResponse.getReturn_count() == 0 && mGetWaybillGoodsResponse.getLack_count() == 0 && mGetWaybillGoodsResponse.getSign_count() == 0) {

                        mReturnBtnTv400.setText("填写缺退信息");
                    } else {

                        mReturnBtnTv400.setText("修改缺退信息");
                    }

                    // Cleared before refilling so a reload replaces the previous grid cells and
                    // name lists instead of appending to them.
                    mMgvData400.clear();
                    mNameMap400.clear();
                    mNameList400.clear();

                    // Only nonzero totals get a cell, in the order return, lack, sign. Example:
                    // return 3, lack 0, sign 20 gives two cells; all three zero leaves the grid
                    // empty.
                    if (mGetWaybillGoodsResponse.getReturn_count() != 0) {

                        mMgvData400.add(Html.fromHtml("退货总数：" + "<font color='#FF8B00'>" + mGetWaybillGoodsResponse.getReturn_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
                    }

                    if (mGetWaybillGoodsResponse.getLack_count() != 0) {

                        mMgvData400.add(Html.fromHtml("缺损总数：" + "<font color='#FF8B00'>" + mGetWaybillGoodsResponse.getLack_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
                    }

                    if (mGetWaybillGoodsResponse.getSign_count() != 0) {

                        mMgvData400.add(Html.fromHtml("实收总数：" + "<font color='#FF8B00'>" + mGetWaybillGoodsResponse.getSign_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
                    }

                    // A new ArrayAdapter over mMgvData400 is set on every load, so the grid always
                    // shows the list just rebuilt.
                    mMyGridView400.setAdapter(new ArrayAdapter<Spanned>(mainView.getContext(), R.layout.gridview_item_400, mMgvData400));


                    // A missing or empty goods array becomes a zero-length array so
                    // GoodsAdapter.getCount stays valid; the name map and list then stay empty.
                    if (mGetWaybillGoodsResponse.getGoods() == null || mGetWaybillGoodsResponse.getGoods().length == 0) {
                        mGetWaybillGoodsGoods = new GetWaybillGoodsGoods[0];
                        mGoodsAdapter.setList(mGetWaybillGoodsGoods);
                        mGoodsAdapter.notifyDataSetChanged();
                    } else {
                        mGetWaybillGoodsGoods = mGetWaybillGoodsResponse.getGoods();
                        // Each goods entry adds its name to the list and key to name to the map; a
                        // repeated key overwrites the earlier name in the map only.
                        for (int i = 0; i < mGetWaybillGoodsGoods.length; i++) {
                            mNameMap400.put(mGetWaybillGoodsGoods[i].getKey(), mGetWaybillGoodsGoods[i].getName());
                            mNameList400.add(mGetWaybillGoodsGoods[i].getName());
                        }
                        mGoodsAdapter.setList(mGetWaybillGoodsGoods);
                        mGoodsAdapter.notifyDataSetChanged();
                    }

                    // For role 4 with order type 7 or 9, HkUserInfoRq runs next and its onFinished
                    // ends the refresh and dismisses the dialog; every other case ends them here.
                    if ((int) SPUtils.get(mainView.getContext(), "role", 0) == 4 && (mOrderList.getOrder_type() == 7 || mOrderList.getOrder_type() == 9)) {
                        //判断是否可以收货
                        HkUserInfoRq();
                    } else {
                        mSmartRefreshLayout.finishRefresh();
                        mLoadingDialog.dissmissLoadingDialog();
                    }
                } else if ("3006".equals(mGetWaybillGoodsResponse.getErr().getErr_code()) || "3009".equals(mGetWaybillGoodsResponse.getErr().getErr_code())) {

                    // Codes 3006 and 3009 open LoginActivity and finish the host activity before
                    // ending the refresh and dialog.
                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);

                    startActivity(intent);
                    getActivity().finish();

                    mSmartRefreshLayout.finishRefresh();
                    mLoadingDialog.dissmissLoadingDialog();
                } else {

                    ToastUtil.ShowToast(mainView.getContext(), mGetWaybillGoodsResponse.getErr().getErr_msg());
                    mSmartRefreshLayout.finishRefresh();
                    mLoadingDialog.dissmissLoadingDialog();
                }
            }
        });
    }


    /**
     * Same request bean and the same dialog and refresh rules as GetWaybillGoodsRq, but posted
     * through GetOrderGoodsParams and answered with orders that each hold their own goods for the
     * expandable list. The parsed reply lives only inside the callback; its orders array is kept
     * in mGetOrderGoodsOrders and the adapter.
     */
    private void GetOrdersGoodsRq(final int type) {

        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }

        String mToken = (String) SPUtils.get(mainView.getContext(), "token", "");
        int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);

        GetWaybillGoodsRequest mGetWaybillGoodsRequest = new GetWaybillGoodsRequest();

        mGetWaybillGoodsRequest.setConsignor_code(mOrderList.getConsignor_code());
        mGetWaybillGoodsRequest.setRole(mRole);
        mGetWaybillGoodsRequest.setWb_no(mOrderList.getWb_no());

        OpInfo mOpInfo = new OpInfo();

        mOpInfo.setToken(mToken);

        mGetWaybillGoodsRequest.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.GetOrderGoodsParams(mGetWaybillGoodsRequest, mainView.getContext()), new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cancelled) {
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(mainView.getContext(), "网络出现了一点问题！");
                mSmartRefreshLayout.finishRefresh();
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {

                Log.e("货物200响应", s.toString() + "");

                Gson gson = new Gson();
                GetOrderGoodsResponse mGetOrderGoodsResponse = gson.fromJson(s, GetOrderGoodsResponse.class);

                if ("1".equals(mGetOrderGoodsResponse.getErr().getErr_code())) {

                    // The header counts orders; for example three orders give 共计3张订单, and a
                    // missing or empty array shows 0 and leaves the list empty.
                    if (mGetOrderGoodsResponse.getOrders() == null || mGetOrderGoodsResponse.getOrders().length == 0) {
                        mOrderNum.setText("共计" + 0 + "张订单");
                        mGetOrderGoodsOrders = new GetOrderGoodsOrders[0];
                        myExpandableListViewAdapter.setList(mGetOrderGoodsOrders);
                        myExpandableListViewAdapter.notifyDataSetChanged();
                    } else {
                        mOrderNum.setText("共计" + mGetOrderGoodsResponse.getOrders().length + "张订单");
                        mGetOrderGoodsOrders = mGetOrderGoodsResponse.getOrders();
                        myExpandableListViewAdapter.setList(mGetOrderGoodsOrders);
                        myExpandableListViewAdapter.notifyDataSetChanged();
                    }

                    // Only order type 7 chains HkUserInfoRq here, while the flat-list path also
                    // accepts type 9.
                    if ((int) SPUtils.get(mainView.getContext(), "role", 0) == 4 && (mOrderList.getOrder_type() == 7)) {
                        //判断是否可以收货
                        HkUserInfoRq();
                    } else {
                        mSmartRefreshLayout.finishRefresh();
                        mLoadingDialog.dissmissLoadingDialog();
                    }

                } else if ("3006".equals(mGetOrderGoodsResponse.getErr().getErr_code()) || "3009".equals(mGetOrderGoodsResponse.getErr().getErr_code())) {
                    mSmartRefreshLayout.finishRefresh();
                    mLoadingDialog.dissmissLoadingDialog();
                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);

                    startActivity(intent);
                    getActivity().finish();
                } else {
                    mSmartRefreshLayout.finishRefresh();
                    mLoadingDialog.dissmissLoadingDialog();
                    ToastUtil.ShowToast(mainView.getContext(), mGetOrderGoodsResponse.getErr().getErr_msg());
                }
            }
        });
    }


    /**
     * requestCode, resultCode and data are not read: returning from either shortage editor,
     * request code 0 or 1, reloads the visible list with the loading dialog, even when the editor
     * was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断是否有子单来进行显示
        if (mOrderList.getModel() == 1 || mOrderList.getModel() == 11 || mOrderList.getModel() == 101 || mOrderList.getModel() == 111) {
            GetWaybillGoodsRq(2);
        } else {
            GetOrdersGoodsRq(2);
        }
    }


    /**
     * Flat-list adapter over a GetWaybillGoodsGoods array that GetWaybillGoodsRq swaps in through
     * setList followed by notifyDataSetChanged. Positions here exclude the ListView header, which
     * ListView wraps around this adapter.
     */
    public class GoodsAdapter extends BaseAdapter {


        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private GetWaybillGoodsGoods[] mList;


        public GoodsAdapter(Context mContext, GetWaybillGoodsGoods[] mList) {

            this.mContext = mContext;
            this.mList = mList;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public GoodsAdapter() {
        }


        /**
         * Only replaces the array; callers must call notifyDataSetChanged afterwards for the list
         * to redraw.
         */
        public void setList(GetWaybillGoodsGoods[] mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // The array is never null on the paths shown: initData passes a zero-length array and
            // the response handler substitutes one when goods are missing.
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            // No item objects are handed out; rows read mList by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder tag, so every view is rewritten on each call,
         * including blanking tv4 for a zero real count; otherwise a reused row would keep the
         * previous item's text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder mViewHolder;

            if (convertView == null) {

                mViewHolder = new ViewHolder();

                convertView = mLayoutInflater.inflate(R.layout.goods_400_item, null);

                mViewHolder.tv1 = convertView.findViewById(R.id.goods_no);
                mViewHolder.tv2 = convertView.findViewById(R.id.goods_name);
                mViewHolder.tv3 = convertView.findViewById(R.id.goods_num);
                mViewHolder.tv4 = convertView.findViewById(R.id.real_num);
                mViewHolder.gv1 = convertView.findViewById(R.id.mygd);


                convertView.setTag(mViewHolder);
            } else {

                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Per-item grid with the same nonzero rule as the header. Example: return 0, lack 1,
            // sign 5 gives a red lack cell, then a sign cell.
            ArrayList<Spanned> mData = new ArrayList<>();

            if (mList[position].getReturn_count() != 0) {
                mData.add(Html.fromHtml("<font color='#FF3B30'>" + "退货数量：" + mList[position].getReturn_count() + "箱" + "</font>"));
            }
            if (mList[position].getLack_count() != 0) {
                mData.add(Html.fromHtml("<font color='#FF3B30'>" + "缺损数量：" + mList[position].getLack_count() + "箱" + "</font>"));
            }
            if (mList[position].getSign_count() != 0) {
                mData.add(Html.fromHtml("实收数量：" + "<font color='#5AC8FA'>" + mList[position].getSign_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
            }

            // A new ArrayAdapter is built for the nested grid on every bind, since the cell list
            // changes per row.
            ArrayAdapter<Spanned> mArrayAdapter = new ArrayAdapter<Spanned>(mContext, R.layout.gridview_item_400, mData);

            mViewHolder.gv1.setAdapter(mArrayAdapter);


            mViewHolder.tv1.setText("品号：" + mList[position].getKey());
            mViewHolder.tv2.setText("品名：" + mList[position].getName());
            mViewHolder.tv3.setText(Html.fromHtml("订单数量：" + "<font color='#5AC8FA'>" + mList[position].getTotal_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));

            if (mList[position].getReal_count() != 0) {

                mViewHolder.tv4.setText(Html.fromHtml("实发数量：" + "<font color='#5AC8FA'>" + mList[position].getReal_count() + "</font>" + "<font color='#232323'>" + "箱" + "</font>"));
            }else {

                mViewHolder.tv4.setText("");
            }


            return convertView;
        }
    }


    /**
     * Groups are orders and children are each order's goods. The first child of every group also
     * carries that order's totals grid and defect button, so there is no separate order-summary
     * row.
     */
    class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater mLayoutInflater;
        GetOrderGoodsOrders[] mGetOrderGoodsOrderses;


        public MyExpandableListViewAdapter(Context context, GetOrderGoodsOrders[] mGetOrderGoodsOrderses) {

            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
            this.mGetOrderGoodsOrderses = mGetOrderGoodsOrderses;

        }


        public void setList(GetOrderGoodsOrders[] mGetOrderGoodsOrderses) {
            this.mGetOrderGoodsOrderses = mGetOrderGoodsOrderses;
        }


        @Override
        public int getGroupCount() {
            return mGetOrderGoodsOrderses.length;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Each order's goods array must be non-null. An order with zero goods has no children,
            // so its totals and defect button, which are drawn on child 0, never show.
            return mGetOrderGoodsOrderses[groupPosition].getGoods().length;
        }


        @Override
        public Object getGroup(int groupPosition) {
            return mGetOrderGoodsOrderses[groupPosition];
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions, so child ids repeat across groups.
            return childPosition;
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * The group row shows the order number and a label and arrow that follow isExpanded; for
         * example an expanded group shows 收起 with the n_shouqi image.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder groupHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.goods_group_item, null);
                groupHolder = new ViewHolder();
                groupHolder.tv1 = convertView.findViewById(R.id.goods_no);
                groupHolder.tv2 = convertView.findViewById(R.id.skip_tv);
                groupHolder.img1 = convertView.findViewById(R.id.n_skip);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (ViewHolder) convertView.getTag();
            }

            if (isExpanded) {
                groupHolder.tv2.setText("收起");
                groupHolder.img1.setImageResource(R.drawable.n_shouqi);
            } else {
                groupHolder.tv2.setText("查看");
                groupHolder.img1.setImageResource(R.drawable.n_found1);
            }

            groupHolder.tv1.setText("订单号：" + mGetOrderGoodsOrderses[groupPosition].getOrder_no());

            return convertView;
        }


        /**
         * Each child row shows one goods line; child 0 also shows the order header. Rows are
         * recycled through the ViewHolder tag, so every view below is set on each call.
         */
        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ViewHolder itemHolder;

            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.goods_child_item, null);
                itemHolder = new ViewHolder();
                itemHolder.tv1 = convertView.findViewById(R.id.total_num_left);
                itemHolder.tv2 = convertView.findViewById(R.id.total_num_right);
                itemHolder.tv3 = convertView.findViewById(R.id.num);
                itemHolder.tv4 = convertView.findViewById(R.id.name);
                itemHolder.tv5 = convertView.findViewById(R.id.total_num_left1);
                itemHolder.tv6 = convertView.findViewById(R.id.total_num_right1);
                itemHolder.tv7 = convertView.findViewById(R.id.defect_btn_tv);

                itemHolder.ll1 = convertView.findViewById(R.id.head_num);
                itemHolder.rl1 = convertView.findViewById(R.id.defect_btn);
                itemHolder.v1 = convertView.findViewById(R.id.line);
                itemHolder.v2 = convertView.findViewById(R.id.line1);


                itemHolder.gv1 = convertView.findViewById(R.id.mygd);
                itemHolder.gv2 = convertView.findViewById(R.id.mygd_head);


                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the visibility of every header view because a recycled view from
            // child 0 may be reused at another position, and the reverse.
            if (childPosition == 0) {

                // Only order type 7 shows the defect button, matching the return-button rule in
                // initData.
                if (mOrderList.getOrder_type() == 7) {
                    itemHolder.rl1.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.rl1.setVisibility(View.GONE);
                }

                itemHolder.v1.setVisibility(View.VISIBLE);
                itemHolder.v2.setVisibility(View.VISIBLE);
                itemHolder.ll1.setVisibility(View.VISIBLE);
                itemHolder.gv2.setVisibility(View.VISIBLE);

                ArrayList<Spanned> mData = new ArrayList<>();

                if (mGetOrderGoodsOrderses[groupPosition].getReturn_count() != 0) {
                    mData.add(Html.fromHtml("<font color='#FF3B30'>" + "退货总数：" + mGetOrderGoodsOrderses[groupPosition].getReturn_count() + "箱" + "</font>"));
                }
                if (mGetOrderGoodsOrderses[groupPosition].getLack_count() != 0) {
                    mData.add(Html.fromHtml("<font color='#FF3B30'>" + "缺损总数：" + mGetOrderGoodsOrderses[groupPosition].getLack_count() + "箱" + "</font>"));
                }
                if (mGetOrderGoodsOrderses[groupPosition].getSign_count() != 0) {
                    mData.add(Html.fromHtml("实收总数：" + "<font color='#5AC8FA'>" + mGetOrderGoodsOrderses[groupPosition].getSign_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));
                }

                // Same label rule as the flat list: any nonzero order total switches the button to
                // the edit wording.
                if (mGetOrderGoodsOrderses[groupPosition].getReturn_count() == 0 && mGetOrderGoodsOrderses[groupPosition].getLack_count() == 0 && mGetOrderGoodsOrderses[groupPosition].getSign_count() == 0) {

                    itemHolder.tv7.setText("填写缺退信息");
                } else {
                    itemHolder.tv7.setText("修改缺退信息");
                }


                ArrayAdapter<Spanned> mArrayAdapter = new ArrayAdapter<Spanned>(context, R.layout.gridview_item, mData);

                itemHolder.gv2.setAdapter(mArrayAdapter);


            } else {

                itemHolder.rl1.setVisibility(View.GONE);
                itemHolder.v1.setVisibility(View.GONE);
                itemHolder.v2.setVisibility(View.GONE);
                itemHolder.ll1.setVisibility(View.GONE);
                itemHolder.gv2.setVisibility(View.GONE);
            }

            // Goods-level grid built from the child entry, separate from the order-level grid
            // above, which only child 0 shows.
            ArrayList<Spanned> mData = new ArrayList<>();

            if (mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getReturn_count() != 0) {
                mData.add(Html.fromHtml("<font color='#FF3B30'>" + "退货数量：" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getReturn_count() + "箱" + "</font>"));
            }

            if (mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getLack_count() != 0) {
                mData.add(Html.fromHtml("<font color='#FF3B30'>" + "缺损数量：" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getLack_count() + "箱" + "</font>"));
            }

            if (mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getSign_count() != 0) {
                mData.add(Html.fromHtml("实收数量：" + "<font color='#5AC8FA'>" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getSign_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));
            }

            ArrayAdapter<Spanned> mArrayAdapter = new ArrayAdapter<Spanned>(context, R.layout.gridview_item, mData);

            itemHolder.gv1.setAdapter(mArrayAdapter);


            // These two lines come from the group entry, not the child, so every child of an order
            // writes the same totals.
            itemHolder.tv1.setText(Html.fromHtml("订单总数：" + "<font color='#FF8B00'>" + mGetOrderGoodsOrderses[groupPosition].getTotal_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));

            if (mGetOrderGoodsOrderses[groupPosition].getReal_count() != 0) {

                itemHolder.tv2.setText(Html.fromHtml("实发总数：" + "<font color='#FF8B00'>" + mGetOrderGoodsOrderses[groupPosition].getReal_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));
            }else {

                itemHolder.tv2.setText("");
            }

            itemHolder.tv3.setText("品号：" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getKey());
            itemHolder.tv4.setText("品名：" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getName());

            itemHolder.tv5.setText(Html.fromHtml("订单数量：" + "<font color='#5AC8FA'>" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getTotal_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));
            if (mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getReal_count() != 0) {

                itemHolder.tv6.setText(Html.fromHtml("实发数量：" + "<font color='#5AC8FA'>" + mGetOrderGoodsOrderses[groupPosition].getGoods()[childPosition].getReal_count() + "</font>" + "<font color='#808080'>" + "箱" + "</font>"));
            }else {

                itemHolder.tv6.setText("");
            }

            // The listener is set again on each bind so it captures the current groupPosition; it
            // can only be tapped on child 0, where rl1 is visible. It rebuilds the name list and
            // map from that order's goods and opens the editor with request code 1.
            itemHolder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mNameList200.clear();
                    mNameMap200.clear();

                    for (int i = 0; i < mGetOrderGoodsOrderses[groupPosition].getGoods().length; i++) {

                        mNameList200.add(mGetOrderGoodsOrderses[groupPosition].getGoods()[i].getName());
                        mNameMap200.put(mGetOrderGoodsOrderses[groupPosition].getGoods()[i].getKey(),mGetOrderGoodsOrderses[groupPosition].getGoods()[i].getName());
                    }


                    Intent intent = new Intent(mainView.getContext(), MissingInformationActivity200.class);

                    Gson gson = new Gson();
                    String strJson1 = gson.toJson(mNameMap200);
                    //传递的是name
                    String strJson2 = gson.toJson(mNameList200);

                    // Only the tapped order is sent, not the whole orders array.
                    String strJson3 = gson.toJson(mGetOrderGoodsOrderses[groupPosition]);

                    intent.putExtra("namemap", strJson1);
                    intent.putExtra("namelist", strJson2);
                    intent.putExtra("GetOrderGoodsOrderses", strJson3);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


    //判断是否可以收货
    private void HkUserInfoRq() {

        // Called only from the two goods-load success paths, which leave the dialog and refresh
        // running. onFinished here, which xUtils calls after success, error or cancel, ends both.
        String mToken = (String) SPUtils.get(mainView.getContext(), "token", "");
        int role = (int) SPUtils.get(mainView.getContext(), "role", 0);

        HkUserInfo mHkUserInfo = new HkUserInfo();

        mHkUserInfo.setRole(role);

        OpInfo mOpInfo = new OpInfo();

        mOpInfo.setToken(mToken);

        mHkUserInfo.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo, mainView.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelled) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(mainView.getContext(), "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String s) {

                Gson gson = new Gson();
                HkUserInfoResponse mHkUserInfoResponse = gson.fromJson(s, HkUserInfoResponse.class);

                // Only code 1 updates isReceive and the receive layout; other codes leave both as
                // they were.
                if ("1".equals(mHkUserInfoResponse.getErr().getErr_code())) {

                    // The access value is stored in isReceive. Only the value 2 has any effect.
                    isReceive = mHkUserInfoResponse.getAccess();

                    // Role is read again, so the layout shows only while the stored role is 4 even
                    // if access is 2.
                    int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);

                    if (isReceive == 2 && mRole == 4) {
                        mReceiveLayout.setVisibility(View.VISIBLE);
                    } else {
                        mReceiveLayout.setVisibility(View.GONE);
                    }
                } else if ("3006".equals(mHkUserInfoResponse.getErr().getErr_code()) || "3009".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 show a toast and open LoginActivity but, unlike the
                    // goods loads, leave the host activity running.
                    Toast.makeText(mainView.getContext(), "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mainView.getContext(), mHkUserInfoResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


    /**
     * Builds a fresh content view on each call with four call rows. setOnLintener passes the
     * consignor, delivery, motorcade and driver numbers, in that order, as the four parameters.
     */
    private void showPhoneMenu(final String mPhoneNum1, final String mPhoneNum2, final String mPhoneNum3, final String mPhoneNum4) {

        View view = View.inflate(mainView.getContext(), R.layout.phone_popupwindow2, null);

        //拨打电话
        RelativeLayout mPhone1 = view.findViewById(R.id.phone1);
        RelativeLayout mPhone2 = view.findViewById(R.id.phone2);
        RelativeLayout mPhone3 = view.findViewById(R.id.phone3);
        RelativeLayout mPhone4 = view.findViewById(R.id.phone4);

        TextView mPhoneNb1 = view.findViewById(R.id.phone_txt1);
        TextView mPhoneNb2 = view.findViewById(R.id.phone_txt2);
        TextView mPhoneNb3 = view.findViewById(R.id.phone_txt3);
        TextView mPhoneNb4 = view.findViewById(R.id.phone_txt4);

        mPhoneNb1.setText(mPhoneNum1);
        mPhoneNb2.setText(mPhoneNum2);
        mPhoneNb3.setText(mPhoneNum3);
        mPhoneNb4.setText(mPhoneNum4);

        RelativeLayout mBg = view.findViewById(R.id.phone_bg);

        // 动画
        view.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(), R.anim.fade_in));

        // 菜单背景色
        RelativeLayout ll_popup = view.findViewById(R.id.phone_bg);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(), R.anim.fade_in));


        // Role 2 hides row 3 and role 4 hides row 2; any other role leaves the rows as the layout
        // declares.
        int role = (int) SPUtils.get(mainView.getContext(), "role", 0);

        switch (role) {
            case 2://承运方

                mPhone3.setVisibility(View.GONE);

                // Order types 1 and 2 hide the fourth row for both roles.
                if (1 == mOrderList.getOrder_type() || 2 == mOrderList.getOrder_type()) {

                    mPhone4.setVisibility(View.GONE);
                } else {

                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
            case 4://收货方

                mPhone2.setVisibility(View.GONE);
                if (1 == mOrderList.getOrder_type() || 2 == mOrderList.getOrder_type()) {

                    mPhone4.setVisibility(View.GONE);
                } else {

                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The background fills the popup, so a tap outside the rows dismisses it.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPhonePopupWindow.dismiss();
            }
        });

        mPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // "是" is wired to the negative button and "否" to the positive one, so the labels,
                // not the button roles, decide which action runs.
                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打发货方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // ACTION_CALL dials at once without the dialer confirming, and it
                                // needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum1));
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton("否", null)
                        .show();
            }
        });

        mPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打收货方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum2));
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton("否", null)
                        .show();
            }
        });

        mPhone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打承运方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum3));
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton("否", null)
                        .show();
            }
        });

        mPhone4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打司机电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum4));
                                startActivity(intent);
                            }
                        })
                        .setPositiveButton("否", null)
                        .show();
            }
        });

        // The popup is created once and reused; only its content view is replaced on each call. A
        // background drawable is set because PopupWindow on older Android releases needs one for
        // outside touches to dismiss it.
        if (mPhonePopupWindow == null) {
            mPhonePopupWindow = new PopupWindow(mainView.getContext());
            mPhonePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhonePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhonePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhonePopupWindow.setFocusable(true);
            mPhonePopupWindow.setOutsideTouchable(true);
        }
        mPhonePopupWindow.setContentView(view);

        // With MATCH_PARENT in both directions the popup covers the screen; mPhoneBtn only
        // supplies the window token.
        mPhonePopupWindow.showAtLocation(mPhoneBtn, Gravity.BOTTOM, 0, 0);
        mPhonePopupWindow.update();
    }


    /**
     * Posts wb_no, consignor_code and token with no role. onFinished dismisses the dialog on every
     * outcome, and only code 1 opens the scanner.
     */
    private void SetOrderGoodsLossDoneRq() {

        mLoadingDialog.showLoadingDialog();

        //定义或者获取本地的token
        String token = (String) SPUtils.get(mainView.getContext(), "token", "");

        SetOrderGoodsLossDoneRequst mSetOrderGoodsLossDoneRequst = new SetOrderGoodsLossDoneRequst();

        mSetOrderGoodsLossDoneRequst.setWb_no(mOrderList.getWb_no());
        mSetOrderGoodsLossDoneRequst.setConsignor_code(mOrderList.getConsignor_code());

        OpInfo mOpInfo = new OpInfo();

        mOpInfo.setToken(token);

        mSetOrderGoodsLossDoneRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.SetOrderGoodsLossDoneParams(mSetOrderGoodsLossDoneRequst, mainView.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelled) {
                ToastUtil.ShowToast(mainView.getContext(), "取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(mainView.getContext(), "网络出现了一点问题！");
                Log.e("错误", throwable.toString());
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {

                Log.e("400缺损上传", s.toString());

                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);

                if ("1".equals(mResponse.getErr().getErr_code())) {

                    Intent intent = new Intent(mainView.getContext(), CaptureActivity.class);

                    startActivity(intent);
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {

                    ToastUtil.ShowToast(mainView.getContext(), "登录信息过期，请重新登录！");

                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);

                    startActivity(intent);
                } else {

                    ToastUtil.ShowToast(mainView.getContext(), mResponse.getErr().getErr_msg());
                }
            }
        });
    }


    /**
     * Posts wb_no, consignor_code, token and one loss entry; the apply button calls this only when
     * the return, lack and sign totals are all zero. onFinished dismisses the dialog, and code 1
     * opens the scanner.
     */
    private void SetWaybillGoodsLossRq() {

        mLoadingDialog.showLoadingDialog();

        //定义或者获取本地的token
        String token = (String) SPUtils.get(mainView.getContext(), "token", "");

        SetWaybillGoodsLossRequst mSetWaybillGoodsLossRequst = new SetWaybillGoodsLossRequst();

        mSetWaybillGoodsLossRequst.setWb_no(mOrderList.getWb_no());
        mSetWaybillGoodsLossRequst.setConsignor_code(mOrderList.getConsignor_code());


        SetWaybillGoodsLossData mSetWaybillGoodsLossData = new SetWaybillGoodsLossData();//实例化一个子单

        // The data array always holds exactly this one element, with every field at its default
        // value.
        SetWaybillGoodsLossData[] mSetWaybillGoodsLossDatas = new SetWaybillGoodsLossData[]{mSetWaybillGoodsLossData};
        mSetWaybillGoodsLossRequst.setData(mSetWaybillGoodsLossDatas);


        OpInfo mOpInfo = new OpInfo();

        mOpInfo.setToken(token);

        mSetWaybillGoodsLossRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.SetWaybillGoodsLossParams(mSetWaybillGoodsLossRequst, mainView.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelled) {
                ToastUtil.ShowToast(mainView.getContext(), "取消");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(mainView.getContext(), "网络出现了一点问题！");
                Log.e("错误", throwable.toString());
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {

                Log.e("400缺损上传", s.toString());

                Gson gson = new Gson();
                Response mResponse = gson.fromJson(s, Response.class);

                // A success toast is shown before the scanner opens; the order-level post opens
                // the scanner with no toast.
                if ("1".equals(mResponse.getErr().getErr_code())) {

                    Toast.makeText(mainView.getContext(), "提交成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(mainView.getContext(), CaptureActivity.class);

                    startActivity(intent);
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {

                    ToastUtil.ShowToast(mainView.getContext(), "登录信息过期，请重新登录！");

                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);

                    startActivity(intent);
                } else {

                    ToastUtil.ShowToast(mainView.getContext(), mResponse.getErr().getErr_msg());
                }
            }
        });

    }

}
