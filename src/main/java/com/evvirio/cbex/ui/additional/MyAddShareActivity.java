/*
 * Shows two tabs of the user's share-addition projects, pre-listing and listed, each backed by its
 * own fragment in a ViewPager linked to a TabLayout. The back image closes the screen.
 */
package com.evvirio.cbex.ui.additional;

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
import com.evvirio.cbex.person.fragment.AddFormalFragment;
import com.evvirio.cbex.person.fragment.AddReadyFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyAddShareActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private ViewPager mPager;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addshare);
        ViewUtils.inject(this);
        initView();
    }
    /**
     * Fragments are created once with the adapter and returned for the same position on every
     * getItem call. Tab count and titles both come from tabTitles.
     */
    private final class MyPageAdapter extends FragmentPagerAdapter {
        Fragment addReadyFragment = new AddReadyFragment();
        Fragment addFormalFragment = new AddFormalFragment();
        private String[] tabTitles = {"预挂牌项目", "挂牌项目"};


        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return addReadyFragment;
                case 1:
                    return addFormalFragment;
            }
            // Reached only for positions other than 0 or 1, which getCount (2) keeps the pager
            // from requesting.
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

    private void initView() {
        mtitle.setText(getString(R.string.person_addshare));
        tabLayout = (TabLayout) findViewById(R.id.tab_share);
        mPager = (ViewPager) findViewById(R.id.vPager_share);
        MyPageAdapter pageAdapter = new MyPageAdapter(
                getSupportFragmentManager());
        mPager.setAdapter(pageAdapter);
        // The tabs take their labels from getPageTitle and stay in step with pager swipes, so the
        // adapter must be set before this call.
        tabLayout.setupWithViewPager(mPager);

    }
    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }
}
