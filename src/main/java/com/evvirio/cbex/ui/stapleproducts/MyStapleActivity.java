/*
 * Hosts two tab pages in a ViewPager linked to a TabLayout, under a title bar with a back button.
 * The adapter holds one instance of each fragment and returns it by position. setupWithViewPager
 * then builds the tab labels from getPageTitle.
 */
package com.evvirio.cbex.ui.stapleproducts;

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
import com.evvirio.cbex.ui.stapleproducts.StapleFormalFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyStapleActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;

    /**
     * Not injected; these are looked up with findViewById in initView, after setContentView has
     * inflated the layout.
     */
    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_staple);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mtitle.setText("资产转让");
       tabLayout = (TabLayout) findViewById(R.id.tab_staple);
       mPager = (ViewPager) findViewById(R.id.vPager_staple);
       mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
       // Must come after setAdapter, because the tabs are created from the adapter's count and
       // page titles.
       tabLayout.setupWithViewPager(mPager);
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private class MyPageAdapter extends FragmentPagerAdapter {

        /**
         * The order of the titles matches the positions in getItem: 0 formal, 1 ready.
         */
        private String tabTitles[] = new String[] {"正式信息披露","信息预披露"};

        /**
         * Created once with the adapter, so getItem hands back the same instances every time.
         */
        Fragment formalFragment = new StapleFormalFragment();
        Fragment readyFragment = new StapleReadyFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return formalFragment;
                case 1:
                    return readyFragment;
                default:
                    // Not reached while getCount returns 2.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the length of tabTitles; a larger count would index past the
            // array in getPageTitle.
            return 2;
        }
    }
}
