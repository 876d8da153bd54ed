/*
 * Hosts a two-tab pager of trade fragments under a fixed title and a back button. initView binds
 * the pager to an adapter that builds both fragments once and links the TabLayout to it. It then
 * picks the starting tab from the "pro" intent extra: "last_trade" selects tab 0 and "not_trade"
 * selects tab 1. Any other value, or no extra at all, leaves the pager on its first tab.
 */
package com.evvirio.cbex.person;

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
import com.evvirio.cbex.person.fragment.LastTradeLawFragment;
import com.evvirio.cbex.person.fragment.NotTradeLawFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LawTradeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        this.finish();
    }
    private void initView() {
        mtitle.setText(getString(R.string.person_trade));
        tabLayout = (TabLayout) findViewById(R.id.tab_trade);
        mPager = (ViewPager) findViewById(R.id.vPager_trade);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so it comes
        // after setAdapter.
        tabLayout.setupWithViewPager(mPager);

        if("last_trade".equals(getIntent().getStringExtra("pro"))){
            mPager.setCurrentItem(0);
        }

        if("not_trade".equals(getIntent().getStringExtra("pro"))){
            mPager.setCurrentItem(1);
        }
    }


    /**
     * The tab titles and the count come from the same two-entry array, so getCount is 2 and
     * getItem is asked only for positions 0 and 1.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = new String[]{
                getString(R.string.last_trade),getString(R.string.not_trade)};

        /**
         * Each fragment is created once, together with the adapter, so getItem hands back the same
         * instance each time its position is requested.
         */
        Fragment lastTradeLawFragment = new LastTradeLawFragment();
        Fragment notTradedLawFragment = new NotTradeLawFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return lastTradeLawFragment;
                case 1:
                    return notTradedLawFragment;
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
