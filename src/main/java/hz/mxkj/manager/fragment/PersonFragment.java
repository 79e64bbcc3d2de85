/*
 * Shows the signed-in user's profile header and a menu whose entries depend on the role stored
 * under "role". onCreateView binds the views, installs an adapter and sends the first profile
 * request. onStart and onHiddenChanged rebuild the menu through btnChange and fetch the profile
 * again. The click handlers turn a list position into an activity using mRole and mIsManager, so
 * they must match the entry order btnChange sets. A role-4 profile reply can change mIsManager and
 * rebuild the menu. onResume and onPause report page start and end to Umeng under one shared page
 * name.
 */
package hz.mxkj.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.activity.AnthorityManagementActivity;
import hz.mxkj.manager.activity.BusinessPersonInfoActivity;
import hz.mxkj.manager.activity.CommonProblemActivity;
import hz.mxkj.manager.activity.ConsigneePersonInfoActivity;
import hz.mxkj.manager.activity.DriverListGroupActivity;
import hz.mxkj.manager.activity.LoginActivity;
import hz.mxkj.manager.activity.MotorcadePersonInfoActivity;
import hz.mxkj.manager.activity.SetUpActivity;
import hz.mxkj.manager.bean.AssistantSimpleRequst;
import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.response.AssistantSimpleResponse;
import hz.mxkj.manager.bean.response.HkUserInfoResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.LoadingDialog;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;
import hz.mxkj.manager.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class PersonFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; every view lookup and context in this class comes from
     * it, so no other method may run before onCreateView.
     */
    private View view;
    private RelativeLayout mPersonBtn;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mCompany;
    private MyListView mGridView;
    private SimpleAdapter mSimpleAdapter;
    /**
     * Rows for the adapter, one map per menu entry with keys "image" and "text"; btnChange swaps
     * in a new list rather than clearing this one.
     */
    private List<Map<String, Object>> data_list;
    private Requst mRequst;
    private HkUserInfoResponse mHkUserInfoResponse;
    private LoadingDialog mLoadingDialog;
    /**
     * Starts true and is set false while the fragment is hidden; onStart fetches the profile only
     * when it is true.
     */
    private boolean isShow = true;
    private TextView mAddress;
    private LinearLayout mAddressLayout;
    /**
     * Role cached by btnChange; the click handlers use this cached value rather than reading
     * storage again.
     */
    int mRole;
    /**
     * Parallel arrays: getData pairs icon[i] with iconName[i]. Both start empty, so the list built
     * in initData has no rows until btnChange fills them.
     */
    private int[] icon = new int[] {};
    private String[] iconName = new String[] {};
    /**
     * User type from the last role-4 profile reply; a value of 2 adds a leading management entry
     * for role 4 and moves every later click position down by one.
     */
    private int mIsManager = 0;//是否为管理员


    /**
     * The same string goes to onPageStart and onPageEnd so Umeng can pair the two calls.
     */
    private String mPageName ="PersonFragment";


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container is not used to resolve the root's layout
        // params.
        view = inflater.inflate(R.layout.person_fragment, null);
        // initView runs first because initData and setOnListener use the view fields it fills.
        initView();
        initData();
        setOnListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the menu from the stored role before refreshing, so a role saved while the
        // fragment was stopped shows on return.
        btnChange();
        if(isShow){
            // Role is read again here; roles other than 4, 2 and 16, including the default 0, send
            // no request.
            int role = (int) SPUtils.get(view.getContext(), "role", 0);
            switch (role){
                case 4://收货人
                    // Roles 4 and 2 use the same profile request; only role 16 uses the assistant
                    // request.
                    HkUserInfoRq();
                    break;
                case 2://经理
                    HkUserInfoRq();
                    break;
                case 16://陪驾
                    AssistantSimpleRq();
                    break;
            }
        }
    }


    private void initView() {
        mGridView = (MyListView) view.findViewById(R.id.person_gridview);
        mAvatar = (ImageView) view.findViewById(R.id.person_head);
        mName = (TextView) view.findViewById(R.id.person_name);
        mCompany = (TextView) view.findViewById(R.id.person_phone);
        mPersonBtn = (RelativeLayout) view.findViewById(R.id.person_btn);
        mAddress = (TextView) view.findViewById(R.id.person_addr);
        mAddressLayout = (LinearLayout) view.findViewById(R.id.person_addr_layout);
    }

    private void initData() {

        mLoadingDialog = new LoadingDialog(view.getContext());
        data_list = new ArrayList<Map<String, Object>>();
        // icon and iconName are still empty here, so this adds no rows; the first filled menu
        // comes from btnChange in onStart.
        getData();
        String[] from = { "image", "text" };
        mSimpleAdapter = new SimpleAdapter(view.getContext(), data_list,
                R.layout.gridview_simple_item, from, new int[] { R.id.person_img, R.id.person_txt });
        mGridView.setAdapter(mSimpleAdapter);
        // The first request is sent here; onStart follows with another because isShow starts true.
        int role = (int) SPUtils.get(view.getContext(), "role", 0);
        switch (role){
            case 4://收货人
                HkUserInfoRq();
                break;
            case 2://经理
                HkUserInfoRq();
                break;
            case 16://陪驾
                AssistantSimpleRq();
                break;
        }
    }

    private void setOnListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions must follow btnChange's order. Example: role 4 with mIsManager 2 lists
                // management, help, settings, so position 1 opens help; with any other user type
                // the list is help, settings, so position 1 opens settings.
                if(mRole==4){
                    switch (position) {
                        case 0:
                            if(mIsManager==2){
                                Intent intent = new Intent(view.getContext(), AnthorityManagementActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(view.getContext(), CommonProblemActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            if(mIsManager==2){
                                Intent intent1 = new Intent(view.getContext(), CommonProblemActivity.class);
                                startActivity(intent1);
                            }else {
                                Intent intent3 = new Intent(view.getContext(), SetUpActivity.class);
                                startActivity(intent3);

                            }

                            break;
                        case 2:
                                Intent intent6 = new Intent(view.getContext(), SetUpActivity.class);
                                startActivity(intent6);
                            break;

                    }
                }else if(mRole==16){
                    // Role 16 has two entries, help then settings.
                    switch (position) {
                        case 0:
                            Intent intent1 = new Intent(view.getContext(), CommonProblemActivity.class);
                            startActivity(intent1);
                            break;
                        case 1:
                            Intent intent7 = new Intent(view.getContext(), SetUpActivity.class);
                            startActivity(intent7);

                            break;

                    }
                }else {
                    // Covers role 2 and any other role. For role 2 the list is manage, help,
                    // settings, so position 0 opens the driver group list. For any other role
                    // btnChange leaves the arrays unchanged.
                    switch (position) {
                        case 0:
                            Intent intent2 = new Intent(view.getContext(), DriverListGroupActivity.class);
                            startActivity(intent2);
                            break;
                        case 1:
                            Intent intent4 = new Intent(view.getContext(), CommonProblemActivity.class);
                            startActivity(intent4);
                            break;
                        case 2:
                            Intent intent5 = new Intent(view.getContext(), SetUpActivity.class);
                            startActivity(intent5);
                                break;
                    }

                }
            }
        });

        mPersonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here "view" is the fragment's root field, because the parameter is v. Each role
                // opens its own profile-detail screen; any other role does nothing.
                switch (mRole){
                    case 4://收货人
                        Intent intent2=new Intent(view.getContext(), ConsigneePersonInfoActivity.class);
                        startActivity(intent2);
                        break;
                    case 2://经理
                        Intent intent1=new Intent(view.getContext(), MotorcadePersonInfoActivity.class);
                        startActivity(intent1);
                        break;
                    case 16:
                        Intent intent3=new Intent(view.getContext(), BusinessPersonInfoActivity.class);
                        startActivity(intent3);
                        break;
                }

            }
        });
    }


    // 菜单图标和标题
    public List<Map<String, Object>> getData() {
        // The loop is bounded by icon.length, so iconName must be at least that long. It appends
        // to the current data_list, so the caller must supply an empty list or rows are
        // duplicated; the returned list is that same object.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    private void HkUserInfoRq() {
        // The dialog is shown before posting; onFinished hides it again.
        mLoadingDialog.showLoadingDialog();

        //1.获取token
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");
        //2.获取role
        int role = (int) SPUtils.get(view.getContext(), "role", 0);

        //3.填充json
        HkUserInfo mHkUserInfo = new HkUserInfo();
        mHkUserInfo.setRole(role);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mHkUserInfo.setOp_info(mOpInfo);
        // HttpParamsUtil builds the post from the role and the token wrapped in OpInfo.
        x.http().post(HttpParamsUtil.HkUserInfoParams(mHkUserInfo, view.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the fragment left its activity has nothing to show.
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                mHkUserInfoResponse = gson.fromJson(result, HkUserInfoResponse.class);
                // Error codes are compared as strings; "1" takes the success branch and fills the
                // header.
                if ("1".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    mName.setText(mHkUserInfoResponse.getName());

                    mCompany.setText(mHkUserInfoResponse.getCompany());
                    mAddress.setText(mHkUserInfoResponse.getCompany_address());
                    //是否为管理层标识
                    int mUserType=mHkUserInfoResponse.getUser_type();
                    // Rebuilds only for role 4 and only when the type changed. Example: mIsManager
                    // 0 and a reply of 2 grow the menu from two entries to three.
                    if(role==4&&mUserType!=mIsManager){
                    mIsManager=mUserType;
                    btnChange();
                    }

                    // An empty avatar string keeps the current image; if loading fails, Glide
                    // shows the n_head drawable.
                    if(!"".equals(mHkUserInfoResponse.getAvatar())){
                    Glide.with(view.getContext()).load(mHkUserInfoResponse.getAvatar()).error(R.drawable.n_head).into(mAvatar);
                    }
                } else if ("3006".equals(mHkUserInfoResponse.getErr().getErr_code()) || "3009".equals(mHkUserInfoResponse.getErr().getErr_code())) {
                    // Codes 3006 and 3009 both show the expired-login toast and open
                    // LoginActivity; nothing here finishes the current activity.
                    Toast.makeText(view.getContext(), "登录信息过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other code shows the server's own error message.
                    Toast.makeText(view.getContext(), mHkUserInfoResponse.getErr().getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On network failure only a toast appears; the header keeps its earlier values.
                Toast.makeText(view.getContext(), "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Dismissing in onFinished closes the dialog whichever branch ran.
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }


    //陪驾信息简单rq
    private void AssistantSimpleRq() {
        mLoadingDialog.showLoadingDialog();

        //1.获取token
        String mToken = (String) SPUtils.get(view.getContext(), "token", "");


        //3.填充json
        AssistantSimpleRequst mAssistantSimpleRequst = new AssistantSimpleRequst();
        //3.1电话号码
        String mMobile = (String) SPUtils.get(view.getContext(), "phoneNum", "");
        mAssistantSimpleRequst.setMobile(mMobile);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mAssistantSimpleRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.AssistantSimpleParams(mAssistantSimpleRequst, view.getContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply is logged before the isAdded check, so it is logged even when it
                // is then dropped.
                Log.e("返回", result);
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                AssistantSimpleResponse mAssistantSimpleResponse = gson.fromJson(result, AssistantSimpleResponse.class);
                if ("1".equals(mAssistantSimpleResponse.getErr().getErr_code())) {
                    mName.setText(mAssistantSimpleResponse.getName());
                    mCompany.setText(mAssistantSimpleResponse.getCompany_name());
                    // Always shows the bundled n_head image; no avatar URL is loaded on this path.
                    Glide.with(view.getContext()).load(R.drawable.n_head).into(mAvatar);
                }else if ("3006".equals(mAssistantSimpleResponse.getErr().getErr_code()) || "3009".equals(mAssistantSimpleResponse.getErr().getErr_code())) {
                    ToastUtil.ShowToast(view.getContext(),"登录信息过期，请重新登录！");
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.ShowToast(view.getContext(),mAssistantSimpleResponse.getErr().getErr_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.ShowToast(view.getContext(),"网络出现了一点问题！");
            }

            @Override
            public void onCancelled(CancelledException e) {
                // Unlike the profile request, a cancelled assistant request shows a toast.
                ToastUtil.ShowToast(view.getContext(), "取消");
            }

            @Override
            public void onFinished() {
                mLoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    //按钮改变
    private void btnChange() {
        // Refreshes mRole from storage; this is the only place mRole is set.
        mRole= (int) SPUtils.get(view.getContext(), "role", 0);
        switch (mRole){
            case 4://收货人
                // Only role 4 shows the address row; roles 2 and 16 hide it, and other roles leave
                // it as it was.
                mAddressLayout.setVisibility(View.VISIBLE);
                if(mIsManager==2){
                    // Three entries, with management first, as the role-4 branch of the click
                    // handler expects when mIsManager is 2.
                    icon = new int[] { R.drawable.n_manage,
                            R.drawable.service_info, R.drawable.setup};
                    iconName = new String[] {"操作员管理", "帮助与反馈",
                            "设置" };
                }else {
                    icon = new int[] { R.drawable.service_info,
                            R.drawable.setup};
                    iconName = new String[] {"帮助与反馈", "设置" };
                }

                break;
            case 2://经理
                mAddressLayout.setVisibility(View.GONE);
                icon = new int[] { R.drawable.n_manage,
                        R.drawable.service_info, R.drawable.setup };
                iconName = new String[] {"管理", "帮助与反馈",
                        "设置" };
                break;
            case 16://陪驾
                mAddressLayout.setVisibility(View.GONE);
                icon = new int[] { R.drawable.service_info, R.drawable.setup };
                iconName = new String[] { "帮助与反馈", "设置" };
                break;
        }
        // A new list and a new adapter are made each time; the previous adapter still holds the
        // old list, so only setting a fresh adapter shows the new rows.
        data_list = new ArrayList<Map<String, Object>>();
        getData();
        String[] from = { "image", "text" };
        mSimpleAdapter = new SimpleAdapter(view.getContext(), data_list,
                R.layout.gridview_simple_item, from, new int[] { R.id.person_img, R.id.person_txt });
        mGridView.setAdapter(mSimpleAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not run onStart, so the menu rebuild and profile refresh
        // repeat here.
        if (!hidden) {
            btnChange();
            isShow = true;
            int role = (int) SPUtils.get(view.getContext(), "role", 0);
            switch (role){
                case 4://收货人
                    HkUserInfoRq();
                    break;
                case 2://经理
                    HkUserInfoRq();
                    break;
                case 16://陪驾
                    AssistantSimpleRq();
                    break;
            }
        } else {
            // While hidden, onStart skips the profile request.
            isShow = false;
        }
    }
}
