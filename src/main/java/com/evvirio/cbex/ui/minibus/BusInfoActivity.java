/*
 * Shows a titled screen with two swipeable tabs, a notice page and a result page, each held in a
 * fragment. onCreate inflates the layout, lets xUtils inject the annotated views, and then calls
 * initView. initView attaches the pager adapter to the ViewPager and binds the TabLayout to the
 * pager, so the tab labels come from getPageTitle. The back image only finishes the activity.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * BusInfoActivity.java
 * 
 * 类描述:指标调控（小客车）--公告与结果公示
 * 
 */
public class BusInfoActivity extends BaseActivity {

	@ViewInject(R.id.title_tv)
	private TextView mtitle;

	@ViewInject(R.id.vPager_bus)
	private ViewPager mPager;

	@ViewInject(R.id.tab_bus)
	private TabLayout tabLayout;

	/**
	 * Launches the screen with no extras, because nothing is read from the intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, BusInfoActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_info);
		// Injection must run after setContentView, because the annotated fields are looked up in
		// the inflated layout. It must also run before initView, which uses those fields.
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mtitle.setText("公告");
		mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		tabLayout.setupWithViewPager(mPager);
	}

	@OnClick({ R.id.back_img })
	public void onClick(View v) {
		finish();

	}

	/**
	 * The tab count and the labels both come from tabTitles, so the array must stay in step with
	 * the cases in getItem. Position 0 maps to NoticeFragment and position 1 to ResultFragment.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter {
		private String[] tabTitles = new String[] { "公告", "结果公示" };

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return NoticeFragment.newInstance();
			case 1:
				return ResultFragment.newInstance();
			}
			return null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

	}
}
