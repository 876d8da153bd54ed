/*
 * Shows the user's assets as three swipeable tabs under a fixed title. onCreate inflates the
 * layout, injects the annotated views and then builds the pager. The pager's adapter hands out one
 * fragment per tab, and the TabLayout takes its tab labels from the adapter's page titles. The
 * back image closes the screen.
 */
package com.evvirio.cbex.person;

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
import com.evvirio.cbex.person.fragment.FundProFragment;
import com.evvirio.cbex.person.fragment.FundSureFragment;
import com.evvirio.cbex.person.fragment.FundWalletFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类名称：MyAssetsActivity
 * 类描述：我的资产界面
 */
public class MyAssetsActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_assets);
        // Injection must follow setContentView so the annotated fields can be found in the
        // inflated layout. It must also come before initView, which calls mtitle.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // 标题设置
        mtitle.setText(getString(R.string.person_assets));
        tabLayout = (TabLayout) findViewById(R.id.tab_assets);
        mPager = (ViewPager) findViewById(R.id.vPager_assets);
        // The adapter is set before setupWithViewPager so the tab strip can read the three page
        // titles when it links to the pager.
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
        }
    }

    /**
     * Positions 0 to 2 map to the three fragment fields. The count stays 3 to match the length of
     * tabTitles, so getPageTitle never indexes past the array.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = {getString(R.string.fund_sure), getString(R.string.fund_wallet), "项目"};

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * a position, so these instances are used the first time each tab is shown.
         */
        Fragment fundSureFragment = new FundSureFragment();
        Fragment fundWalletFragment = new FundWalletFragment();
        Fragment fundProFragment = new FundProFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fundSureFragment;
                case 1:
                    return fundWalletFragment;
                case 2:
                    return fundProFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
