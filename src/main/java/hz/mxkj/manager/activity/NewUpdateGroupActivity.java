/*
 * Lets the user choose which driver groups the record identified by mPrepareId belongs to, and
 * saves that choice. initData seeds oldGroupId from the group ids passed in the intent, then
 * DriverGroupListRq loads every group into groupLists. MyAdapter draws one row per group, checked
 * when its id is in oldGroupId, and tapping a row toggles that id. Save sends oldGroupId through
 * ModifyDriverGroupRq, while the footer's cancel view sends an empty list. Both requests carry the
 * stored token, and error codes 3006 and 3009 send the user to LoginActivity.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import hz.mxkj.manager.bean.response.DriverGroupListResponse;
import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.bean.response.Groups;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

//切换组
public class NewUpdateGroupActivity extends Activity {

    private String mPageName = "NewUpdateGroupActivity";
    private ImageView mBack;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ListView mListView;
    private LoadingDialog mLoadingDialog;
    /**
     * Groups from the last successful list response; MyAdapter reads it by position, so it must be
     * replaced before notifyDataSetChanged is called.
     */
    private GroupList[] groupLists;
    private MyAdapter mMyAdapter;
    private View foot;
    private TextView mCancelGroup;
    private TextView mSave;
    /**
     * Read from the "prepare_id" extra and sent with every modify request; Bundle.getInt yields 0
     * when the key is absent.
     */
    private int mPrepareId;
    /**
     * Despite its name this is the live selection: it starts as the ids passed in, item clicks add
     * or remove ids, getView reads it for the check image and Save submits it.
     */
    private ArrayList<Integer> oldGroupId;
    private ArrayList<Integer> newGroupId;

    @Override
    protected void onResume() {
        super.onResume();
        //友盟自定义页面；
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟自定义
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_group);

        initView();

        initData();

        setOnListener();


    }

    private void initView() {
        mBack = findViewById(R.id.car_select_back);
        mSmartRefreshLayout = findViewById(R.id.smartLayout);
        mListView = findViewById(R.id.aam_list);
        mSave = findViewById(R.id.save);
        // The footer holds the cancel-group view and is attached below the list in initData, so
        // its row position is groupLists.length.
        foot = LayoutInflater.from(this).inflate(R.layout.cancel_group, null);
        mCancelGroup = foot.findViewById(R.id.cancel_group);


    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        Bundle mBundle = getIntent().getExtras();
        // The intent must carry extras, because mBundle is used without a null check.
        mPrepareId = mBundle.getInt("prepare_id");

        String gsonString = mBundle.getString("groups");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the Groups[] type at runtime so Gson can build an
        // array from the "groups" JSON.
        Type listType = new TypeToken<Groups[]>() {
        }.getType();
        Groups[] mGroup = gson.fromJson(gsonString, listType);
        oldGroupId = new ArrayList<>();
        // Each passed-in group id is copied in order, so an id listed twice is stored twice.
        for (int i = 0; i < mGroup.length; i++) {
            oldGroupId.add(mGroup[i].getGroup_id());
        }
        // An empty array makes getCount return 0 until the first list response arrives.
        groupLists = new GroupList[0];
        mMyAdapter = new MyAdapter(this);
        mListView.setAdapter(mMyAdapter);
        // After this the list has groupLists.length group rows plus one footer row, which the
        // item-click listener relies on.
        mListView.addFooterView(foot);

        // Type 2 marks the first load, which shows the loading dialog; a pull refresh uses type 1
        // and relies on the refresh indicator instead.
        DriverGroupListRq(2);


    }

    private void setOnListener() {
        mCancelGroup.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ArrayList<Integer> groups = new ArrayList<>();
                // A zero-length list becomes a zero-length group id array, which removes the
                // record from all groups.
                ModifyDriverGroupRq(groups);
            }
        });

        mBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        mSave.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Sends the current selection, including any changes made by tapping rows.
                ModifyDriverGroupRq(oldGroupId);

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
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Clicks on the footer arrive here too, at position groupLists.length: with 3
                // groups the footer is position 3, so the check skips it.
                if (position < groupLists.length) {
                    if (oldGroupId.contains(groupLists[position].getGroup_id())) {
                        // Removal goes through indexOf, so only the first matching entry is
                        // removed; an id stored twice stays selected after one tap.
                        oldGroupId.remove(oldGroupId.indexOf(groupLists[position].getGroup_id()));
                    } else {
                        oldGroupId.add(groupLists[position].getGroup_id());
                    }
                    // Redraws the rows so the check images match the new selection.
                    mMyAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Adapts groupLists to rows, drawing each row's check state from oldGroupId, so both must
     * change before a redraw.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
            this.mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Reads the activity field on every call, so swapping in a new array and notifying is
            // enough to change the row count.
            return groupLists.length;
        }

        @Override
        public Object getItem(int position) {
            // Row data is taken from groupLists by position, not through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(final int position, android.view.View convertView, final ViewGroup parent) {
            // A recycled row keeps its ViewHolder in its tag, so views are looked up only when a
            // row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.change_group_item, null);
                holder.img1 = convertView.findViewById(R.id.select_btn);
                holder.tv1 = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image is set in both branches because a recycled row may still show the previous
            // group's state.
            if (oldGroupId.contains(groupLists[position].getGroup_id())) {
                holder.img1.setImageResource(R.drawable.n_check2);
            } else {
                holder.img1.setImageResource(R.drawable.n_checkbox2);
            }
            holder.tv1.setText(groupLists[position].getGroup_name());
            return convertView;
        }

    }


    /**
     * Fetches all driver groups and replaces groupLists on success; type 2 shows the loading
     * dialog, while any other value leaves feedback to the pull-refresh indicator.
     */
    private void DriverGroupListRq(final int type) {
        if (type == 2) {
            mLoadingDialog.showLoadingDialog();
        }
        // SPUtils returns "" when no token is stored, and that empty token is still sent.
        String mToken = (String) SPUtils.get(this, "token", "");

        Requst mRequst = new Requst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.DriverGroupListParams(mRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DriverGroupListResponse mDriverGroupListResponse = gson.fromJson(result, DriverGroupListResponse.class);

                // Error code "1" means success; any other code leaves groupLists unchanged.
                if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    // The selection in oldGroupId is kept across reloads, so ids missing from the
                    // new list are still submitted on save.
                    groupLists = mDriverGroupListResponse.getGroup_list();
                    mMyAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code())
                        || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 mean the login has expired; LoginActivity is started on
                    // top while this screen stays in the back stack.
                    ToastUtil.ShowToast(NewUpdateGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(NewUpdateGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(NewUpdateGroupActivity.this, mDriverGroupListResponse.getErr().getErr_msg());
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(NewUpdateGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error, so both the dialog and the refresh
                // indicator are closed whichever way the request ends.
                mLoadingDialog.dissmissLoadingDialog();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Unboxes the given ids into an int[] and posts them with the token and mPrepareId; the screen
     * closes only when the server returns code "1".
     */
    private void ModifyDriverGroupRq(ArrayList<Integer> groups) {

        mLoadingDialog.showLoadingDialog();
        // The array keeps list order: a list of 4 and 7 becomes {4, 7}, and an empty list becomes
        // a zero-length array.
        int[] mGroups = new int[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            mGroups[i] = groups.get(i);
        }
        String mToken = (String) SPUtils.get(this, "token", "");
        ModifyDriverGroupRequst mModifyDriverGroupRequst = new ModifyDriverGroupRequst();
        mModifyDriverGroupRequst.setGroup_id_v1(mGroups);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mModifyDriverGroupRequst.setOp_info(mOpInfo);
        mModifyDriverGroupRequst.setPrepare_id(mPrepareId);

        x.http().post(HttpParamsUtil.ModifyDriverGroupParams(mModifyDriverGroupRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Response mResponse = gson.fromJson(result, Response.class);
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(NewUpdateGroupActivity.this, "分组成功");
                    // The screen closes only on success, so after a failure the user can change
                    // the selection and try again.
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code())
                        || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(NewUpdateGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(NewUpdateGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(NewUpdateGroupActivity.this, mResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.ShowToast(NewUpdateGroupActivity.this, "网络出现了一点问题！");

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Only the dialog is closed here; this request never starts the pull-refresh
                // indicator.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }


}
