/*
 * Builds an OrderList holding only the waybill number ("wbno") and the shipper code
 * ("consignor_code"), serializes it to JSON and hands it to MapFragment.newInstance. The fragment
 * is placed in web_content, and the back icon finishes the screen.
 */
package hz.mxkj.manager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.fragment.MapFragment;

/**
 * 运单轨迹：以运单号和发货方编码承载 MapFragment
 */
public class WebViewActivity extends FragmentActivity {
    /**
     * The page name used for both MobclickAgent page start and page end.
     */
    private String mPageName = "WebViewActivity";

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
        setContentView(R.layout.activity_web_view);
        findViewById(R.id.web_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the existing MapFragment, so a new one is
        // created only on first start.
        if (savedInstanceState == null) {
            OrderList mOrderList = new OrderList();
            mOrderList.setWb_no(getIntent().getStringExtra("wbno"));
            mOrderList.setConsignor_code(getIntent().getStringExtra("consignor_code"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_content, MapFragment.newInstance(new Gson().toJson(mOrderList))).commit();
        }
    }
}
