/*
 * Shows a car listing under a collapsing image header, backed by a one-page pager whose single
 * ItemFragment loads the data. Each of the four sort buttons and each filter-screen result asks
 * that fragment for page 1, passing the sort key, direction, filter map, item and title codes and
 * car id. The filter map is shared through the MemoryData singleton: the filter screen fills it,
 * this activity reads it back on result code 14, and the back button and onDestroy empty it. Setup
 * runs only when MemoryData holds a car, in the order views, listeners, pager, status bar, then a
 * default-sort click. Public helpers show or hide an empty-state layout and set its text.
 */
package com.ixmetia.otcapp.newlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.ixmetia.otcapp.activity.CarScreenActivity;
import com.ixmetia.otcapp.activity.SearchActivity;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarNewActivity extends BaseActivity {


    private ImageView mZoomIv;
    private TextView Back;
    private Toolbar mToolBar;
    private ViewGroup titleContainer;
    private AppBarLayout mAppBarLayout;
     /**
      * Paging is locked by groupChange only while the app bar is fully collapsed.
      */
     private NoScrollViewPager mViewPager;
    private RelativeLayout capitalRlSearch;
    private TextView capitalSearchCancle;

    private RadioGroup mRgmian;
    private RadioButton mRamr, mRadqj, mRabjcs, mRaxsbjkssj;

    private List<Fragment> fragments;
    /**
     * The only fragment in the pager; every page-1 request goes through its RequestInternet, so it
     * must be set by initTab before any sort click or filter result.
     */
    private ItemFragment tabOne;

    private LinearLayout llRmptydspecialetaols;
    private TextView tvodataspecialetaols;

    //搜索分类条件
    private Map<String, Set<String>> mScreenTypeMap = new HashMap<>();
    /**
     * Sort key sent with each request: empty for the default sort, otherwise one of the CL_
     * constants below.
     */
    private String mScreenType = "";
    /**
     * Sort direction: "0" on the first tap of a sort button, "1" on the next tap, empty for the
     * default sort.
     */
    private String mSortType = "";
    /**
     * Toggle flags for the current-price, bid-count and limited-start-time buttons; each sort
     * branch clears the other two, so at most one is true at a time.
     */
    private boolean tagplqs = false;
    private boolean tagpljz = false;
    private boolean tagjerz = false;
        /**
         * Keys stored in mScreenType by the matching sort buttons.
         */
        private static final String CL_DQJ="sort_category_common_currentprice";//当前价
    private static final String CL_BJCS="sort_category_common_bidtimes";//出价次数
    private static final String CL_FWL="sort_category_common_access_ammount";//访问量
    private static final String CL_XSBJKSSJ="sort_category_common_limitedstarttime";

    /**
     * Read from MemoryData in onCreate; its id becomes carid, which every request and the search
     * screen receive.
     */
    private TypeLeftBean.DataBean.CARBean car;
    private String carid;
    /**
     * Taken from the launch intent and set to null after a filter result, so from then on requests
     * carry no item code.
     */
    private String itemcode;
    private String titlecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            this.itemcode = getIntent().getStringExtra("itemcode");
            this.titlecode = getIntent().getStringExtra("titlecode");
        }

        car = MemoryData.getInstance().getCar();
        // All setup depends on MemoryData holding a car; when it is null no layout is set and no
        // listeners are attached.
        if(car!=null){
            carid=car.getId();
            // The layout has to be set before findId, because every findViewById lookup depends on
            // it.
            setContentView(R.layout.activity_car_new);
            findId();

            initListener();

            initTab();

            initStatus();
            // The click runs the default-sort branch, which resets the sort arrows and flags and
            // asks for the first page (tabOne sends it once its list is built); it must come after
            // initTab because that branch calls tabOne.
            mRamr.performClick();


        }



    }

    private void findId() {
        mZoomIv = (ImageView) findViewById(R.id.uc_zoomiv);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        titleContainer = (ViewGroup) findViewById(R.id.title_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.uc_viewpager);
        Back = (TextView) findViewById(R.id.capital_back);
        capitalRlSearch = (RelativeLayout) findViewById(R.id.capital_rl_search);
        capitalSearchCancle = (TextView) findViewById(R.id.capital_search_cancle);

        llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
        tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);
        // initView also needs the layout, and it starts the header image load.
        initView();
    }

    private void initTab() {
        fragments = getFragments();
        // The cast relies on getFragments putting an ItemFragment at index 0.
        tabOne = (ItemFragment) fragments.get(0);

        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
    }

    private void initListener() {
        //添加Appbar监听
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                                                     @Override
                                                     public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                                                                 /*
                                                                    verticalOffset       滑动的距离
                                                                    appBarLayout.getTotalScrollRange()       总滑动距离
                                                                    progress             滑动比例
                                                                 */

                                                         float progress = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                                                         // progress is 0 when fully expanded and 1 when fully
                                                         // collapsed; the status-bar alpha is 255 * progress,
                                                         // so an offset of -150 over a range of 300 gives 0.5
                                                         // and an alpha of 127.
                                                         StatusBarUtil.setTranslucentForImageView(CarNewActivity.this, (int) (255 * progress), null);


                                                         // Exact float checks pick the state: 0 means
                                                         // expanded (state 1), 1 means collapsed (state 2),
                                                         // and any other value is the middle state (0).
                                                         if (progress == 0f) { //完全展开
                                                             groupChange(1f, 1);
                                                             capitalSearchCancle.setTextColor(Color.WHITE);
                                                         } else if (progress == 1) { //完全收缩

                                                             groupChange(1f, 2);
                                                             capitalSearchCancle.setTextColor(Color.BLACK);
                                                         } else {//上滑中
                                                             groupChange(progress, 0);
                                                             // Within this branch the text only turns black past
                                                             // the halfway point; it goes back to white only when
                                                             // the bar reaches full expansion.
                                                             if (progress > 0.5) {
                                                                 capitalSearchCancle.setTextColor(Color.BLACK);

                                                             }
                                                         }
                                                     }
                                                 }
        );
        //添加AppBar的可视高度监听
        AppBarLayoutOverScrollViewBehavior mAppBarLayoutOverScrollViewBehavior = (AppBarLayoutOverScrollViewBehavior)
                ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        // The behavior is read from the app bar's CoordinatorLayout params, so the layout must
        // give the app bar this behavior or the cast fails.
        mAppBarLayoutOverScrollViewBehavior.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float progress, boolean canDragView) {
                if (progress > 1f) {
                    //下滑可视高度百分比》100%（完全展开后继续下滑）
                } else if (progress == 1f) {
                    //下滑可视高度百分比=100%（刚刚完全展开）
                } else {
                    //下滑可视高度百分比《100%（前提>0）
                }
            }
        });

        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared filter map in MemoryData before the screen closes.
                MemoryData.getInstance().getCarMap().clear();

                finish();
            }
        });
        capitalRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(CarNewActivity.this, SearchActivity.class);
                    // The search screen gets the car id under the typecondition key.
                    intent.putExtra("typecondition", carid);
                    startActivity(intent);

            }
        });
        capitalSearchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CarNewActivity.this, CarScreenActivity.class);

                // Request code 3 is sent, but onActivityResult checks only the result code.
                startActivityForResult(intent, 3);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 14 comes from the filter screen after it has written its choices into
        // MemoryData's car map.
        if (resultCode == 14) {
            itemcode = null;
            // Rebinds the local map to MemoryData's map. Sort key and direction are not touched,
            // so the current sort is kept on the filtered request.
            mScreenTypeMap = MemoryData.getInstance().getCarMap();
                // The more-data flag is set to true before every page-1 request, here and in each
                // sort branch.
                MemoryData.getInstance().setNewhavemoreDatas(true);
                tabOne.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1,itemcode, titlecode, carid);

        }
    }

    private void initView() {
        mRgmian = (RadioGroup) findViewById(R.id.rg_cl);
        mRamr = findViewById(R.id.ra_cl_mr);
        mRadqj = findViewById(R.id.ra_cl_dqj);
        mRabjcs = findViewById(R.id.ra_cl_bjcs);
        mRaxsbjkssj = findViewById(R.id.ra_cl_xsbjkssj);

        mRamr.setOnClickListener(mOnClickListener);
        mRadqj.setOnClickListener(mOnClickListener);
        mRabjcs.setOnClickListener(mOnClickListener);
        mRaxsbjkssj.setOnClickListener(mOnClickListener);

        getTitlePicture();
    }

    /**
     * Each sort branch resets the other two arrows to the default drawable and clears their flags,
     * then toggles its own. Example: the first price tap sends "0" with the negative arrow and
     * sets tagplqs; the second sends "1" with the positive arrow and clears it. A bid-count tap in
     * between clears tagplqs, so the next price tap sends "0" again.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ra_cl_mr://默认
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    tagplqs = false;
                    tagpljz = false;
                    tagjerz = false;

                    // Writes the current filter map back into MemoryData before each request, so
                    // the filter screen works from the same map.
                    MemoryData.getInstance().setCarMap(mScreenTypeMap);
                    // The default sort sends an empty key and direction but keeps the filter map.
                    mScreenType = "";
                    mSortType = "";
                    MemoryData.getInstance().setNewhavemoreDatas(true);
                    tabOne.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1,itemcode, titlecode, carid);


                    break;
                case R.id.ra_cl_dqj://当前价
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    tagpljz=false;
                    tagjerz=false;
                    if (!tagplqs) {

                        mSortType = "0";
                        mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.negative),null);
                        tagplqs = true;
                    } else {

                        mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.positive),null);
                        mSortType = "1";
                        tagplqs = false;
                    }

                    MemoryData.getInstance().setCarMap(mScreenTypeMap);
                    // The key is set after the direction, and both are sent in the request below.
                    mScreenType = CL_DQJ;

                    MemoryData.getInstance().setNewhavemoreDatas(true);
                    tabOne.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1,itemcode, titlecode, carid);
                    break;
                case R.id.ra_cl_bjcs://出价次数
                    mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    tagplqs=false;
                    tagjerz=false;
                    if(!tagpljz) {
                        tagpljz=true;
                        mSortType = "0";
                        mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.negative),null);

                    }else {
                        mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.positive),null);
                        mSortType = "1";
                        tagpljz=false;
                    }

                    MemoryData.getInstance().setCarMap(mScreenTypeMap);
                    mScreenType = CL_BJCS;
                    MemoryData.getInstance().setNewhavemoreDatas(true);
                    tabOne.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1,itemcode, titlecode, carid);

                    break;

                case R.id.ra_cl_xsbjkssj://限时报价开始时间
                    mRadqj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    mRabjcs.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.defaultt),null);
                    tagplqs=false;
                    tagpljz=false;
                    if(!tagjerz) {
                        tagjerz=true;
                        mSortType = "0";

                        mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.negative),null);

                    }else {
                        mRaxsbjkssj.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable( R.drawable.positive),null);
                        mSortType = "1";
                        tagjerz=false;
                    }

                    MemoryData.getInstance().setCarMap(mScreenTypeMap);
                    mScreenType = CL_XSBJKSSJ;
                    MemoryData.getInstance().setNewhavemoreDatas(true);
                    tabOne.RequestInternet(mScreenType, mSortType, mScreenTypeMap, 1,itemcode, titlecode, carid);

                    break;
            }
        }


    };
    private void getTitlePicture() {
        // The header image URL is BASE_URL plus SIX_TITLE_PICTURE plus "CAR.png"; the placeholder
        // shows until the load finishes.
        Glide.with(this).load(Constant.BASE_URL + Constant.SIX_TITLE_PICTURE + "CAR.png").placeholder(R.drawable.nodrawable).into(mZoomIv);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter map here too, so filters also go when the activity is destroyed
        // by means other than the back button.
        MemoryData.getInstance().getCarMap().clear();
    }

    /**
     * 功能：变化事件
     */

    public void groupChange(float progress, int state) {
        // The progress argument is unused; only state 2 (fully collapsed) stops the pager from
        // swiping, and states 0 and 1 allow it.
        switch (state) {
            case 0: //中间状态
                mViewPager.setNoScroll(false);

                break;
            case 1://完全展开状态
                mViewPager.setNoScroll(false);

                break;
            case 2://搜索栏 完全收缩

                mViewPager.setNoScroll(true);

                break;
        }
    }

    private void initStatus() {
        // Below KitKat the status bar stays as it is and no margins are added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // With a transparent status bar the header runs under it, so the title row and toolbar are
        // pushed down by its height below.
        StatusBarUtil.setTransparentForImageView(this, null);

        int statusBarHeight = getStatusBarHeight(CarNewActivity.this);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) titleContainer.getLayoutParams();
        params.topMargin = statusBarHeight;
        titleContainer.setLayoutParams(params);
        CollapsingToolbarLayout.LayoutParams toolParams = (CollapsingToolbarLayout.LayoutParams) mToolBar.getLayoutParams();
        toolParams.topMargin = statusBarHeight;
        mToolBar.setLayoutParams(toolParams);
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name. If it is not found, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Builds a new one-item list on each call; initTab keeps the result and casts index 0.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new ItemFragment());
        return fragments;
    }


    /**
     * Falls back to a fresh lookup when the field is null, for example when called before findId
     * has run.
     */
    public void setllVisable() {

        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.VISIBLE);

        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same lookup fallback as setllVisable, but hides the empty-state layout.
     */
    public void setllGone() {
        if (llRmptydspecialetaols != null) {
            llRmptydspecialetaols.setVisibility(View.GONE);
        } else {
            llRmptydspecialetaols = (LinearLayout) findViewById(R.id.layout_emptydspecialetaols);
            llRmptydspecialetaols.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the empty-state text, using the same fallback lookup when the field is still null.
     */
    public void settvText(String s) {
        if (tvodataspecialetaols != null) {
            tvodataspecialetaols.setText(s);
        } else {
            tvodataspecialetaols = (TextView) findViewById(R.id.tv_nodataspecialetaols);
            tvodataspecialetaols.setText(s);
        }
    }



}
