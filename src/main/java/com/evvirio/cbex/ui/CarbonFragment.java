/*
 * Shows the same four-tab carbon trading pager as CarbonActivity, but inside a fragment and with
 * the back button hidden. onCreateView inflates the layout and binds the injected fields against
 * that view. It then builds the tabs in initView, so view must be assigned before initView runs.
 */
package com.evvirio.cbex.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.ui.fragment.DealFragment;
import com.evvirio.cbex.ui.fragment.InfoFragment;
import com.evvirio.cbex.ui.fragment.MarketFragment;
import com.evvirio.cbex.ui.fragment.OpenFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CarbonFragment extends BaseFragment {
    /***
     * view
     */
    private View view;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;


    private TabLayout tabLayout;
    private ViewPager mPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment returns this view to be attached later.
        view = inflater.inflate(R.layout.fragment_carbon, container, false);

        // Binds the @ViewInject fields by searching the inflated view, since the fragment's view
        // is not yet attached when this runs.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        mtitle.setText("碳交易");
        back_img.setVisibility(View.GONE);
        // Looked up on view rather than the activity, because the view is returned only after
        // initView finishes.
        tabLayout = (TabLayout) view.findViewById(R.id.tab_carbon);
        mPager = (ViewPager) view.findViewById(R.id.vPager_carbon);
        // Uses getChildFragmentManager, so the tab fragments are nested in this fragment and
        // follow its view lifecycle.
        mPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mPager);
        // A limit of 4 covers all neighbours of any of the four pages, so once loaded, all tab
        // fragments stay created.
        mPager.setOffscreenPageLimit(4);
    }

    /**
     * Same adapter as in CarbonActivity: four fragments are built together with it, and the titles
     * array and the switch must stay in the same order. The default null is not reached because
     * getCount limits positions to 0 to 3.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"资讯", "行情", "交易", "开户"};
        InfoFragment infoFragment = new InfoFragment();
        MarketFragment marketFragment = new MarketFragment();
        DealFragment dealFragment = new DealFragment();
        OpenFragment openFragment = new OpenFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return infoFragment;

                case 1:
                    return marketFragment;

                case 2:
                    return dealFragment;

                case 3:
                    return openFragment;

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stays in range because getCount returns the same array's length.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
