/*
 * Shows one waybill's details and lets the signed-in user act on it, based on the stored role and
 * the waybill's status. onCreate wires the views and image arrays once, and onStart reloads every
 * time the page comes back into view. Opening the page or pulling to refresh posts a query through
 * xUtils. A successful reply is parsed with Gson into mQueryOrderInfoResponse, which setData,
 * showAbnormalUpload, showReceipt and the click handlers all read afterwards. For role 4 with
 * status 7 or 9, a second request first fetches the sign permission into isReceive, and only then
 * is the page drawn. The bottom button opens assignment or arrival confirmation, the review
 * buttons submit a review or open a refusal, and the phone button shows a popup of numbers to
 * call.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.MyRecyclerAdapter;
import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.QueryOrderInfo;
import hz.mxkj.manager.bean.ReviewWaybillRequst;
import hz.mxkj.manager.bean.response.HkUserInfoResponse;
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
 * 运单详情界面
 */
public class WaybillDetailsActivity extends Activity {
    /**
     * The numbered image fields are grouped by initData into the three-slot arrays below so the
     * fill loops can index them; the real-time ones are reassigned for each row setData inflates.
     */
    private ImageView mBackBtn, mWaybillFaster, mDefectImg1, mDefectImg2, mDefectImg3, mReceiptImg1, mReceiptImg11, mReceiptImg2, mReceiptImg21, mReceiptImg3, mReceiptImg31, mRealTimeImg1, mRealTimeImg2, mRealTimeImg3;
    private LinearLayout mPhoneBtn;
    /**
     * Text fields filled by setData; mRealTimeInfo and mRealTimeTime end up pointing at whichever
     * real-time row was inflated last.
     */
    private TextView mWaybill, mFahuofang, mFahuoAddress, mAbnormalInfo, mAbnormalInfo1, mDriverCar, mDriverName, mChengyunfang, mShouhuofang, mShouhuoAddress, mRealTimeInfo, mCreateTime, mDefectInfo
            , mReceiptTime1, mReceiptTime, mOrderType, mApplyWaybillIbtn, mExamYes, mExamNo, mPickTime, mTransporttime, mDefectTime, mRealTimeTime, mGoodsSpecification1;
    private LinearLayout RealTimeUpLoads, mExamineLayout;
    /**
     * The layouts ending in 1 are the alternates that showAbnormalUpload and showReceipt use in
     * mode 1; the plain ones serve mode 2.
     */
    private RelativeLayout abnormalUpload1, abnormalUpload, defectUpload, mReceiptLayout, mReceiptLayout1, mDriverLayout, mMapBtn, RealLayout;
    private View mRealTimeLine;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Created on the first showPhoneMenu call and reused afterwards; only its content view changes
     * between calls.
     */
    private PopupWindow mPhonePopupWindow;
    /**
     * Rebuilt on each waybillRequest call.
     */
    private QueryOrderInfo mQueryOrderInfo;
    /**
     * Last parsed query reply. It is set on every successful HTTP reply, whatever its error code,
     * and read later by setData, the helpers and the click handlers, including the photo listeners
     * at tap time.
     */
    private QueryOrderInfoResponse mQueryOrderInfoResponse;
    /**
     * Both come from the launching intent in initData and stay fixed afterwards; waybillNum is the
     * query key and is passed to the assign and confirm screens.
     */
    private String waybillNum = null, mConsignorCode;
    /**
     * waybillType is copied from order_type in setData; it stays 0 until the first load, and 0
     * matches no status that the button handler or the phone menu checks.
     */
    private int isFasterWaybill = 0, waybillType = 0;
    /**
     * Each array holds three slots, matching the at most three thumbnails any section shows.
     */
    private ImageView[] mDefectImgs = new ImageView[3], mRealTimeImgs = new ImageView[3], mReceiptImgs = new ImageView[3], mReceiptImgs1 = new ImageView[3];
    RecyclerView recycview;
    MyRecyclerAdapter adapter;
    /**
     * Sign permission for role 4, overwritten only by a successful HkUserInfoRq. setData enables
     * the 签收 action for status 7 or 9 only when this equals 2, so the default 1 leaves the button
     * disabled.
     */
    private int isReceive = 1;
    LoadingDialog mLoadingDialog;
    /**
     * Page name reported to the analytics start and end calls in onResume and onPause.
     */
    private String mPageName = "WaybillDetailsActivity";
    /**
     * Waybill number as returned by the server, set in setData. It is null until the first load
     * succeeds, and the review, refusal and map actions send this value.
     */
    private String wbNo;//运单号

    /**
     * Analytics page tracking; paired with onPause so each visible period is reported as one page
     * view.
     */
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

    /**
     * Order matters: initView must run before initData, which copies the found views into the
     * arrays, and both must run before setOnListener attaches to those views. The first query
     * waits for onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_details);
        initView();
        initData();
        setOnListener();

    }

    /**
     * Querying here rather than in onCreate reloads the waybill every time the activity returns to
     * the foreground, so changes made on the assignment, confirmation or refusal screens show up.
     * Type 2 opens the blocking loading dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        waybillRequest(2);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Looks up the views from the layout; all lookups must finish before initData builds the
        // image arrays from these fields.
        mBackBtn = (ImageView) findViewById(R.id.waybill_back_btn);
        mWaybill = (TextView) findViewById(R.id.rds_waybill_num);
        mWaybillFaster = (ImageView) findViewById(R.id.wds_waybill_faster);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.waybill_main_lv1);
        mFahuofang = (TextView) findViewById(R.id.wds_fahuofang_name);
        mFahuoAddress = (TextView) findViewById(R.id.wds_fahuofang_address);
        mChengyunfang = (TextView) findViewById(R.id.wds_chengyunfang_name);
        mShouhuofang = (TextView) findViewById(R.id.wds_shouhuofang_name);
        mShouhuoAddress = (TextView) findViewById(R.id.wds_shouhuofang_address);
        mDriverName = (TextView) findViewById(R.id.wds_driver_name);
        mDriverCar = (TextView) findViewById(R.id.wds_driver_car);
        mDriverLayout = (RelativeLayout) findViewById(R.id.wds_driver_layout);
        mGoodsSpecification1 = (TextView) findViewById(R.id.wds_goods_num1);
        mApplyWaybillIbtn = (TextView) findViewById(R.id.apply_waybill);
        mMapBtn = (RelativeLayout) findViewById(R.id.wds_map_btn);
        RealTimeUpLoads = (LinearLayout) findViewById(R.id.real_time_upload);
        defectUpload = (RelativeLayout) findViewById(R.id.defect_upload_layout);
        mDefectInfo = (TextView) findViewById(R.id.defect_upload_text);
        mDefectImg1 = (ImageView) findViewById(R.id.defect_img1);
        mDefectImg2 = (ImageView) findViewById(R.id.defect_img2);
        mDefectImg3 = (ImageView) findViewById(R.id.defect_img3);
        mDefectTime = (TextView) findViewById(R.id.defect_upload_photo_time);
        mReceiptLayout = (RelativeLayout) findViewById(R.id.receipt_layout);
        mReceiptTime = (TextView) findViewById(R.id.receipt_photo_time);
        mReceiptImg1 = (ImageView) findViewById(R.id.receipt_img1);
        mReceiptImg2 = (ImageView) findViewById(R.id.receipt_img2);
        mReceiptImg3 = (ImageView) findViewById(R.id.receipt_img3);
        mReceiptLayout1 = (RelativeLayout) findViewById(R.id.receipt_layout1);
        mReceiptTime1 = (TextView) findViewById(R.id.receipt_photo_time1);
        mReceiptImg11 = (ImageView) findViewById(R.id.receipt_img11);
        mReceiptImg21 = (ImageView) findViewById(R.id.receipt_img21);
        mReceiptImg31 = (ImageView) findViewById(R.id.receipt_img31);
        abnormalUpload = (RelativeLayout) findViewById(R.id.abnormal_layout);
        mAbnormalInfo = (TextView) findViewById(R.id.abnormal_text);
        abnormalUpload1 = (RelativeLayout) findViewById(R.id.abnormal_layout1);
        mAbnormalInfo1 = (TextView) findViewById(R.id.abnormal_text1);
        RealLayout = (RelativeLayout) findViewById(R.id.real_upload_layout);
        recycview = (RecyclerView) findViewById(R.id.id_recyclerview);
        mExamineLayout = (LinearLayout) findViewById(R.id.examine_btn_layout);
        mOrderType = (TextView) findViewById(R.id.order_type);
        mExamYes = (TextView) findViewById(R.id.abnoamal_sign);
        mExamNo = (TextView) findViewById(R.id.obtain_evidence);
        mPhoneBtn = (LinearLayout) findViewById(R.id.phone_btn);
        mPickTime = (TextView) findViewById(R.id.pick_time);
        mTransporttime = (TextView) findViewById(R.id.transport_time);
        mCreateTime = (TextView) findViewById(R.id.wds_fahuo_time);
        // A horizontal list, so the status timeline that setData fills scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycview.setLayoutManager(linearLayoutManager);
    }

    /**
     * Reads the waybill key and consignor code from the launching intent and builds the image
     * arrays; getStringExtra returns null for a missing extra, which leaves the field null.
     */
    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        //获取运单号
        waybillNum = intent.getStringExtra("waybillnum");
        mConsignorCode = intent.getStringExtra("consignor_code");
        // Indexes 0 to 2 map to the first to third thumbnail, the same order the fill loops use
        // for picture index n.
        mDefectImgs[0] = mDefectImg1;
        mDefectImgs[1] = mDefectImg2;
        mDefectImgs[2] = mDefectImg3;
        mReceiptImgs[0] = mReceiptImg1;
        mReceiptImgs[1] = mReceiptImg2;
        mReceiptImgs[2] = mReceiptImg3;
        mReceiptImgs1[0] = mReceiptImg11;
        mReceiptImgs1[1] = mReceiptImg21;
        mReceiptImgs1[2] = mReceiptImg31;

    }

    /**
     * 监听器
     */
    private void setOnListener() {
        // Each handler reads waybillType, wbNo or mQueryOrderInfoResponse at click time, so it
        // acts on whatever the latest load set.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submits the review right away, with no confirmation dialog; a successful reply closes
        // this page.
        mExamYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //正常签收
                ReviewWaybillRq();
            }
        });
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the last loaded order; until a query has succeeded there is no number to
                // show. The four numbers are, in order, consignor, delivery, motorcade and driver.
                if (mQueryOrderInfoResponse == null || mQueryOrderInfoResponse.getOrder_info() == null) {
                    return;
                }
                showPhoneMenu(mQueryOrderInfoResponse.getOrder_info().getConsignor_phone(), mQueryOrderInfoResponse.getOrder_info().getDelivery_phone(), mQueryOrderInfoResponse.getOrder_info().getMotorcade_phone(), mQueryOrderInfoResponse.getOrder_info().getDriver_mobile());
            }
        });
        // Passes wbNo, which is null until a query has succeeded.
        mExamNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝签收
                Intent intent = new Intent(WaybillDetailsActivity.this, ActivityExamRefuse.class);
                intent.putExtra("wbno", wbNo);
                intent.putExtra("ConsignorCode", mConsignorCode);
                startActivity(intent);
            }
        });
        // Type 1 skips the loading dialog because the pull header already shows progress.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                waybillRequest(1);

            }
        });
        mMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看位置
                switch (waybillType) {
                    // Status 6 and the default branch start WebViewActivity with the same two
                    // extras, so the map opens the same way for any status.
                    case 6:
                        //在途中
                        Intent intent = new Intent(WaybillDetailsActivity.this, WebViewActivity.class);
                        intent.putExtra("wbno", wbNo);
                        intent.putExtra("consignor_code", mConsignorCode);
                        startActivity(intent);
                        break;
                    default:
                        Intent intent1 = new Intent(WaybillDetailsActivity.this, WebViewActivity.class);
                        intent1.putExtra("wbno", wbNo);
                        intent1.putExtra("consignor_code", mConsignorCode);
                        startActivity(intent1);
                        break;
                }
            }
        });
        mApplyWaybillIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role is read through SPUtils under the key "role" on each click; a missing value
                // gives 0 and falls into the else branch.
                int mRole = (int) SPUtils.get(WaybillDetailsActivity.this, "role", 0);
                // For role 2, the assignment screen opens for statuses 1, 2, 3, 4, 12, 13, 14 and
                // 18, using waybillNum from the intent. setData disables the button for 4, 12 and
                // 18, and a disabled view does not deliver clicks, so in practice only 1, 2, 3, 13
                // and 14 reach it.
                if (mRole == 2) {
                    //物流方
                    if (waybillType == 1 || waybillType == 2 || waybillType == 3 || waybillType == 4 || waybillType == 12 || waybillType == 13 || waybillType == 14 || waybillType == 18) {
                        //指派
                        Intent intent = new Intent(WaybillDetailsActivity.this, WaybillAssignActivity2.class);
                        intent.putExtra("wb_no", waybillNum);
                        intent.putExtra("consignor_code", mConsignorCode);
                        startActivity(intent);
                    }
                } else {
                    // Any role other than 2 reaches arrival confirmation only for status 7 or 9.
                    // setData enables the button there only for role 4 with isReceive 2, so other
                    // roles see it disabled.
                    if (waybillType == 9 || waybillType == 7) {
                        //确认签收
                        Intent intent = new Intent(WaybillDetailsActivity.this, ArrivalConfirmationActivity.class);
                        intent.putExtra("wb_no", waybillNum);
                        intent.putExtra("consignor_code", mConsignorCode);
                        startActivity(intent);
                    }

                }

            }
        });
    }

    /**
     * 运单相关
     */
    private void waybillRequest(int type) {
        // Posts the waybill query and routes the reply. Type 2 opens the loading dialog; any other
        // value, as pull-to-refresh passes, relies on the pull header instead.
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        //登录令牌
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        // A fresh request object for each call, so nothing carries over from an earlier query.
        mQueryOrderInfo = new QueryOrderInfo();
        mQueryOrderInfo.setWb_no(waybillNum);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mQueryOrderInfo.setOp_info(mOpInfo);
        mQueryOrderInfo.setConsignor_code(mConsignorCode);
        //解析响应数据
        x.http().post(HttpParamsUtil.QueryOrderInfoParams(mQueryOrderInfo, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
                // Cancellation and network errors close both progress indicators here, because
                // onFinished below does nothing.
                ToastUtil.ShowToast(WaybillDetailsActivity.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                ToastUtil.ShowToast(WaybillDetailsActivity.this, "网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshScrollView.onRefreshComplete();
                // Logs the throwable; the page keeps whatever content it showed before.
                Log.e("错误", arg0.toString());
            }

            // Empty on purpose of flow: closing the indicators here would drop the dialog on the
            // role 4 path before HkUserInfoRq finishes, so each success branch closes them itself.
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {

                // The raw reply is logged before parsing.
                Log.e("运单详情", arg0.toString());
                Gson gson = new Gson();
                // Replaces the previous reply even when err_code reports a failure, so later
                // reads, such as the phone menu's, see this reply's order_info.
                mQueryOrderInfoResponse = gson.fromJson(arg0, QueryOrderInfoResponse.class);
                // An err_code of "1" means success. For role 4 with order_type 7 or 9 the page is
                // not drawn here. HkUserInfoRq first fetches the sign-permission flag into
                // isReceive, then calls setData and closes the dialog and refresh header in its
                // onFinished. Every other success path draws right away with the current isReceive.
                if ("1".equals(mQueryOrderInfoResponse.getErr().getErr_code())) {
                    // Role is read per reply; together with the status it decides whether a second
                    // request is needed before drawing.
                    int mRole = (int) SPUtils.get(WaybillDetailsActivity.this, "role", 0);
                    if (mRole == 4 && (mQueryOrderInfoResponse.getOrder_info().getOrder_type() == 7 || mQueryOrderInfoResponse.getOrder_info().getOrder_type() == 9)) {
                        HkUserInfoRq();
                    } else {
                        mLoadingDialog.dissmissLoadingDialog();
                        mPullToRefreshScrollView.onRefreshComplete();
                        setData();
                    }
                } else if ("3006".equals(mQueryOrderInfoResponse.getErr().getErr_code()) || "3009".equals(mQueryOrderInfoResponse.getErr().getErr_code())) {
                    //登录信息过期，重新登录！
                    mLoadingDialog.dissmissLoadingDialog();
                    // Opens the login screen without finishing this one, so this activity is not
                    // closed.
                    mPullToRefreshScrollView.onRefreshComplete();
                    ToastUtil.ShowToast(WaybillDetailsActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(WaybillDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Shows the server's err_msg; the page keeps what it showed before.
                    mLoadingDialog.dissmissLoadingDialog();
                    mPullToRefreshScrollView.onRefreshComplete();
                    ToastUtil.ShowToast(WaybillDetailsActivity.this, mQueryOrderInfoResponse.getErr().getErr_msg());
                }


            }


        });


    }

    /**
     * 对控件进行数据填充
     */
    private void setData() {
            // Draws the whole page from mQueryOrderInfoResponse, so it must only run after a reply
            // with order_info has been stored. With a non-empty time tree, a new adapter replaces
            // the old one and the list jumps to the last entry: for 5 entries that is position 4.
            // An empty tree leaves the previous adapter in place.
            if (mQueryOrderInfoResponse.getOrder_info().getTime_tree().length > 0) {
                adapter = new MyRecyclerAdapter(mQueryOrderInfoResponse.getOrder_info().getTime_tree(), mQueryOrderInfoResponse.getOrder_info().getOrder_type(), this);
                recycview.setAdapter(adapter);
                if (mQueryOrderInfoResponse.getOrder_info().getTime_tree().length > 0) {
                    recycview.scrollToPosition(mQueryOrderInfoResponse.getOrder_info().getTime_tree().length - 1);
                }
            }
        // Read again here so the role-based branches below match the currently stored role.
        int mRole = (int) SPUtils.get(WaybillDetailsActivity.this, "role", 0);
        mWaybill.setText("运单号：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getWb_no()));
        mFahuofang.setText("发货方：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getConsignor_name()));
        mFahuoAddress.setText(TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getConsignor_addr()));
        mShouhuofang.setText("收货方：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getDelivery_name()));
        mShouhuoAddress.setText(TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getDelivery_addr()));
        mChengyunfang.setText("承运方：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getMotorcade_name()));
        // Hour values get an "h" suffix, e.g. 24 becomes "24h".
        mPickTime.setText(mQueryOrderInfoResponse.getOrder_info().getTime_req() + "h");
        mTransporttime.setText(mQueryOrderInfoResponse.getOrder_info().getTransport_time() + "h");
        // Shows only the first character of the driver name followed by 师傅, so "ABC" becomes
        // "A师傅"; an empty or null name leaves the previous text in place.
        if (!TextUtils.isEmpty(mQueryOrderInfoResponse.getOrder_info().getDriver_name())) {
            mDriverName.setText("司机姓名：" + mQueryOrderInfoResponse.getOrder_info().getDriver_name().substring(0, 1) + "师傅");
        }
        mDriverCar.setText("使用车辆：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getLicense_plate_no()));
        mGoodsSpecification1.setText("货物规格：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getSpecs()));
        mCreateTime.setText("发货时间：" + TxtUtils.isNUll(mQueryOrderInfoResponse.getOrder_info().getCreate_time()));
        // A wb_tag of 2 shows the urgent marker; INVISIBLE rather than GONE keeps its space, so
        // the header layout does not shift.
        if (2 == mQueryOrderInfoResponse.getOrder_info().getWb_tag()) {
            //急件
            mWaybillFaster.setVisibility(View.VISIBLE);
        } else {
            //普通运单
            mWaybillFaster.setVisibility(View.INVISIBLE);
        }
        // Set here and read later by the click handlers and showPhoneMenu.
        waybillType = mQueryOrderInfoResponse.getOrder_info().getOrder_type();
        wbNo = mQueryOrderInfoResponse.getOrder_info().getWb_no();
        // The sections start in mode 2. For role 2, statuses 8 and 16 call mode 1 again below, and
        // each call hides the other mode's layout, so the later call decides what is shown.
        showAbnormalUpload(2);
        showReceipt(2);
        // Role 2 is the logistics side. Each status sets the button label, whether it is enabled,
        // driver and map visibility, and the status text. The enabled states here must match the
        // status list in the button's click handler: 1, 2, 3, 13 and 14 are enabled for
        // reassignment. A status not listed leaves the views as the previous load left them.
        if (mRole == 2) {
            switch (waybillType) {
                case 1:
                    //待指派
                    mApplyWaybillIbtn.setText("指派运单");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.GONE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("待指派");
                    break;
                case 2:
                    //未接单
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("未接单");
                    break;
                case 3:
                    //已接单
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已接单");
                    break;
                case 4:
                    //排队中
                    mApplyWaybillIbtn.setText("排队中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("排队中");
                    break;
                case 5:
                    //装货中
                    mApplyWaybillIbtn.setText("装货中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("装货中");
                    break;
                case 6:
                    //在途中
                    mApplyWaybillIbtn.setText("在途中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已出厂");
                    break;
                case 7:
                    //已到达
                    mApplyWaybillIbtn.setText("已到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 8:
                    //待审核
                    mApplyWaybillIbtn.setText("待审核");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    // Status 8 is the only role 2 status that hides the button entirely instead of
                    // just disabling it.
                    mApplyWaybillIbtn.setVisibility(View.GONE);
                    mOrderType.setText("待审核");
                    showAbnormalUpload(1);
                    showReceipt(1);
                    break;
                case 9:
                    //已到达
                    mApplyWaybillIbtn.setText("已到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 10:
                    //已终止
                    mApplyWaybillIbtn.setText("已终止");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已终止");
                    break;
                case 11:
                    //即将达到
                    mApplyWaybillIbtn.setText("即将到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("即将到达");
                    break;
                case 12:
                    //取消排队中
                    mApplyWaybillIbtn.setText("取消排队中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("取消排队中");
                    break;
                case 13:
                    //已取消排队
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已取消排队");
                    break;
                case 14:
                    //已过号
                    mApplyWaybillIbtn.setText("更改指派");
                    mApplyWaybillIbtn.setEnabled(true);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已过号");
                    break;
                // Finished waybills label the button from sign_type: 2 gives 异常签收, and any other
                // value gives 正常签收. The same rule repeats in the other two role branches.
                case 15:
                    //已完成
                    if (2 != mQueryOrderInfoResponse.getOrder_info().getSign_type()) {
                        //正常签收
                        mApplyWaybillIbtn.setText("正常签收");
                    } else {
                        //异常签收
                        mApplyWaybillIbtn.setText("异常签收");
                    }
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已完成");
                    break;
                case 16:
                    //审核被拒绝
                    mApplyWaybillIbtn.setText("审核被拒绝");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.VISIBLE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("审核被拒绝");
                    // Like status 8, this swaps the abnormal and receipt sections to their mode 1
                    // layouts.
                    showAbnormalUpload(1);
                    showReceipt(1);
                    break;
                case 18:
                    //已叫号
                    mApplyWaybillIbtn.setText("已叫号");
                    mApplyWaybillIbtn.setEnabled(false);
                    mDriverLayout.setVisibility(View.VISIBLE);
                    mMapBtn.setVisibility(View.GONE);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已叫号");
                    break;
            }
        } else if (mRole == 4) {
            // Role 4 always sees the driver and map, so these are set before the switch; statuses
            // not listed keep the button as the previous load left it.
            mDriverLayout.setVisibility(View.VISIBLE);
            mMapBtn.setVisibility(View.VISIBLE);
            //货主
            switch (waybillType) {
                case 6:
                    //在途中
                    mApplyWaybillIbtn.setText("在途中");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已出厂");
                    break;
                // Status 7 and 9 offer signing only when isReceive is 2: an access value of 2
                // gives an enabled 签收, and 1 gives a disabled 已到达.
                case 7:
                    //已到达
                    if (isReceive == 2) {
                        mApplyWaybillIbtn.setText("签收");
                        mApplyWaybillIbtn.setEnabled(true);
                    } else {
                        mApplyWaybillIbtn.setText("已到达");
                        mApplyWaybillIbtn.setEnabled(false);
                    }
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 8:
                    //待审核
                    mApplyWaybillIbtn.setText("待审核");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("待审核");
                    break;
                case 9:
                    //已到达
                    if (isReceive == 2) {
                        mApplyWaybillIbtn.setText("签收");
                        mApplyWaybillIbtn.setEnabled(true);
                    } else {
                        mApplyWaybillIbtn.setText("已到达");
                        mApplyWaybillIbtn.setEnabled(false);
                    }
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 10:
                    //已终止
                    mApplyWaybillIbtn.setText("已终止");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已终止");
                    break;
                case 11:
                    //即将达到
                    mApplyWaybillIbtn.setText("即将到达");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("即将到达");
                    break;
                case 15:
                    //已完成
                    if (2 != mQueryOrderInfoResponse.getOrder_info().getSign_type()) {
                        //正常签收
                        mApplyWaybillIbtn.setText("正常签收");
                    } else {
                        //异常签收
                        mApplyWaybillIbtn.setText("异常签收");
                    }
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已完成");
                    break;
                case 16:
                    //审核被拒绝
                    mApplyWaybillIbtn.setText("审核被拒绝");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("审核被拒绝");
                    break;
            }

        } else {
            // Other roles get the read-only label 仅供查看, except for status 15, which shows the sign
            // result just as the other branches do.
            mDriverLayout.setVisibility(View.VISIBLE);
            mMapBtn.setVisibility(View.VISIBLE);
            switch (waybillType) {
                case 6:
                    //在途中
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已出厂");
                    break;
                case 7:
                    //已到达
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 8:
                    //待审核
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("待审核");
                    break;
                case 9:
                    //已到达
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已到达");
                    break;
                case 10:
                    //已终止
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已终止");
                    break;
                case 11:
                    //即将达到
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("即将到达");
                    break;
                case 15:
                    //已完成
                    if (2 != mQueryOrderInfoResponse.getOrder_info().getSign_type()) {
                        //正常签收
                        mApplyWaybillIbtn.setText("正常签收");
                    } else {
                        //异常签收
                        mApplyWaybillIbtn.setText("异常签收");
                    }
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("已完成");
                    break;
                case 16:
                    //审核被拒绝
                    mApplyWaybillIbtn.setText("仅供查看");
                    mApplyWaybillIbtn.setEnabled(false);
                    mApplyWaybillIbtn.setVisibility(View.VISIBLE);
                    mOrderType.setText("审核被拒绝");
                    break;
            }

        }

        //实时上传情况
        RealTimeUpLoads.removeAllViews();
        // The rows were cleared just above, so a refresh does not stack duplicates. A null or
        // empty explain list hides both the title layout and the container.
        if (mQueryOrderInfoResponse.getOrder_info().getExplain() == null || mQueryOrderInfoResponse.getOrder_info().getExplain().length == 0) {
            RealLayout.setVisibility(View.GONE);
            RealTimeUpLoads.setVisibility(View.GONE);
        } else {
            RealLayout.setVisibility(View.VISIBLE);
            RealTimeUpLoads.setVisibility(View.VISIBLE);
            for (int i = 0; i < mQueryOrderInfoResponse.getOrder_info().getExplain().length; i++) {
                // Copies the loop index into a final variable so the photo listener can use it.
                final int m = i;
                // Inflated with a null parent, so layout attributes on the item's root are not
                // applied, and addView gives it default parameters.
                View view = LayoutInflater.from(this).inflate(R.layout.real_time_upload_item, null);
                mRealTimeInfo = (TextView) view.findViewById(R.id.real_upload_text);
                mRealTimeTime = (TextView) view.findViewById(R.id.real_upload_photo_time);
                mRealTimeImg1 = (ImageView) view.findViewById(R.id.real_img1);
                mRealTimeImg2 = (ImageView) view.findViewById(R.id.real_img2);
                mRealTimeImg3 = (ImageView) view.findViewById(R.id.real_img3);
                mRealTimeLine = view.findViewById(R.id.real_line);
                // The shared array is refilled for each row; the listeners capture the indexes m
                // and n rather than the array, so rows added earlier keep working.
                mRealTimeImgs[0] = mRealTimeImg1;
                mRealTimeImgs[1] = mRealTimeImg2;
                mRealTimeImgs[2] = mRealTimeImg3;
                // The divider is hidden on the last row only: with 3 rows, rows 0 and 1 show it
                // and row 2 does not.
                if (i == mQueryOrderInfoResponse.getOrder_info().getExplain().length - 1) {
                    mRealTimeLine.setVisibility(View.INVISIBLE);
                } else {
                    mRealTimeLine.setVisibility(View.VISIBLE);
                }
                //为控件设置默认图片
                for (int k = 0; k < 3; k++) {
                    // Resets each slot to the placeholder and clears its listener, so slots
                    // without a picture stay blank and cannot be tapped.
                    mRealTimeImgs[k].setImageResource(R.drawable.car_photo);
                    mRealTimeImgs[k].setOnClickListener(null);
                }
                mRealTimeInfo.setText(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getMsg());
                mRealTimeTime.setText(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getUp_time());
                // Only the first three pictures get thumbnails. With 5 pictures, slots 0 to 2
                // load, and tapping one passes the whole five-item array plus its index to the
                // viewer.
                for (int j = 0; j < mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getPic().length; j++) {
                    if (j <= 2) {
                        final int n = j;
                        // A failed load shows the photo_fail image instead.
                        Glide.with(this).load(mQueryOrderInfoResponse.getOrder_info().getExplain()[i].getPic()[j]).error(R.drawable.photo_fail).into(mRealTimeImgs[j]);
                        mRealTimeImgs[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(WaybillDetailsActivity.this, PhotoEnlargeActivity1.class);
                                Bundle mBundle = new Bundle();
                                // The array is read from the reply stored at tap time, not at bind
                                // time, using row m.
                                mBundle.putSerializable("photo", mQueryOrderInfoResponse.getOrder_info().getExplain()[m].getPic());
                                intent.putExtra("index", n);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Rows are appended in explain order, so the first entry comes first in the
                // container.
                RealTimeUpLoads.addView(view);

            }

        }

        //货损货差情况
        if ("".equals(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getMsg()) && mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length == 0) {
            // Reached only when the loss message is exactly the empty string and there are no
            // pictures; a message alone or a picture alone is enough to show the section.
            Log.e("照片数量", mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length + "");
            defectUpload.setVisibility(View.GONE);
        } else {
            //为控件设置默认图片
            for (int k = 0; k < 3; k++) {
                // Same placeholder reset as in the real-time rows; it matters here because these
                // three views persist across refreshes.
                mDefectImgs[k].setImageResource(R.drawable.car_photo);
                mDefectImgs[k].setOnClickListener(null);
            }
            defectUpload.setVisibility(View.VISIBLE);
            mDefectInfo.setText(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getMsg());
            mDefectTime.setText(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getUp_time());
            // Caps the thumbnails at three; each tap opens the full loss picture array at index n.
            for (int i = 0; i < mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic().length; i++) {
                if (i <= 2) {
                    final int n = i;
                    Glide.with(this).load(mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic()[i]).error(R.drawable.photo_fail).into(mDefectImgs[i]);
                    mDefectImgs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WaybillDetailsActivity.this, PhotoEnlargeActivity1.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("photo", mQueryOrderInfoResponse.getOrder_info().getLoss_info().getPic());
                            intent.putExtra("index", n);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        }
                    });
                }
            }

        }
    }

    /**
     * 异常上传
     */
    private void showAbnormalUpload(int type) {
        // Shows sign_msg when sign_type is 2. Type 1 uses abnormalUpload1 and type 2 uses
        // abnormalUpload, and each first hides the other layout, so at most one is visible. Any
        // other type value changes nothing.
        switch (type) {
            case 1:
                abnormalUpload.setVisibility(View.GONE);
                if (2 != mQueryOrderInfoResponse.getOrder_info().getSign_type()) {
                    abnormalUpload1.setVisibility(View.GONE);
                } else {
                    abnormalUpload1.setVisibility(View.VISIBLE);
                    // Each ASCII semicolon becomes a full-width one plus a line break, so "a;b"
                    // shows "a；" above "b".
                    mAbnormalInfo1.setText(mQueryOrderInfoResponse.getOrder_info().getSign_msg().replace(";", "；\n"));

                }
                break;
            case 2:
                abnormalUpload1.setVisibility(View.GONE);
                if (2 != mQueryOrderInfoResponse.getOrder_info().getSign_type()) {
                    abnormalUpload.setVisibility(View.GONE);
                } else {
                    abnormalUpload.setVisibility(View.VISIBLE);
                    mAbnormalInfo.setText(mQueryOrderInfoResponse.getOrder_info().getSign_msg().replace(";", "；\n"));
                }
                break;
        }


    }

    /**
     * 签收图片
     */
    private void showReceipt(int type) {
        // Fills the receipt pictures from uploade_pic. Type 1 targets mReceiptLayout1 and
        // mReceiptImgs1, and type 2 targets mReceiptLayout and mReceiptImgs. Each call hides the
        // other layout, and an empty picture array hides both.
        switch (type) {
            case 1:
                mReceiptLayout.setVisibility(View.GONE);
                if (mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length == 0) {
                    mReceiptLayout1.setVisibility(View.GONE);
                } else {
                    //为控件设置默认图片
                    for (int k = 0; k < 3; k++) {
                        // Placeholders are reset before loading, so having fewer pictures than
                        // last time does not leave old images behind.
                        mReceiptImgs1[k].setImageResource(R.drawable.car_photo);
                        mReceiptImgs1[k].setOnClickListener(null);
                    }
                    mReceiptLayout1.setVisibility(View.VISIBLE);
                    mReceiptTime1.setText(mQueryOrderInfoResponse.getOrder_info().getUploade_time());
                    // For example, 2 pictures fill slots 0 and 1, and slot 2 keeps the placeholder
                    // with no listener.
                    for (int i = 0; i < mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length; i++) {
                        if (i <= 2) {
                            final int n = i;
                            Glide.with(this).load(mQueryOrderInfoResponse.getOrder_info().getUploade_pic()[i]).error(R.drawable.photo_fail).into(mReceiptImgs1[i]);
                            mReceiptImgs1[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(WaybillDetailsActivity.this, PhotoEnlargeActivity1.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("photo", mQueryOrderInfoResponse.getOrder_info().getUploade_pic());
                                    intent.putExtra("index", n);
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
                if (mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length == 0) {
                    mReceiptLayout.setVisibility(View.GONE);
                } else {
                    //为控件设置默认图片
                    for (int k = 0; k < 3; k++) {
                        mReceiptImgs[k].setImageResource(R.drawable.car_photo);
                        mReceiptImgs[k].setOnClickListener(null);
                    }
                    mReceiptLayout.setVisibility(View.VISIBLE);
                    mReceiptTime.setText(mQueryOrderInfoResponse.getOrder_info().getUploade_time());
                    for (int i = 0; i < mQueryOrderInfoResponse.getOrder_info().getUploade_pic().length; i++) {
                        if (i <= 2) {
                            final int n = i;
                            Glide.with(this).load(mQueryOrderInfoResponse.getOrder_info().getUploade_pic()[i]).error(R.drawable.photo_fail).into(mReceiptImgs[i]);
                            mReceiptImgs[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(WaybillDetailsActivity.this, PhotoEnlargeActivity1.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("photo", mQueryOrderInfoResponse.getOrder_info().getUploade_pic());
                                    intent.putExtra("index", n);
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

    /**
     * 获取用户信息
     */
    private void HkUserInfoRq() {
        //登录令牌
        String mToken = (String) SPUtils.get(this, "token", "");
        // Fetches the role 4 sign permission and then draws the page. Its one caller is the
        // query's success path, after mQueryOrderInfoResponse is stored, so setData has order data
        // to read.
        int role = (int) SPUtils.get(this, "role", 0);
        HkUserInfo mHkUserInfo = new HkUserInfo();
        mHkUserInfo.setRole(role);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHkUserInfo.setOp_info(mOpInfo);
        //获取货主签收权限信息
        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo, this), new Callback.CommonCallback<String>() {

            // Nothing is done here; onFinished still closes the indicators.
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failed permission request still draws the page, using whatever isReceive
                // already holds, which is 1 on a first load.
                Toast.makeText(WaybillDetailsActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
                setData();
            }

            @Override
            public void onFinished() {
                // Closes the dialog and refresh header that the query's success path left open.
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                HkUserInfoResponse mHkUserInfoResponse = gson.fromJson(arg0, HkUserInfoResponse.class);
                if ("1".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    // The access value is stored before drawing, because setData reads it for
                    // statuses 7 and 9.
                    isReceive = mHkUserInfoResponse.getAccess();
                    setData();
                } else if ("3006".equals(mHkUserInfoResponse.getErr().getErr_code()) || "3009".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    //登录信息过期，重新登录！
                    Toast.makeText(WaybillDetailsActivity.this, "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    // On an expired login the page is not drawn, and the login screen opens
                    // without this page being finished.
                    Intent intent = new Intent(WaybillDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Other errors show the server message and still draw the page with the old
                    // isReceive.
                    Toast.makeText(WaybillDetailsActivity.this, mHkUserInfoResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                    setData();
                }

            }
        });

    }

    /**
     * 异常审核接口
     */
    private void ReviewWaybillRq() {
        // Submits a review for wbNo with review_type 1, the action the calling button's comment
        // labels 正常签收. The dialog opened here is closed in onFinished.
        mLoadingDialog.showLoadingDialog();
        //登录令牌
        String mToken = (String) SPUtils.get(this, "token", "");
        ReviewWaybillRequst mReviewWaybillRequst = new ReviewWaybillRequst();
        mReviewWaybillRequst.setWb_no(wbNo);
        mReviewWaybillRequst.setConsignor_code(mConsignorCode);
        mReviewWaybillRequst.setReview_type(1);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mReviewWaybillRequst.setOp_info(mOpInfo);
        // 解析数据
        x.http().post(HttpParamsUtil.ReviewWaybillParams(mReviewWaybillRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Toast.makeText(WaybillDetailsActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Also ends the pull header, in case a refresh was running when the button was
                // tapped.
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(arg0, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    Toast.makeText(WaybillDetailsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    // The page closes after a successful submit.
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    //登录信息过期，重新登录！
                    Toast.makeText(WaybillDetailsActivity.this, "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    // The login screen opens while this page is left unfinished.
                    Intent intent = new Intent(WaybillDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(WaybillDetailsActivity.this, mResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * 电话弹框
     */
    private void showPhoneMenu(final String mPhoneNum1, final String mPhoneNum2, final String mPhoneNum3, final String mPhoneNum4) {
        // Builds a fresh popup view on each call and fills the four rows with the given numbers.
        // The row listeners capture these final parameters, so each popup dials the numbers it was
        // built with.
        View view = View.inflate(getApplicationContext(), R.layout.phone_popupwindow2, null);
        RelativeLayout mPhone1 = (RelativeLayout) view.findViewById(R.id.phone1);
        RelativeLayout mPhone2 = (RelativeLayout) view.findViewById(R.id.phone2);
        RelativeLayout mPhone3 = (RelativeLayout) view.findViewById(R.id.phone3);
        RelativeLayout mPhone4 = (RelativeLayout) view.findViewById(R.id.phone4);
        TextView mPhoneNb1 = (TextView) view.findViewById(R.id.phone_txt1);
        TextView mPhoneNb2 = (TextView) view.findViewById(R.id.phone_txt2);
        TextView mPhoneNb3 = (TextView) view.findViewById(R.id.phone_txt3);
        TextView mPhoneNb4 = (TextView) view.findViewById(R.id.phone_txt4);
        mPhoneNb1.setText(mPhoneNum1);
        mPhoneNb2.setText(mPhoneNum2);
        mPhoneNb3.setText(mPhoneNum3);
        mPhoneNb4.setText(mPhoneNum4);
        RelativeLayout mBg = (RelativeLayout) view.findViewById(R.id.phone_bg);
        // The whole view and its background fade in; both lookups use phone_bg, so mBg and
        // ll_popup are the same view.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in));
        RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.phone_bg);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in));
        int role = (int) SPUtils.get(this, "role", 0);
        // Row visibility depends on role. Role 2 hides row 3, role 4 hides row 2, and both hide
        // the driver row 4 while the status is 1 or 2. Any other role keeps the rows as the layout
        // inflates them.
        switch (role) {
            case 2:
                mPhone3.setVisibility(View.GONE);
                if (1 == waybillType || 2 == waybillType) {
                    mPhone4.setVisibility(View.GONE);
                } else {
                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                mPhone2.setVisibility(View.GONE);
                if (1 == waybillType || 2 == waybillType) {
                    mPhone4.setVisibility(View.GONE);
                } else {
                    mPhone4.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Tapping the dim background closes the popup.
        mBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhonePopupWindow.dismiss();
            }
        });
        //发货方
        mPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here "是" sits on the negative button and "否" on the positive one, so the dialing
                // listener belongs to the negative button. ACTION_CALL dials directly without the
                // dialer and requires the CALL_PHONE permission.
                new AlertDialog.Builder(WaybillDetailsActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打发货方电话？").setNegativeButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 直接拨打电话
                                Intent intent = new Intent(
                                        "android.intent.action.CALL", Uri
                                        .parse("tel:" + mPhoneNum1));
                                // The number is appended to "tel:" unchanged.
                                startActivity(intent);
                            }
                        }).setPositiveButton("否", null).show();

            }
        });
        mPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(WaybillDetailsActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打收货方电话？").setNegativeButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 直接拨打电话
                                Intent intent = new Intent(
                                        "android.intent.action.CALL", Uri
                                        .parse("tel:" + mPhoneNum2));
                                startActivity(intent);
                            }
                        }).setPositiveButton("否", null).show();
            }
        });
        mPhone3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(WaybillDetailsActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打承运方电话？").setNegativeButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 直接拨打电话
                                Intent intent = new Intent(
                                        "android.intent.action.CALL", Uri
                                        .parse("tel:" + mPhoneNum3));
                                startActivity(intent);
                            }
                        }).setPositiveButton("否", null).show();
            }
        });
        mPhone4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(WaybillDetailsActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                        .setMessage("是否拨打司机电话？").setNegativeButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 直接拨打电话
                                Intent intent = new Intent(
                                        "android.intent.action.CALL", Uri
                                        .parse("tel:" + mPhoneNum4));
                                startActivity(intent);
                            }
                        }).setPositiveButton("否", null).show();
            }
        });
        // Created once and reused; later calls only swap the content view and show it again.
        if (mPhonePopupWindow == null) {
            // 创建一个PopuWidow对象
            mPhonePopupWindow = new PopupWindow(this);
            // MATCH_PARENT in both directions makes the popup cover the window, so its background
            // can catch the taps that dismiss it.
            mPhonePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPhonePopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // A background drawable is what lets PopupWindow close on outside touches, together
            // with setOutsideTouchable and setFocusable.
            mPhonePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 使其聚焦
            mPhonePopupWindow.setFocusable(true);
            // 设置允许在外点击消失
            mPhonePopupWindow.setOutsideTouchable(true);
        }
        // 设置布局的View
        mPhonePopupWindow.setContentView(view);
        // 设置弹窗位置显示
        mPhonePopupWindow.showAtLocation(mPhoneBtn, Gravity.BOTTOM, 0, 0);
        // 刷新状态
        mPhonePopupWindow.update();
    }

}
