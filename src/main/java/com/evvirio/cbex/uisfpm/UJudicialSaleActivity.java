/*
 * Builds the judicial-sale landing screen: the header shows banners, a menu grid, a help grid and
 * a row of auction steps, and a ViewPager holds a single JudicialSaleFragment that lists the
 * results. On creation it resets the stored filter preferences, wires the adapters and
 * pull-to-refresh, and then sends two POST requests. Their raw response bodies are kept in
 * `province` and `index`. The `index` body is parsed to fill the header sections, and `province`
 * is handed to the filter popups. Four filter tabs open popup fragments inside `pop_fl`, tracked
 * by `isShowPop` and `mType`. Each popup reports its choice through a callback, which closes the
 * popup and forwards the values to `saleFragment`.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerJudicialAdapter;
import com.evvirio.cbex.adapter.FragmentsViewPagerAdapter;
import com.evvirio.cbex.adapter.JudicialGridAdapter;
import com.evvirio.cbex.adapter.JudicialHelpAdapter;
import com.evvirio.cbex.adapter.JudicialStepsAdapter;
import com.evvirio.cbex.adapter.multiple.JudiciaStepsItem;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.bean.CommonSelect;
import com.evvirio.cbex.bean.JudicialIndex;
import com.evvirio.cbex.bean.JudicialNotice;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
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

/**
 * Implements one callback interface per popup fragment plus the sale fragment's refresh callback,
 * so every selection and refresh completion comes back through this activity.
 */
public class UJudicialSaleActivity extends BaseActivity implements PopJudicialProvinceFragment.onCitySelect,
        PopJudicialMoreFragment.onConfirmSelect, PopJudicialCategoryFragment.onConfirmSelect,
        JudicialSaleFragment.onIndexRefresh, PopJudicialSortFragment.onDefaultSelect{


    @ViewInject(R.id.judicial_banners)
    private LMBanners judicial_banners;
    @ViewInject(R.id.pop_bg)
    private View pop_bg;
    @ViewInject(R.id.pop_fl)
    private FrameLayout pop_fl;
    @ViewInject(R.id.judicial_mrpx)
    private TextView judicial_mrpx;
    /**
     * Arrow icon beside the default-sort label; its background is switched between normal, focus,
     * down and up images depending on `curPos` and whether the sort popup is open.
     */
    @ViewInject(R.id.judicial_mrpx_icon)
    ImageView judicial_mrpx_icon;
    @ViewInject(R.id.judicial_sort)
    private TextView judicial_sort;
    @ViewInject(R.id.judicial_city)
    private TextView judicial_city;
    @ViewInject(R.id.judicial_more)
    private TextView judicial_more;
    @ViewInject(R.id.judicial_rcy)
    private RecyclerView judicial_rcy;
    @ViewInject(R.id.id_stick)
    private StickyNavLayout stickyNavLayout;
    @ViewInject(R.id.judicial_help_rcy)
    RecyclerView judicial_help_rcy;
    @ViewInject(R.id.judicial_steps_rcy)
    RecyclerView judicial_steps_rcy;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewPager;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.judicial_ptr_frame)
    PtrClassicFrameLayout judicial_ptr_frame;

    /**
     * Obtained lazily on the first `showPop` and reused by `popBack` to clear the popup back
     * stack.
     */
    private FragmentManager fm;
    /**
     * Each popup fragment is created once on first use and then reused. The three that take
     * `province` capture whatever value it held at that moment.
     */
    private PopJudicialSortFragment sortFragment;
    private PopJudicialProvinceFragment provinceFragment;
    private PopJudicialCategoryFragment fragment;
    private PopJudicialMoreFragment judicialMoreFragment;
    /**
     * True from the first `showPop` until `popBack`; switching from one popup to another keeps it
     * true.
     */
    private boolean isShowPop;
    private JudicialGridAdapter judicialGridAdapter;
    /**
     * Backing list of the menu grid adapter; `handleMenu` appends to it and never clears it.
     */
    private List<JudicialIndex.ObjectBean.menuBean> uListItems = new ArrayList<>();
    private PtrClassicHeader ptrClassicDefaultHeader;
    /**
     * Prefix for banner images: each URL is this prefix plus the banner ID plus ".jpg".
     */
    private String logo_img = "https://otc.auction.example/LbFiles/tggw_app/";
    /**
     * Raw response bodies of the province and index requests. Null or empty means the request has
     * not succeeded, and pull-to-refresh re-requests only those.
     */
    private String province,index;
    private List<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean> noticeList;
    private List<String> data;
    /**
     * Kept so a request still in flight can be cancelled before the same request is sent again on
     * refresh.
     */
    private HttpHandler<String> noticeHandler,proHandler,menuHandler;
    private JudicialHelpAdapter helpAdapter;
    /**
     * Popup type codes passed to `showPop` and stored in `mType`, so a click can tell whether its
     * own popup is the one open.
     */
    private final int TYPE_DEFAULT = 0;//默认排序
    private final int TYPE_CATEGORY = 1;//拍卖分类
    private final int TYPE_CITY = 2;//所在地
    private final int TYPE_MORE = 3;//更多筛选
    private List<JudicialIndex.ObjectBean.BzzxListBean> helpList = new ArrayList<>();
    private JudicialStepsAdapter stepsAdapter;
    /**
     * First element is a header entry; every later element is one auction step built from the
     * index response.
     */
    private List<JudiciaStepsItem> stepsList = new ArrayList<JudiciaStepsItem>();
    /**
     * Position last chosen in the sort popup. 0 is the default sort, and `clearAll` resets the
     * sort tab's styling only in that case.
     */
    private int curPos;
    /**
     * Type of the popup currently shown; it stays at the last value after the popup is closed.
     */
    private int mType = 0;
    private JudicialSaleFragment saleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujudicial_sale);
        // Injection must come before `initView`, which touches the injected views. `initData` runs
        // last so the adapters exist when the responses arrive.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first. Then either every popup entry is popped from the
        // back stack or the activity finishes.
        super.onBackPressed();
        if (isShowPop){
            popBack();
        }else {
            finish();
        }
    }

    /**
     * Each filter tab works as a toggle. With no popup open it opens its own popup with animation.
     * With another popup open it swaps to its own without animation. Clicking it while its own
     * popup is open closes it. The category, city and more tabs also require `province` to be
     * loaded, and show a toast otherwise.
     */
    @OnClick({R.id.back_img,R.id.judicial_city, R.id.judicial_more, R.id.judicial_mrpx,
            R.id.judicial_search,R.id.judicial_sort,R.id.rl_notice,R.id.rl_court,R.id.rl_help,R.id.rl_finance})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                if (isShowPop){
                    popBack();
                }else {
                    finish();
                }
                break;
            case R.id.judicial_sort://拍卖分类
                if (!isShowPop) {
                    // `province` must be loaded because the category popup is built from it.
                    if (StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    // Resets every tab's color first, so only the clicked tab ends up highlighted.
                    clearAll();
                    judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                    stickyNavLayout.setStickNavAndScrollToNav();
                    isShowPop = true;
                    // Animation is used only on a fresh open; swapping between popups below passes
                    // false.
                    showPop(TYPE_CATEGORY,true);
                } else {
                    if (mType != TYPE_CATEGORY){
                        if (StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                        stickyNavLayout.setStickNavAndScrollToNav();
                        // `isShowPop` is already true here, so it is not set again.
                        showPop(TYPE_CATEGORY,false);
                    }else {
                        popBack();
                    }

                }
                break;
            case R.id.judicial_mrpx://默认排序
                if (!isShowPop) {
                    clearAll();
                    // The focus arrow is shown only while the default sort is active. For other
                    // positions the arrow set by `getName` is kept.
                    if (curPos == 0){
                        judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                    }
                    judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                    stickyNavLayout.setStickNavAndScrollToNav();
                    isShowPop = true;
                    showPop(TYPE_DEFAULT,true);
                } else {
                    if (mType != TYPE_DEFAULT){
                        clearAll();
                        if (curPos == 0){
                            judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                        }
                        judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                        stickyNavLayout.setStickNavAndScrollToNav();
                        showPop(TYPE_DEFAULT,false);
                    }else {
                        popBack();
                    }
                }
                break;
            case R.id.judicial_more://更多选择
                if (!isShowPop) {
                    if (StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                    stickyNavLayout.setStickNavAndScrollToNav();
                    isShowPop = true;
                    showPop(TYPE_MORE,true);
                } else {
                    if (mType != TYPE_MORE){
                        if (StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                        stickyNavLayout.setStickNavAndScrollToNav();
                        showPop(TYPE_MORE,false);
                    }else {
                        popBack();
                    }

                }
                break;
            case R.id.judicial_city://所在地
                if (!isShowPop) {
                    if (StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_city.setTextColor(getResources().getColor(R.color.button_bg));
                    stickyNavLayout.setStickNavAndScrollToNav();
                    isShowPop = true;
                    showPop(TYPE_CITY,true);
                } else {
                    if (mType != TYPE_CITY){
                        if (StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_city.setTextColor(getResources().getColor(R.color.button_bg));
                        stickyNavLayout.setStickNavAndScrollToNav();
                        showPop(TYPE_CITY,false);
                    }else {
                        popBack();
                    }

                }
                break;
            case R.id.judicial_search: //搜索、底部按钮2次点击
                // The target screen starts only when `GlobalUtil.isDoubleClick()` returns true;
                // otherwise the click is ignored.
                if (GlobalUtil.isDoubleClick()){
                    startActivity(new Intent(mActivity,UJudicialSearchActivity.class));
                }
                break;
            case R.id.rl_notice://公告
                if (GlobalUtil.isDoubleClick()){
                    startActivity(new Intent(mActivity,UJudicialNoticeActivity.class));
                }
                break;
            case R.id.rl_court:
                if (GlobalUtil.isDoubleClick()){
                    Intent intent = new Intent(mActivity,JudicialCourtListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_help://司辅合作
                if (GlobalUtil.isDoubleClick()){
                    // `JudicialCooperationActivity` serves both cooperation entries; the name and
                    // id extras select which content it shows.
                    Intent intent = new Intent(mActivity,JudicialCooperationActivity.class);
                    intent.putExtra("name","司辅合作");
                    intent.putExtra("id","56");
                    startActivity(intent);
                }
                break;
            case R.id.rl_finance://金融合作
                if (GlobalUtil.isDoubleClick()){
                    Intent intent = new Intent(mActivity,JudicialCooperationActivity.class);
                    intent.putExtra("name","金融合作");
                    intent.putExtra("id","57");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Restores the tab labels to black. The default-sort tab is reset only when `curPos` is 0, so
     * a chosen non-default sort keeps its highlight and direction arrow.
     */
    public void clearAll() {
        if (curPos == 0){
            judicial_mrpx.setTextColor(getResources().getColor(R.color.text_black));
            judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_normal));
        }
        judicial_sort.setTextColor(getResources().getColor(R.color.text_black));
        judicial_city.setTextColor(getResources().getColor(R.color.text_black));
        judicial_more.setTextColor(getResources().getColor(R.color.text_black));

    }

    private void popBack() {
        clearAll();
        // Every `showPop` adds an unnamed back-stack entry. Popping with a null name and the
        // inclusive flag removes all of them, even after several popup swaps.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pop_bg.setVisibility(View.GONE);
        isShowPop = false;
    }

    /**
     * Replaces the content of `pop_fl` with the requested popup fragment, pushes the transaction
     * onto the back stack and shows the dimmed background. For example, opening the city popup and
     * then switching to the more popup leaves two entries, and `popBack` removes both.
     */
    private void showPop(int type, boolean animation) {
        if (fm == null){
            fm = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (animation) {
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.back_right_out, R.anim.push_up_in, R.anim.back_right_out);
        }
        // Set before the switch, so for an unknown type `mType` still changes and an empty
        // transaction is committed.
        mType = type;
        switch (type) {
            case TYPE_DEFAULT:
                if (sortFragment == null){
                    sortFragment = PopJudicialSortFragment.getInstance();
                    sortFragment.setOnDefaultSelect(this);
                }
                transaction.replace(R.id.pop_fl, sortFragment);
                break;
            case TYPE_CATEGORY:
                if (fragment == null){
                    fragment = PopJudicialCategoryFragment.getInstance(province);
                    fragment.setOnConfirmSelect(this);
                }
                transaction.replace(R.id.pop_fl, fragment);
                break;
            case TYPE_CITY:
                if (provinceFragment == null){
                    provinceFragment = PopJudicialProvinceFragment.getInstance(province);
                    provinceFragment.setOnCitySelect(this);
                }
                transaction.replace(R.id.pop_fl, provinceFragment);
                break;
            case TYPE_MORE:
                if (judicialMoreFragment == null){
                    judicialMoreFragment = PopJudicialMoreFragment.getInstance(province);
                    judicialMoreFragment.setOnConfirmSelect(this);
                }
                transaction.replace(R.id.pop_fl, judicialMoreFragment);
                break;
            default:
                break;
        }
        // Needed so `popBack` can remove the popup via the back stack, and so a swap back can
        // reverse with the pop animations.
        transaction.addToBackStack(null);
        transaction.commit();
        pop_bg.setVisibility(View.VISIBLE);
    }


    /**
     * Resets the stored filter selections at every launch: integer choices to 0, text and date
     * choices to empty strings, and the kdk and bxg flags to -1. This way the screen does not
     * start with a previous visit's filters.
     */
    private void initView() {
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_order",0);
        SharePrefsUtil.getInstance(mActivity).putString("judicial_category","");
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_province",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_city",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmjd",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_yes",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_no",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_nosure",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_yes",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_no",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_nosure",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmzt",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_jjj",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_fyszd",0);
        SharePrefsUtil.getInstance(mActivity).putString("judicial_start_date","");
        SharePrefsUtil.getInstance(mActivity).putString("judicial_end_date","");
        // The pager holds exactly one page, the sale fragment, which also receives all filter
        // changes.
        List fragments = new ArrayList<>();
        saleFragment = JudicialSaleFragment.getInstance();
        saleFragment.setOnIndexRefresh(this);
        fragments.add(saleFragment);
        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Touching the dimmed background closes the popup. Returning false leaves the touch event
        // unconsumed.
        pop_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popBack();
                return false;
            }
        });
        title_tv.setText("司法拍卖");
        // Must run before `handleBanner`, which sizes the banner from
        // `ScreenUtil.getScreenWidth()`.
        ScreenUtil.init(mActivity);

        // Five columns; `handleMenu` keeps at most 10 items, so the grid has at most two rows.
        judicial_rcy.setLayoutManager(new GridLayoutManager(mActivity,5, LinearLayoutManager.VERTICAL,false));
        judicialGridAdapter = new JudicialGridAdapter(mActivity,R.layout.item_judicial_banner,uListItems);
        judicialGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String lj = uListItems.get(position).getLJ();
                // Uses the segment after the first colon of the item's LJ, for example "x:y" gives
                // "y". An LJ without a colon gives an empty string. The same value is stored under
                // `judicial_category_two` and passed as `bdwlx`.
                SharePrefsUtil.getInstance(mActivity).putString("judicial_category_two",lj.contains(":") ? lj.split(":")[1] : "");
                Intent intent = new Intent(mActivity,UJudicialMenuActivity.class);
                intent.putExtra("bdw",uListItems.get(position).getANMC());
                intent.putExtra("bdwlx",lj.contains(":") ? lj.split(":")[1] : "");
                // The raw `index` and `province` bodies are passed on as strings, so the menu
                // screen receives whatever has loaded so far, possibly null.
                intent.putExtra("index",index);
                intent.putExtra("province",province);
                startActivity(intent);
            }
        });
        judicial_rcy.setAdapter(judicialGridAdapter);
        judicial_help_rcy.setLayoutManager(new GridLayoutManager(mActivity,3));
        helpAdapter = new JudicialHelpAdapter(mActivity,R.layout.item_judicial_help,helpList);
        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = helpList.get(position).getId();
                // Opens a web page titled with the help item's title, identifying the article by
                // appending its id to the query string.
                BaseWebActivity.start(mActivity,helpList.get(position).getTitle(),"https://otc.auction.example/page/s/info/app_detail?id=" + id);
            }
        });
        judicial_steps_rcy.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL,false));
        stepsAdapter = new JudicialStepsAdapter(mActivity,stepsList);
        stepsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header entry added in `initMenu` and has no bean data to open.
                if (position != 0){
                    String id = stepsList.get(position).getBean().getId();
                    String value = stepsList.get(position).getBean().getValue();
                    BaseWebActivity.start(mActivity,value,"https://otc.auction.example/page/s/info/app_detail?id=" + id);
                }
            }
        });
        judicial_steps_rcy.setAdapter(stepsAdapter);
        // The header is both the header view and a UI handler, so it follows the pull, refresh and
        // complete states.
        ptrClassicDefaultHeader = new PtrClassicHeader(this);
        judicial_ptr_frame.setHeaderView(ptrClassicDefaultHeader);
        judicial_ptr_frame.addPtrUIHandler(ptrClassicDefaultHeader);
        judicial_ptr_frame.setLastUpdateTimeRelateObject(this);
        judicial_ptr_frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the sticky layout is scrolled to its top,
                // so upward content scrolling is not taken as a pull.
                return stickyNavLayout.getScrollY() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only missing data is re-requested, and any earlier request of the same kind
                // still running is cancelled first. This prevents two responses from appending to
                // the lists twice.
                if (StringUtil.isNull(index)){
                    cancelHandler(menuHandler);
                    initMenu();
                }
                if (StringUtil.isNull(province)){
                    cancelHandler(proHandler);
                    getProvince();
                }
                if (data == null){
                    cancelHandler(noticeHandler);
                }
                // The list is always refreshed; the sale fragment reports completion through
                // `onFinishRefresh`, which ends the pull animation.
                saleFragment.refresh();
            }
        });
    }

    /**
     * Cancels only while the handler is in a non-terminal state. Null, succeeded, failed or
     * already cancelled handlers are left alone.
     */
    private void cancelHandler(HttpHandler<String> handler) {
        if (handler != null){
            if (handler.getState() != HttpHandler.State.SUCCESS
                    && handler.getState() != HttpHandler.State.FAILURE
                    && handler.getState() != HttpHandler.State.CANCELLED){
                handler.cancel();
            }
        }
    }

    private void initData() {
        // The two requests run independently, and either may finish first; each callback touches
        // only its own fields.
        getProvince();
        initMenu();
    }

    private void getNotice(){
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo","1");
        params.addBodyParameter("pageSize","10");
        noticeHandler = utils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/sfpm/gg/app_gg_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    String content = responseInfo.result;
                    JudicialNotice notice = GsonImpl.get().toObject(content, JudicialNotice.class);
                    if (notice.isSuccess()){
                        noticeList = notice.getObject().getGgList().getObject();
                        data = new ArrayList<>();
                        for (int i = 0; i < noticeList.size(); i++) {
                            data.add(noticeList.get(i).getNotice_name());
                        }

                    }else {
                        SnackUtil.ShowToast(mActivity,notice.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fetches the data the filter popups need. On failure `province` keeps its earlier value, null
     * at first, so those tabs keep showing the toast until a refresh succeeds.
     */
    private void getProvince(){
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        proHandler = utils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/sfpm/list/app_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stored even when empty. It is persisted under `judicial_index` only when
                // non-empty, so an empty reply does not overwrite the saved copy.
                province = responseInfo.result;
                if (!TextUtils.isNull(province)){
                    SharePrefsUtil.getInstance(mActivity).putString("judicial_index",province);
                }
                LogUtil.json(TAG,province);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fetches the header data and fills the help grid, steps row, banners and menu grid from a
     * single response. Each successful call appends to the lists rather than replacing them.
     */
    private void initMenu(){
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        menuHandler = utils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/sfpm/app_index", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stored before parsing, so once any body arrives `onRefreshBegin` no longer
                // re-requests it, even if `isSuccess()` turns out false.
                index = responseInfo.result;
                LogUtil.json(TAG,index);
                JudicialIndex bean = GsonImpl.get().toObject(index, JudicialIndex.class);
                if (bean.isSuccess()){
                    List<JudicialIndex.ObjectBean.BzzxListBean> bzzxList = bean.getObject().getBzzxList();
                    // Help items are appended only when the list is non-empty. The footer is
                    // attached only if the inflated footer layout actually has child views.
                    if (bzzxList.size() > 0){
                        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_judicial_help_footer,null);
                        LinearLayout linearLayout = (LinearLayout) footerView.findViewById(R.id.judicial_help_footer);
                        for (int i = 0; i < bzzxList.size(); i++) {
                            helpList.add(bzzxList.get(i));
                        }
                        if (linearLayout.getChildCount() > 0){
                            helpAdapter.addFooterView(footerView);
                        }
                        // Re-setting the adapter rebinds the grid so the appended items and any
                        // footer show.
                        judicial_help_rcy.setAdapter(helpAdapter);
                    }
                    //拍卖步骤数据加载，第一项为标题，其余为步骤内容
                    List<JudicialIndex.ObjectBean.JplcListBean> jplcList = bean.getObject().getJplcList();
                    CommonSelect commonSelect = new CommonSelect();
                    // The header entry uses its own item type and an empty `CommonSelect`. Each
                    // step below uses another item type and carries its title, step label, icon
                    // and id.
                    stepsList.add(new JudiciaStepsItem(65281,commonSelect));
                    for (int i = 0; i < jplcList.size(); i++) {
                        JudicialIndex.ObjectBean.JplcListBean item = jplcList.get(i);
                        CommonSelect select = new CommonSelect();
                        select.setSelect(false);
                        select.setValue(item.getTitle());
                        // Label and icon come from the step index. For example, i = 2 gives the
                        // third-step label and the `sfpm_icon_steps_3` icon; indexes past 5 get an
                        // empty label and the first icon.
                        select.setName(handleSteps(i));
                        select.setRes(handleStepsIcon(i));
                        select.setId(item.getId());
                        stepsList.add(new JudiciaStepsItem(65282,select));
                    }
                    stepsAdapter.notifyDataSetChanged();

                    // Banner and menu are built after the help and steps sections, from the same
                    // parsed bean.
                    handleBanner(bean);
                    handleMenu(bean);

                }else {
                    SnackUtil.ShowToast(mActivity,bean.getMsg());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Hides the banner view when the list is null or empty. Otherwise it builds one image URL per
     * banner from `logo_img` and the banner ID and starts an auto-playing horizontal carousel.
     */
    private void handleBanner(JudicialIndex bean) {
        List<Banner> bannerList = bean.getObject().getBannerList();
        if (bannerList == null || bannerList.size() == 0){
            judicial_banners.setVisibility(View.GONE);
        }else {
            judicial_banners.setVisibility(View.VISIBLE);
            List<String> logo_list = new ArrayList<>();
            for (Banner banner : bannerList) {
                logo_list.add(logo_img + banner.getID() + ".jpg");
            }
            // Height is 0.414 of the screen width; for example, a 1080-pixel-wide screen gives
            // (int) 447.12 = 447 pixels.
            judicial_banners.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (0.414 * ScreenUtil.getScreenWidth())));
            // 设置是否点击滚动
            judicial_banners.isGuide(false);
            // 是否自动滚动
            judicial_banners.setAutoPlay(true);
            // 是否水平滚动
            judicial_banners.setVertical(false);
            // 滚动速度
            judicial_banners.setScrollDurtion(2000);
            // 滚动动画间距
            judicial_banners.setDurtion(6000);
            // 滚动动画效果，调节水平滚动效果
            judicial_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);
            // 下划线位置
            judicial_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
            //设置adapter
            judicial_banners.setAdapter(new BannerJudicialAdapter(mActivity, bannerList,"home"), GlobalUtil.getHomeimg(logo_list));
        }
    }

    /**
     * 处理菜单数据
     */
    private void handleMenu(JudicialIndex bean) {
        // With more than 10 entries, the first nine (i = 0 to 8) are kept, and at i = 9 a
        // synthetic "all" entry is added that reuses the first entry's LJ, before the loop stops.
        // For example, 14 entries become 9 plus "all", 10 in total. Ten or fewer entries are added
        // unchanged.
        List<JudicialIndex.ObjectBean.menuBean> menuList = bean.getObject().getMenuList();
        if (menuList.size() > 10){
            //超过10个则显示前9个，最后一个全部
            for (int i = 0; i < menuList.size(); i++) {
                if (i <= 8){
                    uListItems.add(menuList.get(i));
                }else {
                    JudicialIndex.ObjectBean.menuBean menuBean = new JudicialIndex.ObjectBean.menuBean();
                    menuBean.setANMC("全部");
                    menuBean.setLJ(menuList.get(0).getLJ());
                    uListItems.add(menuBean);
                    break;
                }
            }
        }else {
            uListItems.addAll(menuList);
        }
        judicialGridAdapter.notifyDataSetChanged();
        // Called after the grid's item count changes, so the sticky layout is told its top views
        // changed.
        stickyNavLayout.updateTopViews();
    }

    @Override
    public void onCityClick(String province, String city) {
        popBack();
        judicial_city.setText(province);
        //刷新首页数据和页面状态
        saleFragment.setbdwSzd(city);
    }

    @Override
    public void onMoreClick(String option1, String status, String option3, String option4, String option5,
                            String option6, String option7, String option8, String option9) {
        popBack();
        // The nine values from the more popup are forwarded unchanged and in the same order.
        saleFragment.setbdwZt(option1, status, option3, option4, option5, option6, option7, option8, option9);
    }

    @Override
    public void onTypeClick(String type, String typeName) {
        popBack();
        // The tab shows `type`, while `typeName` is what the sale fragment receives.
        judicial_sort.setText(type);
        //刷新首页数据和页面状态
        saleFragment.setbdwLx(typeName);
    }

    @Override
    public void onFinishRefresh() {
        if (judicial_ptr_frame.isRefreshing()){
            judicial_ptr_frame.refreshComplete();
        }
    }

    @Override
    public void onDefaultClick(int pos, String order) {
        // `popBack` runs `clearAll` with the previous `curPos`. Only after that is the new
        // position stored and styled by `getName`.
        popBack();
        curPos = pos;
        String text = getName(pos);
        judicial_mrpx.setText(text);
        saleFragment.setOrder(order);
    }

    /**
     * Returns the sort tab label for a position and also restyles the tab. Positions 1 and 2 are
     * price with down and up arrows, 3 and 4 are bid count with down and up arrows, and 0 resets
     * to the default style. Any other position returns the default label without restyling.
     */
    private String getName(int pos) {
        String text = "出价次数";
        switch (pos){
            case 0:
                text = "默认排序";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.text_black));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_normal));
                break;
            case 1:
                text = "当前价格";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                break;
            case 2:
                text = "当前价格";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                break;
            case 3:
                text = "出价次数";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                break;
            case 4:
                text = "出价次数";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                break;
            default:
                text = "默认排序";
                break;
        }
        return text;
    }

    /**
     * 处理拍卖步骤
     */
    private String handleSteps(int position) {
        // Maps step index 0 to 5 to the first through sixth step labels; any other index yields an
        // empty string.
        String text = "";
        switch (position){
            case 0:
                text = "第一步";
                break;
            case 1:
                text = "第二步";
                break;
            case 2:
                text = "第三步";
                break;
            case 3:
                text = "第四步";
                break;
            case 4:
                text = "第五步";
                break;
            case 5:
                text = "第六步";
                break;
        }
        return text;
    }

    private int handleStepsIcon(int position){
        // Defaults to the first step icon, which is what any index outside 0 to 5 gets.
        int res = R.mipmap.sfpm_icon_steps_1;
        switch (position){
            case 0:
                res = R.mipmap.sfpm_icon_steps_1;
                break;
            case 1:
                res = R.mipmap.sfpm_icon_steps_2;
                break;
            case 2:
                res = R.mipmap.sfpm_icon_steps_3;
                break;
            case 3:
                res = R.mipmap.sfpm_icon_steps_4;
                break;
            case 4:
                res = R.mipmap.sfpm_icon_steps_5;
                break;
            case 5:
                res = R.mipmap.sfpm_icon_steps_6;
                break;
        }

        return res;
    }

}
