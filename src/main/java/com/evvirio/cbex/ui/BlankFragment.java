/*
 * Builds a home screen from several server feeds: paged menu entrances in a ViewPager, a banner
 * carousel, a hot-project grid, two lists shown three rows at a time (AddShare and Property
 * items), a latest-news headline and a WebView page. onCreateView inflates once, injects views,
 * then runs init, which builds the entrance pages from the cached or default menu, and initView,
 * which wires adapters, click routing and the WebView. Each generate method either posts a request
 * and stores the JSON plus a timestamp in SharePrefsUtil, or replays the stored JSON, then hands
 * it to the matching load method. loadData runs these without forcing, and pull-to-refresh forces
 * them all. generateSYSN chains through loadSystem into generateNews, and the two lists share
 * paging counters with a Handler that scrolls them.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerHomeAdapter;
import com.evvirio.cbex.adapter.CQhomeAdpater;
import com.evvirio.cbex.adapter.CagegoryViewPagerAdapter;
import com.evvirio.cbex.adapter.EntranceAdapter;
import com.evvirio.cbex.adapter.GridViewAdpater;
import com.evvirio.cbex.adapter.ZZhomeAdpater;
import com.evvirio.cbex.base.BaseLazyFragment;
import com.evvirio.cbex.bean.AddShare;
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyStateActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.additional.AddShareActivity;
import com.evvirio.cbex.ui.avtivity.CzzyActivity;
import com.evvirio.cbex.ui.avtivity.IndexDetailActivity;
import com.evvirio.cbex.ui.avtivity.NewsActivity;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.lawsuit.LitigationActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.property.TranferPropertyActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleProductsActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectNoticeActivity;
import com.evvirio.cbex.unified.CheckZzxxActivity;
import com.evvirio.cbex.unified.disclosure.ConfirmDlhyCodeDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.ChatPopWindow;
import com.evvirio.cbex.view.HotGridView;
import com.evvirio.cbex.view.IndicatorView;
import com.evvirio.cbex.view.OnWebView;
import com.evvirio.cbex.view.PhonePopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlankFragment extends BaseLazyFragment {

    /**
     * Menu entries per entrance page; together with the 5-column GridLayoutManager used for each
     * page this gives two rows of five. Example: 23 menus give ceil(23 / 10) = 3 pages.
     */
    public final static int HOME_ENTRANCE_PAGE_SIZE = 10;
    private ColaProgress progressDialog;
    /**
     * Set in init from the activity and reused by generateMenu to inflate entrance pages, so
     * generateMenu depends on init having run first.
     */
    private LayoutInflater inflater;
    Timer ctimer;
    Timer timer;
    /**
     * Index of the last three-row group of the Property list, computed by getDatac from the server
     * total; the Handler wraps to the top when cqPageIndex reaches it.
     */
    int cqPageCount;
    /**
     * Same as cqPageCount but for the AddShare list, computed by getData and compared with
     * zzPageIndex.
     */
    int zzPageCount;
    /**
     * First row of the last group in the Property list (total minus total % 3).
     */
    int cqLastPageStart;
    /**
     * First row of the last group in the AddShare list; message 1 jumps here when stepping back
     * from the first group.
     */
    int zzLastPageStart;
    private static int TREASURE = 10;
    private View view;
    private String phone;
    /**
     * Relative page path appended to the server address whenever the WebView is loaded (initView,
     * loadData and refresh).
     */
    private String banner = "/page/s/appIndex/corePage";
    /**
     * Backing list shared with gridViewAdpater; loadHome clears and refills this same instance and
     * then notifies the adapter.
     */
    private List<Project> mListItems;
    private GridViewAdpater gridViewAdpater;
    private ZZhomeAdpater zZhomeAdpater;
    private CQhomeAdpater cQhomeAdpater;
    private List<AddShare> zzListItems;
    /**
     * Backing list shared with cQhomeAdpater; loadCqzr appends to it in place.
     */
    private List<Property> cqListItems;
    /**
     * Menu list created in init and handed to every EntranceAdapter; generateMenu clears and
     * refills it in place rather than replacing the reference.
     */
    private List<Menu> uListItems;

    /**
     * Page size for the entrance pager, full width by half the screen width; applied to the
     * ViewPager and to every RecyclerView page.
     */
    private LinearLayout.LayoutParams entrancePageParams;
    /**
     * Height of three rows of the Property list, measured in loadCqzr and used as the scroll step
     * for message 2.
     */
    private int viewHeigh;
    /**
     * Height of three rows of the AddShare list, measured in loadQyzz and used as the scroll step
     * for message 0.
     */
    private int zzviewHeigh;
    // 最新资讯
    private News newsItem;
    private String[] imageUrl;

    private ChatPopWindow popWindow;
    private Menu BMenu;

    private List<String> idUrl;

    @ViewInject(R.id.back_image)
    private ImageView back_image;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.hotview)
    private HotGridView hotview;

    @ViewInject(R.id.zzview)
    private ListView zzview;

    @ViewInject(R.id.cqzrview)
    private ListView cqzrview;

    @ViewInject(R.id.homephone)
    private TextView homephone;

    @ViewInject(R.id.cdownview)
    private TextView cdownview;

    @ViewInject(R.id.downview)
    private TextView downview;

    @ViewInject(R.id.lin_zz)
    private LinearLayout lin_zz;

    @ViewInject(R.id.lin_cqzr)
    private LinearLayout lin_cqzr;

    @ViewInject(R.id.home_banners)
    private LMBanners home_banners;

    @ViewInject(R.id.home_refresh)
    SmartRefreshLayout home_refresh;

    @ViewInject(R.id.index_click)
    private View index_click;

    @ViewInject(R.id.search_layout)
    private View search_layout;

    @ViewInject(R.id.home_entrance)
    private LinearLayout home_entrance;

    @ViewInject(R.id.home_news)
    private LinearLayout home_news;

    @ViewInject(R.id.znkf_btn)
    private ImageView znkf;

    @ViewInject(R.id.rl_yg)
    private View rl_yg;

    @ViewInject(R.id.rl_pp)
    private View rl_pp;

    @ViewInject(R.id.index_web)
    private OnWebView index_web;

    @ViewInject(R.id.index_lin)
    private RelativeLayout index_lin;

    @ViewInject(R.id.zx_title)
    private ImageView zx_title;

    @ViewInject(R.id.main_home_entrance_vp)
    private ViewPager entranceViewPager;

    /**
     * Injected from the same id as home_entrance, so both fields point at one view: init resizes
     * it through this field and the phone popup anchors on the other.
     */
    @ViewInject(R.id.home_entrance)
    private LinearLayout homeEntranceLayout;

    @ViewInject(R.id.main_home_entrance_indicator)
    private IndicatorView entranceIndicatorView;

    ConfirmDlhyCodeDialog confirmCodeDialog;

    /**
     * Base for banner image addresses; initLBanners appends each Banner ID and ".jpg".
     */
    private String logo_img = "https://portal.example/LbFiles/tggw_app/";

    private boolean isRefresh;

    /**
     * Sent as the pageNo body parameter by generateShare and generatePro; nothing in this class
     * changes it, so loadQyzz and loadCqzr always clear their lists before appending.
     */
    private int pageNo = 1;
    /**
     * Requested rows per list; the lists then page through these locally three rows at a time.
     */
    private int pageSize = 100;

    /**
     * Caches the inflated root in view, so a later call returns the same view without injecting or
     * initializing again, and listeners and adapters are attached only once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_blank, container, false);
            // Fills the @ViewInject fields and binds the @OnClick ids to OnGotopic; it must run
            // before init and initView, which both use the injected views.
            ViewUtils.inject(this, view);
            // init runs before initView because it creates uListItems and inflater, which a later
            // generateMenu call on refresh needs.
            init();
            initView();

        }
        return view;

    }


    // 获取首页菜单并重建入口分页
    private void generateMenu() {
        // Posts with empty parameters; on success it caches the raw menuList under remmenber_menu
        // with a timestamp so the next init starts from it, then rebuilds every entrance page.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/appIndex/menuList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // object is parsed before success is checked, so a response without an object
                    // field throws and is swallowed by the catch below even when success is false.
                    JSONObject json1 = new JSONObject(json.getString("object"));
                    if (!json.getBoolean("success")) {
                        return;
                    } else {
                        // The cache is written before the empty check, so an empty menu string is
                        // stored and init later falls back to the default resource for it.
                        SharePrefsUtil.getInstance(getActivity()).putString("remmenber_menu", json1.getString("menuList"));
                        SharePrefsUtil.getInstance(getActivity()).putString("home_menu_time", UtilDate.getNowTime());

                        // 菜单为空时使用默认菜单
                        String menuList = json1.getString("menuList");
                        if (TextUtils.isNull(menuList)) {
                            menuList = getString(R.string.otcmenu);
                        }
                        // If parsing yields null, uListItems keeps its previous entries and the
                        // pages below are rebuilt from those.
                        List<Menu> listItems = new Gson().fromJson(menuList, new TypeToken<List<Menu>>() {
                        }.getType());

                        // 首页分类展示
                        if (listItems != null) {
                            uListItems.clear();
                            uListItems.addAll(listItems);
                        }

                        // 分页
                        int pageCount = (int) Math.ceil(uListItems.size() * 1.00 / HOME_ENTRANCE_PAGE_SIZE);
                        List<View> views = new ArrayList<>();
                        for (int i = 0; i < pageCount; i++) {
                            RecyclerView recyclerView =
                                    (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
                            recyclerView.setLayoutParams(entrancePageParams);
                            // Five columns; with HOME_ENTRANCE_PAGE_SIZE of 10 this makes two rows
                            // per page.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            EntranceAdapter curEntranceAdapter =
                                    new EntranceAdapter(getActivity(), uListItems, i, HOME_ENTRANCE_PAGE_SIZE);
                            // 在系统浏览器中打开链接
                            curEntranceAdapter.setOnBjhtClick(new EntranceAdapter.onBjhtClick() {
                                @Override
                                public void jump() {
                                    BlankFragment.onLoadWeb(getActivity(),
                                            "https://contract.example/mweb/#/message/short?id=1438762907159244802");

                                }
                            });

                            recyclerView.setAdapter(curEntranceAdapter);
                            views.add(recyclerView);
                        }
                        // Pages are rebuilt from scratch and the old adapter is replaced, not
                        // updated.
                        CagegoryViewPagerAdapter eViewPagerAdapter = new CagegoryViewPagerAdapter(views);
                        entranceViewPager.setAdapter(eViewPagerAdapter);

                        // The indicator gets one dot per page and starts on the pager's current
                        // item.
                        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
                        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
                        // Each call adds another listener next to the one added in init; each only
                        // sets the indicator to the selected position, so repeated calls give the
                        // same result.
                        entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                entranceIndicatorView.setCurrentIndicator(position);
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any parsing or inflation error leaves the pager and indicator as they were.
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Hands the address to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can open it. It is static so the EntranceAdapter
     * callbacks can call it.
     */
    public static void onLoadWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


    /**
     * Attaches adapters to empty lists, sets the click routing and WebView settings, then starts
     * the first WebView load; list contents arrive later from loadData or refresh.
     */
    @Override
    protected void initView() {
        ctimer = new Timer();
        timer = new Timer();
        mListItems = new ArrayList<>();
        gridViewAdpater = new GridViewAdpater(getActivity(), mListItems);
        home_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh runs only when GlobalUtil.isDoubleClick allows it; finishRefresh runs
                // either way, so a refresh it rejects is still marked finished here.
                if (GlobalUtil.isDoubleClick()) {
                    generateHome(true);
                    // Only the refresh path reloads the menu from the network; loadData does not,
                    // so the first menu comes from init's cache or default.
                    generateMenu();
                    generateSYSN(true);
                    loadUrl("https://portal.example" + banner);
                    generateShare(true);
                    generatePro(true);
                }
                home_refresh.finishRefresh();

            }
        });
        hotview.setAdapter(gridViewAdpater);
        // Routes a hot-grid tap by CLASS, then by GPFS, where "2" opens the formal listing detail
        // and anything else the pre-disclosure detail; each family uses its own extra key.
        // Example: CLASS "1C" with GPFS "1" opens AddReadyDetailActivity with extra "addShare".
        hotview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Project item = gridViewAdpater.getItem(position);
                // Literal-first comparisons mean a null CLASS or GPFS matches nothing and falls
                // through to the next branch.
                if ("GQ".equals(item.getCLASS())) {
                    if ("2".equals(item.getGPFS())) {
                        // 正式挂牌
                        Intent intent = new Intent(getActivity(), ProFormalDetailActivity.class);
                        intent.putExtra("property", item.getXMID());
                        startActivity(intent);

                    } else {
                        // 预披露
                        Intent intent = new Intent(getActivity(), ProReadyDetailActivity.class);
                        intent.putExtra("property", item.getXMID());
                        startActivity(intent);
                    }

                } else if ("1C".equals(item.getCLASS())) {
                    if ("2".equals(item.getGPFS())) {
                        // 增资 -正式挂牌
                        Intent intent = new Intent(getActivity(), AddFormalDetailActivity.class);
                        intent.putExtra("addShare", item.getXMID());
                        startActivity(intent);

                    } else {
                        // 增资 -预披露
                        Intent intent = new Intent(getActivity(), AddReadyDetailActivity.class);
                        intent.putExtra("addShare", item.getXMID());
                        startActivity(intent);
                    }

                } else if ("1D".equals(item.getCLASS())) {
                    if ("2".equals(item.getGPFS())) {
                        // 大宗商品 -正式挂牌
                        Intent intent = new Intent(getActivity(), StapleForDetailActivity.class);
                        intent.putExtra("stapleProducts", item.getXMID());
                        startActivity(intent);

                    } else {
                        // 大宗商品 -预披露
                        Intent intent = new Intent(getActivity(), StapleReaDetailActivity.class);
                        intent.putExtra("stapleProducts", item.getXMID());
                        startActivity(intent);
                    }

                } else if ("FC".equals(item.getCLASS())) {
                    if ("2".equals(item.getGPFS())) {
                        // 房产详情
                        Intent intent = new Intent(getActivity(), RealtyForDetailActivity.class);
                        intent.putExtra("RealtyProducts", item.getXMID());
                        startActivity(intent);

                    } else {
                        // 房产预披露
                        Intent intent = new Intent(getActivity(), RealtyReaDetailActivity.class);
                        intent.putExtra("RealtyProducts", item.getXMID());
                        startActivity(intent);
                    }

                } else if ("1E".equals(item.getCLASS())) {
                    // 涉诉项目
                    Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                    intent.putExtra("KEYID", item.getXMID());
                    startActivity(intent);

                } else if ("1F".equals(item.getCLASS())) {
                    // The 1F family switches on Jylx instead of GPFS: "pm" opens the notice
                    // screen, any other value the detail screen, both keyed by KEYID.
                    if ("pm".equals(item.getJylx())) {
                        // 行政事务
                        Intent intent = new Intent(getActivity(), XzswProjectNoticeActivity.class);
                        intent.putExtra("KEYID", item.getXMID());
                        getActivity().startActivity(intent);

                    } else {
                        // 行政事务
                        Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                        intent.putExtra("KEYID", item.getXMID());
                        getActivity().startActivity(intent);

                    }
                } else {
                    // Any CLASS not listed above, including null, opens the generic project detail
                    // with KEYID.
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID", item.getXMID());
                    startActivity(intent);
                }
            }
        });

        zzListItems = new ArrayList<>();
        zZhomeAdpater = new ZZhomeAdpater(getActivity(), zzListItems);
        zzview.setAdapter(zZhomeAdpater);
        zzview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddShare item = zZhomeAdpater.getItem(position);
                // GPLX value 1 opens the formal listing detail; every other value opens the
                // pre-disclosure detail, both passing the item ID as "addShare".
                if (item.getGPLX() == 1) {
                    // 挂牌增资 -正式挂牌
                    Intent intent = new Intent(getActivity(), AddFormalDetailActivity.class);
                    intent.putExtra("addShare", item.getID());
                    getActivity().startActivity(intent);

                } else {
                    // 挂牌增资 -预披露
                    Intent intent = new Intent(getActivity(), AddReadyDetailActivity.class);
                    intent.putExtra("addShare", item.getID());
                    getActivity().startActivity(intent);
                }
            }
        });

        // 产权转让
        cqListItems = new ArrayList<>();
        cQhomeAdpater = new CQhomeAdpater(getActivity(), cqListItems);
        cqzrview.setAdapter(cQhomeAdpater);
        cqzrview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Property item = cQhomeAdpater.getItem(position);
                // Same routing as the GQ branch of the hot grid: GPFS "2" is formal, otherwise
                // pre-disclosure, keyed by XMID under "property".
                if (item.getGPFS().equals("2")) {
                    // 正式挂牌
                    Intent intent = new Intent(getActivity(), ProFormalDetailActivity.class);
                    intent.putExtra("property", item.getXMID());
                    getActivity().startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), ProReadyDetailActivity.class);
                    intent.putExtra("property", item.getXMID());
                    getActivity().startActivity(intent);
                }

            }
        });
        // The loaded page needs JavaScript; UTF-8 is used when a page declares no encoding.
        index_web.getSettings().setJavaScriptEnabled(true);
        index_web.getSettings().setDefaultTextEncodingName("UTF-8");
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to a browser.
        index_web.setWebViewClient(new WebViewClient() // 在当前webview打开网页
        {
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }
        });

        // Loaded last so the settings and client above are in place before the first request.
        loadUrl("https://portal.example" + banner);
    }

    /**
     * Non-forced loads: each generate method replays its cached JSON when UtilDate.judgmentDate
     * accepts the stored time, otherwise it fetches. The menu is not reloaded here.
     */
    @Override
    protected void loadData() {
        generateHome(false);
        generateSYSN(false);
        loadUrl("https://portal.example" + banner);
        generateShare(false);
        generatePro(false);

    }

    /**
     * Multiplies by the display density and truncates; 10 dp at density 2.75 gives 27.5, returned
     * as 27.
     */
    private int convertDpToPixel(int dp) {
        Resources resources = getActivity().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        return (int) px;
    }

    /*事件响应*/
    @OnClick({
            // ViewUtils.inject binds these ids to OnGotopic, which switches on the clicked view's
            // id.
            R.id.cdownview, R.id.downview, R.id.home_zzxx, R.id.index_click, R.id.index_web, R.id.rl_pp,
            R.id.rl_yg, R.id.search_layout, R.id.tv_title, R.id.zx_title,
            R.id.znkf_btn, R.id.homephone, R.id.back_image,
    })
    private void OnGotopic(View view) {
        switch (view.getId()) {
            case R.id.znkf_btn:
                // A new popup is built on each tap and its phone action reads the phone field when
                // it is invoked.
                popWindow = new ChatPopWindow(getActivity());
                popWindow.setOnPhoneClickListener(new ChatPopWindow.OnPhoneClickListener() {
                    @Override
                    public void showPhone() {
                        // phone is only set once loadSystem has run; before that the tap does
                        // nothing.
                        if (phone == null) {
                            return;
                        }
                        // Dashes are removed from the stored number before it is shown in the
                        // phone popup, which is centred 56 dp below middle over home_entrance.
                        PhonePopWindow popWindow = new PhonePopWindow(getActivity(), phone.replaceAll("-", ""));
                        popWindow.showAtLocation(home_entrance, Gravity.CENTER, 0, ScreenUtil.dip2px(56));
                    }
                });
                popWindow.showAtBottom(znkf);
                break;
            case R.id.downview:
                // 增资列表翻到下一页
                handler.sendEmptyMessage(0);
                break;
            case R.id.search_layout:
                Intent intent = new Intent(
                        getActivity(), SearchActivity.class);
                // Tags the search screen with SearchActivity.HOME under the LAST extra.
                intent.putExtra(SearchActivity.LAST, SearchActivity.HOME);
                startActivity(intent);
                break;
            case R.id.cdownview:
                // 产权转让列表翻到下一页
                handler.sendEmptyMessage(2);
                break;
            case R.id.zx_title:
                // 点击跳转到最新资讯列表
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.tv_title:
                // 点击跳转到最新资讯详情
                if (newsItem == null) {
                    break;
                }
                Intent intent2 = new Intent(getActivity(), NewsDetailActivity.class);
                intent2.putExtra("id", newsItem.getID());
                intent2.putExtra("title", newsItem.getTITLE());
                intent2.putExtra("time", newsItem.getPUBTIME());

                // Starts the detail activity in a new task.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.rl_yg:
                // 常驻资源
                startActivity(new Intent(getActivity(), CzzyActivity.class));

                break;


            case R.id.rl_pp:
                // 点击拨打电话
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TextUtils.formatePhone(phone).replaceAll("-", "")));
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);
                break;

            case R.id.index_web:
                // GoInto is only called when BMenu has been set.
                if (null != BMenu) {
                    GoInto(BMenu);
                }
                break;

            case R.id.index_click:
                // Opens the same screen as the TPF menu code in GoInto.
                startActivity(new Intent(getActivity(), CarbonActivity.class));

                break;
            case R.id.home_zzxx:
                 // Opens the license information page with its title through
                 // CheckZzxxActivity.start.
                 CheckZzxxActivity.start(getActivity(),"证照信息","https://portal.example/page/wap/zzxx");
                break;
        }
    }

    /**
     * Builds the entrance pages synchronously from the cached menu, or the default menu resource
     * when none is cached, so the grid shows before any network call. It also sizes the entrance
     * area and creates inflater. The inner try keeps the sizing even if page building fails; the
     * outer one catches parsing errors; both show the exception text as a toast.
     */
    private void init() {
        try {
            // 优先使用缓存的菜单，为空时使用默认菜单
            String menuList = SharePrefsUtil.getInstance(getActivity()).getString("remmenber_menu", "");
            if (TextUtils.isNull(menuList)) {
                menuList = getString(R.string.otcmenu);
            }
            // The only place uListItems is created; generateMenu relies on it being non-null.
            uListItems = new ArrayList<Menu>();
            List<Menu> listItems = new Gson().fromJson(menuList, new TypeToken<List<Menu>>() {
            }.getType());
            if (listItems != null) {
                uListItems.addAll(listItems);
            }


            // Example: a 1080 px wide screen gives 540 px pages and a 610 px container, 70 px
            // taller than the pager.
            entrancePageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() / 2f));
            FrameLayout.LayoutParams entranceParams =
                    new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (ScreenUtil.getScreenWidth() / 2f + 70));
            homeEntranceLayout.setLayoutParams(entranceParams);
            entranceViewPager.setLayoutParams(entrancePageParams);
            inflater = LayoutInflater.from(getActivity());
            // 分页
            int pageCount = (int) Math.ceil(uListItems.size() * 1.00 / HOME_ENTRANCE_PAGE_SIZE);
            try {
                List<View> views = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    RecyclerView recyclerView =
                            (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
                    recyclerView.setLayoutParams(entrancePageParams);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    EntranceAdapter curEntranceAdapter =
                            new EntranceAdapter(getActivity(), uListItems, i, HOME_ENTRANCE_PAGE_SIZE);
                    // 在系统浏览器中打开链接
                    curEntranceAdapter.setOnBjhtClick(new EntranceAdapter.onBjhtClick() {
                        @Override
                        public void jump() {
                            BlankFragment.onLoadWeb(getActivity(),
                                    "https://contract.example/mweb/#/message/short?id=1438762907159244802");
                        }
                    });
                    recyclerView.setAdapter(curEntranceAdapter);
                    views.add(recyclerView);
                }
                CagegoryViewPagerAdapter eViewPagerAdapter = new CagegoryViewPagerAdapter(views);
                entranceViewPager.setAdapter(eViewPagerAdapter);

                entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
                entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
                entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        entranceIndicatorView.setCurrentIndicator(position);
                    }
                });
            } catch (Exception e) {
                // Page building failures are shown to the user as a toast with the exception text.
                SnackUtil.ShowToast(getActivity(), e.toString());
                e.printStackTrace();
            }

        } catch (Exception e) {
            SnackUtil.ShowToast(getActivity(), e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Fetches when forced, when no timestamp is stored, or when UtilDate.judgmentDate rejects the
     * stored time against now; otherwise it replays the cached object. Example: loadData passes
     * false, and with an accepted stored time no request is sent.
     */
    private void generateHome(final boolean isRefresh) {
        // 上次更新时间
        String oldTime = SharePrefsUtil.getInstance(getActivity()).getString("home_banner_time", "");
        boolean isLastDays = !TextUtils.isNull(oldTime) && UtilDate.judgmentDate(oldTime, UtilDate.getNowTime());
        if (isRefresh || TextUtils.isNull(oldTime) || !isLastDays) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            http.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/appIndex", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // Only the inner object is cached, so the cached branch can parse
                                // the stored string directly into the same shape loadHome expects.
                                JSONObject json1 = new JSONObject(json.getString("object"));

                                // Timestamp and data are stored before loadHome runs, so a
                                // response that loadHome cannot read is still cached and replayed
                                // until the time check fails or the user refreshes.
                                SharePrefsUtil.getInstance(getActivity()).putString("home_banner_time",
                                        UtilDate.getNowTime());
                                SharePrefsUtil.getInstance(getActivity()).putString("home_banner", json.getString("object"));

                                loadHome(json1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            // An empty stored string fails to parse; the JSONException is logged and nothing is
            // shown.
            String jsonstr = SharePrefsUtil.getInstance(getActivity()).getString("home_banner", "");
            try {
                JSONObject json1 = new JSONObject(jsonstr);
                loadHome(json1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks the server where a banner tap should lead and routes on type: "1" posts a JPXKC event
     * with an empty payload, "2" and "3" both open BusTopicListActivity with zcid, "4" opens
     * BusBidDetailActivity with xmid, and any other type does nothing.
     */
    private void getKstd() {
        HttpUtils httpUtils = new HttpUtils();
        // Uses GlobalUtil.getJpParams rather than empty parameters, unlike the other requests
        // here.
        RequestParams jpParams = GlobalUtil.getJpParams(getActivity());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bidding.example/service/jpxkc/prj/app_kstd", jpParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject object = jsonObject.getJSONObject("object");
                    String type = object.getString("type");
                    // 根据 type 跳转到对应页面
                    if ("1".equals(type)) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.JPXKC, ""));
                    } else if ("2".equals(type)) {
                        String zcid = object.getString("zcid");
                        BusTopicListActivity.start(getActivity(), zcid);
                    } else if ("3".equals(type)) {
                        String zcid = object.getString("zcid");
                        BusTopicListActivity.start(getActivity(), zcid);
                    } else if ("4".equals(type)) {
                        String xmid = object.getString("xmid");
                        BusBidDetailActivity.start(getActivity(), xmid, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * Builds one image address per banner, in the same order as the list, and sizes the carousel
     * to 0.414 of the screen width; a 1080 px screen gives 447 px (447.12 truncated).
     */
    private void initLBanners(List<Banner> homeLBeanList) {
        List<String> logoUrls = new ArrayList<>();
        for (Banner homeBean : homeLBeanList) {
            String url = logo_img + homeBean.getID() + ".jpg";
            logoUrls.add(url);
        }

        home_banners.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtil.getScreenWidth() * 0.414)));
        home_banners.isGuide(false);
        home_banners.setAutoPlay(true);
        home_banners.setVertical(false);
        // Values passed to the carousel: 2000 ms for the scroll animation and 6000 ms for
        // setDurtion, with auto play on and horizontal accordion transitions.
        home_banners.setScrollDurtion(2000);
        home_banners.setDurtion(6000);
        home_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);
        home_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);

        BannerHomeAdapter bannerHomeAdapter = new BannerHomeAdapter(getActivity(), homeLBeanList);
        // Every banner tap calls getKstd and ignores the type argument, so the server decides the
        // destination.
        bannerHomeAdapter.setOnJPClick(new BannerHomeAdapter.onJPClick() {
            @Override
            public void jump(String type) {
                getKstd();
            }
        });
        // The address list goes through GlobalUtil.getHomeimg before reaching the carousel
        // together with the adapter.
        home_banners.setAdapter(bannerHomeAdapter, GlobalUtil.getHomeimg(logoUrls));

    }

    /**
     * Same cache rule as generateHome under the home_news keys. It sends GlobalContants.NEWS_CODE,
     * so it is called from loadSystem after that value has been set.
     */
    private void generateNews(final boolean isRefresh) {
        String oldTime = SharePrefsUtil.getInstance(getActivity()).getString("home_news_time", "");
        boolean isLastDays = !TextUtils.isNull(oldTime) && UtilDate.judgmentDate(oldTime, UtilDate.getNowTime());
        if (isRefresh || TextUtils.isNull(oldTime) || !isLastDays) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("id", GlobalContants.NEWS_CODE);
            http.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/info/app_list_li",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // 保存最后更新时间与对应json数据
                                SharePrefsUtil.getInstance(getActivity()).putString("home_news_time",
                                        UtilDate.getNowTime());
                                // The whole response is cached, not just object, because loadNews
                                // reads object itself; both branches therefore pass the same
                                // shape.
                                SharePrefsUtil.getInstance(getActivity()).putString("home_news", responseInfo.result);
                                loadNews(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            // The cached branch parses the stored response and shows it without a request.
            String jsonstr = SharePrefsUtil.getInstance(getActivity()).getString("home_news", "");
            try {
                JSONObject json = new JSONObject(jsonstr);
                loadNews(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the client marker, the user's token and the session id as headers and also puts the
     * session into the cookie store, so the page gets the session both ways.
     */
    public void loadUrl(String url) {

        // 请求头加上验证信息
        Map<String, String> header = new HashMap<String, String>();
        header.put("Request-By", "android");
        header.put("Request-Token", Global.getInstance().getUser().getToken());
        header.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());

        // index_web is null until ViewUtils.inject runs; before that the call does nothing.
        if (null != index_web) {
            // 注入cookies
            synCookies(getActivity(), url);
            index_web.loadUrl(url, header);

            // reload is issued right after loadUrl on the same WebView.
            index_web.reload();
        }
    }

    /**
     * CookieSyncManager.createInstance must come before getInstance, which throws
     * IllegalStateException otherwise. The session cookie is then set for the given address with
     * cookies accepted.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
    }

    /**
     * LJ has the form "CODE" or "CODE:value"; codes that read lj[1] throw
     * ArrayIndexOutOfBoundsException when no colon is present.
     */
    public void GoInto(Menu uMenu) {
        if (uMenu.getLJ() == null || "".equals(uMenu.getLJ())) {
            return;
        }
        // Splits on colons; "ZC:123" gives ["ZC", "123"]. Each code is tested by its own if, so
        // the checks run in sequence and only TPF returns early.
        String[] lj = uMenu.getLJ().split(":");
        if (lj[0].equals("DL")) {
            // A DL menu only triggers UtilSystem.outLogin when the user is not logged in and opens
            // nothing else.
            if (!UtilSystem.checkIsLogin(getActivity())) {
                UtilSystem.outLogin(getActivity());
            }
        }
        if (lj[0].equals("ZZ")) {
            startActivity(new Intent(getActivity(), AddShareActivity.class));
        }
        if (lj[0].equals("ZC")) {
            Intent intent = new Intent(getActivity(), TopicListActivity.class);
            intent.putExtra("ID", lj[1]);
            startActivity(intent);
        }
        if (lj[0].equals("XM")) {
            Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
            intent.putExtra("KEYID", lj[1]);
            startActivity(intent);
        }
        if (lj[0].equals("ZXXQ")) {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("id", lj[1]);
            startActivity(intent);
        }
        if (lj[0].equals("1E")) {
            startActivity(new Intent(getActivity(), LitigationActivity.class));

        }
        if (lj[0].equals("CQZR")) {
            startActivity(new Intent(getActivity(), TranferPropertyActivity.class));
        }
        if (lj[0].equals("XB")) {
            // Stores the product type globally and posts a sticky event, so a subscriber that
            // registers later still receives the latest one.
            GlobalContants.PRO_TYPE = lj[1];
            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.PRODUCT, lj[1]));
        }
        if (lj[0].equals("JP")) {
            // A plain post, so only subscribers registered at this moment get the JPXKC event.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.JPXKC, lj[1]));
        }
        if (lj[0].equals("JPZC")) {
            BusTopicListActivity.start(getActivity(), lj[1]);
        }
        if (lj[0].equals("TPF")) {
            startActivity(new Intent(getActivity(), CarbonActivity.class));
            // Returns right after opening the screen, so no later code check runs for TPF.
            return;
        }
        if (lj[0].equals("DZSW")) {
            startActivity(new Intent(getActivity(), StapleProductsActivity.class));
        }
        if (lj[0].equals("FDC")) {
            startActivity(new Intent(getActivity(), RealtyStateActivity.class));
        }
        if (lj[0].equals("TPF")) {
            startActivity(new Intent(getActivity(), CarbonActivity.class));
        }
        if (lj[0].equals("WEBVIEW")) {
            Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
            // Passes the whole Menu object under the "url" extra, not a string.
            intent.putExtra("url", uMenu);
            startActivity(intent);

        }
    }

    /**
     * Reads the five named configuration properties in one request with GlobalUtil.getParams,
     * caches the object under home_system and passes it to loadSystem. When success is false the
     * server's msg is shown and nothing is cached.
     */
    private void generateSYSN(final boolean isRefresh) {
        String oldTime = SharePrefsUtil.getInstance(getActivity()).getString("home_system_time", "");
        boolean isLastDays = !TextUtils.isNull(oldTime) && UtilDate.judgmentDate(oldTime, UtilDate.getNowTime());
        if (isRefresh || TextUtils.isNull(oldTime) || !isLastDays) {
            HttpUtils http = new HttpUtils();
            RequestParams params = GlobalUtil.getParams(getActivity());
            params.addBodyParameter("keys",
                    "active_sync.android.time,app.index.zxid,system.sszc.enable,system.forceModifyWszl,CompanyPhone");
            http.send(HttpRequest.HttpMethod.POST, "https://portal.example/UIConfig/readProps", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                if (!json.getBoolean("success")) {
                                    SnackUtil.ShowToast(getActivity(), json.getString("msg"));
                                } else {
                                    JSONObject json1 = new JSONObject(json.getString("object"));
                                    SharePrefsUtil.getInstance(getActivity()).putString("home_system_time",
                                            UtilDate.getNowTime());
                                    SharePrefsUtil.getInstance(getActivity()).putString("home_system", json.getString("object"));
                                    // isRefresh is forwarded so a forced refresh also forces the
                                    // news request that loadSystem starts.
                                    loadSystem(isRefresh, json1);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            String jsonstr = SharePrefsUtil.getInstance(getActivity()).getString("home_system", "");
            try {
                JSONObject json = new JSONObject(jsonstr);
                // This branch only runs when isRefresh is false, so the news request that follows
                // also gets its own cache check.
                loadSystem(isRefresh, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Expects hotProjectList and bannerList in the object; a missing key throws JSONException to
     * the caller, which logs it. The grid is refilled before the banners are rebuilt.
     */
    private void loadHome(JSONObject json1) throws JSONException {
        List<Project> listItems = new Gson().fromJson(json1.getString("hotProjectList"),
                new TypeToken<List<Project>>() {
                }.getType());
        mListItems.clear();
        mListItems.addAll(listItems);
        gridViewAdpater.notifyDataSetChanged();

        List<Banner> banners = new Gson().fromJson(json1.getString("bannerList"),
                new TypeToken<List<Banner>>() {
                }.getType());
        initLBanners(banners);
    }

    /**
     * Stores the company phone in prefs and shows it, sets the countdown and news codes with
     * defaults "10" and "6" when empty, then starts generateNews with the new NEWS_CODE. Example:
     * an empty zxid makes NEWS_CODE "6".
     */
    private void loadSystem(boolean isRefresh, JSONObject json1) throws JSONException {
        String sync_time = json1.getString("active_sync.android.time");
        String zxid = json1.getString("app.index.zxid");
        phone = json1.getString("CompanyPhone");
        SharePrefsUtil.getInstance(getActivity()).putString("phone", phone);
        homephone.setText(TextUtils.formatePhone(phone));

        GlobalContants.DJS_CODE = "".equals(sync_time) || sync_time == null ? "10" : sync_time;
        GlobalContants.NEWS_CODE = "".equals(zxid) || zxid == null ? "6" : zxid;
        // Must come after NEWS_CODE is set, since generateNews sends it as its id.
        generateNews(isRefresh);
        try {
            if ("true".equals(json1.getString("system.sszc.enable"))) {
                GlobalContants.LAW_CODE = true;
            } else {
                GlobalContants.LAW_CODE = false;
            }
        } catch (JSONException j) {
            // A missing system.sszc.enable key is treated as disabled.
            GlobalContants.LAW_CODE = false;
            j.printStackTrace();
        }

        // Unlike the key above, a missing system.forceModifyWszl is not caught here and goes to
        // the caller, after phone, codes and the news request are already done.
        if ("true".equals(json1.getString("system.forceModifyWszl"))) {
            GlobalContants.SMRZ_CODE = true;
        } else {
            GlobalContants.SMRZ_CODE = false;
        }

    }

    /**
     * Reads object.list_li.object and shows only the first entry's TITLE; an empty array shows
     * "--" and leaves any earlier newsItem in place for the title tap.
     */
    private void loadNews(JSONObject json) throws JSONException {
        JSONArray jsonArray = json.getJSONObject("object").getJSONObject("list_li").getJSONArray("object");
        if (jsonArray.length() > 0) {
            JSONObject json1 = jsonArray.getJSONObject(0);
            tv_title.setText(json1.getString("TITLE"));

            newsItem = new News();
            newsItem.setID(json1.getString("ID"));
            newsItem.setTITLE(json1.getString("TITLE"));
            newsItem.setPUBTIME(json1.getString("PUBTIME"));

        } else {
            tv_title.setText("--");
        }
    }

    /**
     * Reads prjList with its total and object array. It updates the paging counters from total,
     * replaces the list when pageNo is 1, and re-measures the three-row scroll step. Then it hides
     * the section when empty, or sizes the list to its full height when it has three rows or
     * fewer.
     */
    private void loadQyzz(JSONObject json) throws JSONException {

        JSONObject json1 = json.getJSONObject("prjList");
        int rows = json1.getInt("total");
        // 分页
        getData(rows);

        if (pageNo == 1) {
            zzListItems.clear();
        }

        List<AddShare> listItems = new Gson().fromJson(json1.getString("object"),
                new TypeToken<List<AddShare>>() {
                }.getType());
        zzListItems.addAll(listItems);
        zZhomeAdpater.notifyDataSetChanged();

        // 计算高度
        if (zzListItems.size() != 0) {
            // Result of UtilSystem.getThreeHeightofListView, used by message 0 as the scroll
            // distance per group.
            zzviewHeigh = UtilSystem.getThreeHeightofListView(zzview);
        }

        if (zzListItems.size() == 0) {
            lin_zz.setVisibility(View.GONE);
        } else if (zzListItems.size() > 3) {
            lin_zz.setVisibility(View.VISIBLE);
        } else {
            lin_zz.setVisibility(View.VISIBLE);
            // With three rows or fewer the list is resized to its full content height via
            // UtilSystem.getTotalHeightofListView.
            UtilSystem.getTotalHeightofListView(zzview);
        }

    }

    // 产权转让
    private void loadCqzr(JSONObject json) throws JSONException {

        // Same flow as loadQyzz for the Property list, using getDatac, viewHeigh and lin_cqzr.
        JSONObject json1 = json.getJSONObject("prjList");
        int rows = json1.getInt("total");
        // 分页
        getDatac(rows);

        if (pageNo == 1) {
            cqListItems.clear();
        }

        List<Property> listItems = new Gson().fromJson(json1.getString("object"),
                new TypeToken<List<Property>>() {
                }.getType());
        cqListItems.addAll(listItems);
        cQhomeAdpater.notifyDataSetChanged();

        // 计算高度
        if (cqListItems.size() != 0) {
            viewHeigh = UtilSystem.getThreeHeightofListView(cqzrview);
        }

        if (cqListItems.size() == 0) {
            lin_cqzr.setVisibility(View.GONE);
        } else if (cqListItems.size() > 3) {
            lin_cqzr.setVisibility(View.VISIBLE);
        } else {
            lin_cqzr.setVisibility(View.VISIBLE);
            UtilSystem.getTotalHeightofListView(cqzrview);
        }

    }


    /**
     * Requests page pageNo of pageSize rows, caches the object under home_qyzz keys and passes it
     * to loadQyzz. The inner catch takes any Exception, so non-JSON failures inside loadQyzz are
     * also only logged.
     */
    private void generateShare(final boolean isRefresh) {
        String oldTime = SharePrefsUtil.getInstance(getActivity()).getString("home_qyzz_time", "");
        boolean isLastDays = !TextUtils.isNull(oldTime) && UtilDate.judgmentDate(oldTime, UtilDate.getNowTime());
        if (isRefresh || TextUtils.isNull(oldTime) || !isLastDays) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            // pageNo and pageSize are sent as strings in the POST body.
            params.addBodyParameter("pageNo", Integer.toString(pageNo));
            params.addBodyParameter("pageSize", Integer.toString(pageSize));
            http.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/zzkg/search/app_zzkg",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                if (!json.getBoolean("success")) {
                                    SnackUtil.ShowToast(getActivity(), json.getString("msg"));
                                } else {
                                    try {
                                        JSONObject json1 = new JSONObject(json.getString("object"));
                                        // 保存最后更新时间与对应json数据
                                        SharePrefsUtil.getInstance(getActivity()).putString("home_qyzz_time",
                                                UtilDate.getNowTime());
                                        SharePrefsUtil.getInstance(getActivity()).putString("home_qyzz",
                                                json.getString("object"));
                                        loadQyzz(json1);
                                    } catch (Exception et) {
                                        et.printStackTrace();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            String jsonstr = SharePrefsUtil.getInstance(getActivity()).getString("home_qyzz", "");
            try {
                JSONObject json = new JSONObject(jsonstr);
                loadQyzz(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // 产权转让
    private void generatePro(final boolean isRefresh) {
        // Same cache rule and paging parameters as generateShare, stored under home_cqzr keys and
        // passed to loadCqzr.
        String oldTime = SharePrefsUtil.getInstance(getActivity()).getString("home_cqzr_time", "");
        boolean isLastDays = !TextUtils.isNull(oldTime) && UtilDate.judgmentDate(oldTime, UtilDate.getNowTime());
        if (isRefresh || TextUtils.isNull(oldTime) || !isLastDays) {
            HttpUtils http = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("pageNo", Integer.toString(pageNo));
            params.addBodyParameter("pageSize", Integer.toString(pageSize));
            http.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/cgq/search/app_cgq",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The body is parsed only if it contains the text "true" anywhere;
                            // otherwise the response is dropped without a message.
                            if (responseInfo.result.contains("true")) {
                                try {
                                    JSONObject json = new JSONObject(responseInfo.result);
                                    if (!json.getBoolean("success")) {
                                        SnackUtil.ShowToast(getActivity(), json.getString("msg"));
                                    } else {
                                        JSONObject json1 = new JSONObject(json.getString("object"));
                                        // 保存最后更新时间与对应json数据
                                        SharePrefsUtil.getInstance(getActivity()).putString("home_cqzr_time",
                                                UtilDate.getNowTime());
                                        SharePrefsUtil.getInstance(getActivity()).putString("home_cqzr",
                                                json.getString("object"));
                                        loadCqzr(json1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });

        } else {
            String jsonstr = SharePrefsUtil.getInstance(getActivity()).getString("home_cqzr", "");
            try {
                JSONObject json = new JSONObject(jsonstr);
                loadCqzr(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Groups the AddShare rows by three: zzPageCount becomes the 0-based index of the last group
     * and zzLastPageStart its first row. Example: 7 rows give quotient 2 and remainder 1, so
     * groups 0 to 2 with the last starting at row 6.
     */
    private void getData(int rows) {
        int quotient = rows / 3;
        int remainder = rows % 3;
        if (remainder == 0) {
            zzPageCount = quotient - 1;
        } else {
            zzPageCount = quotient;
        }
        zzLastPageStart = rows - remainder;
    }

    // 产权转让
    private void getDatac(int rows) {
        // Same grouping for the Property list; 10 rows give cqPageCount 3 and cqLastPageStart 9.
        int quotient = rows / 3;
        int remainder = rows % 3;
        if (remainder == 0) {
            cqPageCount = quotient - 1;
        } else {
            cqPageCount = quotient;
        }
        cqLastPageStart = rows - remainder;
    }


    /**
     * Current group of each list, running from 0 up to its page count; only the Handler changes
     * these.
     */
    int zzPageIndex = 0;
    int cqPageIndex = 0;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. It lets timer tasks and clicks scroll the lists on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 增资列表下一页
                case 0:
                    // At the last group the list jumps to row 0; otherwise it scrolls one
                    // three-row height over 1000 ms. With zzPageCount 2 the index goes 0, 1, 2,
                    // then back to 0.
                    if (zzPageIndex == zzPageCount) {
                        zzPageIndex = 0;
                        zzview.setSelection(0);
                    } else {
                        zzview.smoothScrollBy(zzviewHeigh, 1000);
                        zzPageIndex++;
                    }
                    return;
                // 增资列表上一页
                case 1:
                    // Stepping back from the first group jumps to zzLastPageStart and sets the
                    // index to the last group.
                    if (zzPageIndex == 0) {
                        zzPageIndex = zzPageCount;
                        zzview.setSelection(zzLastPageStart);
                    } else {
                        zzview.smoothScrollBy(-viewHeigh, 1000);
                        zzPageIndex--;
                    }
                    return;
                // 产权转让列表下一页
                case 2:
                    // Same wrap rule as message 0, using cqPageCount and viewHeigh for the
                    // Property list.
                    if (cqPageIndex == cqPageCount) {
                        cqPageIndex = 0;
                        cqzrview.setSelection(0);
                    } else {
                        cqzrview.smoothScrollBy(viewHeigh, 1000);
                        cqPageIndex++;
                    }
                    return;

            }

        }
    };

    /**
     * TimerTask.run executes on the Timer's thread, so it only posts message 0 and leaves the view
     * changes to the Handler.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            // 告诉主线程执行任务
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Posts message 2 for the Property list in the same way task does for the AddShare list.
     */
    TimerTask ctask = new TimerTask() {

        @Override
        public void run() {
            // 告诉主线程执行任务
            handler.sendEmptyMessage(2);
        }
    };

}
