/*
 * Shows the user's property-transfer disclosures in two tabs, formal and preliminary. Each tab is
 * a fragment served by a FragmentPagerAdapter and tied to a TabLayout, and the back icon closes
 * the screen.
 */
package com.evvirio.cbex.ui.property;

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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
* 我的产权转让
* */
public class MyPropertyActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;

    private TabLayout tabLayout;
    private ViewPager mPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_property);
        // Fills the header fields before initView sets the title text.
        ViewUtils.inject(MyPropertyActivity.this);
        initView();
    }

    private void initView(){
        mtitle.setText("产权转让");
        tabLayout = (TabLayout) findViewById(R.id.tab_property);
        mPager = (ViewPager) findViewById(R.id.vPager_property);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // Creates one tab per adapter page, each titled by getPageTitle.
        tabLayout.setupWithViewPager(mPager);
    }

    @OnClick(R.id.back_img)
    public void onClick(View view){
        finish();
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        /**
         * Title order must match the positions in getItem: 0 is formal, 1 is preliminary.
         */
        private String[] tabTitles = {"正式信息披露", "信息预披露"};

        /**
         * Both fragments are created with the adapter and returned whenever the pager asks for
         * their position.
         */
        Fragment formalFragment = new PropertyFormalFragment();
        Fragment readyFragment = new PropertyReadyFragment();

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
                    // Any other position yields null; the pager asks only for 0 and 1 because
                    // getCount returns 2.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Must not exceed the length of tabTitles, which getPageTitle indexes directly.
            return 2;
        }
    }
}
