/*
 * Shows the account-opening notices as two swipeable tabs: the personal one and the enterprise
 * one. Each tab hosts an OpenDetFragment built from one of the two agreement paths below.
 */
package com.evvirio.cbex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;

/**
 * 开户 Fragment
 */
public class OpenFragment extends Fragment {
    private ViewPager mPager;
    private TabLayout tabLayout;
    private View view;

    /**
     * Relative page paths that differ only in the code query parameter; each is passed to
     * OpenDetFragment.newInstance.
     */
    private String GRURL = "/page/s/agreement/index_app?code=APP_TPF_KH_GR";//个人
    private String QYURL = "/page/s/agreement/index_app?code=APP_TPF_KH_QY";//企业

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_open, container, false);
        initView();
        return view;
    }

    private void initView() {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_market);
        mPager = (ViewPager) view.findViewById(R.id.vpager_oper);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        mPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        // The tab labels come from the adapter's getPageTitle, so the tab order follows the page
        // order.
        tabLayout.setupWithViewPager(mPager);
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"个人开户须知", "企业开户须知"};
        /**
         * Both pages are created once, with the adapter, and getItem hands back these same
         * instances.
         */
        OpenDetFragment grMarketFragment = OpenDetFragment.newInstance(GRURL);
        OpenDetFragment qyMarketFragment = OpenDetFragment.newInstance(QYURL);
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return grMarketFragment;
                case 1:
                    return qyMarketFragment;
                // The pager only asks for positions 0 and 1 because getCount returns 2, so the
                // null below is not reached in normal paging.
                default:
                    break;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // This count must stay equal to the tabTitles length and to the getItem cases.
            return 2;
        }
    }
}
