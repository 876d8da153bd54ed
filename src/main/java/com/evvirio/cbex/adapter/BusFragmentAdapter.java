package com.evvirio.cbex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the bus project screen: one page per fragment of the list, in list order.
 */
public class BusFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public BusFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // Held by reference; page i is mFragmentList.get(i), so the list's order is the page order
        // and its size the page count.
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
