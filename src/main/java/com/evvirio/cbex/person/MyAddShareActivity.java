/*
 * Shows a screen with a title, a back button and two swipeable fragment pages linked to a
 * TabLayout, so tapping a tab and swiping stay in sync. onCreate sets the layout before xUtils
 * injects the annotated views, and initView then fills the pager. Tapping back finishes the
 * activity.
 */
package com.evvirio.cbex.person;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.person.fragment.AddFormalFragment;
import com.evvirio.cbex.person.fragment.AddReadyFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyAddShareActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private ViewPager mPager;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addshare);
        // Injection looks views up in the layout set just above, so it must come after
        // setContentView; mtitle is null until it runs, and initView relies on it.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mtitle.setText("增资项目");
        tabLayout = (TabLayout) findViewById(R.id.tab_share);
        mPager = (ViewPager) findViewById(R.id.vPager_share);
        // The adapter must be in place before setupWithViewPager, which builds one tab per page
        // from getCount and getPageTitle.
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        //TabLayout加载viewpager
        tabLayout.setupWithViewPager(mPager);
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }

    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"预挂牌项目", "挂牌项目"};
        /**
         * Each fragment is created once with the adapter and returned on every getItem call for
         * its position.
         */
        Fragment addReadyFragment = new AddReadyFragment();
        Fragment addFormalFragment = new AddFormalFragment();

        //必须实现父类的构造方法
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        //返回的是与每个tab对应的Fragment对象
        @Override
        public Fragment getItem(int i) {
            // Any position other than 0 or 1 yields null; getCount keeps the pager to two pages,
            // so that case does not arise.
            Fragment fragment = null;
            // i表示当前位置，与TabLayout的索引一致
            switch (i) {
                case 0:
                    fragment = addReadyFragment;
                    break;
                case 1:
                    fragment = addFormalFragment;
                    break;
            }
            return fragment;
        }

        //返回一共有多少个tab
        @Override
        public int getCount() {
            return 2;
        }

        //每个tab的页面标题
        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabTitles directly, whose two entries match getCount.
            return tabTitles[position];
        }
    }
}
