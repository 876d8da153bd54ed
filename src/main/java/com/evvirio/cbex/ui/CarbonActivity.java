/*
 * Hosts a four-tab carbon trading screen as a standalone activity. onCreate inflates the layout
 * and injects the title and back views, then initView binds a TabLayout to a ViewPager. The
 * pager's adapter hands out four fragments that are created together with the adapter. The back
 * button only finishes the activity.
 */
package com.evvirio.cbex.ui;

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
import com.evvirio.cbex.ui.fragment.DealFragment;
import com.evvirio.cbex.ui.fragment.InfoFragment;
import com.evvirio.cbex.ui.fragment.MarketFragment;
import com.evvirio.cbex.ui.fragment.OpenFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CarbonActivity extends BaseActivity {
    /***
     * 标题
     */
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    /**
     * 上下文
     */
    private Context mcontext;

    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void initView() {
        mtitle.setText("碳交易");
        // The back arrow is shown here; the fragment version of this screen hides it.
        back_img.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tab_carbon);
        mPager = (ViewPager) findViewById(R.id.vPager_carbon);
        // Pager and tabs are found by id rather than injected. setupWithViewPager reads tab titles
        // from the adapter's getPageTitle, so the adapter is set first.
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);
        // A limit of 4 is more than the three neighbours any of the four pages can have, so every
        // tab fragment stays created once loaded.
        mPager.setOffscreenPageLimit(4);
    }

    /**
     * The four pages are built as fields together with the adapter. FragmentPagerAdapter calls
     * getItem only for positions it has not yet added to the fragment manager. getCount keeps
     * positions within 0 to 3, so the default null is not reached. The tabTitles order has to
     * match the switch cases, so a new tab needs an entry in both.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"资讯", "行情", "交易", "开户"};
        InfoFragment infoFragment = new InfoFragment() ;
        MarketFragment marketFragment = new MarketFragment();
        DealFragment dealFragment = new DealFragment();
        OpenFragment openFragment= new OpenFragment();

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
            // Indexes tabTitles directly, which stays in range because getCount reports the same
            // array's length.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
