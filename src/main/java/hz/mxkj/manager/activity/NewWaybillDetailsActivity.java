/*
 * Shows one waybill on three tabbed pages, all built from the same "strJson" extra: waybill
 * details, goods details and track map. initData parses that JSON into an OrderList to set the
 * title, creates the three fragments, binds the TabLayout to the ViewPager and opens the goods
 * page when the "receive" extra is "2". When the waybill-details fragment reports a refreshed
 * OrderInfo, the listener passes it to the goods and map fragments. The static field points to the
 * most recently created instance while it is alive.
 */
package hz.mxkj.manager.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hz.mxkj.manager.R;
import com.google.gson.Gson;

import hz.mxkj.manager.bean.response.OrderInfo;
import hz.mxkj.manager.bean.response.OrderList;
import hz.mxkj.manager.fragment.GoodDetailsFragment400;
import hz.mxkj.manager.fragment.MapFragment;
import hz.mxkj.manager.fragment.WaybillDetailsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

//运单详情
public class NewWaybillDetailsActivity extends FragmentActivity {


    /**
     * Static reference to the latest instance, set in initData and cleared in onDestroy.
     */
    public static NewWaybillDetailsActivity mNewWaybillDetailsActivity = null;
    /**
     * The "receive" extra overwrites this default and must be present, because equals is called on
     * it in initData.
     */
    private String isReceive = "1";
    private OrderList mOrderList;
    private ArrayList<Fragment> mFragmentList;
    private String[] mTabs;
    private MyFragmentAdapter mMyFragmentAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mBack;
    private TextView mTitle;
    private String strJson;
    private WaybillDetailsFragment mWaybillDetailsFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew in initData, so the fragments of an earlier instance are not
        // restored.
        super.onCreate(null);
        setContentView(R.layout.activity_new_waybill_details);

        initView();

        initData();

        setOnListener();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance, so a newer instance that
        // has already replaced it keeps its reference.
        if (mNewWaybillDetailsActivity == this) {
            mNewWaybillDetailsActivity = null;
        }
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        mBack = (ImageView) findViewById(R.id.back_btn);
        mTitle = (TextView) findViewById(R.id.title_tv);
    }

    private void initData() {

        mNewWaybillDetailsActivity = this;
        Intent mIntent = getIntent();
        strJson = mIntent.getStringExtra("strJson");

        Gson gson = new Gson();
        isReceive = mIntent.getStringExtra("receive");
        // The same JSON string is passed on unchanged to all three fragments.
        mOrderList = gson.fromJson(strJson, OrderList.class);

        // A wb_tag of 1 shows the plain waybill number; any other value appends the urgent mark.
        if (mOrderList.getWb_tag() == 1) {
            mTitle.setText(mOrderList.getWb_no());
        } else {
            mTitle.setText(mOrderList.getWb_no() + "（急）");
        }

        mWaybillDetailsFragment = WaybillDetailsFragment.newInstance(strJson);
        mFragmentList = new ArrayList<Fragment>();

        mFragmentList.add(mWaybillDetailsFragment);

        mFragmentList.add(GoodDetailsFragment400.newInstance(strJson));
        mFragmentList.add(MapFragment.newInstance(strJson));

        mTabs = new String[]{"运单详情", "货物详情", "轨迹详情"};

        mMyFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTabs);
        mViewPager.setAdapter(mMyFragmentAdapter);

        //建立连立关系
        mTabLayout.setupWithViewPager(mViewPager);

        // With three pages, a limit of 3 keeps every page alive, so the goods and map fragments
        // stay attached when Refresh updates them.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());

        if (isReceive.equals("2")) {
            // Index 1 is the goods page; otherwise the pager opens on the waybill page at index 0.
            mViewPager.setCurrentItem(1);
        }
    }

    private void setOnListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWaybillDetailsFragment.setOnRefreshListener(new WaybillDetailsFragment.OnRefreshData() {
            @Override
            public void Refresh(OrderInfo mOrderInfo) {
                // getItem returns the stored list entries rather than new fragments, so these
                // casts reach the same goods and map instances that are on screen.
                GoodDetailsFragment400 mGoodDetailsFragment400 = (GoodDetailsFragment400) mMyFragmentAdapter.getItem(1);
                mGoodDetailsFragment400.setData(mOrderInfo);
                MapFragment mMapFragment = (MapFragment) mMyFragmentAdapter.getItem(2);
                mMapFragment.setData(mOrderInfo);
            }
        });

    }

    /**
     * Serves pages from a fixed fragment list built by the activity, instead of creating fragments
     * in getItem.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> mList;
        private String[] tabs;
        private FragmentManager fm;

        public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mList, String[] tabs) {
            super(fm);
            this.fm = fm;
            this.mList = mList;
            this.tabs = tabs;
        }

        private void setData(ArrayList<Fragment> mList, String[] tabs) {
            this.mList = mList;
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int pos) {
            return mList.get(pos);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        // Keeps no page state across a recreation: the pages are always the fragments of mList.
        @Override
        public Parcelable saveState() {
            return null;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            System.out.println("getPageTitle=======position==>" + position);

            // When no titles are given, the call falls back to PagerAdapter's default title, which
            // is null.
            if (tabs != null && tabs.length > 0) {
                System.out.println("getPageTitle=======tabs[position]==>" + tabs[position]);

                return tabs[position];
            }

            return super.getPageTitle(position);
        }

    }

    /**
     * 设置下标的宽度
     *
     * @param tabs    TabLayout
     * @param leftDip left dip
     * @param rightDip right dip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Uses reflection to reach the TabLayout's private "mTabStrip" field, then gives every tab
        // an equal share of the width plus the given side margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are turned into pixels with the system display metrics: 10 dip at density 2.0
        // becomes 20 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes the tabs split the strip's width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
