/*
 * Hosts two fragments for one project in a vertical pager: BusBidDetailFragment first, then
 * BusWebDetailFragment, both built from the xmid extra. start puts xmid and xmmc into the intent,
 * and init reads them back, with xmmc as the title. A fragment can register a
 * FragmentSkipInterface and then call skipToFragment to be handed the pager and move it. Back
 * presses go to fragments first through BackHandlerHelper.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusFragmentAdapter;
import com.evvirio.cbex.base.BaseFragmentActivity;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class BusFragmentActivity extends BaseFragmentActivity {

    /**
     * List order is page order: index 0 is the bid detail page and index 1 the web detail page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private VerticalViewPager mViewpager;
    private BusFragmentAdapter mAdapter;
    /**
     * Single slot: a later registration replaces the earlier one, and while it is null
     * skipToFragment does nothing.
     */
    private FragmentSkipInterface mFragmentSkipInterface;
    private FragmentManager mManager;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    String xmid;
    String xmmc;

    public static void start(Context context, String xmid, String xmmc) {
        Intent intent = new Intent(context, BusFragmentActivity.class);
        intent.putExtra("xmid", xmid);
        intent.putExtra("xmmc", xmmc);
        context.startActivity(intent);
    }

    public void setFragmentSkipInterface(FragmentSkipInterface fragmentSkipInterface) {
        mFragmentSkipInterface = fragmentSkipInterface;
    }

    /**
     * Passes the pager assigned in init, so calls made before onCreate hand over null.
     */
    public void skipToFragment() {
        if (mFragmentSkipInterface != null) {
            mFragmentSkipInterface.gotoFragment(mViewpager);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_fragment_main);
        // Fills title_tv and back_img before init uses them.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xmid = getIntent().getStringExtra("xmid");
        xmmc = getIntent().getStringExtra("xmmc");
        title_tv.setText(xmmc);
        mViewpager = (VerticalViewPager) findViewById(R.id.viewpager);
        mFragmentList.add(BusBidDetailFragment.newInstance(xmid));
        mFragmentList.add(BusWebDetailFragment.newInstance(xmid));

        mManager = getSupportFragmentManager();
        mAdapter = new BusFragmentAdapter(mManager, mFragmentList);
        mViewpager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returns true when a fragment consumed the press; otherwise the activity
        // finishes.
        if (!BackHandlerHelper.handleBackPress(this)) {
            finish();
        }
    }

    /**
     * Implemented by a fragment that wants to change pages; it receives the activity's pager.
     */
    public interface FragmentSkipInterface {
        public void gotoFragment(VerticalViewPager viewPager);
    }
}
