/*
 * Sets up the bidding screen as a tabbed pager whose adapter holds a ProListFragment and a
 * BidEndListFragment with two titles, tied to a TabLayout. Because getCount returns 1, only the
 * ProListFragment page and its tab are shown. The search icon is hidden, though onClick still
 * routes it to SearchActivity with the bid-list marker, and the back icon closes the screen.
 */
package com.evvirio.cbex.ui.property;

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
import com.evvirio.cbex.person.fragment.BidEndListFragment;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BidingOfficeActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.search_img)
    private ImageView search_img;

    private TabLayout tabLayout;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pro_office);
        // Fills the three @ViewInject fields before initView reads them.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mtitle.setText(getString(R.string.pro_bidingoffice));
        search_img.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tab_bid);
        mPager = (ViewPager) findViewById(R.id.vPager_bid);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's getCount and getPageTitle, so this must follow
        // setAdapter.
        tabLayout.setupWithViewPager(mPager);
        // ViewPager treats a limit below 1 as its default of 1.
        mPager.setOffscreenPageLimit(0);
    }

    @OnClick({R.id.search_img, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_img:
                Intent intent = new Intent();
                intent.setClass(BidingOfficeActivity.this, SearchActivity.class);
                // Tells SearchActivity which list the search belongs to.
                intent.putExtra(SearchActivity.LAST, SearchActivity.BIDLIST);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = {getString(R.string.pro_bidingcqzr), getString(R.string.pro_bidingqt)};

        /**
         * Each fragment is made once per adapter; FragmentPagerAdapter calls getItem only when the
         * manager holds no fragment for that position yet.
         */
        Fragment bidListFragment = new ProListFragment();
        Fragment bidOtherFragment = new BidEndListFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return bidListFragment;
                case 1:
                    return bidOtherFragment;
                default:
                    // Any position other than 0 or 1 yields null.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // With a count of 1 the pager and tabs ask only for position 0, never for position 1
            // or its title.
            return 1;
        }
    }
}
