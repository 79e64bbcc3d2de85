/*
 * Loads the phone's contacts into three parallel lists (name, digits-only number, checked flag)
 * that share one index per contact, and shows them through MyAdapter. Tapping a row flips that
 * contact's flag. Save gathers the checked contacts into a UserList1 array and branches on the
 * saved role. Role 2 passes the array as JSON to ChangeGroupActivity. Role 4 marks each contact
 * with access 1 and posts them in one request. The loading dialog opened for that request is
 * closed in onFinished, whatever the outcome.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.AddDeliveryUserRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.UserList1;
import hz.mxkj.manager.bean.response.Response;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.viewholder.ViewHolder;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 选择联系人：承运方(role 2)导入司机（再选分组），收货方(role 4)导入操作员
 */
public class ActivityAddFriends extends Activity {

    /**
     * Set in onCreate to the most recently created instance and never cleared in this class.
     */
    public static ActivityAddFriends mActivityAddFriends;

    private ListView mListView;
    private ImageView mBack;
    private TextView mSave;
    private MyAdapter mMyAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * The three lists below always grow together in initData, so index i in each describes the
     * same contact; the adapter and the save handler both rely on this.
     */
    private ArrayList<String> mNames = new ArrayList<>();//联系人姓名
    private ArrayList<String> mMobiles = new ArrayList<>();//联系人号码
    private ArrayList<Boolean> mChecks = new ArrayList<>();//是否选中
    /**
     * Reported to MobclickAgent as the page name; onPageStart in onResume is paired with onPageEnd
     * in onPause.
     */
    private String mPageName = "ActivityAddFriends";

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
        setContentView(R.layout.activity_add_friends);
        mActivityAddFriends = this;
        // initData must run after initView because it attaches the adapter to mListView, which
        // initView looks up.
        initView();
        initData();
        setOnListener();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.friends_list);
        mBack = (ImageView) findViewById(R.id.friends_back_btn);
        mSave = (TextView) findViewById(R.id.save);
    }

    private void initData() {
        mLoadingDialog = new LoadingDialog(this);
        //读取手机通讯录
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // ContentResolver.query can return null; the lists then stay empty and an empty list is
        // shown. Rows arrive sorted by display name, with column 0 as the name and column 1 as the
        // number, matching the projection order.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                mNames.add(cursor.getString(0));
                // Every character that is not a digit is removed, so "+86 138-0000-0000" is stored
                // as "8613800000000"; a null number becomes "".
                mMobiles.add(number == null ? "" : number.replaceAll("[^0-9]", ""));
                // Every contact starts unchecked.
                mChecks.add(false);
            }
            cursor.close();
        }
        // The adapter is created only after the lists are filled, so the first layout already
        // shows every contact.
        mMyAdapter = new MyAdapter(this);
        mListView.setAdapter(mMyAdapter);
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the lists directly because the adapter has one row
                // per mNames entry, in the same order.
                mChecks.set(position, !mChecks.get(position));
                mMyAdapter.notifyDataSetChanged();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected contacts are collected in list order, which is display-name order.
                ArrayList<UserList1> mList = new ArrayList<>();
                for (int i = 0; i < mChecks.size(); i++) {
                    if (mChecks.get(i)) {
                        UserList1 mUserList1 = new UserList1();
                        mUserList1.setName(mNames.get(i));
                        mUserList1.setMobile(mMobiles.get(i));
                        mList.add(mUserList1);
                    }
                }
                // With nothing checked, the user gets a prompt and no screen or request follows.
                if (mList.size() == 0) {
                    ToastUtil.ShowToast(ActivityAddFriends.this, "请选择联系人");
                    return;
                }
                UserList1[] mUserList1s = mList.toArray(new UserList1[mList.size()]);
                // The role defaults to 0 when none is saved; only roles 2 and 4 lead anywhere, and
                // for any other role the button does nothing after collecting the selection.
                int mRole = (int) SPUtils.get(ActivityAddFriends.this, "role", 0);
                if (mRole == 2) {
                    //选择分组后由分组界面添加司机
                    Intent intent = new Intent(ActivityAddFriends.this, ChangeGroupActivity.class);
                    Bundle mBundle = new Bundle();
                    // The "Tag" value 2 and the JSON array under "userlist" are read by
                    // ChangeGroupActivity, which adds the drivers once a group is chosen.
                    mBundle.putInt("Tag", 2);
                    mBundle.putString("userlist", new Gson().toJson(mUserList1s));
                    intent.putExtras(mBundle);
                    startActivity(intent);
                } else if (mRole == 4) {
                    for (UserList1 mUserList1 : mUserList1s) {
                        // Access 1 is set on every selected contact before the request is built.
                        mUserList1.setAccess(1);
                    }
                    AddDeliveryUserRq(mUserList1s);
                }
            }
        });
    }

    /**
     * 添加操作员
     */
    private void AddDeliveryUserRq(UserList1[] mUserList1s) {
        // Shown here and dismissed in onFinished, which xUtils calls after success, error or
        // cancel, so the dialog cannot be left open.
        mLoadingDialog.showLoadingDialog();
        // The empty-string default is sent as the token when nothing has been saved.
        String mToken = (String) SPUtils.get(this, "token", "");
        AddDeliveryUserRequst mAddDeliveryUserRequst = new AddDeliveryUserRequst();
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAddDeliveryUserRequst.setOp_info(mOpInfo);
        // All selected contacts go in a single request, so the server accepts or rejects them
        // together.
        mAddDeliveryUserRequst.setUser_list(mUserList1s);
        x.http().post(HttpParamsUtil.AddDeliveryUserParams(mAddDeliveryUserRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // The screen stays open with the selection intact, so Save can be pressed again.
                ToastUtil.ShowToast(ActivityAddFriends.this, "网络出现了一点问题！");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(String arg0) {
                Response mResponse = new Gson().fromJson(arg0, Response.class);
                // Err_code "1" means success; the screen closes after the toast.
                if ("1".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ActivityAddFriends.this, "添加成功");
                    finish();
                } else if ("3006".equals(mResponse.getErr().getErr_code()) || "3009".equals(mResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(ActivityAddFriends.this, "登录信息过期，请重新登录！");
                    Intent intent = new Intent(ActivityAddFriends.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's own err_msg.
                    ToastUtil.ShowToast(ActivityAddFriends.this, mResponse.getErr().getErr_msg());
                }
            }
        });
    }

    /**
     * Draws one row per contact straight from the activity's three lists; it holds no data of its
     * own.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        MyAdapter(Context mContext) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Row data is read by position from the activity's lists, so nothing here goes through
            // getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.add_friends_item, null);
                holder.tv1 = (TextView) convertView.findViewById(R.id.name);
                holder.tv2 = (TextView) convertView.findViewById(R.id.phone);
                holder.img1 = (ImageView) convertView.findViewById(R.id.select_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv1.setText(mNames.get(position));
            holder.tv2.setText(mMobiles.get(position));
            // The check icon is set on every bind because a recycled row still shows the icon of
            // the contact it last displayed.
            holder.img1.setImageResource(mChecks.get(position) ? R.drawable.n_check2 : R.drawable.n_checkbox2);
            return convertView;
        }
    }
}
