/*
 * Hosts the waybill screen: a tab strip over a ViewPager whose pages are WaybillFragmentChild
 * instances chosen by the stored role, plus a search bar that opens WaybillSearchActivity.
 * onCreateView inflates and wires everything. titleChange rebuilds the tabs and pages both there
 * and whenever the fragment is shown again after being hidden, so a role change takes effect.
 * MyFragmentAdapter pairs each page with the title at the same index.
 */
package hz.mxkj.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.hz.mxkj.manager.R;
import com.umeng.analytics.MobclickAgent;

import hz.mxkj.manager.activity.WaybillSearchActivity;
import hz.mxkj.manager.utils.SPUtils;

import java.util.ArrayList;

public class WaybillFragment extends Fragment
{
	private View			view;
	private ViewPager		mViewPager;
	private RelativeLayout	mSearch;

	private TabLayout		mTabLayout;

	private ArrayList<Fragment>	frags;

	private String[]				tabs;
	private String                  mPageName = "WaybillFragment";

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflates a new layout on every call and rebinds all widgets to it.
		view = inflater.inflate(R.layout.waybill_fragment, null);
		initView();
		initData();
		setOnListener();
		return view;
	}

	private void initView()
	{
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mSearch = (RelativeLayout) view.findViewById(R.id.waybill_search_layout);
		mTabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
	}

	private void initData()
	{
		titleChange();
	}

	private void setOnListener()
	{
		mSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(view.getContext(), WaybillSearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
			titleChange();
	}

	// Builds the tabs and pages according to the user's role
	private void titleChange()
	{
		int role= (int) SPUtils.get(view.getContext(), "role", 0);
		// Role 2 gets six pages for waybill types 1, 2, 3, 4, 8 and 5, in that tab order. Role 4
		// gets two pages, for types 6 and 7. Any other role sets no new adapter, leaving the pager
		// as it was, which on first creation means empty.
		switch (role) {
			case 2:
				tabs = new String[] { "待接单", "已接单", "装货中", "已出厂", "待审核", "已完成" };
				frags = new ArrayList<Fragment>();
				frags.add(WaybillFragmentChild.newInstance(1));
				frags.add(WaybillFragmentChild.newInstance(2));
				frags.add(WaybillFragmentChild.newInstance(3));
				frags.add(WaybillFragmentChild.newInstance(4));
				frags.add(WaybillFragmentChild.newInstance(8));
				frags.add(WaybillFragmentChild.newInstance(5));
				// A fresh adapter is made on each rebuild with the child FragmentManager, so the
				// pages belong to this fragment. setupWithViewPager then takes the tab titles from
				// getPageTitle.
				MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), frags, tabs);
				mViewPager.setAdapter(myFragmentAdapter);
				mTabLayout.setupWithViewPager(mViewPager);
				break;
			case 4:
				tabs = new String[] { "已出厂", "已完成" };
				frags = new ArrayList<Fragment>();
				frags.add(WaybillFragmentChild.newInstance(6));
				frags.add(WaybillFragmentChild.newInstance(7));
				MyFragmentAdapter myFragmentAdapter1 = new MyFragmentAdapter(getChildFragmentManager(), frags, tabs);
				mViewPager.setAdapter(myFragmentAdapter1);
				mTabLayout.setupWithViewPager(mViewPager);
				break;
		}
	}

	class MyFragmentAdapter extends FragmentPagerAdapter
	{
		private ArrayList<Fragment> mList;
		private String[] tabs;

		public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> mList, String[] tabs)
		{
			super(fm);
			this.mList = mList;
			this.tabs = tabs;

		}

		private void setData(ArrayList<Fragment> mList, String[] tabs)
		{
			this.mList = mList;
			this.tabs = tabs;

		}

		@Override
		public Fragment getItem(int pos)
		{
			return mList.get(pos);
		}

		@Override
		public int getCount()
		{
			return mList.size();
		}

		// 以页面的运单类型作id：换了身份后不再按位置取回旧身份的页面
		@Override
		public long getItemId(int position)
		{
			// Each page must carry an arguments Bundle; otherwise getArguments returns null and
			// this throws.
			return mList.get(position).getArguments().getInt(WaybillFragmentChild.ARGUMENT);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			CharSequence sequence;
			System.out.println("getPageTitle=======position==>" + position);
			// titleChange builds tabs and mList with equal lengths, so position indexes tabs
			// safely here. With no titles, the base class title is used.
			if (tabs != null && tabs.length > 0)
			{

				System.out.println("getPageTitle=======tabs[position]==>" + tabs[position]);
				sequence = tabs[position];
			}
			else
			{
				sequence = super.getPageTitle(position);
			}

			return sequence;
		}
	}
}
