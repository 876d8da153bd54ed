/*
 * Shows the user's auction records in five scrollable tabs and can open directly on a given tab.
 * The intent extra "pro" chooses the starting page after the adapter is set, and any other value
 * or none leaves the first tab selected. The offscreen limit keeps all five pages alive, and tab
 * labels come from the adapter's titles. The back image finishes the activity.
 */
package com.evvirio.cbex.person;

import android.content.Intent;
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
import com.evvirio.cbex.person.fragment.JoinTradeFragment;
import com.evvirio.cbex.person.fragment.LastTradeFragment;
import com.evvirio.cbex.person.fragment.LastTradeSingleFragment;
import com.evvirio.cbex.person.fragment.NotTradeFragment;
import com.evvirio.cbex.person.fragment.NotTradeSingleFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类名称：MyTradeActivity
 * 类描述：我的竞拍界面
 */
public class MyTradeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private TabLayout tabLayout;
    private ViewPager mPager;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trade);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // 标题设置
        mtitle.setText(getString(R.string.person_trade));
        tabLayout = (TabLayout) findViewById(R.id.tab_trade);
        mPager = (ViewPager) findViewById(R.id.vPager_trade);
        // Scrollable mode lets the five tab labels run past the screen width instead of being
        // squeezed into equal slots.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Four pages on either side reach every other page from any tab. From page 0, for example,
        // pages 1 to 4 are kept, so no fragment view is torn down when switching tabs.
        mPager.setOffscreenPageLimit(4); // 缓存界面数量 即5个界面
        tabLayout.setupWithViewPager(mPager);

        // 参数 pro: last_trade, not_trade
        Intent intent = getIntent();
        String pro = intent.getStringExtra("pro");
        // setCurrentItem must follow setAdapter, because the pager has no pages to select before
        // it has an adapter.
        if ("last_trade".equals(pro))
        {
            // Index 1 is the last_trade page in the adapter.
            mPager.setCurrentItem(1);
        }

        if ("not_trade".equals(pro))
        {
            // Index 2 holds the not_trade page. Both checks call equals on the literal, so a null
            // extra matches neither and the pager stays on index 0.
            mPager.setCurrentItem(2);
        }
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                MyTradeActivity.this.finish();
                break;
        }
    }

    /**
     * Positions 0 to 4 follow the order of tabTitles. getCount uses the array length, so a title
     * added without a matching getItem case would give that position a null fragment.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = { getString(R.string.join_trade), getString(R.string.last_trade),
                getString(R.string.not_trade), getString(R.string.last_trade_single),
                getString(R.string.not_trade_single) };

        Fragment joinTradeFragment = new JoinTradeFragment();
        Fragment lastTradeFragment = new LastTradeFragment();
        Fragment notTradedFragment = new NotTradeFragment();
        Fragment lastTradeSingleFragment = new LastTradeSingleFragment();
        Fragment notTradedSingleFragment = new NotTradeSingleFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return joinTradeFragment;
                case 1:
                    return lastTradeFragment;
                case 2:
                    return notTradedFragment;
                case 3:
                    return lastTradeSingleFragment;
                case 4:
                    return notTradedSingleFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
