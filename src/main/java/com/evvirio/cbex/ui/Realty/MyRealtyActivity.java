/*
 * Shows a titled screen with two swipeable tabs, each backed by its own fragment, and a back
 * button that closes the activity. onCreate inflates the layout and lets xUtils inject the
 * annotated views and click handler. initView then sets a FragmentPagerAdapter on the ViewPager
 * and binds the TabLayout to it, so the tab labels come from getPageTitle.
 */
package com.evvirio.cbex.ui.Realty;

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
import com.evvirio.cbex.ui.Realty.RealtyFormalFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyRealtyActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    private TabLayout tabLayout;
    private ViewPager mPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_realty);
        // Injection must run after setContentView because the annotated fields are looked up in
        // the inflated layout, and initView needs mtitle to be set.
        ViewUtils.inject(this);
        initView();
    }



    private void initView() {
        mtitle.setText("房地产");
        tabLayout = (TabLayout) findViewById(R.id.tab_realty);
        mPager = (ViewPager) findViewById(R.id.vPager_realty);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        // setupWithViewPager reads the adapter's count and page titles, so the adapter has to be
        // set before this call.
        tabLayout.setupWithViewPager(mPager);
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
                finish();
    }

    /**
     * tabTitles drives getCount, so its entries must stay matched with the cases in getItem; a
     * third title with no matching case would make getItem return null for position 2.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String tabTitles[] = new String[] { "正式信息披露", "信息预披露" };
        /**
         * Both fragments are created once per adapter and handed back on each request, and
         * FragmentPagerAdapter asks getItem only when the FragmentManager holds no fragment for
         * that position yet.
         */
        Fragment   formalFragment = new RealtyFormalFragment();
        Fragment   readyFragment = new RealtyReadyFragment();
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return formalFragment;
                case 1:
                    return  readyFragment;
                default:return null;
            }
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
