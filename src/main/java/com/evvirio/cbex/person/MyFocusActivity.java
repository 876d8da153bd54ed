/*
 * Shows the items the user follows as tabs whose number depends on GlobalContants.LAW_CODE: six
 * tabs when it is true, five when false. The adapter fixes the count and titles in its
 * constructor, while getItem checks the flag again on every call, so both agree as long as the
 * flag does not change while the screen is open. Tab labels come from the adapter titles once the
 * pager is linked. The back image finishes the activity.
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
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.fragment.AddFocusFragment;
import com.evvirio.cbex.person.fragment.LawFocusFragment;
import com.evvirio.cbex.person.fragment.ProFocusFragment;
import com.evvirio.cbex.ui.Realty.RealtyFocusFragment;
import com.evvirio.cbex.ui.property.PropertyFocusFragment;
import com.evvirio.cbex.ui.stapleproducts.StapleFocusFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类名称：MyFocusActivity
 * 类描述：我的关注界面
 */
public class MyFocusActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private TabLayout tabLayout;
    private ViewPager mPager;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        // Comes after setContentView so the injected title and back views resolve, and before
        // initView, which sets the title text.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // 标题设置
        mtitle.setText("我的关注");
        tabLayout = (TabLayout) findViewById(R.id.tab_foucs);
        mPager = (ViewPager) findViewById(R.id.vPager_foucs);
        mPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(mPager);
        mPager.setOffscreenPageLimit(0);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                MyFocusActivity.this.finish();
                break;
        }
    }

    /**
     * All six fragments are built when the adapter is created, including the one that is only
     * returned when the flag is true.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        Fragment proFocusFragment = new ProFocusFragment();
        Fragment addFocusFragment = new AddFocusFragment();
        Fragment propertyFocusFragment = new PropertyFocusFragment();
        Fragment lawFocusFragment = new LawFocusFragment ();
        Fragment stapleFocusFragment = new StapleFocusFragment();
        Fragment realtyFocusFragment = new RealtyFocusFragment();
        private int count;
        private String[] tabTitles;

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
            // With the flag true, count is 6 and tabTitles has six entries, so positions 0 to 5
            // are all valid. With it false, a count of 5 keeps getPageTitle within the five-entry
            // array.
            if (GlobalContants.LAW_CODE) {
                count = 6;
                tabTitles = new String[]{"专场", "企业增资", "产权转让", "资产转让", "房地产","诉讼资产"};
            } else {
                count = 5;
                tabTitles = new String[]{"专场", "企业增资", "产权转让", "资产转让", "房地产"};
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 return the same fragments in both branches. Only position 5
            // differs, and it exists only while the flag is true. Any position without a match
            // falls through to null.
            if (GlobalContants.LAW_CODE) {
                if (position == 0) {
                    return proFocusFragment;
                } else if (position == 1) {
                    return addFocusFragment;
                } else if (position == 2) {
                    return propertyFocusFragment;
                }else if (position == 3) {
                    return stapleFocusFragment;
                }else if (position == 4){
                    return realtyFocusFragment;
                }else if (position == 5){
                    return lawFocusFragment;
                }
            } else {
                if (position == 0) {
                    return proFocusFragment;
                } else if (position == 1) {
                    return addFocusFragment;
                } else if (position == 2) {
                    return propertyFocusFragment;
                }else if (position == 3) {
                    return stapleFocusFragment;
                }else if (position == 4){
                    return realtyFocusFragment;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for indices below getCount, and count always equals the array
            // length, so the index stays in range.
            return tabTitles[position];
        }
    }
}
