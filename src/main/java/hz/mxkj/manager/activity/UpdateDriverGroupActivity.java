/*
 * Lists the current user's driver groups from the server and lets each group be renamed or
 * deleted. onCreate builds the views, sets an empty groupLists and adapter, then requests the list
 * with the loading dialog; pull-to-refresh repeats the request without it. Tapping a row opens an
 * action menu, and a successful rename or delete reloads the list with the loading dialog.
 * groupLists is shared state: the list request replaces it, the adapter renders it and the click
 * handler reads group ids from it. Every request carries the token saved under "token" and treats
 * codes 3006 and 3009 as an expired login.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.mxkj.manager.bean.DeleteDriverGroupRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.UpdateDriverGroupRequst;
import hz.mxkj.manager.bean.response.DriverGroupListResponse;
import hz.mxkj.manager.bean.response.GroupList;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.viewholder.ViewHolder;

import org.xutils.common.Callback;
import org.xutils.x;

public class UpdateDriverGroupActivity extends Activity {
    // 下拉刷新触发的请求
    private static final int PullToRefreshing = 1;
    // 显示加载框的请求
    private static final int LoadingType = 2;

    private ImageView mBack;
    private PullToRefreshListView mPullToRefreshListView;
    private MyAdapter mMyAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Groups shown by the adapter. The array starts empty so getCount returns 0 before the first
     * response. Each successful list request replaces it as a whole.
     */
    private GroupList[] groupLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_group);
        initView();
        // initView must come first, since initData attaches the adapter to mPullToRefreshListView
        // and starts the first request, and both need that view already looked up.
        initData();
        setOnListener();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.car_select_back);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.aam_list);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        groupLists = new GroupList[]{};
        mMyAdapter = new MyAdapter(this);
        mPullToRefreshListView.setAdapter(mMyAdapter);
        DriverGroupListRq(LoadingType);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                DriverGroupListRq(PullToRefreshing);
            }
        });

        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions run one ahead of groupLists indexes, so the first group arrives
                // as position 1 and reads groupLists[0]. The group id, not the position, is passed
                // on, so later requests stay tied to the tapped group.
                openPhotoDialog(groupLists[position-1].getGroup_id());
            }
        });
    }

    /**
     * 请求司机分组列表
     */
    private void DriverGroupListRq(int type) {
        // Only the initial load and the reloads after a rename or delete pass LoadingType and show
        // the dialog. A pull-to-refresh passes PullToRefreshing and skips it.
        if (type == LoadingType) {
            mLoadingDialog.showLoadingDialog();
        }
        // The saved token defaults to an empty string when none is stored. It is the only value
        // the list request sends.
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
                // Code "1" means success. The new array replaces groupLists and
                // notifyDataSetChanged makes the adapter redraw from it; for example, a response
                // with 3 groups makes getCount return 3.
                if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    groupLists = mDriverGroupListResponse.getGroup_list();
                    mMyAdapter.notifyDataSetChanged();
                } else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateDriverGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's own err_msg.
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, mDriverGroupListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(UpdateDriverGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel. Both calls are made whichever
                // type started the request, so the dialog is dismissed and the refresh header is
                // reset in every case.
                mLoadingDialog.dissmissLoadingDialog();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Shows a two-item menu for one group: index 0 renames and index 1 deletes, matching the order
     * of menu. groupId is final so the nested listeners can capture it.
     */
    public void openPhotoDialog(final int groupId) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        // Rename asks for a name in a plain EditText and sends it only when its
                        // trimmed text is non-empty. The untrimmed text is what UpdateDriverGroup
                        // receives, so " A " is sent with its spaces.
                        final EditText editText = new EditText(UpdateDriverGroupActivity.this);
                        new AlertDialog.Builder(UpdateDriverGroupActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle("请输入分组名称")
                                .setView(editText)
                                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                            Toast.makeText(UpdateDriverGroupActivity.this, "请输入分组名称", Toast.LENGTH_SHORT).show();
                                        } else {
                                            UpdateDriverGroup(groupId, editText.getText().toString());
                                        }
                                    }
                                }).setPositiveButton("取消", null).show();
                        break;
                    case 1:
                        // Delete asks for confirmation first. Only the "是" button sends the
                        // request, and "否" just closes the dialog.
                        new AlertDialog.Builder(UpdateDriverGroupActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle("提示")
                                .setMessage("是否删除？")
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        DeleteDriverGroupRq(groupId);
                                    }
                                }).setPositiveButton("否", null).show();
                        break;
                }
            }
        };
        // The order of this array fixes the index values the listener switches on.
        String[] menu = {"更改组名", "删除分组"};
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).
                setTitle("请选择要进行的操作!").
                setItems(menu, listener).
                setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    /**
     * 删除司机分组
     */
    private void DeleteDriverGroupRq(int groupId) {
        // Delete takes no type flag and always shows the loading dialog.
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        DeleteDriverGroupRequst mDeleteDriverGroupRequst = new DeleteDriverGroupRequst();
        mDeleteDriverGroupRequst.setGroup_id(groupId);
        OpInfo opInfo = new OpInfo();
        opInfo.setToken(mToken);
        mDeleteDriverGroupRequst.setOp_info(opInfo);

        x.http().post(HttpParamsUtil.DeleteDriverGroupParams(mDeleteDriverGroupRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The delete reply is parsed as DriverGroupListResponse, but only its err block is
                // read.
                DriverGroupListResponse mDriverGroupListResponse = gson.fromJson(result, DriverGroupListResponse.class);
                if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    Toast.makeText(UpdateDriverGroupActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // groupLists is never edited locally, so on success the whole list is fetched
                    // again, with its own loading dialog.
                    DriverGroupListRq(LoadingType);
                } else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateDriverGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, mDriverGroupListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(UpdateDriverGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Dismisses the dialog shown at the start of DeleteDriverGroupRq whatever the
                // outcome.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    /**
     * 修改司机分组名称
     */
    private void UpdateDriverGroup(int groupId,String groupName) {
        mLoadingDialog.showLoadingDialog();
        String mToken = (String) SPUtils.get(this, "token", "");
        UpdateDriverGroupRequst mUpdateDriverGroupRequst = new UpdateDriverGroupRequst();
        mUpdateDriverGroupRequst.setGroup_id(groupId);
        // groupName arrives exactly as typed in the rename dialog, without trimming.
        mUpdateDriverGroupRequst.setGroup_name(groupName);
        OpInfo opInfo = new OpInfo();
        opInfo.setToken(mToken);
        mUpdateDriverGroupRequst.setOp_info(opInfo);

        x.http().post(HttpParamsUtil.UpdateDriverGroupParams(mUpdateDriverGroupRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DriverGroupListResponse mDriverGroupListResponse = gson.fromJson(result, DriverGroupListResponse.class);
                if ("1".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    Toast.makeText(UpdateDriverGroupActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // As with delete, a successful rename reloads the whole list so the new name
                    // appears.
                    DriverGroupListRq(LoadingType);
                } else if ("3006".equals(mDriverGroupListResponse.getErr().getErr_code()) || "3009".equals(mDriverGroupListResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(UpdateDriverGroupActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(UpdateDriverGroupActivity.this, mDriverGroupListResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(UpdateDriverGroupActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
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
     * adapter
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
            // The row count follows groupLists, so it only changes after a new array is assigned
            // and notifyDataSetChanged is called.
            return groupLists.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag. Inflation and findViewById therefore
            // run once per row view, and later bindings only set text.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.update_group_item, null);
                holder.tv1 = (TextView) convertView.findViewById(R.id.name);
                holder.tv2 = (TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv1.setText(groupLists[position].getGroup_name());
            // The member count is wrapped in full-width parentheses, so a group of 5 shows "（5人）".
            holder.tv2.setText("（"+groupLists[position].getGroup_count()+"人）");
            return convertView;
        }
    }
}
