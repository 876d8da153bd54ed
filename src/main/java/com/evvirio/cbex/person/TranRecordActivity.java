/*
 * Record screen with two swipeable tabs, one for today's records and one for history, each backed
 * by a fragment. initView links a TabLayout to a ViewPager whose FragmentPagerAdapter supplies
 * both the fragments and the tab titles, and setupWithViewPager builds the tabs from getPageTitle.
 * The back image closes the screen.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.person.fragment.DayRecordFragment;
import com.evvirio.cbex.person.fragment.HistoryRecordFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TranRecordActivity extends BaseActivity{
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	private ViewPager mPager;
	private TabLayout tabLayout;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tran_record);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	private void initView() {
		mtitle.setText(getString(R.string.person_record));
		// These two views are looked up by id instead of being injected, so this must run after
		// setContentView.
		tabLayout = (TabLayout) findViewById(R.id.tab_record);
		mPager = (ViewPager) findViewById(R.id.vPager_record);
		MyPageAdapter pageAdapter = new MyPageAdapter(getSupportFragmentManager());
		mPager.setAdapter(pageAdapter);
		tabLayout.setupWithViewPager(mPager);
	}	
	private class MyPageAdapter extends FragmentPagerAdapter {
		/**
		 * The titles, the getItem cases and getCount all assume exactly two pages in this order.
		 * Adding a page means changing all three.
		 */
		private String[] tabTitles = new String[] { getString(R.string.nowday), getString(R.string.history) };

		/**
		 * Both fragments are created once, with the adapter, and getItem returns these same
		 * instances. FragmentPagerAdapter calls getItem only when that page's fragment is not
		 * already held by the FragmentManager.
		 */
		Fragment dayRecordFragment = new DayRecordFragment();
		Fragment historyRecordFragment = new HistoryRecordFragment();

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 return null. getCount returning 2 keeps the pager from
			// asking for them.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = dayRecordFragment;
				break;
			case 1:
				fragment = historyRecordFragment;
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	@OnClick({ R.id.back_img })
	public void onClick(View view){
		switch (view.getId()){
		case R.id.back_img:
			finish();
			break;
		}
	}
}
