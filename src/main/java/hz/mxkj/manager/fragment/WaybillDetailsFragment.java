/*
 * Shows one waybill's details and lets the user act on it, depending on the role stored in SPUtils
 * and on the waybill's order_type. The order summary comes in as JSON in the fragment arguments.
 * Its wb_no and consignor_code key a detail request, and setData fills the parties, timeline,
 * photo sections and the single action button from the response. For role 4 in states 7 or 9, a
 * user-info request runs first to get the receive access value that decides whether signing is
 * offered. Pull-to-refresh repeats the detail request, and each successful load is also passed to
 * the host through the OnRefreshData callback.
 */
package hz.mxkj.manager.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hz.mxkj.manager.activity.ActivityExamRefuse;
import hz.mxkj.manager.activity.ArrivalConfirmationActivity;
import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.PhotoEnlargeActivity1;
import hz.mxkj.manager.activity.WaybillAssignActivity2;
import hz.mxkj.manager.adapter.MyRecyclerAdapter;
import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.QueryOrderInfo;
import hz.mxkj.manager.bean.ReviewWaybillRequst;
import hz.mxkj.manager.bean.response.HkUserInfoResponse;
import hz.mxkj.manager.bean.response.OrderInfo;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.bean.response.QueryOrderInfoResponse;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.utils.TxtUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The last detail response lives in mQueryOrderInfoResponse. The photo click handlers and the
 * phone menu read that field when clicked, not a copy taken when they were attached, so they see
 * whatever the most recent load stored there.
 */
public class WaybillDetailsFragment extends Fragment {
    private View mainView;
    private ScrollView mScrollView;
    private TextView mFahuofang, mFahuoAddress,mCreateTime;
    private TextView mChengyunfang,mShouhuofang,mShouhuoAddress;

    //司机
    private TextView mDriverName,mDriverCar;

    private RelativeLayout mDriverLayout;

    //规格
    private TextView mGoodsSpecification1;

    //操作按钮
    private TextView mApplyWaybillIbtn;

    private LinearLayout RealTimeUpLoads;
    //货损上传
    private RelativeLayout defectUpload;
    private TextView mDefectInfo,mDefectTime;
    private ImageView mDefectImg1,mDefectImg2,mDefectImg3;

    //签收照片
    private RelativeLayout mReceiptLayout;
    private TextView mReceiptTime;
    private ImageView mReceiptImg1,mReceiptImg2,mReceiptImg3;

    private RelativeLayout mReceiptLayout1;
    private TextView mReceiptTime1;
    private ImageView mReceiptImg11,mReceiptImg21,mReceiptImg31;


    /**
     * Three fixed slots for damage photos, bound to the mDefectImg views in initData. Pictures
     * after the third get no slot, though the enlarge screen still receives the full list.
     */
    private ImageView[] mDefectImgs=new ImageView[3];

    /**
     * Shared by every inflated real-time row. Before each row is filled, setData points the three
     * slots at that row's image views, so after the loop they refer to the last row's views.
     */
    private ImageView[] mRealTimeImgs =new ImageView[3];
    //异常签收
    private RelativeLayout abnormalUpload;
    private TextView mAbnormalInfo;

    private RelativeLayout abnormalUpload1;
    private TextView mAbnormalInfo1;

    /**
     * Receipt photo slots for the default area, filled by showReceipt(2).
     */
    private ImageView[] mReceiptImgs=new ImageView[3];

    /**
     * Receipt photo slots for the review area. showReceipt(1) fills them when role 2 is viewing
     * state 8 or 16.
     */
    private ImageView[] mReceiptImgs1=new ImageView[3];

    /**
     * Repointed at each inflated real-time row in turn; they hold no data of their own between
     * loads.
     */
    private ImageView mRealTimeImg1,mRealTimeImg2,mRealTimeImg3;

    private RelativeLayout RealLayout;
    private View mRealTimeLine;

    //运单状态
    private int waybillType=0;
    /**
     * Waybill number as returned by the detail response, copied in setData. The review request and
     * the refusal screen send this value, so it is null until a load succeeds. waybillNum comes
     * from the arguments and drives the detail request and the assign and arrival screens.
     */
    private String wbNo;
    private String waybillNum=null;
    /**
     * Consignor code from the arguments. It is sent with the detail and review requests and passed
     * to the assign, arrival and refusal screens.
     */
    private String mConsignorCode;
    RecyclerView recycview;
    MyRecyclerAdapter adapter;
    //实时上传
    private TextView mRealTimeInfo,mRealTimeTime;

    /**
     * Created on the first showPhoneMenu call and reused afterwards; only its content view is
     * replaced on each call.
     */
    private PopupWindow mPhonePopupWindow=null;

    /**
     * Parsed from the arguments in onCreate. initData dereferences it, so a fragment created
     * without the JSON argument fails when its view is first created.
     */
    private OrderList mOrderList;
    /**
     * onCreate reads the literal key "JSON" rather than this constant, so the two must be changed
     * together.
     */
    public static final String ARGUMENT = "JSON";
    private LinearLayout mPhoneBtn;
    private LinearLayout mExamineLayout;
    private TextView mExamYes,mExamNo;
    private TextView mPickTime,mTransporttime;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Invoked on every successful detail load without a null check, so a listener must be set
     * before the first response comes back.
     */
    private OnRefreshData mOnRefreshData;
    private QueryOrderInfo mQueryOrderInfo;
    /**
     * Assigned before its error code is checked. After a failed load it holds the error response,
     * whose order_info may be absent; that is why the phone button checks it.
     */
    private QueryOrderInfoResponse mQueryOrderInfoResponse;
    LoadingDialog mLoadingDialog;

    //接收方式，由用户信息接口返回，2时可签收
    private int isReceive=1;
    private String mPageName="WaybillDetailsActivity";

    /**
     * Order matters. initView must find the views before initData binds the image arrays and
     * starts the load whose callbacks write to them, and listeners are attached last.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_waybill_detatils, null);
        initView();
        initData();
        setOnListener();
        return mainView;
    }
    /**
     * Set this before the fragment's view is created, because the load started from onCreateView
     * calls the listener as soon as it succeeds.
     */
    public  void setOnRefreshListener(OnRefreshData onRefreshData){
        mOnRefreshData=onRefreshData;
    }

    /**
     * Receives the order_info of each successful detail load, refreshes included, before the page
     * itself is redrawn or the user-info request starts.
     */
    public interface OnRefreshData {
        void Refresh(OrderInfo mOrderInfo);
    }
    /**
     * Runs before onCreateView, so mOrderList is ready when initData reads it. Without arguments
     * it stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null != bundle){
            String strJson = bundle.getString("JSON");
            Gson gson = new Gson();
            mOrderList = gson.fromJson(strJson, OrderList.class);
        }
    }
    /**
     * The only way to hand the order summary to this fragment. The JSON must parse into
     * OrderList and should carry the waybill number and consignor code, because every request made
     * by this page uses those two values.
     */
    public static WaybillDetailsFragment newInstance(String strJson){
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT,strJson);
        WaybillDetailsFragment mWaybillDetailsFragment=new WaybillDetailsFragment();
        mWaybillDetailsFragment.setArguments(bundle);
        return mWaybillDetailsFragment;
    }
    /**
     * Only looks up views and sets up the timeline's layout manager. No response data is touched
     * here, so it can run before any load.
     */
    private void initView() {
        mScrollView=(ScrollView)mainView.findViewById(R.id.waybill_main_lv1);
        //发货方
        mFahuofang=(TextView)mainView.findViewById(R.id.wds_fahuofang_name);
        mFahuoAddress=(TextView)mainView.findViewById(R.id.wds_fahuofang_address);

        //承运方
        mChengyunfang=(TextView)mainView.findViewById(R.id.wds_chengyunfang_name);

        //收货方
        mShouhuofang=(TextView)mainView.findViewById(R.id.wds_shouhuofang_name);
        mShouhuoAddress=(TextView)mainView.findViewById(R.id.wds_shouhuofang_address);

        //司机

        mDriverName=(TextView)mainView.findViewById(R.id.wds_driver_name);
        mDriverCar=(TextView)mainView.findViewById(R.id.wds_driver_car);
        mDriverLayout=(RelativeLayout)mainView.findViewById(R.id.wds_driver_layout);

        //货物规格1
        mGoodsSpecification1=(TextView)mainView.findViewById(R.id.wds_goods_num1);

        //操作按钮
        mApplyWaybillIbtn=(TextView)mainView.findViewById(R.id.apply_waybill);

        //实时上传
        RealTimeUpLoads=(LinearLayout)mainView.findViewById(R.id.real_time_upload);


        //货损照片
        defectUpload=(RelativeLayout)mainView.findViewById(R.id.defect_upload_layout);
        mDefectInfo=(TextView)mainView.findViewById(R.id.defect_upload_text);
        mDefectImg1=(ImageView)mainView.findViewById(R.id.defect_img1);
        mDefectImg2=(ImageView)mainView.findViewById(R.id.defect_img2);
        mDefectImg3=(ImageView)mainView.findViewById(R.id.defect_img3);
        mDefectTime=(TextView)mainView.findViewById(R.id.defect_upload_photo_time);

        //签收照片
        mReceiptLayout=(RelativeLayout)mainView.findViewById(R.id.receipt_layout);
        mReceiptTime=(TextView)mainView.findViewById(R.id.receipt_photo_time);
        mReceiptImg1=(ImageView)mainView.findViewById(R.id.receipt_img1);
        mReceiptImg2=(ImageView)mainView.findViewById(R.id.receipt_img2);
        mReceiptImg3=(ImageView)mainView.findViewById(R.id.receipt_img3);

        mReceiptLayout1=(RelativeLayout)mainView.findViewById(R.id.receipt_layout1);
        mReceiptTime1=(TextView)mainView.findViewById(R.id.receipt_photo_time1);
        mReceiptImg11=(ImageView)mainView.findViewById(R.id.receipt_img11);
        mReceiptImg21=(ImageView)mainView.findViewById(R.id.receipt_img21);
        mReceiptImg31=(ImageView)mainView.findViewById(R.id.receipt_img31);

        //异常签收
        abnormalUpload=(RelativeLayout)mainView.findViewById(R.id.abnormal_layout);
        mAbnormalInfo=(TextView)mainView.findViewById(R.id.abnormal_text);

        abnormalUpload1=(RelativeLayout)mainView.findViewById(R.id.abnormal_layout1);
        mAbnormalInfo1=(TextView)mainView.findViewById(R.id.abnormal_text1);
        //实时上传及物流轨迹
        RealLayout=(RelativeLayout)mainView.findViewById(R.id.real_upload_layout);
        recycview = (RecyclerView) mainView.findViewById(R.id.id_recyclerview);
        //两个按钮
        mExamineLayout=(LinearLayout)mainView.findViewById(R.id.examine_btn_layout);
        mExamYes=(TextView)mainView.findViewById(R.id.abnoamal_sign);
        mExamNo=(TextView)mainView.findViewById(R.id.obtain_evidence);

        //电话
        mPhoneBtn=(LinearLayout) mainView.findViewById(R.id.phone_btn);


        //提货需要及运输时长
        mPickTime=(TextView)mainView.findViewById(R.id.pick_time);
        mTransporttime=(TextView)mainView.findViewById(R.id.transport_time);
        mCreateTime=(TextView)mainView.findViewById(R.id.wds_fahuo_time);

        //刷新
        mSmartRefreshLayout = (SmartRefreshLayout) mainView.findViewById(R.id.smartLayout);

        // The timeline scrolls sideways; setData later scrolls it to its last node.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycview.setLayoutManager(linearLayoutManager);

    }
    /**
     * Copies the waybill number and consignor code from the argument summary and binds the fixed
     * image slots. It then starts the first load as type 2, which shows the loading dialog.
     */
    private void initData(){
        mLoadingDialog=new LoadingDialog(mainView.getContext());
        waybillNum=mOrderList.getWb_no();
        mConsignorCode=mOrderList.getConsignor_code();
        mDefectImgs[0]=mDefectImg1;
        mDefectImgs[1]=mDefectImg2;
        mDefectImgs[2]=mDefectImg3;

        mReceiptImgs[0]=mReceiptImg1;
        mReceiptImgs[1]=mReceiptImg2;
        mReceiptImgs[2]=mReceiptImg3;

        mReceiptImgs1[0]=mReceiptImg11;
        mReceiptImgs1[1]=mReceiptImg21;
        mReceiptImgs1[2]=mReceiptImg31;

        waybillRequest(2);
    }
    private void setOnListener(){
        // Submits a review for wbNo, taken from the last successful load; before a load succeeds
        // that value is null.
        mExamYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReviewWaybillRq();
            }
        });
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //详情尚未加载成功时没有电话可显示
                if(mQueryOrderInfoResponse==null||mQueryOrderInfoResponse.getOrder_info()==null){
                    return;
                }
                showPhoneMenu(mQueryOrderInfoResponse.getOrder_info().getConsignor_phone(),
                        mQueryOrderInfoResponse.getOrder_info().getDelivery_phone(),
                        mQueryOrderInfoResponse.getOrder_info().getMotorcade_phone(),
                        mQueryOrderInfoResponse.getOrder_info().getDriver_mobile());
            }
        });
        // Opens the refusal screen with wbNo and the consignor code; wbNo is null until a detail
        // load has succeeded.
        mExamNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mainView.getContext(),ActivityExamRefuse.class);
                intent.putExtra("wbno",wbNo);
                intent.putExtra("ConsignorCode",mConsignorCode);
                startActivity(intent);

            }
        });
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Type 1 skips the loading dialog. The pull indicator is closed by whichever
                // callback path ends the load.
                waybillRequest(1);
            }
        });
        //指派运单|到达确认
        mApplyWaybillIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The role is read on every click; a missing value defaults to 0 and so takes the
                // else branch.
                int mRole = (int) SPUtils.get(mainView.getContext(), "role", 0);
                if(mRole==2){
                    // setData disables the button in states 4, 12 and 18, and a disabled view
                    // delivers no clicks, so in practice only states 1, 2, 3, 13 and 14 open the
                    // assign screen. It receives waybillNum from the arguments, not wbNo.
                    if(waybillType==1||waybillType==2||waybillType==3||waybillType==4||waybillType==12||waybillType==13||waybillType==14||waybillType==18){
                        Intent intent=new Intent(mainView.getContext(),WaybillAssignActivity2.class);
                        intent.putExtra("wb_no",waybillNum);
                        intent.putExtra("consignor_code",mConsignorCode);
                        startActivity(intent);
                    }
                }else{
                    // Every role other than 2 opens arrival confirmation in states 7 and 9.
                    // setData enables the button there only for role 4 when signing is allowed.
                    if(waybillType==9||waybillType==7){
                        Intent intent=new Intent(mainView.getContext(),ArrivalConfirmationActivity.class);
                        intent.putExtra("wb_no",waybillNum);
                        intent.putExtra("consignor_code",mConsignorCode);
                        startActivity(intent);
                    }
                }


            }
        });
    }

    /**
     * 运单详情接口
     *
     * type==1刷新|2加载
     */
    private void waybillRequest(int type) {
        // Only the initial load (type 2) shows the dialog; a refresh relies on the pull indicator
        // instead.
        if(type==2){
            mLoadingDialog.showLoadingDialog();
        }
        // Sends the stored token with the waybill number and consignor code from the arguments. If
        // no token is stored, an empty one is sent.
        String token = (String) SPUtils.get(mainView.getContext(),"token", "");
        mQueryOrderInfo=new QueryOrderInfo();
        mQueryOrderInfo.setWb_no(waybillNum);
        OpInfo mOpInfo=new OpInfo();
        mOpInfo.setToken(token);
        mQueryOrderInfo.setOp_info(mOpInfo);
        mQueryOrderInfo.setConsignor_code(mConsignorCode);
        // onFinished is empty here, so each ending path closes the dialog and the refresh
        // indicator itself. The one exception is the role 4 hand-off to HkUserInfoRq, whose own
        // onFinished does that.
        x.http().post(HttpParamsUtil.QueryOrderInfoParams(mQueryOrderInfo,mainView.getContext()), new Callback.CommonCallback<String>(){
            @Override
            public void onCancelled(CancelledException cancelledException) {
                // A cancelled load shows a toast and closes the dialog and indicator without
                // redrawing.
                ToastUtil.ShowToast(mainView.getContext(),"取消");
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(mainView.getContext(),"网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
                Log.e("错误",throwable.toString());

            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String result) {
                Log.e("运单详情",result.toString());
                Gson gson = new Gson();
                // Stored before the code check so that setData and the click handlers can read it.
                mQueryOrderInfoResponse = gson.fromJson(result,QueryOrderInfoResponse.class);
                if("1".equals(mQueryOrderInfoResponse.getErr().getErr_code())){
                    // The host is notified before the page is redrawn and before any user-info
                    // request.
                    mOnRefreshData.Refresh(mQueryOrderInfoResponse.getOrder_info());
                    int mRole=(int)SPUtils.get(mainView.getContext(),"role",0);
                    // Role 4 on state 7 or 9 first fetches isReceive, because setData offers
                    // signing there only when it is 2. HkUserInfoRq then calls setData and closes
                    // the dialog. Example: role 4, order_type 9, user-info access 2; the button
                    // reads 签收 and is enabled.
                    if(mRole==4&&(mQueryOrderInfoResponse.getOrder_info().getOrder_type()==7||mQueryOrderInfoResponse.getOrder_info().getOrder_type()==9)){
                        HkUserInfoRq();
                    }else{
                        mLoadingDialog.dissmissLoadingDialog();
                        mSmartRefreshLayout.finishRefresh();
                        setData();
                    }
                }else  if("3006".equals(mQueryOrderInfoResponse.getErr().getErr_code())||"3009".equals(mQueryOrderInfoResponse.getErr().getErr_code())){
                    mLoadingDialog.dissmissLoadingDialog();
                    mSmartRefreshLayout.finishRefresh();
                    ToastUtil.ShowToast(mainView.getContext(),"登录信息过期，请重新登录！");
                    Intent intent=new Intent(mainView.getContext(),LoginActivity.class);
                    startActivity(intent);
                }else{
                    mLoadingDialog.dissmissLoadingDialog();
                    mSmartRefreshLayout.finishRefresh();
                    ToastUtil.ShowToast(mainView.getContext(),mQueryOrderInfoResponse.getErr().getErr_msg());
                }

            }
        });
    }
    /**
     * Redraws the whole page from mQueryOrderInfoResponse. Call it only after a load with err_code
     * 1, because it reads order_info, time_tree, loss_info and uploade_pic without null checks. It
     * also records waybillType and wbNo, which the click handlers and phone menu read later.
     */
    private void setData(){
        // An empty time_tree leaves the previously set adapter, if any, in place, so an old
        // timeline can stay visible after a refresh.
        if(mQueryOrderInfoResponse.getOrder_info().getTime_tree().length>0){
            adapter = new MyRecyclerAdapter(mQueryOrderInfoResponse.getOrder_info().getTime_tree(),mQueryOrderInfoResponse.getOrder_info().getOrder_type(),mainView.getContext());
            recycview.setAdapter(adapter);
            if(mQueryOrderInfoResponse.getOrder_info().getTime_tree().length>0){
                // Scrolls to the newest node; with 5 nodes that is position 4.
                recycview.scrollToPosition(mQueryOrderInfoResponse.getOrder_info().getTime_tree().length-1);
            }
        }

        int mRole=(int)SPUtils.get(mainView.getContext(),"role",0);
        mFahuofang.setText("发货方："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getConsignor_name()));
        mFahuoAddress.setText(TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getConsignor_addr()));
        mShouhuofang.setText("收货方："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getDelivery_name()));
        mShouhuoAddress.setText(TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getDelivery_addr()));

        mChengyunfang.setText("承运方："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getMotorcade_name()));
        //提货需要及运输时长
        mPickTime.setText(mQueryOrderInfoResponse.getOrder_info().getTime_req()+"h");
        mTransporttime.setText(mQueryOrderInfoResponse.getOrder_info().getTransport_time()+"h");

        // Only the first character of the driver's name is shown, followed by 师傅. A name starting
        // with 李 becomes 司机姓名：李师傅. A null or empty name leaves the label as it was.
        if(!TextUtils.isEmpty(mQueryOrderInfoResponse.getOrder_info().getDriver_name())){
            mDriverName.setText("司机姓名："+mQueryOrderInfoResponse.getOrder_info().getDriver_name().substring(0,1)+"师傅");
        }
        mDriverCar.setText("使用车辆："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getLicense_plate_no()));
        mGoodsSpecification1.setText("货物规格："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getSpecs()));
        mCreateTime.setText("发货时间："+TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getCreate_time()));
        // Must be set before the role switches below and before any button or phone-menu click
        // reads it.
        waybillType=mQueryOrderInfoResponse.getOrder_info().getOrder_type();
        wbNo=mQueryOrderInfoResponse.getOrder_info().getWb_no();


        //异常签收
        showAbnormalUpload(2);
        //签收照片
        showReceipt(2);

        //角色2可指派运单
        if(mRole==2){
            // Both photo sections were placed in the default area just above; states 8 and 16 move
            // them to the review area with the type 1 calls. State 1 hides the driver block and
            // every other listed state shows it. A state missing from this switch, such as 17,
            // keeps the button's previous text, enabled state and visibility.
            switch (waybillType){
                case 1:
                    mApplyWaybillIbtn.setText("指派运单");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
                case 4:
                    mApplyWaybillIbtn.setText("排队中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                装货中
                case 5:
                    mApplyWaybillIbtn.setText("装货中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                在途中
                case 6:
                    mApplyWaybillIbtn.setText("在途中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
//                已到达
                case 7:
                    mApplyWaybillIbtn.setText("已到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//               待审核
                case 8:
                    mApplyWaybillIbtn.setText("待审核");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.GONE);
                    // In state 8 the button is hidden for role 2, and the abnormal-sign text and
                    // receipt photos move to the review area instead.
                    showAbnormalUpload(1);
                    showReceipt(1);
                    break;
//              已到达

                case 9:
                    mApplyWaybillIbtn.setText("已到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                已终止
                case 10:
                    mApplyWaybillIbtn.setText("已终止");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                即将到达
                case 11:
                    mApplyWaybillIbtn.setText("即将到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
//                取消排队中

                case 12:
                    mApplyWaybillIbtn.setText("取消排队中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
//                更改指派
                case 13:
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                更改指派
                case 14:
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
//                签收状态
                case 15:
                // The label follows sign_type: 3 and 2 get their own labels, and any other value
                // falls to 正常签收.
                if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==3){
                    mApplyWaybillIbtn.setText("自动签收");
                }else  if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==2){
                    mApplyWaybillIbtn.setText("异常签收");
                }else{
                    mApplyWaybillIbtn.setText("正常签收");
                }
                mApplyWaybillIbtn.setEnabled(false);
                mDriverLayout.setVisibility(View.VISIBLE);
                mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                break;
                //审核被拒绝
                case 16:
                    mApplyWaybillIbtn.setText("审核被拒绝");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    //异常签收
                    showAbnormalUpload(1);
                    //签收照片
                    showReceipt(1);
                    break;

//                已叫号
                case 18:
                    mApplyWaybillIbtn.setText("已叫号");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
            }

        }else if(mRole==4){
            // Role 4 always sees the driver block. States outside this switch, such as 1 to 5,
            // leave the button as it was before.
            mDriverLayout.setVisibility(View.VISIBLE);
            switch (waybillType){
                case 6:
                    mApplyWaybillIbtn.setText("在途中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                //已到达
                case 7:
                    // Signing in state 7 needs both wb_type 1 and isReceive 2. For example,
                    // wb_type 2 with isReceive 2 still shows a disabled 已到达. State 9 below checks
                    // isReceive alone.
                    if(mQueryOrderInfoResponse.getOrder_info().getWb_type()==1&&isReceive==2){
                        mApplyWaybillIbtn.setText("签收");
                        mApplyWaybillIbtn.setEnabled(true);
                    }else{
                        mApplyWaybillIbtn.setText("已到达");
                        mApplyWaybillIbtn.setEnabled(false);
                    }
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
              //待审核
                case 8:
                    mApplyWaybillIbtn.setText("待审核");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
             //已到达
                case 9:
                    // isReceive keeps the value of the last successful user-info request, or 1 if
                    // none has succeeded, which keeps signing off.
                    if(isReceive==2){
                        mApplyWaybillIbtn.setText("签收");
                        mApplyWaybillIbtn.setEnabled(true);
                    }else {
                        mApplyWaybillIbtn.setText("已到达");
                        mApplyWaybillIbtn.setEnabled(false);
                    }
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    mApplyWaybillIbtn.setText("已终止");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    mApplyWaybillIbtn.setText("即将到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==3){
                        mApplyWaybillIbtn.setText("自动签收");
                    }else  if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==2){
                        mApplyWaybillIbtn.setText("异常签收");
                    }else{
                        mApplyWaybillIbtn.setText("正常签收");
                    }
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                //审核被拒绝
                case 16:
                    mApplyWaybillIbtn.setText("审核被拒绝");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;

            }
        }else{
            // Every other role, including an unset role 0, gets a disabled 仅供查看 label. The
            // exception is state 15, which shows how the waybill was signed.
            mDriverLayout.setVisibility(View.VISIBLE);
            switch (waybillType){
                //在途中
                case 6:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                //已到达
                case 7:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
                //待审核
                case 8:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
                //已到达
                case 9:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                //已终止
                case 10:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);

                    break;
                //即将到达
                case 11:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
                case 15:
                if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==3){
                    mApplyWaybillIbtn.setText("自动签收");
                }else  if(mQueryOrderInfoResponse.getOrder_info().getSign_type()==2){
                    mApplyWaybillIbtn.setText("异常签收");
                }else{
                    mApplyWaybillIbtn.setText("正常签收");
                }
                mApplyWaybillIbtn.setEnabled(false);
                mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                break;
                case 16:
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //实时上传
        RealTimeUpLoads.removeAllViews();
        // Rows are removed and rebuilt on every setData, so a refresh never stacks old rows. A
        // null or empty explain array hides the whole section.
        if(mQueryOrderInfoResponse.getOrder_info().getExplain()==null||mQueryOrderInfoResponse.getOrder_info().getExplain().length==0){
            RealLayout.setVisibility(View.GONE);
            RealTimeUpLoads.setVisibility(View.GONE);
        }else{
            RealLayout.setVisibility(View.VISIBLE);
            RealTimeUpLoads.setVisibility(View.VISIBLE);
            for (int i=0;i<mQueryOrderInfoResponse.getOrder_info().getExplain().length;i++){
                // m and n are copied into finals so each click handler opens the pictures of its
                // own row at its own index.
                final int m=i;
                View view = LayoutInflater.from(mainView.getContext()).inflate(R.layout.real_time_upload_item, null);
                mRealTimeInfo=(TextView)view.findViewById(R.id.real_upload_text);
                mRealTimeTime=(TextView)view.findViewById(R.id.real_upload_photo_time);
                mRealTimeImg1=(ImageView)view.findViewById(R.id.real_img1);
                mRealTimeImg2=(ImageView)view.findViewById(R.id.real_img2);
                mRealTimeImg3=(ImageView)view.findViewById(R.id.real_img3);
                mRealTimeLine=view.findViewById(R.id.real_line);
                mRealTimeImgs[0]=mRealTimeImg1;
                mRealTimeImgs[1]=mRealTimeImg2;
                mRealTimeImgs[2]=mRealTimeImg3;
                // The connector line is hidden only under the last row. With 3 rows, it stays
                // visible under rows 0 and 1.
                if(i==mQueryOrderInfoResponse.getOrder_info().getExplain().length-1){
                    mRealTimeLine.setVisibility(View.INVISIBLE);
                }else{
                    mRealTimeLine.setVisibility(View.VISIBLE);
                }
                // All three slots are reset to the placeholder with no click first. A row with one
                // picture shows it in slot 0 and placeholders in slots 1 and 2.
                for (int k=0;k<3;k++){
                    mRealTimeImgs[k].setImageResource(R.drawable.car_photo);
                    mRealTimeImgs[k].setOnClickListener(null);
                }
                mRealTimeInfo.setText(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getMsg());
                mRealTimeTime.setText(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getUp_time());
                for(int j=0;j<mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getPic().length;j++){
                    // Only the first three pictures get a slot. The enlarge screen still receives
                    // the row's full pic array, starting at the tapped index.
                    if(j<=2){
                        final int n=j;
                        Glide.with(mainView.getContext()).  load(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getPic()[j]).error(R.drawable.photo_fail).into(mRealTimeImgs[j]);
                        mRealTimeImgs[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(mainView.getContext(),PhotoEnlargeActivity1.class);
                                Bundle mBundle=new Bundle();
                                mBundle.putSerializable("photo",mQueryOrderInfoResponse.getOrder_info().getExplain()[m].getPic());
                                intent.putExtra("index",n);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
                RealTimeUpLoads.addView(view);
            }
        }

        //有损上传
        if("".equals(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getMsg())&&mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length==0){
            Log.e("照片数量",""+mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length);
            defectUpload.setVisibility(View.GONE);
        }else{
            // Slots are reset before loading so a reload that returns fewer pictures leaves no old
            // image or click behind.
            for (int k=0;k<3;k++){
                mDefectImgs[k].setImageResource(R.drawable.car_photo);
                mDefectImgs[k].setOnClickListener(null);
            }
            defectUpload.setVisibility(View.VISIBLE);
            mDefectInfo.setText(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getMsg());
            mDefectTime.setText(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getUp_time());
            for(int i=0;i<mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length;i++){
                if(i<=2){
                    // n is captured per picture so each slot opens the enlarge screen at its own
                    // position in loss_info's picture list.
                    final int n=i;
                    Glide.with(mainView.getContext()).  load(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic()[i]).error(R.drawable.photo_fail).into(mDefectImgs[i]);
                    mDefectImgs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(mainView.getContext(),PhotoEnlargeActivity1.class);
                            Bundle mBundle=new Bundle();
                            mBundle.putSerializable("photo",mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic());
                            intent.putExtra("index",n);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }


    }

    /**
     * 处理异常签收
     * @param type 1显示在审核区域|2显示在默认区域
     */
    private void showAbnormalUpload(int type) {
        // Each type hides the other area first, so at most one abnormal-sign block is visible, and
        // either one appears only when sign_type is 2.
        switch (type){
            case 1:
                abnormalUpload.setVisibility(View.GONE);
                if(2==mQueryOrderInfoResponse.getOrder_info().getSign_type()){
                    abnormalUpload1.setVisibility(View.VISIBLE);
                    // ASCII semicolons become a full-width semicolon plus a line break, so a;b
                    // shows as a； on one line and b on the next.
                    mAbnormalInfo1.setText(mQueryOrderInfoResponse.getOrder_info().getSign_msg().replace(";","；\n"));
                }else{
                    abnormalUpload1.setVisibility(View.GONE);
                }
                break;
            case 2:
                abnormalUpload1.setVisibility(View.GONE);
                if(2==mQueryOrderInfoResponse.getOrder_info().getSign_type()){
                    abnormalUpload.setVisibility(View.VISIBLE);
                    mAbnormalInfo.setText(mQueryOrderInfoResponse.getOrder_info().getSign_msg().replace(";","；\n"));
                }else{
                    abnormalUpload.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Works like showAbnormalUpload: type 1 fills the review-area receipt block and type 2 the
     * default one, hiding the other. A block appears only when uploade_pic is non-empty. It shows
     * the first three pictures, and each opens the enlarge screen at its index with the full list.
     */
    private void showReceipt(int type) {
        switch (type){
            case 1:
                mReceiptLayout.setVisibility(View.GONE);
                if(mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length==0){
                    mReceiptLayout1.setVisibility(View.GONE);
                }else {
                    // Placeholders first, so a reload with fewer receipt pictures leaves no stale
                    // image or click in the unused slots.
                    for (int k=0;k<3;k++){
                        mReceiptImgs1[k].setImageResource(R.drawable.car_photo);
                        mReceiptImgs1[k].setOnClickListener(null);
                    }
                    mReceiptLayout1.setVisibility(View.VISIBLE);
                    mReceiptTime1.setText(mQueryOrderInfoResponse.getOrder_info().getUploade_time());
                    for(int i=0;i<mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length;i++){
                        if(i<=2){
                            final int m=i;
                            Glide.with(mainView.getContext()).  load(mQueryOrderInfoResponse.getOrder_info().getUploade_pic()[i]).error(R.drawable.photo_fail).into(mReceiptImgs1[i]);
                            mReceiptImgs1[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(mainView.getContext(),PhotoEnlargeActivity1.class);
                                    Bundle mBundle=new Bundle();
                                    mBundle.putSerializable("photo",mQueryOrderInfoResponse.getOrder_info().getUploade_pic());
                                    intent.putExtra("index",m);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
                break;
            case 2:
                mReceiptLayout1.setVisibility(View.GONE);
                if(mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length==0){
                    mReceiptLayout.setVisibility(View.GONE);
                }else {
                    // Same reset as the review area, applied to the default-area slots.
                    for (int k=0;k<3;k++){
                        mReceiptImgs[k].setImageResource(R.drawable.car_photo);
                        mReceiptImgs[k].setOnClickListener(null);
                    }
                    mReceiptLayout.setVisibility(View.VISIBLE);
                    mReceiptTime.setText(mQueryOrderInfoResponse.getOrder_info().getUploade_time());
                    for(int i=0;i<mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length;i++){
                        if(i<=2){
                            final int m=i;
                            Glide.with(mainView.getContext()).  load(mQueryOrderInfoResponse.getOrder_info().getUploade_pic()[i]).error(R.drawable.photo_fail).into(mReceiptImgs[i]);
                            mReceiptImgs[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(mainView.getContext(),PhotoEnlargeActivity1.class);
                                    Bundle mBundle=new Bundle();
                                    mBundle.putSerializable("photo",mQueryOrderInfoResponse.getOrder_info().getUploade_pic());
                                    intent.putExtra("index",m);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
                break;
        }

    }
    //获取用户的接收方式
    private void HkUserInfoRq() {
        // Sends the stored role and token. The result only updates isReceive, which setData reads
        // for role 4 in states 7 and 9.
        String mToken=(String) SPUtils.get(mainView.getContext(),"token","");
        int role = (int) SPUtils.get(mainView.getContext(), "role", 0);
        HkUserInfo mHkUserInfo =new HkUserInfo();
        mHkUserInfo.setRole(role);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHkUserInfo.setOp_info(mOpInfo);
        // The dialog and refresh indicator are closed in this request's onFinished, which is why
        // waybillRequest leaves them open on this path.
        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo,mainView.getContext()), new Callback.CommonCallback<String>(){
            @Override
            public void onCancelled(CancelledException cancelledException) {

            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(mainView.getContext(),"网络出现了一点问题！",Toast.LENGTH_SHORT).show();
                // On a network error the page is still drawn with whatever isReceive already
                // holds; the initial 1 keeps signing off.
                setData();
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HkUserInfoResponse mHkUserInfoResponse = gson.fromJson(result, HkUserInfoResponse.class);
                if("1".equals(mHkUserInfoResponse.getErr().getErr_code())){
                    // access is used as is; only the value 2 enables signing in setData.
                    isReceive=mHkUserInfoResponse.getAccess();
                    setData();
                }else if("3006".equals(mHkUserInfoResponse.getErr().getErr_code())||"3009".equals(mHkUserInfoResponse.getErr().getErr_code())){
                    Toast.makeText(mainView.getContext(),"登录信息过期，请重新登录！",Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(mainView.getContext(),LoginActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(mainView.getContext(),mHkUserInfoResponse.getErr().getErr_msg(),Toast.LENGTH_SHORT).show();
                    setData();
                }

            }
        });
    }
    //提交运单审核（review_type为1）
    private void ReviewWaybillRq() {
        // review_type is fixed at 1. The waybill number is wbNo from the last successful load, not
        // waybillNum from the arguments.
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(mainView.getContext(), "token", "");
        ReviewWaybillRequst mReviewWaybillRequst = new ReviewWaybillRequst();
        mReviewWaybillRequst.setWb_no(wbNo);
        mReviewWaybillRequst.setConsignor_code(mConsignorCode);
        mReviewWaybillRequst.setReview_type(1);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mReviewWaybillRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.ReviewWaybillParams(mReviewWaybillRequst, mainView.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cancelledException) {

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
            public void onSuccess(String result) {
                Gson gson = new Gson();

                Response mResponse = gson.fromJson(result, Response.class);
                // Success only shows a toast. The details are not reloaded, so the page shows the
                // old state until the next refresh.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(mainView.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();

                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(mainView.getContext(), "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mainView.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mainView.getContext(), mResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a fresh popup layout on each call with four call rows. The arguments, in order, are
     * the consignor, receiver, carrier and driver numbers, matching rows 1 to 4. Each row asks for
     * confirmation before dialing.
     */
    private void showPhoneMenu(final String mPhoneNum1, final String mPhoneNum2, final String mPhoneNum3, final String mPhoneNum4){
        View view = View.inflate(mainView.getContext(), R.layout.phone_popupwindow2, null);
        RelativeLayout mPhone1=(RelativeLayout)view.findViewById(R.id.phone1);
        RelativeLayout mPhone2=(RelativeLayout)view.findViewById(R.id.phone2);
        RelativeLayout mPhone3=(RelativeLayout)view.findViewById(R.id.phone3);
        RelativeLayout mPhone4=(RelativeLayout)view.findViewById(R.id.phone4);
        TextView mPhoneNb1=(TextView) view.findViewById(R.id.phone_txt1);
        TextView mPhoneNb2=(TextView)view.findViewById(R.id.phone_txt2);
        TextView mPhoneNb3=(TextView)view.findViewById(R.id.phone_txt3);
        TextView mPhoneNb4=(TextView)view.findViewById(R.id.phone_txt4);
        mPhoneNb1.setText(mPhoneNum1);
        mPhoneNb2.setText(mPhoneNum2);
        mPhoneNb3.setText(mPhoneNum3);
        mPhoneNb4.setText(mPhoneNum4);
        RelativeLayout mBg=(RelativeLayout) view.findViewById(R.id.phone_bg);
        view.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(), R.anim.fade_in));
        final RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.phone_bg);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mainView.getContext(), R.anim.fade_in));
        // Role 2 loses the carrier row and role 4 the receiver row. For both roles the driver row
        // is hidden in states 1 and 2. Other roles get no visibility change here.
        int role=(int)SPUtils.get(mainView.getContext(),"role",0);
        switch (role){
            case 2:
                mPhone3.setVisibility(View.GONE);
                if(1==waybillType||2==waybillType){
                    mPhone4.setVisibility(View.GONE);
                }else {
                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                mPhone2.setVisibility(View.GONE);
                if(1==waybillType||2==waybillType){
                    mPhone4.setVisibility(View.GONE);
                }else {
                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Tapping the background view closes the popup.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhonePopupWindow.dismiss();
            }
        });
        //拨打发货方电话
        mPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是 sits on the negative button and starts the call; 否 sits on the positive button
                // and only closes the dialog.
                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打发货方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                // ACTION_CALL dials directly and requires the CALL_PHONE
                                // permission. The number is appended to tel: as given.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum1));
                                startActivity(intent);
                            }
                        })

                        .setPositiveButton("否", null).show();
            }
        });
        mPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打收货方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum2));
                                startActivity(intent);
                            }
                        })

                        .setPositiveButton("否", null).show();
            }
        });
        mPhone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打承运方电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum3));
                                startActivity(intent);
                            }
                        })

                        .setPositiveButton("否", null).show();
            }
        });
        mPhone4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mainView.getContext(), AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打司机电话？")
                        .setNegativeButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum4));
                                startActivity(intent);
                            }
                        })

                        .setPositiveButton("否", null).show();
            }
        });
        // Created once; the background drawable and outside-touchable flag let touches outside the
        // content dismiss it.
        if(mPhonePopupWindow==null){
            mPhonePopupWindow = new PopupWindow(mainView.getContext());
            mPhonePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhonePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPhonePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPhonePopupWindow.setFocusable(true);
            mPhonePopupWindow.setOutsideTouchable(true);
        }

        // The content view is replaced on every call, so the rows and listeners reflect the
        // numbers passed this time.
        mPhonePopupWindow.setContentView(view);
        // Full width and height, attached to the phone button's window at the bottom.
        mPhonePopupWindow.showAtLocation(mPhoneBtn, Gravity.BOTTOM, 0, 0);
        mPhonePopupWindow.update();
    }


}
