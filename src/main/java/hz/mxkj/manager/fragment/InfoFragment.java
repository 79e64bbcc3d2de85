/*
 * Shows four message lists (waybill, system, feedback and shipper messages) as swipeable pages
 * under a tab strip. onCreateView inflates the layout, initView looks up the pager and tabs, and
 * initData builds the child fragments plus an adapter whose titles come from the tabs array at the
 * same index. Page visits are reported to Umeng analytics by hand, started in onResume and ended
 * in onPause.
 */
package hz.mxkj.manager.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 运货消息界面
 */

public class InfoFragment extends Fragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Titles are matched to pages by index, so this order must follow the order in which initData
     * adds the fragments.
     */
    private String[] tabs = new String[]{"运单消息", "系统消息", "反馈消息", "发货方消息"};
    private View view;
    private ArrayList<Fragment> frags;

    /**
     * Name under which this screen's visits are reported; the start and end calls use the same
     * name so they pair up.
     */
    private String mPageName = "InfoFragment";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //手动统计页面
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.info_fragment, null);

        // initView must run first, because initData uses mViewPager and mTabLayout, which stay
        // null until initView assigns them.
        initView();

        initData();

        setOnListener();


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
    }

    private void initData() {

        frags = new ArrayList<>();
        frags.add(new WaybillInfoFragment());
        frags.add(new SystemInfoFragment());
        frags.add(new FeedbackInfoFragment());
        frags.add(new ShipperInfoFragment());
        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        final MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(),frags,tabs);
        mViewPager.setAdapter(myFragmentAdapter);
        // setupWithViewPager fills the tab strip from the adapter's getPageTitle, so the adapter
        // has to be set on the pager before this call.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setOnListener() {

    }

    /**
     * Serves a fixed list of page fragments: getItem hands back the prebuilt instances by
     * position, and getCount is the list size.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mList;
        private String[] tabs;

        public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mList,String[] tabs) {
            super(fm);
            this.mList = mList;
            this.tabs = tabs;
        }

        private void setData(ArrayList<Fragment> mList,String[] tabs) {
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

        @Override
        public CharSequence getPageTitle(int position) { // 获取指定position位置的标题
            // The title is taken from tabs at the same position, so a non-empty tabs needs an
            // entry for every page. With null or empty tabs it falls back to the base class title.
            CharSequence pageTitle = null;
            System.out.println("getPageTitle=======position==>" + position);
            if (tabs != null && tabs.length > 0) {
                System.out.println("getPageTitle=======tabs[position]==>" + tabs[position]);
                pageTitle = tabs[position];
            }else{
                pageTitle = super.getPageTitle(position);
            }
            return pageTitle;
        }
    }
}
