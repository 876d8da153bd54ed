/*
 * Shows one category's item list under a collapsing image header and lets the user re-sort or
 * filter it, with every request sent to the single TreasureFragment held by the view pager.
 * onCreate reads the item and title codes from the intent and the category from the MemoryData
 * singleton, then builds views, listeners, the pager and status bar padding in that order before
 * clicking the default sort button. Each sort click sets that column's direction, resets the other
 * columns and asks the fragment for page 1 with the current screen type, sort direction and filter
 * map. The filter screen's choices come back through MemoryData's shared map, which is cleared
 * when the user leaves with the back button or the activity is destroyed. The app bar's scroll
 * offset drives the status bar tint, the filter button's text colour and whether the pager can be
 * swiped.
 */
package com.ixmetia.otcapp.newtreasurelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.BaseActivity;
import com.ixmetia.otcapp.activity.SearchActivity;
import com.ixmetia.otcapp.activity.XZSWScreenActivity;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newlist.AppBarLayoutOverScrollViewBehavior;
import com.ixmetia.otcapp.newlist.MyFragmentPagerAdapter;
import com.ixmetia.otcapp.newlist.NoScrollViewPager;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * If MemoryData holds no category when onCreate runs, no content view is set and no view or
 * listener is wired, so the rest of the class assumes that category was set before launch.
 */
public class TreasureNewActivity extends BaseActivity {


    /**
     * Header image, filled by Glide in getTitlePicture.
     */
    private ImageView mZoomIv;
    // AppBarLayout state
    private static final int STATE_LOADED = 0x00;
    private static final int STATE_EXPANDED = 0x01;
    /**
     * groupChange locks pager swiping only in the collapsed state; the expanded and in-between
     * states both unlock it.
     */
    private static final int STATE_COLLAPSED = 0x02;


    /**
     * Only the last three keys are sent, as mScreenType, by the sort buttons; the default sort
     * sends an empty screen type instead.
     */
    private static final String ZP_FWL = "sort_category_common_access_ammount";   //访问量
    private static final String ZP_BJCS = "sort_category_common_bidtimes";   //竞价次数
    private static final String ZP_DQJ = "sort_category_common_currentprice";  // 当前价
    private static final String ZP_XSBJKSSJ = "sort_category_common_limitedstarttime"; // 限时竞价开始时间


    private Toolbar mToolBar;
    private NoScrollViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private ViewGroup titleContainer;

    //筛选参数
    private Map<String, Set<String>> mScreenTypeMap = new HashMap<>();
    private RadioGroup mRgmian;
    private RadioButton mRamr, mRadqj, mRabjcs, mRaxsbjkssj;

    /**
     * Kept after a filter returns, so onActivityResult re-sends the sort the user last chose.
     */
    private String mScreenType = "";
    /**
     * "0" on the first click of a column and "1" on the next, alternating; empty for the default
     * sort.
     */
    private String mSortType = "";

    //传递商网参数
    private String itemcode;
    private String titlecode;
    /**
     * Category id sent with every list request and passed to SearchActivity as "typecondition".
     */
    private String xzswid;
    private TypeLeftBean.DataBean.ZPBean xzsw;

    //排序方向切换标记
    private boolean tagplqs = false;
    private boolean tagpljz = false;
    private boolean tagjerz = false;

    private TextView Back;

    private RelativeLayout capitalRlSearch;
    private TextView capitalSearchCancle;

    private List<Fragment> fragments;

    /**
     * Index 0 of the pager's fragment list, cast in initTab; every sort and filter request goes
     * through it.
     */
    private TreasureFragment treasureFragment;

    /**
     * Empty-state layout and its message, toggled by setllVisable, setllGone and settvText.
     */
    private LinearLayout llRmptydspecialetaols;
    private TextView tvodataspecialetaols;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            itemcode = getIntent().getStringExtra("itemcode");
            titlecode = getIntent().getStringExtra("titlecode");
        }
        // Read once here; the whole setup below is skipped when it is null.
        xzsw = MemoryData.getInstance().getXzsw();
        //处理空指针
        if (xzsw != null) {

            xzswid = xzsw.getId();
            // findId must run before initListener and the sort listener, since both touch the
            // views it looks up.
            setContentView(R.layout.activity_treasure_new);
            findId();
            initListener();
            initTab();
            initStatus();
            // This must run after initTab, because the click handler calls treasureFragment. The
            // click selects default sort and asks for the first page (sent once the fragment's list
            // is built), so the list loads without user input.
            mRamr.performClick();
        }
    }

    /**
     * 设置Viewpager
     */
    private void initTab() {
        fragments = getFragments();
        // The cast holds only because getFragments places a TreasureFragment first.
        treasureFragment = (TreasureFragment) fragments.get(0);
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
    }



    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the total scroll range when
                // fully collapsed, so alphaValue runs from 0 to 1. Example: range 400, offset -100
                // gives 0.25, and the status bar alpha becomes 63.
                final float total = (float) appBarLayout.getTotalScrollRange();
                final float currentOffset = Float.valueOf(Math.abs(verticalOffset));
                float alphaValue = currentOffset / total;
                int valueInt = (int) (alphaValue * 255);
                StatusBarUtil.setTranslucentForImageView(TreasureNewActivity.this, valueInt, null);
                // The exact ends are matched first: fully expanded turns the filter text white,
                // fully collapsed turns it black. In between, the text turns black past the
                // half-way point and is otherwise left as it was, so it returns to white only when
                // fully expanded.
                if (alphaValue == 0) {
                    groupChange(1, STATE_EXPANDED);
                    capitalSearchCancle.setTextColor(Color.WHITE);
                } else if (alphaValue == 1) {
                    groupChange(1, STATE_COLLAPSED);
                    capitalSearchCancle.setTextColor(Color.BLACK);
                } else {
                    groupChange(alphaValue, STATE_LOADED);
                    if (alphaValue > 0.5) {
                        capitalSearchCancle.setTextColor(Color.BLACK);
                    }
                }
            }
        });

        // The cast needs the layout to give the app bar an AppBarLayoutOverScrollViewBehavior; any
        // other behavior throws a ClassCastException, and none at all leaves null.
        final AppBarLayoutOverScrollViewBehavior behavior = (AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams)
                mAppBarLayout.getLayoutParams()).getBehavior();
        behavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float progress, boolean state) {
                int progressState = progress > 1 ? 1 : progress == 1 ? 0 : -1;
            }
        });

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared filter map before leaving, so a later visit starts unfiltered;
                // onDestroy clears it as well.
                MemoryData.getInstance().getXzswMap().clear();
                finish();
            }
        });

        capitalRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TreasureNewActivity.this, SearchActivity.class);
                intent.putExtra("typecondition", xzswid);
                startActivity(intent);
            }
        });

        capitalSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TreasureNewActivity.this, XZSWScreenActivity.class);
                // The filter screen is started with request code 3, but onActivityResult checks
                // only the result code.
                startActivityForResult(intent, 3);
            }
        });

    }

    private void findId() {
        mZoomIv = findViewById(R.id.uc_zoomiv);
        mToolBar = findViewById(R.id.toolbar);
        titleContainer = (ViewGroup) findViewById(R.id.title_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.uc_viewpager);
        Back = (TextView) findViewById(R.id.capital_back);
        capitalRlSearch = (RelativeLayout) findViewById(R.id.capital_rl_search);
        capitalSearchCancle = (TextView) findViewById(R.id.capital_search_cancle);
        llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
        tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);

        // Sort buttons and the header image are set up as part of the view lookup, so they are
        // ready before initListener runs.
        initView();
    }

    private void initView() {
        mRgmian = (RadioGroup) findViewById(R.id.rg_cl);
        mRamr = (RadioButton) findViewById(R.id.ra_cl_mr);
        mRadqj = (RadioButton) findViewById(R.id.ra_cl_dqj);
        mRabjcs = (RadioButton) findViewById(R.id.ra_cl_bjcs);
        mRaxsbjkssj = (RadioButton) findViewById(R.id.ra_cl_xsbjkssj);
        // All four sort buttons share one listener that branches on the view id.
        mRamr.setOnClickListener(mmOnClickListener);
        mRadqj.setOnClickListener(mmOnClickListener);
        mRabjcs.setOnClickListener(mmOnClickListener);
        mRaxsbjkssj.setOnClickListener(mmOnClickListener);

        //标题图片
        getTitlePicture();
    }

    /**
     * 标题图片
     */
    private void getTitlePicture() {
        // The image URL is the base URL, the title picture path and a fixed file name; the
        // placeholder shows until the image loads.
        Glide.with(this)
                .load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "ZP.png")
                .placeholder(R.drawable.nodrawable)
                .into(mZoomIv);
    }

    private View.OnClickListener mmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ra_cl_mr: //默认
                    // The default sort resets all three sortable columns to the neutral arrow and
                    // clears their direction flags.
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagplqs = false;
                    tagpljz = false;
                    tagjerz = false;
                    MemoryData.getInstance().setXzswMap(mScreenTypeMap); //之前有多次Item筛选的，默认排序的时候，需要保留以前Item的筛选
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setNewtremoreDatas(true);
                    // Always asks for page 1, since a new sort order makes the pages already
                    // loaded stale.
                    treasureFragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, xzswid);
                    break;
                case R.id.ra_cl_dqj: //当前价
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    tagpljz = false;
                    tagjerz = false;

                    // Trace: with tagplqs false, a click sends "0", shows the negative arrow and
                    // sets the flag; the next click sends "1", shows the positive arrow and clears
                    // it.
                    if (!tagplqs) {
                        mSortType = "0";
                        mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative),  null);
                        tagplqs = true;
                    } else {
                        mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive),  null);
                        mSortType = "1";
                        tagplqs = false;
                    }
                    MemoryData.getInstance().setXzswMap(mScreenTypeMap); //之前有多次Item筛选的，默认排序的时候，需要保留以前Item的筛选
                    // The screen type is set after the direction, so the request carries both this
                    // column's key and its new direction.
                    mScreenType = ZP_DQJ;
                    MemoryData.getInstance().setNewtremoreDatas(true);
                    treasureFragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, xzswid);
                    break;
                case R.id.ra_cl_bjcs: //竞价次数
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt), null);
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt),null);
                    tagplqs = false;
                    tagjerz = false;

                    if (!tagpljz) {
                        mSortType = "0";
                        mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative),  null);
                        tagpljz = true;
                    } else {
                        mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagpljz = false;
                    }
                    MemoryData.getInstance().setXzswMap(mScreenTypeMap); //之前有多次Item筛选的，默认排序的时候，需要保留以前Item的筛选
                    // Same toggle as the current price column, keyed on tagpljz and the bid count
                    // key.
                    mScreenType = ZP_BJCS;
                    MemoryData.getInstance().setNewtremoreDatas(true);
                    treasureFragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, xzswid);
                    break;
                case R.id.ra_cl_xsbjkssj: //限时竞价开始时间
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt),  null);
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.defaultt),  null);
                    tagplqs = false;
                    tagpljz = false;
                    if (!tagjerz) {
                        mSortType = "0";
                        mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.negative), null);
                        tagjerz = true;
                    } else {
                        mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.positive), null);
                        mSortType = "1";
                        tagjerz = false;
                    }
                    MemoryData.getInstance().setXzswMap(mScreenTypeMap); //之前有多次Item筛选的，默认排序的时候，需要保留以前Item的筛选
                    // Same toggle again, keyed on tagjerz and the limited start time key.
                    mScreenType = ZP_XSBJKSSJ;
                    MemoryData.getInstance().setNewtremoreDatas(true);
                    treasureFragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, xzswid);
                    break;
            }

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 15 is the filter screen's apply signal; any other result leaves the list as
        // it is.
        if (resultCode == 15) {
            itemcode = null;
            // Takes the map the filter screen filled in MemoryData, then re-requests page 1 with
            // the current sort kept.
            mScreenTypeMap = MemoryData.getInstance().getXzswMap();
            MemoryData.getInstance().setNewtremoreDatas(true);
            treasureFragment.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1, itemcode, titlecode, xzswid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter map so that state does not leak into the next screen that reads
        // MemoryData.
        MemoryData.getInstance().getXzswMap().clear();
    }

    /**
     * 根据AppBarLayout状态设置ViewPager是否可滑动
     *
     * @param alphaValue
     * @param state
     */
    public void groupChange(float alphaValue, int state) {
        // A state outside the three constants changes nothing.
        switch (state) {
            case STATE_LOADED:
                mViewPager.setNoScroll(false);
                break;
            case STATE_EXPANDED:
                mViewPager.setNoScroll(false);
                break;
            case STATE_COLLAPSED:
                mViewPager.setNoScroll(true);
                break;
        }
    }

    /**
     * Builds a one-page list; initTab depends on the TreasureFragment at index 0.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TreasureFragment());
        return fragmentList;
    }

    /**
     * 适配4.4以上系统沉浸式状态栏
     */
    private void initStatus() {
        //适配4.4以上系统沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Lets the header image show through a transparent status bar.
            StatusBarUtil.setTransparentForImageView(this, null);
            int statusBarHeight = getStatusBarHeight(this);
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) titleContainer.getLayoutParams();
            // Pushes the title bar and toolbar down by the status bar height so they are not drawn
            // beneath it.
            params.topMargin = statusBarHeight;
            titleContainer.setLayoutParams(params);

            CollapsingToolbarLayout.LayoutParams toolParams = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
            toolParams.topMargin = statusBarHeight;
            mToolBar.setLayoutParams(toolParams);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar height dimension by name in the "android" package.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public void setllVisable() {
        // Falls back to findViewById when the field is still null, then shows the empty-state
        // layout.
        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.VISIBLE);
        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.VISIBLE);
        }
    }

    public void setllGone() {
        // Same fallback as setllVisable, but hides the layout with GONE so it takes no space.
        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.GONE);
        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.GONE);
        }
    }

    public void settvText(String text) {
        // Same null fallback for the empty-state message view before setting its text.
        if (tvodataspecialetaols != null) {
            tvodataspecialetaols.setText(text);
        } else {
            tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);
            tvodataspecialetaols.setText(text);
        }
    }
}
