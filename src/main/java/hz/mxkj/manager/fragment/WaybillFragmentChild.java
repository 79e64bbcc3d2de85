/*
 * Shows one tab of a waybill list, where the int argument picks which group of status codes the
 * server is asked for. Each request sends the stored token and role with a page number and page
 * size 25 through xUtils. The reply is appended to, or replaces, the mOrderList array, which is
 * then given to WaybillAdapter. After each successful list reply, a second request fetches the
 * total for the same filter and writes it into a header row above the list. The first page loads
 * from onCreateView; later loads come from pull-to-refresh, load-more, or the tab becoming visible
 * once the first request has finished.
 */
package hz.mxkj.manager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.NewWaybillDetailsActivity;
import hz.mxkj.manager.adapter.WaybillAdapter;
import hz.mxkj.manager.bean.GetWaybillCompositeList;
import hz.mxkj.manager.bean.GetWaybillCountByStatusRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.GetWaybillCountByStatusResponse;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.bean.response.QueryOrderListResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Instances are meant to be made through newInstance, which carries the tab type in the arguments
 * Bundle.
 */
@SuppressLint("ValidFragment")
public class WaybillFragmentChild extends Fragment {

    /**
     * Root of the inflated layout; every request and callback takes its Context from it, so
     * requests need onCreateView to have run.
     */
    private View view;
    private WaybillAdapter mWaybillAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView mListView;
    public static final String ARGUMENT = "Type";
    private int mWaybillType;

    public Context mContext;

    /**
     * Each array is the order_type list sent for one mWaybillType value (see the switches); tabs 5
     * and 7 send arrays with the same contents.
     */
    private int[] mWaybillMotorcadeNoassign={2};//运力端：已指派
    private int[] mWaybillMotorcadeIsassign={3,4,18,12,13,14};//已接单
    private int[] mWaybillMotorcadeShipment={5};//装货中
    private int[] mWaybillMotorcadePassage={6,11,7,9};//已出厂
    private int[] mWaybillMotorcadeLoading={8,16};//待审核
    private int[] mWaybillMotorcadeFinish={10,15};//已完成
    private int[] mWaybillDeliveryPassage={9,16,6,11,7,8};//交收端：已出厂
    private int[] mWaybillDeliveryFinish={10,15};//交收端：已完成

    private TextView mWaybillCount;

    /**
     * All pages loaded so far, in server order; it starts empty so the adapter never gets null,
     * and item clicks index into it with position-1.
     */
    private OrderList[] mOrderList = new OrderList[0];

    private int isSearch = 1;

    /**
     * Page number the next request asks for, starting at 1: refresh resets it to 1, and each
     * non-empty page adds one, so after a refresh and one load-more that both return rows it is 3.
     */
    private int count = 1;

    /**
     * Stays true until the first request's onFinished, so setUserVisibleHint cannot start a load
     * before onCreateView has set view.
     */
    private boolean isFirst = true;

    private LoadingDialog mLoadingDialog;
    private String mPageName = "WaybillFragmentChild";


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so the analytics page time
        // covers the resumed span.
        MobclickAgent.onPageStart(mPageName); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mWaybillType stays 0, which matches no case in the request switches.
            mWaybillType = bundle.getInt(ARGUMENT);
        }
    }

    /**
     *
     * @param argument
     * WaybillFragmentChild类的实例化new WaybillFragmentChild时的参数以静态初始化函数赋值
     * @return
     */
    public static WaybillFragmentChild newInstance(int argument) {

        // The type goes into the arguments Bundle, which the framework keeps when it recreates the
        // fragment; onCreate reads it back under ARGUMENT.
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT, argument);
        WaybillFragmentChild waybillFragmentChild = new WaybillFragmentChild();
        waybillFragmentChild.setArguments(bundle);
        return waybillFragmentChild;
    }

    /**
     * Fragment 与 viewpager联系所重写的函数
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 首次加载之后，每次可见时刷新列表
        if (getUserVisibleHint() && !isFirst) {
            // Type 1 resets count to 1 and replaces the list, so each return to the tab shows the
            // first page again.
            GetWaybillCompositeList(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //在initData()中添加数据，在initView()中操作view得到实例

        view = inflater.inflate(R.layout.waybill_fragment_child, null);

        // initView must run first because initData uses the list and header views and starts the
        // first request; listeners are attached once the adapter is set.
        initView();
        initData();
        setOnListener();
        return view;
    }

    private View view1;

    private void initView() {
        //在代码中获得view对象（控件）
        mListView = (ListView)view.findViewById(R.id.waybill_page_lv);
        // Inflated on its own rather than found in the page layout, because it becomes the
        // ListView header row that shows the count.
        view1 = LayoutInflater.from(view.getContext()).inflate(R.layout.waybill_num,null);
        mWaybillCount = (TextView)view1.findViewById(R.id.num);
        mSmartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smartLayout);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(view.getContext());
        mWaybillAdapter  = new WaybillAdapter(view.getContext(),mOrderList,-1);


        // The header goes in before setAdapter, as older ListView versions reject headers added
        // afterwards; it takes position 0, which shifts item positions by one.
        mListView.addHeaderView(view1,null,true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setAdapter(mWaybillAdapter);

        // First page load; its onFinished clears isFirst.
        GetWaybillCompositeList(1);

    }

    private void setOnListener() {
        // 刷新头与加载更多尾监听
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for page count, which the last non-empty reply already advanced
                // past the rows shown.
                GetWaybillCompositeList(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetWaybillCompositeList(1);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // 第 0 项是数量头部
                if(position>0){
                    // The tapped row is passed to the detail screen as JSON; tapping position 3
                    // sends mOrderList[2].
                    Intent intent = new Intent(view.getContext(), NewWaybillDetailsActivity.class);
                    Gson gson = new Gson();
                    String strJson = gson.toJson(mOrderList[position-1]);
                    intent.putExtra("strJson", strJson);
                    intent.putExtra("receive", "1");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 运单列表查询
     */
    public void GetWaybillCompositeList(int type){

        // Type 1 is refresh and type 2 is load-more; only refresh changes count here, so load-more
        // reuses the page number left by the last successful page.
        switch (type){
            case 1://刷新
                count = 1;
                break;
        }

        // Token and role come from SPUtils with defaults "" and 0 when nothing is stored.
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        final int role = (int) SPUtils.get(view.getContext(),"role",0);
        final GetWaybillCompositeList mGetWaybillCompositeList = new GetWaybillCompositeList();
        mGetWaybillCompositeList.setCurrent_page(count);
        mGetWaybillCompositeList.setPage_size(25);
        mGetWaybillCompositeList.setRole(role);
        // mWaybillType picks the status codes sent as order_type. A value outside 1..8, including
        // the 0 left when no arguments were set, sends no order_type.
        switch (mWaybillType) {
            case 1:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadeNoassign);
                break;
            case 2:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadeIsassign);
                break;
            case 3:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadeShipment);
                break;
            case 4:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadePassage);
                break;
            case 5:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadeFinish);
                break;
            case 6:
                mGetWaybillCompositeList.setOrder_type(mWaybillDeliveryPassage);
                break;
            case 7:
                mGetWaybillCompositeList.setOrder_type(mWaybillDeliveryFinish);
                break;
            case 8:
                mGetWaybillCompositeList.setOrder_type(mWaybillMotorcadeLoading);
                break;
        }
        // The token goes to the server inside op_info rather than as a separate field.
        final OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mGetWaybillCompositeList.setOp_info(mOpInfo);

            // Network errors go to onError and server errors come back through err_code; either
            // way onFinished stops the pull or load-more animation.
            x.http().post(HttpParamsUtil.GetWaybillCompositeListParams(mGetWaybillCompositeList,view.getContext()), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    Log.e("运单列表",result.toString());
                    QueryOrderListResponse mQueryOrderListResponse = gson.fromJson(result, QueryOrderListResponse.class);
                    // An err_code of "1" means success; any other code leaves mOrderList and count
                    // as they were.
                    if ("1".equals(mQueryOrderListResponse.getErr().getErr_code())) {

                        // For a refresh, old rows are dropped only once a non-empty page arrives,
                        // so the new page replaces rather than extends the list.
                        if (mQueryOrderListResponse.getOrder_list() != null&&mQueryOrderListResponse.getOrder_list().length != 0) {
                            switch (type) {
                                case 1:
                                    mOrderList = new OrderList[0];
                                    isSearch = 1;
                                    break;
                            }

                            // Concatenation by copying: 25 rows held plus 25 new gives a 50-slot
                            // array, old rows at 0..24 and new ones at 25..49.
                            OrderList [] mtemp = new OrderList[mOrderList.length+ mQueryOrderListResponse.getOrder_list().length];
                            System.arraycopy(mOrderList,0,mtemp,0,mOrderList.length);
                            System.arraycopy(mQueryOrderListResponse.getOrder_list(),0,mtemp, mOrderList.length, mQueryOrderListResponse.getOrder_list().length);
                            mOrderList = mtemp;
                            // Advanced only when rows came back, so an empty or failed load-more
                            // asks for the same page next time.
                            count ++;
                        }else{
                            // An empty load-more keeps the list and only shows a toast; an empty
                            // refresh clears it, so the tab shows no rows.
                            if(type == 2){
                                ToastUtil.ShowToast(view.getContext(),"没有更多运单了！");
                            }else{
                                mOrderList = new OrderList[0];
                            }
                        }
                        // The adapter is updated after every successful reply, even when nothing
                        // changed, along with the role read for this request.
                        mWaybillAdapter.setmOrderList(mOrderList);
                        mWaybillAdapter.setRole(role);
                        mWaybillAdapter.notifyDataSetChanged();
                        // The count is fetched only after a successful list reply, so the header
                        // and list use the same filter and token.
                        GetWaybillCountByStatus();
                    }else if("3006".equals(mQueryOrderListResponse.getErr().getErr_code()) || "3009".equals(mQueryOrderListResponse.getErr().getErr_code())){
                        ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.ShowToast(view.getContext(),mQueryOrderListResponse.getErr().getErr_msg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Nothing is cleared on a network error, so the rows already shown stay and
                    // count is unchanged.
                    ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }
                @Override
                public void onFinished() {
                    // Stops the indicator that started the request: type 1 ends the
                    // pull-to-refresh and any other type ends load-more.
                    if(type == 1){
                        mSmartRefreshLayout.finishRefresh();
                    }else{
                        mSmartRefreshLayout.finishLoadmore();
                    }

                    // Set after any finished request, success or error, so later visibility
                    // changes start refreshing.
                    isFirst = false;
                }
            });
       }

    /**
     * Builds the count request with the same role and mWaybillType-to-status mapping as
     * GetWaybillCompositeList, so the total matches the list filter, then writes "<status>运单<n>单"
     * into the header.
     */
    private void GetWaybillCountByStatus(){
        GetWaybillCountByStatusRequst mWaybillCountByStatusRequst = new GetWaybillCountByStatusRequst();
        int role = (int) SPUtils.get(view.getContext(),"role",0);
        mWaybillCountByStatusRequst.setRole(role);
        switch (mWaybillType){
            case 1:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadeNoassign);
                break;
            case 2:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadeIsassign);
                break;
            case 3:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadeShipment);
                break;
            case 4:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadePassage);
                break;
            case 5:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadeFinish);
                break;
            case 6:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillDeliveryPassage);
                break;
            case 7:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillDeliveryFinish);
                break;
            case 8:
                mWaybillCountByStatusRequst.setOrder_type(mWaybillMotorcadeLoading);
                break;
        }
        final OpInfo mOpInfo = new OpInfo();
        final String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        mOpInfo.setToken(mToken);
        mWaybillCountByStatusRequst.setOp_info(mOpInfo);

        x.http().post(HttpParamsUtil.GetWaybillCountByStatusParams(mWaybillCountByStatusRequst,view.getContext()), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Runs only after a successful list reply, since GetWaybillCompositeList is
                    // its only caller.
                    Log.e("单子数目",result);
                    Gson gson = new Gson();
                    GetWaybillCountByStatusResponse mGetWaybillCountByStatusResponse = gson.fromJson(result, GetWaybillCountByStatusResponse.class);
                    if ("1".equals(mGetWaybillCountByStatusResponse.getErr().getErr_code())) {
                        // The label repeats the tab's status name, and tabs 4/6 and 5/7 share a
                        // text. A value outside 1..8 leaves the header text unchanged.
                        switch (mWaybillType){
                            case 1:
                                mWaybillCount.setText("已指派"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 2:
                                mWaybillCount.setText("已接单"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 3:
                                mWaybillCount.setText("装货中"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 4:
                                mWaybillCount.setText("已出厂"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 5:
                                mWaybillCount.setText("已完成"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 6:
                                mWaybillCount.setText("已出厂"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 7:
                                mWaybillCount.setText("已完成"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                            case 8:
                                mWaybillCount.setText("待审核"+"运单"+mGetWaybillCountByStatusResponse.getWb_count()+"单");
                                break;
                        }
                    }else if("3006".equals(mGetWaybillCountByStatusResponse.getErr().getErr_code()) || "3009".equals(mGetWaybillCountByStatusResponse.getErr().getErr_code())){
                        ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
                        Intent intent = new Intent(view.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.ShowToast(view.getContext(),mGetWaybillCountByStatusResponse.getErr().getErr_msg());
                        // On any other server error the header asks for a pull-to-refresh, which
                        // runs the list request and this count request again.
                        mWaybillCount.setText("下拉刷新运单数量");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a network error the header shows the same pull-to-refresh prompt in place
                    // of a possibly stale count.
                    mWaybillCount.setText("下拉刷新运单数量");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });

    }

}
