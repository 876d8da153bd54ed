/*
 * Shows a court auction column screen: a banner carousel, a three-column grid of regional links,
 * and two tab rows (major modules and their sub-categories) that drive one listing fragment, all
 * inside a pull-to-refresh frame. onCreate injects the views, builds the fragment, pager, refresh
 * header and grid, then posts one index request. The first successful response fills the banner,
 * grid and tabs. Later responses only push the recommendation list to the fragment. The tab
 * listeners share the fields position, lastPosition, lastPos, firPos and list to decide when the
 * fragment must reload.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerJudicialAdapter;
import com.evvirio.cbex.adapter.FragmentsViewPagerAdapter;
import com.evvirio.cbex.adapter.JudicialJJJAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.bean.JudicialJJJ;
import com.evvirio.cbex.bean.JudicialSale;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IndicatorLineUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.PtrClassicHeader;
import com.evvirio.cbex.view.StickyNavLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class JudicalMajorActivity extends BaseActivity implements JudicialMajorFragment.onIndexRefresh{
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager mPager;
    @ViewInject(R.id.judicial_banners)
    private LMBanners judicial_banners;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.id_stick)
    private StickyNavLayout stickyNavLayout;
    @ViewInject(R.id.tab_major)
    private TabLayout tabLayout;
    @ViewInject(R.id.tab_help)
    private TabLayout tab_help;
    @ViewInject(R.id.judicial_rcy)
    private RecyclerView judicial_rcy;

    private JudicialMajorFragment saleFragment;

    /**
     * Base path for banner images; each banner's ID and ".jpg" are appended to it in handleBanner.
     */
    private String logo_img = "https://otc.auction.example/LbFiles/tggw_app/";
    private List<JudicialJJJ.ModuleList> moduleList;//大模块列表
    private HttpHandler<String> indexHandler;
    private JudicialJJJ judicialIndex;
    /**
     * Sub-tab index last sent to the fragment; it is reset to -1 whenever the sub-tab row is
     * hidden, so the next sub-tab selection always reloads, even at the same index.
     */
    private int lastPos = -1;
    /**
     * Set to 0 the first time a module with sub-categories is shown, so the first sub-category is
     * loaded into the fragment automatically only once.
     */
    private int firPos = -1;

    private List<JudicialSale.ObjectBean> recommendList;

    /**
     * Sub-categories of the currently selected major module; myTabListener reads it to map a
     * sub-tab index to its value and name.
     */
    private List<JudicialJJJ.SubclassList> list;

    /**
     * Backing list handed to the grid adapter, so it is refilled in place rather than replaced.
     */
    private List<JudicialJJJ.KjtdList> uListItems = new ArrayList<>();
    private JudicialJJJAdapter judicialGridAdapter;
    /**
     * True until the first successful response; it separates building the whole screen from a
     * refresh that only updates recommendations.
     */
    private boolean isFirLoad = true;

    @ViewInject(R.id.judicial_ptr_frame)
    PtrClassicFrameLayout judicial_ptr_frame;

    private PtrClassicHeader ptrClassicDefaultHeader;
    private TabLayout.OnTabSelectedListener myTabListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_judical_major);
        // Injection must run before initView, which uses the annotated views; initView must run
        // before initData because the response handlers use saleFragment and judicialGridAdapter.
        ViewUtils.inject(this);

        initView();
        initData();

    }

    @OnClick({2131298119, 2131298120, R.id.back_img, 2131297275, 2131297319, 2131297230, 2131297274, 2131297315,
            2131298124, 2131298117})
    public void onClick(View view) {
        // Only the back button has a case here; clicks on the other bound views do nothing in this
        // method.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void initData() {
        HttpUtils HttpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        indexHandler = HttpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/sfpm/app_index_jjy", rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!TextUtils.isNull(result)) {
                    judicialIndex = GsonImpl.get().toObject(result, JudicialJJJ.class);
                    recommendList = judicialIndex.getObject().getRecommendList();
                    // On the first load the banner, grid and tab rows are built. Later loads come
                    // from a pull-to-refresh in recommendation mode, so only the recommendations
                    // are re-sent and the sub-tab row is hidden.
                    if (isFirLoad) {
                        isFirLoad=false;
                        handleBanner();
                        handleJJJ();
                        handleModule();
                    } else {
                        lastPos=-1;
                        tab_help.setVisibility(View.GONE);
                        saleFragment.setRecommand(recommendList,true);
                    }
                }
                LogUtil.json(TAG, result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Ends the pull-to-refresh animation so a failed request does not leave the header
                // spinning.
                onFinishRefresh();
            }
        });
    }

    private void handleJJJ() {
        // Clears and then refills the list the adapter already holds, so notifyDataSetChanged sees
        // the new items.
        uListItems.clear();

        uListItems.addAll(judicialIndex.getObject().getKjtdList());
        judicialGridAdapter.notifyDataSetChanged();
        // Called after the grid content changes, so the sticky layout works with the new size of
        // its top views.
        stickyNavLayout.updateTopViews();
    }


    /**
     * Index of the selected major module, and the major module at the last sub-tab load;
     * myTabListener compares the two.
     */
    private int position = 0;
    private int lastPosition = 0;

    private void handleModule() {
        moduleList = judicialIndex.getObject().getModuleList();
        // When there are recommendations, a "特别推荐" module with an empty sub-category list is
        // inserted at index 0 of the parsed module list. Tab 0 therefore has no sub-tabs and shows
        // the recommendation list.
        if (recommendList != null && recommendList.size() > 0) {
            List<JudicialJJJ.SubclassList> subclassLists = new ArrayList<>();
            moduleList.add(0,new JudicialJJJ.ModuleList("特别推荐",subclassLists));
        }
        for (int i = 0; i < moduleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(moduleList.get(i).getNAME());
        }

        myTabListener = new myTabListener();
        // Initial content: recommendations if any exist. Otherwise the first module's first
        // sub-category, or the first module itself when it has no sub-categories.
        if (recommendList != null && recommendList.size() != 0) {
            lastPos=-1;
            tab_help.setVisibility(View.GONE);
            saleFragment.setRecommand(recommendList,true);
        }else {
            list = moduleList.get(0).getSubclassList();
            if (list != null && list.size() > 0) {
                tab_help.setVisibility(View.VISIBLE);
                tab_help.removeAllTabs();
                for (int j = 0; j < list.size(); j++) {
                    tab_help.addTab(tab_help.newTab());
                    tab_help.getTabAt(j).setText(list.get(j).getNAME());
                }
                if (firPos == -1) {
                    firPos = 0;
                    saleFragment.setFyAndLx(judicialIndex.getObject().getBdwszfydq(), list.get(0).getVALUE(),list.get(0).getNAME());
                }
                // The indicator setup is posted to the UI queue so it runs after the newly added
                // tabs are attached.
                tab_help.post(new Runnable() {
                    @Override
                    public void run() {
                        IndicatorLineUtil.setIndicator(tab_help, 30, 30);
                    }
                });
                tab_help.addOnTabSelectedListener(myTabListener);
            } else {
                lastPos=-1;
                tab_help.setVisibility(View.GONE);
                saleFragment.setFyAndLx(judicialIndex.getObject().getBdwszfydq(), moduleList.get(0).getVALUE(),moduleList.get(0).getNAME());
            }
        }

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                IndicatorLineUtil.setIndicator(tabLayout, 30, 30);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();//被选择的大模块
                // Rebuilds the sub-tab row for the chosen module. A module without sub-categories
                // loads directly, except tab 0 when recommendations exist, which is the inserted
                // recommendation module.
                list = moduleList.get(position).getSubclassList();
                if (list != null && list.size() > 0) {
                    tab_help.setVisibility(View.VISIBLE);
                    tab_help.removeAllTabs();
                    for (int j = 0; j < list.size(); j++) {
                        tab_help.addTab(tab_help.newTab());
                        tab_help.getTabAt(j).setText(list.get(j).getNAME());
                    }
                    if (firPos == -1) {
                        firPos = 0;
                        saleFragment.setFyAndLx(judicialIndex.getObject().getBdwszfydq(), list.get(0).getVALUE(), list.get(0).getNAME());
                    }
                    tab_help.post(new Runnable() {
                        @Override
                        public void run() {
                            IndicatorLineUtil.setIndicator(tab_help, 30, 30);
                        }
                    });
                    tab_help.addOnTabSelectedListener(myTabListener);
                } else {
                    lastPos = -1;
                    tab_help.setVisibility(View.GONE);
                    if (position == 0 && recommendList!=null && recommendList.size()>0){
                        saleFragment.setRecommand(recommendList,true);
                    }else{
                        saleFragment.setFyAndLx(judicialIndex.getObject().getBdwszfydq(), moduleList.get(position).getVALUE(), moduleList.get(position).getNAME());
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void handleBanner() {
        List<Banner> bannerList = judicialIndex.getObject().getBannerList();

        if (bannerList != null && bannerList.size() != 0) {
            judicial_banners.setVisibility(View.VISIBLE);
            // Builds one image URL per banner, for example ID 57 gives the base path followed by
            // "57.jpg".
            List bannerpic = new ArrayList<>();

            for (Banner banner : bannerList) {
                bannerpic.add(logo_img + banner.getID() + ".jpg");
            }

            // Banner height is 0.414 of the screen width; on a 1080-pixel-wide screen that is
            // (int) 447.12 = 447 pixels.
            judicial_banners.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() * 0.414)));
            judicial_banners.isGuide(false);
            judicial_banners.setAutoPlay(true);  // 是否自动播放
            judicial_banners.setVertical(false);// 设置滚动的方向（横向滚动或者竖向滚动）
            // Slides take 2000 ms to scroll and advance automatically every 6000 ms.
            judicial_banners.setScrollDurtion(2000);  // 设置滚动速率
            judicial_banners.setDurtion(6000);  // 设置自动播放间隔时间
            judicial_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);  // 动画效果
            // 设置指示器位置（左、中、右）
            judicial_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
            // 设置数据源
            judicial_banners.setAdapter(new BannerJudicialAdapter(mActivity, bannerList, "jjj"), GlobalUtil.getHomeimg(bannerpic));
        } else {
            judicial_banners.setVisibility(View.GONE);
        }
    }


    private void initView() {
        mtitle.setText("京津冀法院专栏");
        // The pager holds a single fragment, the listing that both tab rows and pull-to-refresh
        // update.
        ArrayList fragments = new ArrayList<>();

        saleFragment = JudicialMajorFragment.getInstance();
        saleFragment.setOnIndexRefresh(this);
        fragments.add(saleFragment);

        FragmentsViewPagerAdapter adatpter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(adatpter);

        ptrClassicDefaultHeader = new PtrClassicHeader(this);
        judicial_ptr_frame.setHeaderView(ptrClassicDefaultHeader);
        // The header is registered both as the header view and as a UI handler so it receives the
        // pull and refresh state changes.
        judicial_ptr_frame.addPtrUIHandler(ptrClassicDefaultHeader);

        judicial_ptr_frame.setLastUpdateTimeRelateObject(this);
        judicial_ptr_frame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // In recommendation mode the whole index is requested again; because isFirLoad is
                // already false, that response only re-sends recommendations. In other modes the
                // fragment refreshes its own list.
                if (saleFragment.isRecommand){
                    initData();
                }else{
                    saleFragment.refresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the sticky layout is scrolled fully to the
                // top, so a pull in the middle of the page scrolls instead.
                return stickyNavLayout.getScrollY() == 0;
            }
        });

        // Three-column vertical grid of regional entries taken from uListItems.
        judicial_rcy.setLayoutManager(new GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false));
        judicialGridAdapter = new JudicialJJJAdapter(mActivity, R.layout.item_judicial_jjj, uListItems);
        judicialGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String province = uListItems.get(position).getVALUE();
                String name = uListItems.get(position).getNAME();
                Intent intent = new Intent(mActivity, JudicialCourtActivity.class);
                // The province value is passed both as "province" and as "code", with an empty
                // "fy" and isNoLimit set to true.
                intent.putExtra("province", province);
                intent.putExtra("isNoLimit", true);
                intent.putExtra("code", province);
                intent.putExtra("fy", "");
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
        judicial_rcy.setAdapter(judicialGridAdapter);

    }

    //回调结束ptr刷新
    @Override
    public void onFinishRefresh() {
        // Completes the refresh only while one is running, so calls made without an active pull
        // have no effect.
        if (judicial_ptr_frame.isRefreshing()){
            judicial_ptr_frame.refreshComplete();
        }
    }


    /**
     * Handles sub-tab selection, reading the shared list and position fields of the activity.
     */
    class myTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int pos = tab.getPosition();
            // Reloads only when the major module or the sub-tab differs from the last load. For
            // example, after module 2 sub-tab 1 loads, a repeated selection of sub-tab 1 in module
            // 2 is skipped, while selecting sub-tab 1 in module 3 reloads because position 3
            // differs from lastPosition 2.
            if (position != lastPosition || pos != lastPos) {
                lastPosition = position;
                lastPos = pos;
                saleFragment.setFyAndLx(judicialIndex.getObject().getBdwszfydq(), list.get(pos).getVALUE(), list.get(pos).getNAME());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


}
