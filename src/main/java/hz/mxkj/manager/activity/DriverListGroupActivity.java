/*
 * Shows the driver groups fetched from the server and lets the user open a group, add drivers or
 * groups, and rename or delete a group. onStart calls DriverGroupListRq, which posts a
 * token-carrying request through xUtils, parses the reply with Gson and hands the groups and
 * driver count to the adapter. Adapter callbacks route a tap to DriverListActivity and a long
 * press to a bottom popup. That popup's rename and delete requests reload the list after success.
 * Every request shares one loading dialog. Both popups are built on first use and reused, with
 * fresh content views each time.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.DriverGroupAdapter;
import hz.mxkj.manager.bean.DeleteDriverFromGroupRequst;
import hz.mxkj.manager.bean.DeleteDriverGroupRequst;
import hz.mxkj.manager.bean.DeletePrepareDriversRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.UpdateDriverGroupRequst;
import hz.mxkj.manager.bean.response.DriverGroupListResponse;
import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.PermissionUtils;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyPopWindow;

import me.drakeet.materialdialog.MaterialDialog;

import org.xutils.common.Callback;
import org.xutils.x;

public class DriverListGroupActivity extends Activity {
	private ListView mListView;
	/**
	 * Shared by every request method: each one shows it before posting and dismisses it in
	 * onFinished, so two overlapping requests show and hide the same dialog.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Bottom popup for rename and delete, created on the first long press and reused afterwards;
	 * showCancelMenu swaps in a newly inflated content view on every call.
	 */
	private PopupWindow mCancelPopupWindow;
	private DriverGroupAdapter myDriverGroupAdapter;

	/**
	 * Drop-down add menu anchored under mAdd, created lazily in showPhoneMenu and reused in the
	 * same way as mCancelPopupWindow.
	 */
	private MyPopWindow mPopupWindow;
	private ImageView mAdd,mBack;
	private SmartRefreshLayout mSmartRefreshLayout;
	int i = 0;
	/**
	 * Page name passed to the analytics onPageStart/onPageEnd calls, so the start in onResume and
	 * the end in onPause are reported under the same name.
	 */
	private String mPageName="DriverListGroupActivity";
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
		setContentView(R.layout.activity_driver_list_group);

		initView();
		initData();
		setOnListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		DriverGroupListRq(2);
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.driver_lv);
		mAdd = (ImageView) findViewById(R.id.add_car_btn);
		mBack = (ImageView) findViewById(R.id.car_select_back);
		mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
	}

	private void initData() {
		mLoadingDialog = new LoadingDialog(this);
		// Starts with an empty group array and a driver count of 0, so the list is blank until the
		// first successful response replaces the data through setList.
		myDriverGroupAdapter = new DriverGroupAdapter(this, new GroupList[0],0);
		mListView.setAdapter(myDriverGroupAdapter);
		
	}

	
	private void setOnListener() {
		
		// A tap packs the group name and id into a nested Bundle stored under the extra key
		// "bundle", so the receiving screen must read them from that inner bundle and not from the
		// intent's top-level extras.
		myDriverGroupAdapter.setOnItemClick(new DriverGroupAdapter.OnItemClickListener() {
			
			@Override
			public void OnItemClick(View v, int groupId,String name) {
				Intent intent = new Intent(DriverListGroupActivity.this,DriverListActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("group_name", name);
				mBundle.putInt("group_id", groupId);
				intent.putExtra("bundle", mBundle);
				startActivity(intent);
			}
		});
		myDriverGroupAdapter.setOnItemLongClickListener(new DriverGroupAdapter.OnItemLongClickListener() {
			
			@Override
			public void OnItemLongClick(View v, int groupId,String name) {
				// A group id of 0 never opens the popup, so that entry can be neither renamed nor
				// deleted from this screen.
				if(groupId != 0){
					showCancelMenu(groupId);
				}
			}
		});
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-to-refresh passes 1, so no loading dialog appears and only the refresh
				// header is shown; onFinished stops that header whichever type was used.
				DriverGroupListRq(1);
			}
		});
		mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPhoneMenu();
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Only type 2 shows the loading dialog; any other value relies on the refresh layout's own
	 * indicator. The token comes from SPUtils under the key "token" and is the only field sent in
	 * the request.
	 */
	private void DriverGroupListRq(int type) {
		if(type == 2){
		mLoadingDialog.showLoadingDialog();
		}
		String mToken = (String) SPUtils.get(this, "token", "");
		Requst mRequst = new Requst();
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mRequst.setOp_info(mOpInfo);

		x.http().post(HttpParamsUtil.DriverGroupListParams(mRequst, this),
				new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						Toast.makeText(DriverListGroupActivity.this,
								"网络出现了一点问题！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinished() {
						// onFinished runs after success, error or cancellation alike, so both the
						// dialog and the refresh header are cleared on every outcome.
						mLoadingDialog.dissmissLoadingDialog();
						mSmartRefreshLayout.finishRefresh();
					}

					@Override
					public void onSuccess(String arg0) {
						Gson gson = new Gson();
						// 解析json
						DriverGroupListResponse mDriverGroupListResponse = gson
								.fromJson(arg0, DriverGroupListResponse.class);
						// An err_code of "1" counts as success: the adapter receives the group
						// list and driver count, and notifyDataSetChanged redraws the rows.
						if ("1".equals(mDriverGroupListResponse.getErr()
								.getErr_code())) {
							// 拿到数据给adapter填充
							myDriverGroupAdapter.setList(
									mDriverGroupListResponse.getGroup_list(),
									mDriverGroupListResponse.getDriver_number());
							myDriverGroupAdapter.notifyDataSetChanged();

						}
						else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())){
							ToastUtil.ShowToast(DriverListGroupActivity.this, "登录信息过期，请重新登录！");
							
							 Intent intent = new Intent(DriverListGroupActivity.this,LoginActivity.class);
							 startActivity(intent);
						}
						else {
							ToastUtil.ShowToast(DriverListGroupActivity.this,
									mDriverGroupListResponse.getErr()
											.getErr_msg());
						}
					}
				});
	}

	/**
	 * Inflates a new menu view on every call with three entries: add one driver, import from
	 * contacts, and add a group. Each entry dismisses the popup before starting its screen.
	 */
	private void showPhoneMenu() {
		View view = View.inflate(getApplicationContext(),
				R.layout.driver_add_item, null);
		LinearLayout mButton1 = (LinearLayout) view.findViewById(R.id.add1);
		LinearLayout mButton2 = (LinearLayout) view.findViewById(R.id.add2);
		LinearLayout mButton3 = (LinearLayout) view.findViewById(R.id.add3);
		RelativeLayout ll_popup = (RelativeLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the outer layout area of the menu closes it without choosing an entry.
				mPopupWindow.dismiss();
			}
		});

		mButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				Intent intent = new Intent(DriverListGroupActivity.this,
						AddDriverActivity.class);
				startActivity(intent);
			}
		});

		mButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The contacts import opens only when checkContactsPermission returns true;
				// otherwise nothing starts here. A refusal reported to onRequestPermissionsResult
				// under REQUEST_CODE_CONTACTS leads to the settings dialog.
				if (PermissionUtils.checkContactsPermission(DriverListGroupActivity.this)) {
					Intent intent = new Intent(DriverListGroupActivity.this,
							ActivityAddFriends.class);
					startActivity(intent);
				}
			}
		});

		mButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				Intent intent = new Intent(DriverListGroupActivity.this,
						AddGroupActivity.class);
				startActivity(intent);
			}
		});

		// Configured once: full width and content height. Focusable plus outside-touchable with a
		// background set lets outside taps and the back key close the menu.
		if (mPopupWindow == null) {
			mPopupWindow = new MyPopWindow(this);
			mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置不同位置 背景点击出错指定为透明图片
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
		}
		// 设置菜单视图
		mPopupWindow.setContentView(view);
		// 相对于mAdd位置显示
		mPopupWindow.showAsDropDown(mAdd);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the contacts request code is handled; other codes get nothing beyond the super
		// call.
		switch (requestCode) {
			// 读取联系人权限
			case PermissionUtils.REQUEST_CODE_CONTACTS:
				//如果授予了权限
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				}
				else {
					//没有授权，弹窗提示用户手动开启权限
					final MaterialDialog mMaterialDialog = new MaterialDialog(this);
					// The dialog asks the user to enable the contacts permission in system
					// settings. "去设置" opens this app's detail settings page via PermissionUtils,
					// and "取消" just closes the dialog. It cannot be dismissed by tapping outside.
					mMaterialDialog.setMessage("在设置-应用-秩序宝_管家版-权限中开启读取联系人权限，以正常使用导入联系人功能")
							.setTitle("权限申请")
							.setPositiveButton("去设置", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = PermissionUtils.getAppDetailSettingIntent(DriverListGroupActivity.this);
									startActivity(intent);
									mMaterialDialog.dismiss();
								}
							})
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mMaterialDialog.dismiss();
								}
							});
					mMaterialDialog.setCanceledOnTouchOutside(false).show();
				}
			}
		}
	/**
	 * Removes one driver from a group by its group_prep_id. On success it shows "移除成功" and reloads
	 * the list with the loading dialog. Expired-login and other error codes are handled as in
	 * DriverGroupListRq.
	 */
	private void DeleteDriverFromGroupRq(int groupPrepId) {

		mLoadingDialog.showLoadingDialog();
		Log.e("移除", groupPrepId+"");
		String mToken = (String) SPUtils.get(DriverListGroupActivity.this, "token", "");
		DeleteDriverFromGroupRequst mDeleteDriverFromGroupRequst = new DeleteDriverFromGroupRequst();
		mDeleteDriverFromGroupRequst.setGroup_prep_id(groupPrepId);
		OpInfo opInfo= new OpInfo();
		opInfo.setToken(mToken);
		mDeleteDriverFromGroupRequst.setOp_info(opInfo);
		x.http().post(
				HttpParamsUtil.DeleteDriverFromGroupParams(mDeleteDriverFromGroupRequst,DriverListGroupActivity.this),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						ToastUtil.ShowToast(DriverListGroupActivity.this, "网络出现了一点问题！");
					}

					@Override
					public void onFinished() {
						mLoadingDialog.dissmissLoadingDialog();
					}

					@Override
					public void onSuccess(String arg0) {
						Gson gson = new Gson();
						Response mResponse = gson.fromJson(arg0, Response.class);
						if ("1".equals(mResponse.getErr().getErr_code())) {
							ToastUtil.ShowToast(DriverListGroupActivity.this, "移除成功");
							DriverGroupListRq(2);
						} else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())){
					            ToastUtil.ShowToast(DriverListGroupActivity.this, "登录信息过期，请重新登录！");
							
                                Intent intent = new Intent(DriverListGroupActivity.this,LoginActivity.class);
                                startActivity(intent);
					    	}
						else {
							ToastUtil.ShowToast(DriverListGroupActivity.this, mResponse.getErr()
									.getErr_msg());
						}
					}
				});

	}
	private void DeletePrepareDriversRq(int id) {

		mLoadingDialog.showLoadingDialog();
		String mToken = (String) SPUtils.get(DriverListGroupActivity.this, "token", "");
		DeletePrepareDriversRequst mDeletePrepareDriversRequst = new DeletePrepareDriversRequst();
		// The request takes an array of prepare ids, so the single id is wrapped: an id of 7 is
		// sent as [7].
		int[] ids = {id};
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mDeletePrepareDriversRequst.setOp_info(mOpInfo);
		mDeletePrepareDriversRequst.setPrepare_ids(ids);
		x.http().post(
				HttpParamsUtil.DeletePrepareDriversParams(mDeletePrepareDriversRequst,DriverListGroupActivity.this),
				new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						ToastUtil.ShowToast(DriverListGroupActivity.this, "网络出现了一点问题！");
					}

					@Override
					public void onFinished() {
						mLoadingDialog.dissmissLoadingDialog();
					}

					@Override
					public void onSuccess(String arg0) {
						Gson gson = new Gson();
						Response mResponse = gson.fromJson(arg0, Response.class);
						if ("1".equals(mResponse.getErr().getErr_code())) {
							ToastUtil.ShowToast(DriverListGroupActivity.this, "删除成功");
							// The reload is started from onSuccess, before this request's
							// onFinished dismisses the shared loading dialog.
							DriverGroupListRq(2);
						} else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())){
							ToastUtil.ShowToast(DriverListGroupActivity.this, "登录信息过期，请重新登录！");
							
                                Intent intent = new Intent(DriverListGroupActivity.this,LoginActivity.class);
                                startActivity(intent);
					    	}
						else {
							ToastUtil.ShowToast(DriverListGroupActivity.this, mResponse.getErr()
									.getErr_msg());
						}
					}
				});

	}

	/**
	 * Deletes a whole group by id; on success the list reload is deferred to onFinished through
	 * mReload.
	 */
	private void DeleteDriverGroupRq(int groupId) {

		mLoadingDialog.showLoadingDialog();
		String mToken = (String) SPUtils.get(DriverListGroupActivity.this, "token", "");
		DeleteDriverGroupRequst mDeleteDriverGroupRequst = new DeleteDriverGroupRequst();
		mDeleteDriverGroupRequst.setGroup_id(groupId);
		OpInfo opInfo= new OpInfo();
		opInfo.setToken(mToken);
		mDeleteDriverGroupRequst.setOp_info(opInfo);
		x.http().post(
				HttpParamsUtil.DeleteDriverGroupParams(mDeleteDriverGroupRequst,DriverListGroupActivity.this),
				new Callback.CommonCallback<String>() {
					// Set on success: onFinished runs after onSuccess, so the reload starts there and
					// keeps its own loading dialog instead of having it dismissed.
					boolean mReload;

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						Toast.makeText(DriverListGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinished() {
						mLoadingDialog.dissmissLoadingDialog();
						if (mReload) {
							DriverGroupListRq(2);
						}
					}

					@Override
					public void onSuccess(String arg0) {
						Gson gson = new Gson();
						// The reply is parsed as DriverGroupListResponse, but only its err code
						// and message are read.
						DriverGroupListResponse mDriverGroupListResponse = gson
								.fromJson(arg0, DriverGroupListResponse.class);
						if ("1".equals(mDriverGroupListResponse.getErr()
								.getErr_code())) {
							Toast.makeText(DriverListGroupActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
							mReload = true;
						} else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())){
							ToastUtil.ShowToast(DriverListGroupActivity.this, "登录信息过期，请重新登录！");
							
                                Intent intent = new Intent(DriverListGroupActivity.this,LoginActivity.class);
                                startActivity(intent);
						} else {
							ToastUtil.ShowToast(DriverListGroupActivity.this,
									mDriverGroupListResponse.getErr()
											.getErr_msg());
						}
					}
				});
	}

	/**
	 * Renames a group by sending its id and the new name with the token. On success it shows
	 * "修改成功" and reloads through mReload like DeleteDriverGroupRq.
	 */
	private void UpdateDriverGroup(int groupId,String groupName) {

		mLoadingDialog.showLoadingDialog();
		String mToken = (String) SPUtils.get(DriverListGroupActivity.this, "token", "");
		UpdateDriverGroupRequst mUpdateDriverGroupRequst = new UpdateDriverGroupRequst();
		mUpdateDriverGroupRequst.setGroup_id(groupId);
		mUpdateDriverGroupRequst.setGroup_name(groupName);
		OpInfo opInfo= new OpInfo();
		opInfo.setToken(mToken);
		mUpdateDriverGroupRequst.setOp_info(opInfo);
		x.http().post(
				HttpParamsUtil.UpdateDriverGroupParams(mUpdateDriverGroupRequst,DriverListGroupActivity.this),
				new Callback.CommonCallback<String>() {
					// Set on success: onFinished runs after onSuccess, so the reload starts there and
					// keeps its own loading dialog instead of having it dismissed.
					boolean mReload;

					@Override
					public void onCancelled(Callback.CancelledException arg0) {
					}

					@Override
					public void onError(Throwable arg0, boolean arg1) {
						Toast.makeText(DriverListGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinished() {
						mLoadingDialog.dissmissLoadingDialog();
						if (mReload) {
							DriverGroupListRq(2);
						}
					}

					@Override
					public void onSuccess(String arg0) {
						Gson gson = new Gson();
						// 解析json
						DriverGroupListResponse mDriverGroupListResponse = gson
								.fromJson(arg0, DriverGroupListResponse.class);
						if ("1".equals(mDriverGroupListResponse.getErr()
								.getErr_code())) {
							Toast.makeText(DriverListGroupActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							mReload = true;
						} else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())){
							ToastUtil.ShowToast(DriverListGroupActivity.this, "登录信息过期，请重新登录！");
							
                                Intent intent = new Intent(DriverListGroupActivity.this,LoginActivity.class);
                                startActivity(intent);
					
						} else {
							ToastUtil.ShowToast(DriverListGroupActivity.this,
									mDriverGroupListResponse.getErr()
											.getErr_msg());
						}
					}
				});
	}

	/**
	 * id is final so the dialog listeners inside can capture it. The popup offers delete, which
	 * asks for confirmation, and rename, which prompts for a name. Both close the popup once their
	 * dialog is shown.
	 */
	private void showCancelMenu(final int id) {
		View view = View.inflate(getApplicationContext(),
				R.layout.cancel_popupwindow2, null);
		LinearLayout mCancel = (LinearLayout) view
				.findViewById(R.id.id_cancel);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The buttons are swapped from their usual roles: the negative button "是" (yes)
				// runs the delete and the positive button "否" (no) only closes the dialog.
				new AlertDialog.Builder(DriverListGroupActivity.this,AlertDialog.THEME_HOLO_LIGHT)
						.setTitle("提示").setMessage("是否删除？")
						.setNegativeButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								
								DeleteDriverGroupRq(id);
							}
						}).setPositiveButton("否", null).show();
				// The popup is dismissed right after show(); the AlertDialog lives in its own
				// window, so it stays on screen.
				mCancelPopupWindow.dismiss();
			}
		});
		LinearLayout mUpdate = (LinearLayout) view
				.findViewById(R.id.id_update);
		mUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(DriverListGroupActivity.this,AlertDialog.THEME_HOLO_LIGHT);
			    // A bare EditText serves as the dialog body; clearing its background removes the
			    // default underline.
			    final EditText texta = new EditText(DriverListGroupActivity.this);
			    texta.setBackground(null);
			    builder1.setTitle("修改分组名")
			    .setView(texta)
				.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Only an empty string is refused, with a toast asking for a new name; the
						// text is not trimmed, so "  " (length 2) is sent as the new name.
						if (texta.getText().toString().length()!=0){
							UpdateDriverGroup(id, texta.getText().toString());
						}
						else{
							Toast.makeText(DriverListGroupActivity.this, "请输入新的分组名", Toast.LENGTH_SHORT).show();
						}
						
					}
				}).setPositiveButton("取消", null).show();
				mCancelPopupWindow.dismiss();
			}
		});
		// Taps on the root view, the dimmed area around the entries, close the popup; the delete
		// and rename entries have their own listeners and take their own taps.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCancelPopupWindow.dismiss();
			}
		});
		// 加载动画
		view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in));
		// 显示窗口
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		// The inner panel slides in from the bottom while the root view fades in, so both
		// animations must start before the popup is shown.
		ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_bottom_in));

		// Matching the parent in both directions makes the root view cover the screen, which is
		// what lets its click listener act as a tap-outside-to-close area.
		if (mCancelPopupWindow == null) {
			mCancelPopupWindow = new PopupWindow(this);
			mCancelPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
			mCancelPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
			mCancelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mCancelPopupWindow.setFocusable(true);
			mCancelPopupWindow.setOutsideTouchable(true);
		}
		mCancelPopupWindow.setContentView(view);
		// Shown at the bottom of the window that holds mAdd, with zero offsets; update() then
		// applies the properties set on the reused popup.
		mCancelPopupWindow.showAtLocation(mAdd, Gravity.BOTTOM, 0, 0);
		mCancelPopupWindow.update();
	}
}
