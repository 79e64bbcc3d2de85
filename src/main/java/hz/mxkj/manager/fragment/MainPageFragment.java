/*
 * Home screen of the app: a looping banner pager and a message bar sit as two header views above a
 * paged waybill list, and which list request runs is chosen by the "role" value read from SPUtils.
 * onCreateView builds the views, starts the banner timer and the VersionUpdate service; onStart
 * checks the app version and, while the fragment is visible, loads banners and the first list
 * page. A receiver registered in onResume and removed in onPause reacts to push and version
 * broadcasts. mOrderList and count are shared by both list requests, and mHandler drives banner
 * auto-scroll, the banner rebuild after loading and download progress polling. An accepted update
 * may download an APK, check its signature and open the system installer.
 */
package hz.mxkj.manager.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.karics.library.zxing.android.CaptureActivity;
import com.mxkj.manager.service.VersionUpdate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MainActivity;
import hz.mxkj.manager.activity.NewWaybillDetailsActivity;
import hz.mxkj.manager.activity.WaybillSearchActivity;
import hz.mxkj.manager.adapter.BannerAdapter;
import hz.mxkj.manager.adapter.WaybillAdapter;
import hz.mxkj.manager.bean.BannerListRequst;
import hz.mxkj.manager.bean.CheckVersion;
import hz.mxkj.manager.bean.GetWaybillCompositeList;
import hz.mxkj.manager.bean.GetWaybillCountByStatusRequst;
import hz.mxkj.manager.bean.HkHomeOrderListRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.BannerList;
import hz.mxkj.manager.bean.response.BannerListResponse;
import hz.mxkj.manager.bean.response.CheckVersionResponse;
import hz.mxkj.manager.bean.response.Extras;
import hz.mxkj.manager.bean.response.GetWaybillCountByStatusResponse;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.bean.response.QueryOrderListResponse;
import hz.mxkj.manager.broadcastreceiver.MyJPUSHReceiver1;
import hz.mxkj.manager.utils.DownLoadDialog;
import hz.mxkj.manager.utils.FileUtils;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MarqueeText;
import hz.mxkj.manager.view.MyPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainPageFragment extends Fragment {
	/**
	 * Root inflated in onCreateView; nearly every method reaches the Context through
	 * view.getContext(), so they all depend on onCreateView having run first.
	 */
	private View view;
	private ListView mListView;
	private WaybillAdapter mWaybillAdapter;
	private RelativeLayout mTitle;
	private Animation titleShow = null;
	private Animation titlehide = null;
	private RelativeLayout mScanBtn;
	private SmartRefreshLayout mSmartRefreshLayout;
	private MarqueeText mInfoTv;

	// 折叠图相关参数
	private RelativeLayout mSearchBtn;
	private ViewPager mBanner;
	private int headerHeight;
	private BannerAdapter mBannerAdapter;
	private LinearLayout pageIndicator;
	/**
	 * Starts empty and is replaced as a whole by a successful BannerListRq, so initData takes the
	 * empty branch until banners have been loaded once.
	 */
	BannerList[] mBannerLists = new BannerList[0];
	private AlertDialog mGprsDialog;
	/**
	 * Message codes handled by mHandler; BANNER_LOOP_SCROLL and BANNER_LOAD_FINISH share the
	 * switch with DOWNLOAD_READ_PROESS, so their values must stay distinct.
	 */
	public static final int BANNER_LOOP_SCROLL = 2;

	public static final int BANNER_LOAD_FINISH = 10;
	/**
	 * True while a finger is dragging the banner (set by the touch listener); the auto-scroll tick
	 * skips its page advance while this is set.
	 */
	private boolean isScrollBanner;
	private View head;
	private View head1;
	/**
	 * Orders currently shown; list position minus the two headers indexes into it, and each
	 * successful load replaces the reference instead of editing it in place.
	 */
	private OrderList[] mOrderList = new OrderList[0];
	/**
	 * Next page number to request: reset to 1 by a refresh and advanced by one only after a page
	 * with at least one order arrives.
	 */
	private int count = 1;
	private int isSearch = 1;// 当前是不是查询列表
	/**
	 * Becomes true after the first successful banner load and then blocks further BannerListRq
	 * calls; every failure path leaves it false so a later onStart or pull-to-refresh retries.
	 */
	private boolean isGetBanner = false;
	private ArrayList<String> mSelectRole;
	private LoadingDialog mLoadingDialog;
	/**
	 * Written only by onHiddenChanged; onStart checks it before requesting banners and the list.
	 */
	private boolean isShow = true;// 判断是不是隐藏状态，true，不隐藏，false隐藏
	private CheckBox mInfoToggle;
	private MyPopWindow mPopupWindow;
	private BroadcastReceiver mMyReceiver;
	private TextView mWaybillCount;
	/**
	 * Order types sent with the count request: role 2 sends {1}, roles 4 and 16 send {7, 9, 11},
	 * and GetWaybillCompositeList always sends the second array.
	 */
	private int[] mWaybillTypes1 = new int[] { 1 };
	private int[] mWaybillTypes2 = new int[] { 7, 9, 11 };
	/**
	 * Page name passed to MobclickAgent.onPageStart and onPageEnd, which are paired across
	 * onResume and onPause.
	 */
	private String mPageName = "MainPageFragment";
	private DownLoadDialog mDownLoadDialog;
	/**
	 * Folder of the running download; setDownLoad creates a new one each time and the progress
	 * tick measures its size.
	 */
	private String mUpDateFile = "";
	/**
	 * True from the download's onStarted to its onFinished; while true the progress tick keeps
	 * rescheduling itself.
	 */
	private boolean isDownLoad = false;
	/**
	 * File size taken from the version response and used as the divisor for download progress; it
	 * starts at 1 so the field is never zero before a response arrives.
	 */
	private long maxFileSize = 1;
	private final int DOWNLOAD_READ_PROESS = 17;
	/**
	 * Order matters: initView finds the widgets that initData attaches adapters to, and
	 * setOnListener needs both. The banner tick is posted once here and re-posts itself every 3
	 * seconds after that.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.main_fragment, null);
		initView();
		initData();
		setOnListener();
		//开启轮播图滚动
		mHandler.sendEmptyMessageDelayed(BANNER_LOOP_SCROLL, 3000);
		// The VersionUpdate service started here is stopped again in onDestroy.
		view.getContext().startService(new Intent(view.getContext(), VersionUpdate.class));
		return view;
	}

	/**
	 * Runs on every start: the version check is wrapped so a package lookup failure in
	 * getVersionName is only printed. Roles 2, 4 and 16 hide the scan button; any other role,
	 * including the default 0, leaves it as the layout shows it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		try {
			AppVersionInfoRq();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int roleType = (Integer) SPUtils.get(view.getContext(), "role", 0);
		switch (roleType) {
		case 2:
			mScanBtn.setVisibility(View.GONE);
			break;
		case 4:
			mScanBtn.setVisibility(View.GONE);
			break;
		case 16:
			mScanBtn.setVisibility(View.GONE);
			break;
		}
		// The message bar shows the text saved under "newInfo", or a fixed placeholder when
		// nothing is stored.
		String info = (String) SPUtils.get(view.getContext(), "newInfo", "");
		if (TextUtils.isEmpty(info)) {
			mInfoTv.setText("当前没有新的消息！");
		} else {
			mInfoTv.setText(info);
		}
		// While the fragment is hidden this is skipped, and onHiddenChanged reloads the list when
		// it is shown again. Both list calls pass (1, 2): start over at page 1 and show the
		// loading dialog. A role outside 2, 4 and 16 requests no list.
		if (isShow == true) {
			BannerListRq();
			switch (roleType) {
				case 2:
					HkHomeOrderListRq(1, 2);
					break;
				case 4:
					HkHomeOrderListRq(1, 2);
					break;
				case 16:
					GetWaybillCompositeList(1, 2);
					break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// A new receiver is built and registered on every resume and unregistered in onPause, so
		// each registration is matched by exactly one removal.
		mMyReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The bar text is read back from SPUtils "newInfo" rather than from the intent,
				// then the first list page is reloaded with the loading dialog for roles 2, 4 and
				// 16.
				if (intent.getAction().equals("InfoPush")) {
					Bundle bundle = intent.getExtras();
					String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
					Gson gson = new Gson();
					Extras extras = gson.fromJson(extrasJson, Extras.class);
					String info = (String) SPUtils.get(context, "newInfo", "");
					mInfoTv.setText(info);
					int roleType = (Integer) SPUtils.get(view.getContext(), "role", 0);
					switch (roleType) {
						case 2:
							HkHomeOrderListRq(1, 2);
							break;
						case 4:
							HkHomeOrderListRq(1, 2);
							break;
						case 16:
							GetWaybillCompositeList(1, 2);
							break;
					}
				} else if (intent.getAction().equals("versionInfo")) {
					String arg0 = intent.getExtras().getString("versionupdate");
					Gson gson = new Gson();
					final CheckVersionResponse mCheckVersionResponse = gson.fromJson(arg0, CheckVersionResponse.class);
					if ("1".equals(mCheckVersionResponse.getErr().getErr_code())) {
						boolean mForce = mCheckVersionResponse.isForce();
						boolean mHasNew = mCheckVersionResponse.isHas_new();
						if (mForce || mHasNew) {
							if (mForce) {
								// 无论有无更新，都强制终端升级
								AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("版本更新").setMessage("强制升级:\n" + mCheckVersionResponse.getUpdatecontent());
								builder.setCancelable(false);
								builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mCheckVersionResponse.getFile_url()));
										startActivity(intent);
										getActivity().finish();
									}
								}).show();
							} else if (mHasNew) {
								// The optional dialog adds a negative button with no listener,
								// which only closes the dialog.
								AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("版本更新").setMessage("可选升级:\n" + mCheckVersionResponse.getUpdatecontent());
								builder.setCancelable(false);
								builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mCheckVersionResponse.getFile_url()));
										startActivity(intent);
										getActivity().finish();
									}
								}).setNegativeButton("稍后再说", null).show();
							}
						}
					}
				}
			}
		};
		// The filter lists exactly the two actions the receiver above handles.
		IntentFilter filter = new IntentFilter();
		filter.addAction("InfoPush");
		filter.addAction("versionInfo");
		// 只收本应用发出的广播（需持有本应用的签名级权限）
		view.getContext().registerReceiver(mMyReceiver, filter, view.getContext().getPackageName() + ".permission.JPUSH_MESSAGE", null);
	}

	/**
	 * Unregisters the receiver registered in the matching onResume; the analytics page end pairs
	 * with onPageStart there.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		view.getContext().unregisterReceiver(mMyReceiver);
	}

	/**
	 * Removing all handler messages stops both the banner loop and any pending progress tick
	 * before the service is stopped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		Intent intent = new Intent(view.getContext(), VersionUpdate.class);
		view.getContext().stopService(intent);
	}

	private void initView() {
		// The two header layouts are inflated with no parent and added to the list in initData;
		// the banner, its dots, the message toggle, the message text and the count label live in
		// these headers, not in the main layout.
		head = LayoutInflater.from(view.getContext()).inflate(R.layout.mian_head, null);
		head1 = LayoutInflater.from(view.getContext()).inflate(R.layout.main_head1, null);
		mListView = (ListView) view.findViewById(R.id.waybill_main_lv1);
		mBanner = (ViewPager) head.findViewById(R.id.main_banner);
		pageIndicator = (LinearLayout) head.findViewById(R.id.id_dot);
		mTitle = (RelativeLayout) view.findViewById(R.id.main_title);
		titleShow = AnimationUtils.loadAnimation(view.getContext(), R.anim.title_show);
		titlehide = AnimationUtils.loadAnimation(view.getContext(), R.anim.title_hide);
		mInfoToggle = (CheckBox) head1.findViewById(R.id.main_info);
		mInfoTv = (MarqueeText) head1.findViewById(R.id.info_tv);
		mSearchBtn = (RelativeLayout) view.findViewById(R.id.waybill_search_layout);
		mWaybillCount = (TextView) head1.findViewById(R.id.waybill_count);
		mScanBtn = (RelativeLayout) view.findViewById(R.id.waybill_two_layout);
		mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartLayout);
	}

	private void initData() {
		// 初始化第一个请求运单的dialog
		mLoadingDialog = new LoadingDialog(view.getContext());
		mGprsDialog = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT).create();
		mDownLoadDialog = new DownLoadDialog(view.getContext());
		// This branch runs only when mBannerLists already holds banners from an earlier load.
		// Example for the start index: MAX_VALUE / 2 is 1073741823; with 4 banners the remainder
		// is 3, so the pager starts at 1073741820, which maps to banner 0, far from both ends.
		if (mBannerLists.length > 0) {
			mBannerAdapter = new BannerAdapter(view.getContext(), mBannerLists);
			mBanner.setAdapter(mBannerAdapter);
			initDot();
			updatepage();
			// 让中间页正好空出来,无限循环
			// 对item count取模,因此不会越界
			int venterValue = Integer.MAX_VALUE / 2;
			int value = venterValue % mBannerLists.length;
			mBanner.setCurrentItem(venterValue - value);
		} else {
			mBannerAdapter = new BannerAdapter(view.getContext(), mBannerLists);
			mBanner.setAdapter(mBannerAdapter);
		}
		// Header order sets list positions: head is position 0 and head1 is position 1, which the
		// item click handler relies on when it subtracts 2.
		mListView.addHeaderView(head);
		mListView.addHeaderView(head1);
		// The adapter starts with the empty array and role -1; each successful list load hands it
		// the new array and the current role.
		mWaybillAdapter = new WaybillAdapter(view.getContext(), mOrderList, -1);
		mListView.setAdapter(mWaybillAdapter);
	}

	/**
	 * 事件监听
	 */
	private void setOnListener() {
		//设置刷新监听
		mSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				int roleType = (Integer) SPUtils.get(view.getContext(), "role", 0);
				switch (roleType) {
					case 2:
						HkHomeOrderListRq(2, 1);
						break;
					case 4:
						HkHomeOrderListRq(2, 1);
						break;
					case 16:
						GetWaybillCompositeList(2, 1);
						break;
				}
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				int roleType = (Integer) SPUtils.get(view.getContext(), "role", 0);
				switch (roleType) {
					case 2:
						HkHomeOrderListRq(1, 1);
						break;
					case 4:
						HkHomeOrderListRq(1, 1);
						break;
					case 16:
						GetWaybillCompositeList(1, 1);
						break;
				}
				BannerListRq();
			}
		});

	//消息开关
		mInfoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				MyJPUSHReceiver1.synthetizeInSilence(view.getContext(), mInfoTv.getText().toString().replace("【", "“").replace("】", "”"));
			}
		});
		mScanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(view.getContext(), CaptureActivity.class);
				startActivity(intent);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < 2) {// 两个头部（轮播图、消息栏）不是运单
					return;
				}
				Intent intent = new Intent(view.getContext(), NewWaybillDetailsActivity.class);
				Gson gson = new Gson();
				// Example: tapping list position 2 opens mOrderList[0]. The order is passed to the
				// details screen as Gson JSON under "strJson", together with "receive" set to "1".
				String strJson = gson.toJson(mOrderList[position - 2]);
				intent.putExtra("strJson", strJson);
				intent.putExtra("receive", "1");
				startActivity(intent);
			}
		});
		// 搜索按钮监听
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(view.getContext(), WaybillSearchActivity.class);
				startActivity(intent);
			}
		});
		mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				updatepage();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				/**
				 * state滚动完毕0 ，手势滚动，开始1 ，正在滚动中2
				 */
			}
		});

		mBanner.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						// 滑动
						mListView.setEnabled(false);
						isScrollBanner = true;
						break;
					case MotionEvent.ACTION_CANCEL:
							// 移出
							mListView.setEnabled(true);
							isScrollBanner = false;
							break;
					case MotionEvent.ACTION_UP:
							// 抬起
							mListView.setEnabled(true);
							isScrollBanner = false;
							break;
				}
				return false;
			}
		});
	}

	/**
	 * Builds one 7 dp dot per banner, with a 5 dp left gap from the second dot on, all in the dot1
	 * style; updatepage then marks the current one with dot2.
	 */
	private void initDot() {
		pageIndicator.removeAllViews();
		for (int i = 0; i < mBannerLists.length; i++) {
			View Dotview = new View(view.getContext());// 创建一个类似于小圆点的view
			// 设置圆点的大小
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(7), DensityUtil.dip2px(7));
			if (i != 0) {
				//设置圆点的间距
				params.leftMargin = DensityUtil.dip2px(5);
			}
			Dotview.setLayoutParams(params);
			//设置圆点的样式
			Dotview.setBackgroundResource(R.drawable.dot1);
			pageIndicator.addView(Dotview);
		}
	}

	private void updatepage() {
		// The pager index is reduced modulo the banner count. Example: item 1073741825 with 3
		// banners gives 1073741825 % 3 = 2, so the third dot gets dot2 and all the others get
		// dot1.
		int currentPage = mBanner.getCurrentItem() % mBannerLists.length;
		//更新指示器并将点恢复原样
		for (int i = 0; i < pageIndicator.getChildCount(); i++) {
			if (i == currentPage) {
				pageIndicator.getChildAt(i).setBackgroundResource(R.drawable.dot2);
			} else {
				pageIndicator.getChildAt(i).setBackgroundResource(R.drawable.dot1);
			}
		}
	}

	/**
	 * 获取banner图
	 */
	private void BannerListRq() {
		// On success the new banner array replaces mBannerLists and a BANNER_LOAD_FINISH message
		// rebuilds the adapter and dots in mHandler. Error codes 3006 and 3009 open LoginActivity;
		// every non-success path leaves isGetBanner false.
		if (isGetBanner == false) {
			BannerListRequst mBannerListRequst = new BannerListRequst();
			String mToken = (String) SPUtils.get(view.getContext(), "token", "");
			OpInfo mOpInfo = new OpInfo();
			mOpInfo.setToken(mToken);
			mBannerListRequst.setOp_info(mOpInfo);
			x.http().post(HttpParamsUtil.BannerListParams(mBannerListRequst, view.getContext()), new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cancelledException) {
					ToastUtil.ShowToast(view.getContext(), "取消");
					isGetBanner = false;
				}
				@Override
				public void onError(Throwable throwable, boolean isOnCallback) {
					ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
					Log.e("错误", throwable.toString());
					isGetBanner = false;
				}
				@Override
				public void onFinished() {}
				@Override
				public void onSuccess(String result) {
					Gson gson = new Gson();
					Log.e("轮播图", result.toString());
					BannerListResponse mBannerListResponse = gson.fromJson(result, BannerListResponse.class);
					String err_code = mBannerListResponse.getErr().getErr_code();
					if ("1".equals(err_code)) {
						mBannerLists = mBannerListResponse.getBanner_list();
						mHandler.sendEmptyMessage(BANNER_LOAD_FINISH);
						isGetBanner = true;
					} else if ("3006".equals(err_code) || "3009".equals(err_code)) {
						ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
						Intent intent = new Intent(view.getContext(), LoginActivity.class);
						startActivity(intent);
						isGetBanner = false;
					} else {
						ToastUtil.ShowToast(view.getContext(), mBannerListResponse.getErr().getErr_msg());
						isGetBanner = false;
					}
				}
			});
		}
	}

	/**
	 * 首页列表请求
	 */
	private void HkHomeOrderListRq(final int refreshType, int type) {
		// refreshType 1 restarts at page 1 and replaces the list, and 2 requests page count and
		// appends; type 2 shows the loading dialog. Pages hold 25 orders.
		if (type == 2) {
			mLoadingDialog.showLoadingDialog();
		}
		// Only refreshType 1 touches count; for load more the value left by the last non-empty
		// page is sent unchanged.
		switch (refreshType) {
			case 1:// 下拉刷新
				count = 1;
				break;
		}

		final String mToken = (String) SPUtils.get(view.getContext(), "token", "");
		// Role is captured when the request is sent and handed to the adapter with the response.
		final int role = (Integer) SPUtils.get(view.getContext(), "role", 0);
		HkHomeOrderListRequst mHkHomeOrderListRequst = new HkHomeOrderListRequst();
		mHkHomeOrderListRequst.setCurrent_page(count);
		mHkHomeOrderListRequst.setPage_size(25);
		mHkHomeOrderListRequst.setRole(role);
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mHkHomeOrderListRequst.setOp_info(mOpInfo);
		x.http().post(HttpParamsUtil.HkHomeOrderListParams(mHkHomeOrderListRequst, view.getContext()), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {}
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
			}
			@Override
			public void onFinished() {
				// onFinished runs after success or error: it closes whichever indicator matches
				// refreshType and dismisses the loading dialog even when type 1 never showed it.
				if (refreshType == 1) {
					mSmartRefreshLayout.finishRefresh();
				} else {
					mSmartRefreshLayout.finishLoadmore();
				}
				mLoadingDialog.dissmissLoadingDialog();
			}
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Log.e("运单运单", result);
				QueryOrderListResponse mQueryOrderListResponse = gson.fromJson(result, QueryOrderListResponse.class);
				String mErr_code = mQueryOrderListResponse.getErr().getErr_code();
				if ("1".equals(mErr_code)) {
					// Example: a refresh returning 25 orders gives a 25-item list and count 2; a
					// load more returning 10 then gives 35 items and count 3. An empty load-more
					// page shows a toast and leaves both the list and count alone, and an empty
					// refresh page clears the list.
					if (mQueryOrderListResponse.getOrder_list() != null && mQueryOrderListResponse.getOrder_list().length != 0) {
						switch (refreshType) {
							case 1:
								// On refresh the old list is dropped only here, once a non-empty
								// first page has arrived.
								mOrderList = new OrderList[0];
								isSearch = 1;
								break;
						}
						// 合并数组
						OrderList[] mtemp = new OrderList[mOrderList.length + mQueryOrderListResponse.getOrder_list().length];
						System.arraycopy(mOrderList, 0, mtemp, 0, mOrderList.length);
						System.arraycopy(mQueryOrderListResponse.getOrder_list(), 0, mtemp, mOrderList.length, mQueryOrderListResponse.getOrder_list().length);
						mOrderList = mtemp;
						count++;
					} else if (refreshType == 2) {
						ToastUtil.ShowToast(view.getContext(), "没有更多运单了！");
					} else {
						mOrderList = new OrderList[0];
					}
					// The count label is re-requested after every successful list response, empty
					// or not.
					GetWaybillCountByStatus();
					mWaybillAdapter.setmOrderList(mOrderList);
					//刷新下单列表，更新当前角色
					mWaybillAdapter.setRole(role);
					mWaybillAdapter.notifyDataSetChanged();
				} else if ("3006".equals(mErr_code) || "3009".equals(mErr_code)) {
					ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
					Intent intent = new Intent(view.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.ShowToast(view.getContext(), mQueryOrderListResponse.getErr().getErr_msg());
				}
			}
		});
	}
	private void GetWaybillCountByStatus() {
		// Role picks the order types sent: {1} for role 2, {7, 9, 11} for roles 4 and 16, none for
		// any other role. On success the label wording depends on role; network errors and
		// non-success codes reset it to the pull-to-refresh hint, and codes 3006 and 3009 open
		// LoginActivity.
		GetWaybillCountByStatusRequst mWaybillCountByStatusRequst = new GetWaybillCountByStatusRequst();
		final int role = (Integer) SPUtils.get(view.getContext(), "role", 0);
		mWaybillCountByStatusRequst.setRole(role);
		switch (role) {
			case 2:
				mWaybillCountByStatusRequst.setOrder_type(mWaybillTypes1);
				break;
			case 4:
				mWaybillCountByStatusRequst.setOrder_type(mWaybillTypes2);
				break;
			case 16:
				mWaybillCountByStatusRequst.setOrder_type(mWaybillTypes2);
				break;
		}
		OpInfo mOpInfo = new OpInfo();
		String mToken = (String) SPUtils.get(view.getContext(), "token", "");
		mOpInfo.setToken(mToken);
		mWaybillCountByStatusRequst.setOp_info(mOpInfo);
		x.http().post(HttpParamsUtil.GetWaybillCountByStatusParams(mWaybillCountByStatusRequst, view.getContext()), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {}
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				mWaybillCount.setText("下拉刷新运单数量");
			}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String result) {
				Log.e("单子数目", result);
				Gson gson = new Gson();
				GetWaybillCountByStatusResponse mGetWaybillCountByStatusResponse = gson.fromJson(result, GetWaybillCountByStatusResponse.class);
				String err_code = mGetWaybillCountByStatusResponse.getErr().getErr_code();
				if ("1".equals(err_code)) {
					switch (role) {
						case 2:
							mWaybillCount.setText("待指派运单" + mGetWaybillCountByStatusResponse.getWb_count() + "单");
							break;
						case 4:
							mWaybillCount.setText("您有" + mGetWaybillCountByStatusResponse.getWb_count() + "张运单待处理");
							break;
						case 16:
							mWaybillCount.setText("您有" + mGetWaybillCountByStatusResponse.getWb_count() + "张运单待处理");
							break;
					}
				} else if ("3006".equals(err_code) || "3009".equals(err_code)) {
					ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
					Intent intent = new Intent(view.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.ShowToast(view.getContext(), mGetWaybillCountByStatusResponse.getErr().getErr_msg());
					mWaybillCount.setText("下拉刷新运单数量");
				}
			}
		});
	}

	/**
	 * 新首页运单请求
	 */
	public void GetWaybillCompositeList(final int refreshType, int type) {
		// Same paging contract as HkHomeOrderListRq (refreshType 1 restarts, 2 appends; type 2
		// shows the dialog; 25 per page), but it always sends mWaybillTypes2 and, instead of
		// requesting counts, sets a fixed label whenever a non-empty page arrives.
		if (type == 2) {
			mLoadingDialog.showLoadingDialog();
		}
		switch (refreshType) {
			case 1:// 下拉刷新
				count = 1;
				break;
		}

		final String mToken = (String) SPUtils.get(view.getContext(), "token", "");
		final int role = (Integer) SPUtils.get(view.getContext(), "role", 0);
		GetWaybillCompositeList mGetWaybillCompositeList = new GetWaybillCompositeList();
		mGetWaybillCompositeList.setCurrent_page(count);
		mGetWaybillCompositeList.setPage_size(25);
		mGetWaybillCompositeList.setRole(role);
		// This request sends the {7, 9, 11} types for every role that reaches it.
		mGetWaybillCompositeList.setOrder_type(mWaybillTypes2);
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mGetWaybillCompositeList.setOp_info(mOpInfo);
		x.http().post(HttpParamsUtil.GetWaybillCompositeListParams(mGetWaybillCompositeList, view.getContext()), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {}
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				ToastUtil.ShowToast(view.getContext(), "网络出现了一点问题！");
			}
			@Override
			public void onFinished() {
				if (refreshType == 1) {
					mSmartRefreshLayout.finishRefresh();
				} else {
					mSmartRefreshLayout.finishLoadmore();
				}
				mLoadingDialog.dissmissLoadingDialog();
			}
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Log.e("运单列表", result.toString());
				QueryOrderListResponse mQueryOrderListResponse = gson.fromJson(result, QueryOrderListResponse.class);
				String mErr_code = mQueryOrderListResponse.getErr().getErr_code();
				if ("1".equals(mErr_code)) {
					if (mQueryOrderListResponse.getOrder_list() != null && mQueryOrderListResponse.getOrder_list().length != 0) {
						switch (refreshType) {
							case 1:
								mOrderList = new OrderList[0];
								isSearch = 1;
								break;
						}
						// 合并数组
						OrderList[] mtemp = new OrderList[mOrderList.length + mQueryOrderListResponse.getOrder_list().length];
						System.arraycopy(mOrderList, 0, mtemp, 0, mOrderList.length);
						System.arraycopy(mQueryOrderListResponse.getOrder_list(), 0, mtemp, mOrderList.length, mQueryOrderListResponse.getOrder_list().length);
						mOrderList = mtemp;
						count++;
						mWaybillCount.setText("运单列表");
					} else if (refreshType == 2) {
						ToastUtil.ShowToast(view.getContext(), "没有更多运单了！");
					} else {
						// An empty first page clears the list while the label keeps its last text.
						mOrderList = new OrderList[0];
					}
					mWaybillAdapter.setmOrderList(mOrderList);
					mWaybillAdapter.setRole(role);
					mWaybillAdapter.notifyDataSetChanged();
				} else if ("3006".equals(mErr_code) || "3009".equals(mErr_code)) {
					ToastUtil.ShowToast(view.getContext(), "登录信息过期，请重新登录！");
					Intent intent = new Intent(view.getContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					ToastUtil.ShowToast(view.getContext(), mQueryOrderListResponse.getErr().getErr_msg());
				}
			}
		});
	}

	//主界面的显隐
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A popup left open is dismissed on every visibility change.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		// Becoming visible again reloads page 1 with the loading dialog for roles 2, 4 and 16 and
		// reopens onStart's loading path; hiding sets isShow false so onStart then skips its
		// requests. Banners are not reloaded here.
		if (!hidden) {
			int roleType = (Integer) SPUtils.get(view.getContext(), "role", 0);
			switch (roleType) {
				case 2:
					HkHomeOrderListRq(1, 2);
					break;
				case 4:
					HkHomeOrderListRq(1, 2);
					break;
				case 16:
					GetWaybillCompositeList(1, 2);
					break;
			}
			isShow = true;
		} else {
			isShow = false;
		}
	}

	// 获取当前app的版本号
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = view.getContext().getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(view.getContext().getPackageName(), 0);
		// The installed versionName is sent as cur_version by AppVersionInfoRq; a failed package
		// lookup throws out to the catch in onStart.
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * 请求App版本信息
	 */
	private void AppVersionInfoRq() throws Exception {
		// The loading dialog shown here is dismissed in onFinished whatever the outcome. The role
		// is always sent as 2, whatever role is stored, and network errors show nothing.
		mLoadingDialog.showLoadingDialog();
		String token = (String) SPUtils.get(view.getContext(), "token", "");
		String mVersion = getVersionName();
		CheckVersion mAppVersionInfoRequst = new CheckVersion();
		mAppVersionInfoRequst.setRole(2);
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(token);
		mAppVersionInfoRequst.setOp_info(mOpInfo);
		mAppVersionInfoRequst.setCur_version(mVersion);
		x.http().post(HttpParamsUtil.AppVersionInfoParams(mAppVersionInfoRequst, view.getContext()), new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {}
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {}
			@Override
			public void onFinished() {
				mLoadingDialog.dissmissLoadingDialog();
			}
			@Override
			public void onSuccess(String result) {
				Log.e("版本", result);
				Gson gson = new Gson();
				final CheckVersionResponse mCheckVersionResponse = gson.fromJson(result, CheckVersionResponse.class);
				String mErr_code = mCheckVersionResponse.getErr().getErr_code();
				// Only err_code "1" leads to a dialog; any other code is ignored without a
				// message.
				if ("1".equals(mErr_code)) {
					boolean mForce = mCheckVersionResponse.isForce();
					boolean mHasNew = mCheckVersionResponse.isHas_new();
					// Stored for the download progress formula in mHandler.
					maxFileSize = mCheckVersionResponse.getFile_size();
					final int mDownLoadType = mCheckVersionResponse.getUrl_type();
					// 1为下载并安装，其他值跳转网页下载
					if (mForce || mHasNew) {
						// The forced dialog cannot be cancelled by back, and its "exit" button
						// finishes the host activity, so the app can only be used after updating.
						if (mForce) {
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
							builder.setTitle("有新版本可更新哦~~").setMessage(mCheckVersionResponse.getUpdatecontent());
							builder.setCancelable(false);
							builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// url_type 1 downloads inside the app after a Wi-Fi check; any
									// other value opens the file URL through a VIEW intent and
									// finishes both MainActivity, through its static reference,
									// and the host activity.
									switch (mDownLoadType) {
										case 1:
											// 检测网络类型
											if (isWifiConnect() == false) {
												// Off Wi-Fi the shared dialog asks before using
												// mobile data; setButton and setButton2 replace the
												// listeners left by any earlier use. In the forced
												// case the second button closes the app.
												mGprsDialog.setTitle("提示");
												mGprsDialog.setMessage("检测到您正在使用数据流量下载，是否继续？");
												mGprsDialog.setButton("确认", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														mGprsDialog.dismiss();
														setDownLoad(mCheckVersionResponse.getFile_url(), 1);
													}
												});
												mGprsDialog.setButton2("退出", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														mGprsDialog.dismiss();
														getActivity().finish();
													}
												});
												mGprsDialog.show();
											} else {
												setDownLoad(mCheckVersionResponse.getFile_url(), 1);
											}
											break;
										default:
											Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mCheckVersionResponse.getFile_url()));
											startActivity(intent);
											if (MainActivity.mMainActivity != null) {
												MainActivity.mMainActivity.finish();
											}
											getActivity().finish();
											break;
									}
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									getActivity().finish();
								}
							}).show();
						} else if (mHasNew) {
							// 可选更新
							int mCurrentTime = (int) (System.currentTimeMillis() / 1000);// 获取当前时间
							Log.e("当前时间", mCurrentTime + "");
							// Optional prompts are throttled with epoch seconds stored as an int
							// under "then_time" and the postponed version under "then_version". A
							// prompt appears when nothing was stored (0), when the offered version
							// differs from the postponed one, or after more than 172800 seconds.
							// Example: postponed at second 1000 for the same version, a check at
							// 100000 gives 99000 and no dialog, and one at 180000 gives 179000 and
							// a dialog.
							int mLastTime = (Integer) SPUtils.get(view.getContext(), "then_time", 0);
							Log.e("存储时间", mLastTime + "");
							int mTimeDifference = mCurrentTime - mLastTime;// 两次点击的时间差
							// 读取存在sp中的版本号
							String mSaveVersion = (String) SPUtils.get(view.getContext(), "then_version", "");
							// 上次记录时间等于0说明还没有记录过
							if (mLastTime == 0) {
								// First optional prompt: the Wi-Fi check and download path match
								// the forced dialog, but the mobile-data "cancel" only closes the
								// prompt instead of finishing the activity.
								AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("有新版本可更新哦~~").setMessage(mCheckVersionResponse.getUpdatecontent());
								builder.setCancelable(false);
								builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (mDownLoadType) {
											case 1:
												// 检测网络类型
												if (isWifiConnect() == false) {
													mGprsDialog.setTitle("提示");
													mGprsDialog.setMessage("检测到您正在使用数据流量下载，是否继续？");
													mGprsDialog.setButton("确认", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															mGprsDialog.dismiss();
															setDownLoad(mCheckVersionResponse.getFile_url(), 1);
														}
													});
													mGprsDialog.setButton2("取消", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															mGprsDialog.dismiss();
														}
													});
													mGprsDialog.show();
												} else {
													setDownLoad(mCheckVersionResponse.getFile_url(), 1);
												}
												break;
											default:
												Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mCheckVersionResponse.getFile_url()));
												startActivity(intent);
												getActivity().finish();
												break;
										}
									}
								}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// "Later" saves the offered version and the current
										// second, which restarts the throttle for that version.
										int mtime = (int) (System.currentTimeMillis() / 1000);// 获取当前时间
										SPUtils.put(view.getContext(), "then_version", mCheckVersionResponse.getVersion());
										SPUtils.put(view.getContext(), "then_time", mtime);// 存储当前时间
									}
								}).show();
							} else if (!mSaveVersion.equals(mCheckVersionResponse.getVersion()) || mTimeDifference > 60 * 60 * 24 * 2) {
								// 如果上一次的点击版本和本地获得到的版本号不一致就提示更新或者两次点击时间差大于48小时，进行提示更新
								AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
								builder.setTitle("有新版本可更新哦~~").setMessage(mCheckVersionResponse.getUpdatecontent());
								builder.setCancelable(false);
								builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (mDownLoadType) {
											case 1:
												// 检测网络类型
												if (isWifiConnect() == false) {
													mGprsDialog.setTitle("提示");
													mGprsDialog.setMessage("检测到您正在使用数据流量下载，是否继续？");
													mGprsDialog.setButton("确认", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															mGprsDialog.dismiss();
															setDownLoad(mCheckVersionResponse.getFile_url(), 1);
														}
													});
													mGprsDialog.setButton2("取消", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															mGprsDialog.dismiss();
														}
													});
													mGprsDialog.show();
												} else {
													setDownLoad(mCheckVersionResponse.getFile_url(), 1);
												}
												break;
											default:
												Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mCheckVersionResponse.getFile_url()));
												startActivity(intent);
												getActivity().finish();
												break;
										}
									}
								}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										int mtime = (int) (System.currentTimeMillis() / 1000);// 获取当前时间
										SPUtils.put(view.getContext(), "then_version", mCheckVersionResponse.getVersion());
										SPUtils.put(view.getContext(), "then_time", mtime);
									}
								}).show();
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 下载并安装文件
	 */
	@SuppressLint("SdCardPath")
	protected void setDownLoad(final String downloadurl, final int type) {
		// Each download gets a new folder named with the current milliseconds, so the folder holds
		// only this download and its size can serve as progress; a retry from onError makes yet
		// another folder.
		mUpDateFile = Environment.getExternalStorageDirectory().getPath() + "/mxkjManager/update" + System.currentTimeMillis();
		File mFolder = new File(mUpDateFile);
		if (!mFolder.exists()) {
			mFolder.mkdirs();
		}
		RequestParams params = new RequestParams(downloadurl);
		params.setAutoRename(true);
		// 保存的路径, 可以是文件夹, 也可以直接指定文件名.
		params.setSaveFilePath(mUpDateFile + "/");
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onStarted() {
				System.out.println("开始下载");
				// isDownLoad is set before the first progress message is posted so the tick keeps
				// rescheduling itself; the dialog starts at 0.
				isDownLoad = true;
				mHandler.sendEmptyMessage(DOWNLOAD_READ_PROESS);
				mDownLoadDialog.setProgress(0L);
				mDownLoadDialog.showLoadingDialog();
			}
			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
			}
			@Override
			public void onSuccess(File file) {
				// The downloaded APK must match the installed app's package name and signatures;
				// otherwise it is deleted and passed to onError, which offers a retry or exit
				// dialog instead of the installer.
				if (!hasSameSignature(file)) {
					file.delete();
					onError(new IllegalStateException("安装包签名与当前应用不一致"), false);
					return;
				}
				mDownLoadDialog.setProgress(100L);
				// The installer is started with a file URI and FLAG_ACTIVITY_NEW_TASK, then
				// MainActivity and the host activity are finished.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(file.toString())), "application/vnd.android.package-archive");
				startActivity(intent);
				if (MainActivity.mMainActivity != null) {
					MainActivity.mMainActivity.finish();
				}
				getActivity().finish();
			}
			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Log.e("下载失败", throwable.toString());
				// Shown for network failures and for a signature mismatch alike; "retry" calls
				// setDownLoad again with the same URL and type, and "exit" finishes both
				// activities.
				AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("提示").setMessage("下载失败，请检查网络后重试！");
				builder.setCancelable(false);
				builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setDownLoad(downloadurl, type);
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (MainActivity.mMainActivity != null) {
							MainActivity.mMainActivity.finish();
						}
						getActivity().finish();
					}
				}).show();
			}
			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
			}
			@Override
			public void onFinished() {
				// Clearing isDownLoad stops the polling loop: the next progress tick updates once
				// and does not post another.
				mDownLoadDialog.dissmissLoadingDialog();
				isDownLoad = false;
			}
			@Override
			public void onWaiting() {
			}
		});
	}

	/**
	 * 判断安装包与当前应用的包名和签名是否一致
	 */
	private boolean hasSameSignature(File apk) {
		// Returns false when the archive cannot be parsed, has no signatures, or declares another
		// package name. Otherwise the installed app's signature array must equal the archive's,
		// element by element and in the same order; a failed lookup of the installed package also
		// returns false.
		Context context = view.getContext();
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 判断当前是否连接wifi
	 */
	public boolean isWifiConnect() {
		// 获取手机所有连接管理对象（包括wifi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取wifi连接的信息
		NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Reports only the Wi-Fi network's connected state; false leads the update flow to the
		// mobile-data confirmation.
		return mWifi.isConnected();
	}

	/**
	 * Created as a fragment field, so messages run on the thread that created the fragment,
	 * normally the main thread, and may touch views. It handles three message codes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case BANNER_LOOP_SCROLL:
					if (!isScrollBanner) {
						// The page advances one step every 3 seconds unless a drag is in progress;
						// the message re-posts itself even when the step is skipped, so the loop
						// lasts until onDestroy removes it.
						mBanner.setCurrentItem(mBanner.getCurrentItem() + 1);
					}
					//轮播图滚动
					mHandler.sendEmptyMessageDelayed(BANNER_LOOP_SCROLL, 3000);
					break;
				case BANNER_LOAD_FINISH:
					// After a successful banner load the adapter and dots are rebuilt for the new
					// array; an empty array keeps the current adapter.
					if (mBannerLists.length > 0) {
						mBannerAdapter = new BannerAdapter(view.getContext(), mBannerLists);
						mBanner.setAdapter(mBannerAdapter);
						initDot();
						updatepage();
					}
					break;
				case DOWNLOAD_READ_PROESS:
					// 按已下载文件夹大小计算进度
					if (mDownLoadDialog != null) {
						File mFolder = new File(mUpDateFile);
						if (!mFolder.exists()) {
							mFolder.mkdirs();
						}
						// Progress is the folder size after FileUtils.getKB, divided by
						// maxFileSize, times 100. Example: a getKB result of 2048 with maxFileSize
						// 4096 gives 50.0, shown as 50.
						double pro = (double) FileUtils.getKB(FileUtils.getFolderSize(mFolder)) / maxFileSize * 100;
						mDownLoadDialog.setProgress((int) pro);
					}
					// While the download runs, the same message is posted again after one second.
					if (isDownLoad) {
						// 下载中每秒刷新一次进度
						mHandler.sendEmptyMessageDelayed(DOWNLOAD_READ_PROESS, 1000);
					}
					break;
			}
		}
	};
}
