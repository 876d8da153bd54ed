/*
 * Hosts two tabs of bus trades, current and previous, in a ViewPager linked to a TabLayout. One
 * fragment for each tab is created once in the adapter's constructor, and getItem returns those
 * same instances.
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
import com.evvirio.cbex.person.fragment.BusNowFragment;
import com.evvirio.cbex.person.fragment.BusPreFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyBusDealsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager mPager;
    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView mtitle ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bus_deals);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBusDealsActivity.class);
        context.startActivity(intent);
    }

    private void initView(){
        mtitle.setText("京牌小客车");
        tabLayout = (TabLayout) findViewById(R.id.tab_bus_deal);
        mPager = (ViewPager) findViewById(R.id.vPager_bus_deal);
        // The adapter is set first so that setupWithViewPager can build the tabs from its two page
        // titles.
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);    //将TabLayout和ViewPager关联起来。
    }
    @OnClick(R.id.back_img)
    public void onClick(View view){
        finish();
    }

    /**
     * Both fragments are created here, and the same instance is returned each time getItem asks
     * for a position.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"本期交易","往期交易"};
        Fragment nowFragment;
        Fragment preFragment;

        public MyPageAdapter(FragmentManager fm){
            super(fm);
            nowFragment = new BusNowFragment();
            preFragment = new BusPreFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the current-period fragment and 1 the previous-period fragment;
            // getCount limits positions to these two, so the null branch is not reached.
            switch (position){
                case 0:
                    return nowFragment;
                case 1:
                    return preFragment;
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes match getItem: index 0 holds the current tab's title and index 1 the
            // previous tab's.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
