/*
 * Shows a two-tab screen under the quick-trade title, one tab for followed items and one for
 * current trades. onCreate inflates the layout and injects the title and back views before
 * initView builds the pager and links the tab strip to it. The back image finishes the activity.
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
import com.evvirio.cbex.person.fragment.NowTradeFragment;
import com.evvirio.cbex.person.fragment.QuickFouseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类名称：MyQuickActivity
 * 类描述：一键交易界面
 */
public class MyQuickActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quick);
        // Must run after setContentView, since injection looks up the annotated views in the
        // inflated layout, and before initView reads mtitle.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // 标题设置
        mtitle.setText(getString(R.string.person_quick));
        tabLayout = (TabLayout) findViewById(R.id.tab_quick);
        mPager = (ViewPager) findViewById(R.id.vPager_quick);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                MyQuickActivity.this.finish();
                break;
        }
    }
    /**
     * getCount returns the length of tabTitles, so the titles and the getItem cases must stay in
     * step. Adding a title without a matching case makes getItem return null for that position.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {

        private String[] tabTitles = { getString(R.string.person_focus), getString(R.string.now_trade) };

        /**
         * Created along with the adapter and handed out by getItem the first time the fragment
         * manager needs each page.
         */
        Fragment quickFouseFragment = new QuickFouseFragment();
        Fragment nowTradeFragment = new NowTradeFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return quickFouseFragment;
                case 1:
                    return nowTradeFragment;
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
