/*
 * Shows the registration screen as two tabs, each backed by one fragment held by the ViewPager
 * adapter. setupWithViewPager builds the tabs from the adapter, so tabTitles sets both the number
 * of pages and their labels. The back icon only closes the screen.
 */
package com.evvirio.cbex.account;

import android.content.Context;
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

public class RegisterActivity extends BaseActivity {

    private Context mContext;

    //tab切换器
    private TabLayout tabLayout;
    private ViewPager mPager;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;

    @ViewInject(R.id.back_img)
    private ImageView back_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_record);
        ViewUtils.inject(this);

        mContext = this;

        initView();

    }

    private void initView() {

        mtitle.setText(getString(R.string.register_title));

        tabLayout = (TabLayout) findViewById(R.id.tab_register);
        mPager = (ViewPager) findViewById(R.id.vPager_register);
        // The adapter must be set before setupWithViewPager so the TabLayout can read its page
        // count and titles.
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }

    /**
     * Creates one instance of each fragment along with the adapter and returns those same
     * instances from getItem: position 0 is personal registration and position 1 is company
     * registration. Any other position returns null, but getCount limits positions to 0 and 1.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String tabTitles[] = new String[]{"个人注册", "企业注册"};
        Fragment grRegisterFragment = new GrRegisterFragment();
        Fragment jgRegisterFragment = new JgRegisterFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return grRegisterFragment;
                case 1:
                    return jgRegisterFragment;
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
