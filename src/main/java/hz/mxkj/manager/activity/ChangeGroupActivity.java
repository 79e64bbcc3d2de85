/*
 * Shows the groups fetched from the server as a single-choice list, and applies the chosen group
 * in one of two ways set by the "Tag" extra. With tag 0x01 the chosen group is serialized back to
 * the caller as the "group" result. With tag 0x02 the drivers passed in as JSON are posted to the
 * server under the chosen group id. The checked row is tracked by selectPosition, but GroupId and
 * mGroup are filled in only when the adapter draws that row, so Save reads whatever the last draw
 * left there. Each request parses the reply with Gson, treats code "1" as success, sends codes
 * "3006" and "3009" to the login screen, and shows any other error message as a toast.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.ModifyDriverGroupRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.UserList1;
import hz.mxkj.manager.bean.response.DriverGroupListResponse;
import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.bean.response.Groups;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.bean.response.UpdatePrepareDrivers;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.x;

public class ChangeGroupActivity extends Activity{
	
	private ListView mListView;//列表ListView
	private MyAdapter mMyAdapter;//适配器
	private GroupList[] groupLists;//列表
	private LoadingDialog mLoadingDialog;//加载说明
	private SmartRefreshLayout mSmartRefreshLayout;//刷新view
	/**
	 * Index of the row drawn as checked. It is reset to 0 after each successful list load, so the
	 * first group starts out selected.
	 */
	private int selectPosition = 0;//选择框的位置
	private TextView mCancelGroup,mSave;//无分组，保存
	private View foot;
	private ImageView mBack;//返回按钮
	/**
	 * GroupId stays -1 until the adapter draws the selected row, and it goes back to -1 on every
	 * successful list load. prepareId and groupPrepId are read only by ModifyDriverGroupRq.
	 */
	private int GroupId = -1,prepareId,groupPrepId = -1;//获取的分组ID值，君策ID值,添加君策中的编号
	private UserList1[] mUserList1;//在好友界面传过来的值
	private Groups mGroup;//在添加好友界面传过来的值
	private String mPageName = "ChangeGroupActivity";
	/**
	 * Holds the "Tag" extra. Only 0x01 and 0x02 have branches, so with any other value Save and
	 * the footer do nothing.
	 */
	private int activityTag;//activity调用自己的tag标志
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause under the same page name, so the two
		// calls stay paired.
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
		setContentView(R.layout.activity_change_group);
		// A default Groups exists so getView can write into mGroup under tag 0x02. Under tag 0x01
		// initData replaces it with the parsed extra.
		mGroup = new Groups();
		initView();
		initData();
		setOnListener();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.car_select_back);
		mListView = (ListView) findViewById(R.id.aam_list);
		mSave = (TextView) findViewById(R.id.save);
		// The footer is inflated without a parent and added after the rows, so its list position
		// equals groupLists.length.
		foot = LayoutInflater.from(this).inflate(R.layout.cancel_group,null);
		mCancelGroup = (TextView) foot.findViewById(R.id.cancel_group);
		mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
	}

	private void initData(){
		Bundle mBundle = getIntent().getExtras();
		activityTag = mBundle.getInt("Tag");
		String mGsonString;
		switch (activityTag){
			case 0x01:
				String groupString = mBundle.getString("group");
				Gson gson1 = new Gson();
				Type listType1 = new TypeToken<Groups>(){}.getType();
				mGroup = gson1.fromJson(groupString,listType1);
				break;
			case 0x02:
				mGsonString = mBundle.getString("userlist");
				Gson gson = new Gson();
				Type listType = new TypeToken<UserList1[]>(){}.getType();
				mUserList1 = gson.fromJson(mGsonString,listType);
				break;
		}
		mLoadingDialog = new LoadingDialog(this);
		// Starting from an empty array keeps getCount at 0 until the first response arrives,
		// instead of reading a null array.
		groupLists = new GroupList[0];
		mMyAdapter = new MyAdapter(this);
		mListView.setAdapter(mMyAdapter);
		mListView.addFooterView(foot);
		// Type 2 marks the first load, which shows the loading dialog. Pull-to-refresh passes 1
		// and relies on its own spinner.
		DriverGroupListRq(2);
	}
	
	private void setOnListener() {
		mCancelGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (activityTag){
					case 0x01:
						Gson gson = new Gson();
						// The footer returns a fresh, empty Groups rather than the row currently
						// checked.
						mGroup = new Groups();
						String gsonString = gson.toJson(mGroup);
						Intent data = new Intent(ChangeGroupActivity.this,AddDriverActivity.class);
						data.putExtra("group",gsonString);
						setResult(RESULT_OK,data);
						finish();
						break;
					case 0x02:
						// The footer posts group id 0 instead of the selected GroupId, along with
						// the same driver list.
						UpdatePrepareDriversRq(0);
						break;
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (activityTag){
					case 0x01:
						Gson gson = new Gson();
						String gsonString = gson.toJson(mGroup);
						Intent data = new Intent(ChangeGroupActivity.this,AddDriverActivity.class);
						data.putExtra("group",gsonString);
						setResult(RESULT_OK,data);
						finish();
						break;
					case 0x02:
						// GroupId comes from the last getView pass over the selected row. If the
						// list came back empty, it is still -1, and -1 is what gets posted.
						UpdatePrepareDriversRq(GroupId);
						break;
				}
			}
		});
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				DriverGroupListRq(1);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the footer gives position == groupLists.length, and this check keeps it
				// from becoming the selection. Redrawing is what makes getView copy the newly
				// checked row into GroupId and mGroup.
				if (position < groupLists.length) {
					selectPosition = position;
					mMyAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	//查询分组列表数据
	private void DriverGroupListRq(final int type) {
		// Only the first load shows the blocking dialog. onFinished dismisses it either way.
		if (type == 2){
			mLoadingDialog.showLoadingDialog();
		}
		String mToken = (String) SPUtils.get(this, "token", "");
		Requst mRequst = new Requst();
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mRequst.setOp_info(mOpInfo);
		x.http().post(HttpParamsUtil.DriverGroupListParams(mRequst,this), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				DriverGroupListResponse mDriverGroupListResponse = gson.fromJson(result,DriverGroupListResponse.class);
				// On success the selection goes back to row 0 and GroupId to -1 before the new
				// array is installed. notifyDataSetChanged then redraws the list, and drawing row
				// 0 sets GroupId to that group's id. If the list is empty, GroupId stays -1.
				if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())){
					selectPosition = 0;
					GroupId = -1;
					groupLists = mDriverGroupListResponse.getGroup_list();
					mMyAdapter.notifyDataSetChanged();
				}else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code())||"3009".equals(mDriverGroupListResponse.getErr().getErr_code())){
					ToastUtil.ShowToast(ChangeGroupActivity.this,"登录信息过期，请重新登录！");
					Intent intent = new Intent(ChangeGroupActivity.this,LoginActivity.class);
					startActivity(intent);
				}else {
					ToastUtil.ShowToast(ChangeGroupActivity.this,mDriverGroupListResponse.getErr().getErr_msg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Toast.makeText(ChangeGroupActivity.this,"网络出现了一点问题！",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				// Runs after the other callbacks, so the dialog and the pull-to-refresh indicator
				// are cleared after both success and failure.
				mLoadingDialog.dissmissLoadingDialog();
				mSmartRefreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * 修改好友分组
	 */
	private void ModifyDriverGroupRq() {
		// Sends GroupId together with prepareId and groupPrepId. On code "1" the screen closes
		// without setting a result.
		mLoadingDialog.showLoadingDialog();
		String mToken = (String) SPUtils.get(this, "token", "");
		ModifyDriverGroupRequst mModifyDriverGroupRequst = new ModifyDriverGroupRequst();
		mModifyDriverGroupRequst.setGroup_id(GroupId);
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mModifyDriverGroupRequst.setOp_info(mOpInfo);
		mModifyDriverGroupRequst.setPrepare_id(prepareId);
		mModifyDriverGroupRequst.setGroup_prep_id(groupPrepId);
		Log.e("修改时ID",""+prepareId);
		x.http().post(HttpParamsUtil.ModifyDriverGroupParams(mModifyDriverGroupRequst,this), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Response mResponse = gson.fromJson(result,Response.class);
				if ("1".equals(mResponse.getErr().getErr_code())){
					finish();
				}else if ("3006".equals(mResponse.getErr().getErr_code())||"3009".equals(mResponse.getErr().getErr_code())){
					ToastUtil.ShowToast(ChangeGroupActivity.this,"登录信息过期，请重新登录！");
					Intent intent = new Intent(ChangeGroupActivity.this,LoginActivity.class);
					startActivity(intent);
				}else {
					ToastUtil.ShowToast(ChangeGroupActivity.this,mResponse.getErr().getErr_msg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				ToastUtil.ShowToast(ChangeGroupActivity.this,"网络出现了一点问题！");
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				mLoadingDialog.dissmissLoadingDialog();
			}
		});
	}

	/**
	 * 添加司机
	 *
	 */
	private void UpdatePrepareDriversRq(int GroupId) {
		// The parameter shadows the GroupId field, so the caller chooses the id: 0 from the
		// footer, the field from Save. The whole mUserList1 array parsed from the intent is sent
		// as prepare_drivers.
		mLoadingDialog.showLoadingDialog();
		String mToken = (String) SPUtils.get(this, "token", "");
		UpdatePrepareDrivers mUpdatePrepareDrivers = new UpdatePrepareDrivers();
		OpInfo mOpInfo = new OpInfo();
		mOpInfo.setToken(mToken);
		mUpdatePrepareDrivers.setGroup_id(GroupId);
		mUpdatePrepareDrivers.setOp_info(mOpInfo);
		mUpdatePrepareDrivers.setPrepare_drivers(mUserList1);
		x.http().post(HttpParamsUtil.UpdatePrepareDriversParams(mUpdatePrepareDrivers,this), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Response mResponse = gson.fromJson(result,Response.class);
				if ("1".equals(mResponse.getErr().getErr_code())){
					ToastUtil.ShowToast(ChangeGroupActivity.this,"添加成功");
					//结束添加好友页面
					if (ActivityAddFriends.mActivityAddFriends != null){
						ActivityAddFriends.mActivityAddFriends.finish();
					}
					//结束当前页面
					finish();
				}else if ("3006".equals(mResponse.getErr().getErr_code())||"3009".equals(mResponse.getErr().getErr_code())){
					ToastUtil.ShowToast(ChangeGroupActivity.this,"登录信息过期，请重新登录！");
					Intent intent = new Intent(ChangeGroupActivity.this,LoginActivity.class);
					startActivity(intent);
				}else {
					ToastUtil.ShowToast(ChangeGroupActivity.this,mResponse.getErr().getErr_msg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				ToastUtil.ShowToast(ChangeGroupActivity.this,"网络出现了一点问题！");
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				mLoadingDialog.dissmissLoadingDialog();
			}
		});
	}

	/**
	 * 适配器
	 *
	 */
	class MyAdapter extends BaseAdapter {
		/**
		 * Rows read the outer groupLists array directly. Replacing that array and calling
		 * notifyDataSetChanged is how the list picks up new data.
		 */
		private Context mContext;//上下文对象
		private LayoutInflater mLayoutInflater;//视图加载器
		public MyAdapter(Context mContext){
			this.mContext = mContext;
			mLayoutInflater = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return groupLists.length;
		}
		@Override
		public Object getItem(int position) {
			// No item objects are exposed. Positions index groupLists directly, and getItemId just
			// echoes the position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null){
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.change_group_item,null);
				holder.img1 = (ImageView) convertView.findViewById(R.id.select_btn);
				holder.tv1 = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Drawing the checked row is what writes the selection into GroupId and mGroup. For
			// example, with groups [id 7 "A", id 9 "B"] and selectPosition 1, drawing row 1 sets
			// GroupId to 9 and mGroup to 9 / "B", while row 0 gets the unchecked image.
			if (selectPosition == position){
				holder.img1.setImageResource(R.drawable.n_check2);
				GroupId = groupLists[position].getGroup_id();
				mGroup.setGroup_id(groupLists[position].getGroup_id());
				mGroup.setGroup_name(groupLists[position].getGroup_name());
			}else {
				holder.img1.setImageResource(R.drawable.n_checkbox2);
			}
			holder.tv1.setText(groupLists[position].getGroup_name());
			return convertView;
		}
	}
}
