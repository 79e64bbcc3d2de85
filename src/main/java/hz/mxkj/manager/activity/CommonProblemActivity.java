/*
 * Shows a list of common questions and answers with pull-to-refresh. GetFaqRq loads the list on
 * create and again on every refresh, sending the saved token with faq_type 2. A successful reply
 * replaces mFaqLists and hands it to FaqAdapter. Error codes "3006" and "3009" send the user to
 * LoginActivity, and other errors show the server message. Because a header view sits at list
 * position 0, item clicks subtract one to index mFaqLists and open AnswerActivity with that
 * entry's question and answer.
 */
package hz.mxkj.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.adapter.FaqAdapter;
import hz.mxkj.manager.bean.GetFaqRequst;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.response.FaqList;
import hz.mxkj.manager.bean.response.GetFaqResponse;
import hz.mxkj.manager.utils.HttpParamsUtil;
import hz.mxkj.manager.utils.SPUtils;
import hz.mxkj.manager.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.x;

public class CommonProblemActivity extends Activity {

    private TextView mProTitle;
    private ListView mListView;
    private View head;
    private ImageView mBack;
    private ImageView mFeedbackBtn;
    private SmartRefreshLayout mSmartRefreshLayout;
    private FaqAdapter mFaqAdapter;
    /**
     * Shared by the adapter and the item-click handler; replaced wholesale on each successful
     * fetch, so clicks always index the latest list.
     */
    private FaqList[] mFaqLists;


    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
    private String mPageName="CommonProblemActivity";

    /**
     * Starting from an empty array gives FaqAdapter a non-null list before the first response
     * arrives.
     */
    public CommonProblemActivity() {
        mFaqLists=new FaqList[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        initView();
        initData();
        setOnListener();
        // Runs after the listeners are set, so the first load's onFinished can safely call
        // finishRefresh on the layout.
        GetFaqRq();
    }

    //初始化界面
    private void initView() {
        mListView = (ListView) findViewById(R.id.acp_list);
        // Inflated with no parent because it is attached later through addHeaderView rather than
        // placed in the layout.
        head = LayoutInflater.from(this).inflate(R.layout.faq_head, null);
        mBack = (ImageView) findViewById(R.id.ast_back_btn);
        mProTitle = (TextView) head.findViewById(R.id.pro_title);
        mFeedbackBtn = (ImageView) findViewById(R.id.feedback_btn);
        mSmartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smartLayout);
    }

    //初始化数据
    private void initData() {
        mProTitle.setText("常见问题Q&A");
        // The header is added before setAdapter, which older Android versions require, and it
        // shifts every row's position by one.
        mListView.addHeaderView(head);
        mFaqAdapter=new FaqAdapter(this,mFaqLists);
        mListView.setAdapter(mFaqAdapter);
    }

    //添加监听器
    private void setOnListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull issues a new request; the refresh indicator is stopped in that
                // request's onFinished whether it succeeds or fails.
                GetFaqRq();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置0是列表头
                if (position > 0) {
                    Intent intent = new Intent(CommonProblemActivity.this, AnswerActivity.class);
                    intent.putExtra("title",mFaqLists[position - 1].getQuestion());
                    intent.putExtra("answer",mFaqLists[position - 1].getAnswer());
                    startActivity(intent);
                }
            }
        });

        //按下返回按钮，关闭页面
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //点击“意见反馈”，跳转页面
        mFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommonProblemActivity.this, ServiceCenterActivity.class);
                startActivity(intent);
            }
        });
    }

    //获取常见问题列表
    private void GetFaqRq() {
        String mToken = (String) SPUtils.get(this, "token", "");
        int mRole = (int) SPUtils.get(this, "role", 0);
        //创建请求
        GetFaqRequst mGetFaqRequst = new GetFaqRequst();
        mGetFaqRequst.setFaq_type(2);
        OpInfo mOpInfo = new OpInfo();
        mOpInfo.setToken(mToken);
        mGetFaqRequst.setOp_info(mOpInfo);
        x.http().post(HttpParamsUtil.GetFaqParams(mGetFaqRequst, this), new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(CommonProblemActivity.this, "网络出现了一点问题！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Called on every outcome so the pull-to-refresh spinner never stays stuck,
                // including after the initial load.
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                GetFaqResponse mGetFaqResponse=gson.fromJson(s,GetFaqResponse.class);
                if("1".equals(mGetFaqResponse.getErr().getErr_code())){
                    mFaqLists=mGetFaqResponse.getFaq_list();
                    // The adapter gets the new array reference and is then told to redraw; without
                    // notifyDataSetChanged the old rows would stay on screen.
                    mFaqAdapter.setList(mFaqLists);
                    mFaqAdapter.notifyDataSetChanged();
                }else{
                    // These two codes are handled as an expired login; LoginActivity is opened on
                    // top while this screen stays in the back stack.
                    if("3006".equals(mGetFaqResponse.getErr().getErr_code())||"3009".equals(mGetFaqResponse.getErr().getErr_code())) {
                        ToastUtil.ShowToast(CommonProblemActivity.this, "登录信息过期，请重新登录！");
                        Intent intent = new Intent(CommonProblemActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        ToastUtil.ShowToast(CommonProblemActivity.this, mGetFaqResponse.getErr().getErr_msg());
                    }
                }
            }
        });
    }
}
