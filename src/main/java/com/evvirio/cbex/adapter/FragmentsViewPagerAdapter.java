/*
 * Serves a caller-supplied list of BaseFragment pages to a ViewPager, one page per list element in
 * list order.
 */
package com.evvirio.cbex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evvirio.cbex.base.BaseFragment;

import java.util.List;

/**
 *适配
 * 
 */
public class FragmentsViewPagerAdapter extends FragmentPagerAdapter {
	private List<? extends BaseFragment> fragments;

	public FragmentsViewPagerAdapter(FragmentManager fm,
			List<? extends BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	/**
	 * Always returns an empty title, so a tab strip bound to this pager gets blank labels.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		String tabTitle = "";
		if (fragments != null) {
			fragments.size();
		}

		return tabTitle;
	}

	/**
	 * FragmentPagerAdapter calls this only when its FragmentManager does not already hold a
	 * fragment for the position, and this hands over the list's own instance.
	 */
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
