/*
 * Shows the arrival details of one waybill. The waybill number and consignor code come from the
 * launching intent. initData first posts a request for the arrival goods quantity, and only when
 * that succeeds does it post a second request for the type-4 order messages. The first message's
 * text and pictures, and the quantity, are then filled into the views. Pull-to-refresh runs the
 * same two-step chain without the loading dialog. Tapping a picture opens it enlarged, and the
 * save button opens the QR scanner. A public static field points to the current instance while it
 * is alive.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.karics.library.zxing.android.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.GetArrivalGoodsQuantityRequst;
import hz.mxkj.manager.bean.GetOrderMsgsRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.GetArrivalGoodsQuantityResponse;
import hz.mxkj.manager.bean.response.GetOrderMsgsResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyGridView;
import hz.mxkj.manager.viewholder.ViewHolder;

import org.xutils.common.Callback;
import org.xutils.x;

public class ArrivalConfirmationActivity2 extends Activity {
    /**
     * Both values are read once from the intent extras and sent with every request; either may be
     * null if the extra is absent.
     */
    private String wbNo;
    private String mConsignorCode;
    private ImageView mBack;
    private TextView mSave;
    private TextView mGoodsNum;
    private TextView mDefectInfo;
    private MyGridView mMyGridView;
    private LoadingDialog mLoadingDialog;
    private MyAdapter mMyAdapter;
    /**
     * Starts empty so the grid shows no cells until GetOrderMsgs replaces it. The array held here
     * at tap time is what the enlarge screen receives.
     */
    private String[] mImage = {};
     private ScrollView mScrollView;
    /*页面统计*/
    private String mPageName = "DefectUploadActivity2";

    @Override
    protected void onResume() {
        super.onResume();
        //页面开始
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面结束
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still refers to this instance, so a newer instance that
        // already stored itself is left in place.
        if (mArrivalConfirmationActivity2 == this) {
            mArrivalConfirmationActivity2 = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrival_confirmation2);
        // initView must run first, because initData and setOnListener both use the views it looks
        // up; initData also starts the first request.
        initView();
        initData();
        setOnListener();
    }

    /**
     * 描述：控件的实例化
     */
    private void initView() {
        mBack = findViewById(R.id.arrival_back_btn);
        mSave = findViewById(R.id.save);
        mGoodsNum = findViewById(R.id.goods_num);
        mDefectInfo = findViewById(R.id.arrival_tv);
        mMyGridView = findViewById(R.id.arrival_gridview);
        mScrollView = findViewById(R.id.waybill_main_lv1);
        // Assigned here although the field is declared further down; the refresh listener and
        // every request callback rely on it being set.
        mSmartRefreshLayout = findViewById(R.id.smartLayout);
    }

    /**
     * 描述：数据的实例化
     */
    private void initData() {
        // Static reference to the most recently created instance, set before any request starts
        // and cleared in onDestroy.
        mArrivalConfirmationActivity2 = this;
        Intent intent = getIntent();
        wbNo = intent.getStringExtra("wb_no");
        mConsignorCode = intent.getStringExtra("consignor_code");
        mLoadingDialog = new LoadingDialog(this);
        // The adapter keeps its own reference to the array, so later replacing mImage alone does
        // not change what the grid shows.
        mMyAdapter = new MyAdapter(this, mImage);
        mMyGridView.setAdapter(mMyAdapter);
        // Type 2 marks the first load, the only case that shows the loading dialog.
        GetArrivalGoodsQuantity(2);
    }

    /**
     * 描述：控件设置监听
     */
    private void setOnListener() {
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole picture array plus the tapped position, so the enlarge screen
                // can open on that picture, for example index 2 of three URLs.
                Intent intent = new Intent(ArrivalConfirmationActivity2.this, PhotoEnlargeActivity1.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("photo", mImage);
                intent.putExtra("index", position);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Type 1 skips the dialog; the refresh header stays visible until a callback calls
                // finishRefresh.
                GetArrivalGoodsQuantity(1);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrivalConfirmationActivity2.this.finish();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a request code, so nothing from the scanner comes back to this
                // screen.
                Intent intent = new Intent(ArrivalConfirmationActivity2.this, CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    private SmartRefreshLayout mSmartRefreshLayout;

    class MyAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mLayoutInflater;
        private String[] mSelectedImage;

        MyAdapter(Context context, String[] mSelectedImage) {
            this.context = context;
            this.mSelectedImage = mSelectedImage;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero while the array is empty, so no cells are drawn.
            return mSelectedImage.length;
        }

        public void setList(String[] mSelectedImage) {
            this.mSelectedImage = mSelectedImage;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the URL; callers needing the URL must
            // index mSelectedImage.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a cell only when there is no recycled view; a reused view gets its holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.new_feedback_info, null);

                holder.img1 = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The colour is set on every bind, so a recycled cell shows it behind the image while
            // Glide loads the new URL.
            holder.img1.setBackgroundResource(R.color.new_line_bg);

            Glide.with(context).load(mSelectedImage[position]).into(holder.img1);

            return convertView;
        }
    }

    public static ArrivalConfirmationActivity2 mArrivalConfirmationActivity2;

    /**
     * 描述：获取货物数量
     */
    private void GetArrivalGoodsQuantity(final int type) {
        // Only type == 2 opens the dialog. Any other value skips it, but the callbacks still
        // dismiss it and end the refresh.
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        // The token saved under "token" is wrapped in OpInfo and sent with the consignor code and
        // waybill number.
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        GetArrivalGoodsQuantityRequst mGetArrivalGoodsQuantityRequst = new GetArrivalGoodsQuantityRequst();
        mGetArrivalGoodsQuantityRequst.setConsignor_code(mConsignorCode);
        mGetArrivalGoodsQuantityRequst.setWb_no(wbNo);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mGetArrivalGoodsQuantityRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.GetArrivalGoodsQuantityParams(mGetArrivalGoodsQuantityRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取货物数量", result.toString());
                Gson gson = new Gson();
                GetArrivalGoodsQuantityResponse mGetArrivalGoodsQuantityResponse = gson.fromJson(result, GetArrivalGoodsQuantityResponse.class);
                if ("1".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code())) {
                    // On success no dialog or refresh cleanup happens here; the chained request's
                    // onFinished ends the refresh.
                    GetOrderMsgs(mGetArrivalGoodsQuantityResponse.getArrival_goods_quantity());
                } else if ("3006".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code()) || "3009".equals(mGetArrivalGoodsQuantityResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ArrivalConfirmationActivity2.this, LoginActivity.class);
                    startActivity(intent);
                    mLoadingDialog.dissmissLoadingDialog();
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, mGetArrivalGoodsQuantityResponse.getErr().getErr_msg());
                    mLoadingDialog.dissmissLoadingDialog();
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "网络出现了一点问题！");
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onCancelled(CancelledException e) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "取消");
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, including success. So the dialog closes as soon as
                // this request ends, before the order-message request returns.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    /**
     * 描述：获取货物破损具体信息
     */
    private void GetOrderMsgs(final String goodsNum) {
        String token = (String) SPUtils.get(getApplicationContext(), "token", "");
        GetOrderMsgsRequst mGetOrderMsgsRequst = new GetOrderMsgsRequst();
        mGetOrderMsgsRequst.setConsignor_code(mConsignorCode);
        // Message type 4 is what the server is asked for; only messages of that type fill this
        // screen.
        mGetOrderMsgsRequst.setMsg_type(4);
        mGetOrderMsgsRequst.setWb_no(wbNo);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(token);
        mGetOrderMsgsRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.GetOrderMsgsParams(mGetOrderMsgsRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取缺损信息", result.toString());
                Gson gson = new Gson();
                GetOrderMsgsResponse mGetOrderMsgsResponse = gson.fromJson(result, GetOrderMsgsResponse.class);
                if ("1".equals(mGetOrderMsgsResponse.getErr().getErr_code())) {
                    // The quantity is shown only once both requests have succeeded. If this second
                    // call fails, the previous text remains.
                    mGoodsNum.setText(goodsNum);
                    // Only the first message is used. With an empty array, the defect text and
                    // grid keep their previous content.
                    if (mGetOrderMsgsResponse.getOrder_msg().length > 0) {
                        mDefectInfo.setText(mGetOrderMsgsResponse.getOrder_msg()[0].getMsg());
                        mImage = mGetOrderMsgsResponse.getOrder_msg()[0].getMsg_pic();
                        // setList must come before notifyDataSetChanged; the adapter's own
                        // reference is the one getCount and getView read.
                        mMyAdapter.setList(mImage);
                        mMyAdapter.notifyDataSetChanged();
                    }
                } else if ("3006".equals(mGetOrderMsgsResponse.getErr().getErr_code()) || "3009".equals(mGetOrderMsgsResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ArrivalConfirmationActivity2.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, mGetOrderMsgsResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                ToastUtil.ShowToast(ArrivalConfirmationActivity2.this, "取消");
            }

            @Override
            public void onFinished() {
                // Ends both the dialog and the refresh for every outcome of the second request,
                // closing out the chain started by GetArrivalGoodsQuantity.
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }
}
