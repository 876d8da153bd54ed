/*
 * Shows a paged, sortable and filterable list of project listings fetched by POST from a remote
 * service. Each listing opens either in an in-app detail screen or, through a custom URI, in a
 * separate app. generateShare is the single fetch path: it sends the current page, keyword, filter
 * fields and sortTag, and its callback replaces the list for page 1 or appends to it otherwise.
 * The sort tabs go through the Handler, which resets state with clearAll before picking a sortTag.
 * Swipe refresh, scroll-to-bottom, search results and filter results each adjust the shared fields
 * and then call generateShare.
 */
package com.evvirio.cbex.ui.qyhllq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProMarketAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.ProMarket;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.proMarket.MarketFilterActivity;
import com.evvirio.cbex.util.SnackUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QYHLMarketListActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.search_add)
    private TextView search_add;
    @ViewInject(R.id.search_layout)
    private RelativeLayout search_layout;
    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;
    @ViewInject(R.id.tab_plqssj)
    private TextView tab_plqssj;
    @ViewInject(R.id.tab_pljzsj)
    private TextView tab_pljzsj;
    @ViewInject(R.id.tab_sx)
    private TextView tab_sx;
    @ViewInject(R.id.propertyswipe)
    private SwipeRefreshLayout propertyswipe;
    @ViewInject(R.id.propertylist)
    private ListView propertylist;
    @ViewInject(R.id.datanull)
    private TextView datanull;

    /**
     * Menu received from the launching Intent; it supplies the initial jypl and zzf and is passed
     * on unchanged to the filter screen.
     */
    private Menu menu;
    private List<ProMarket> mListItems;
    private ProMarketAdapter proMarketAdapter;
    private Context mContext;
    /**
     * Paging guard: 0 lets the scroll listener request the next page and 1 blocks it. It is set to
     * 1 after a next-page request and back to 0 in onSuccess.
     */
    private int loadState;

    /**
     * Request fields sent by generateShare. search is the keyword and is reset to "" on swipe
     * refresh. The filter fields are replaced from the filter screen's result, and jypl and zzf
     * start from the Menu.
     */
    private String search = "", xxplfs, pljzsj, jypl, sshy, szsf, ckjg, jypl_xl, ltype, zzf;

    /**
     * 1-based page number sent to the service. It is reset to 1 whenever the query changes, so
     * that onSuccess replaces the list rather than appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sort code: "0" is the default, "1"/"2" belong to the start-time tab and "3"/"4" to the
     * end-time tab, all chosen in the Handler.
     */
    private String sortTag = "0";

    /**
     * Per-tab toggles flipped on each tap of their tab. clearAll does not reset them, so each tab
     * keeps its last direction while another tab is in use.
     */
    private Boolean MR = true, PLQSSJ = true, PLJSSJ = true;

    /**
     * Handles the three sort tabs; messages 0, 1 and 2 come from onClick. Each case first calls
     * clearAll, which unhighlights every tab and resets sortTag to "0" and pageNo to 1. It then
     * highlights and configures only the tapped tab and reloads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    clearAll();
                    // For the default tab both branches leave sortTag at "0" from clearAll; the MR
                    // toggle only decides whether the tab is shown highlighted.
                    if (MR) {
                        sortTag = "0";
                        tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                        MR = false;
                    } else {
                        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
                        MR = true;
                    }
                    generateShare();
                    break;
                case 1:
                    clearAll();
                    tab_plqssj.setTextColor(getResources().getColor(R.color.button_bg));
                    // Example: the first tap sees PLQSSJ true, so sortTag becomes "2" and the flag
                    // turns false. The next tap sees false and sends "1". The label is swapped to
                    // show the direction.
                    if (PLQSSJ) {
                        tab_plqssj.setText(getString(R.string.xtitle_xxjsqssj));
                        PLQSSJ = false;
                        sortTag = "2";
                    } else {
                        tab_plqssj.setText(getString(R.string.title_xxjsqssj));
                        PLQSSJ = true;
                        sortTag = "1";
                    }
                    generateShare();
                    break;
                case 2:
                    clearAll();
                    tab_pljzsj.setTextColor(getResources().getColor(R.color.button_bg));
                    // Same alternation for the end-time tab: "4" on the first tap, "3" on the
                    // next.
                    if (PLJSSJ) {
                        tab_pljzsj.setText(getString(R.string.xtitle_xxjsjzsj));
                        PLJSSJ = false;
                        sortTag = "4";
                    } else {
                        tab_pljzsj.setText(getString(R.string.title_xxjsjzsj));
                        PLJSSJ = true;
                        sortTag = "3";
                    }
                    generateShare();
                    break;
            }
        }
    };

    /**
     * Callers must pass a non-null Menu: initView reads it back with getSerializableExtra and
     * calls getJypl on it straight away.
     */
    public static void start(Context context, Menu menu) {
        Intent intent = new Intent(context, QYHLMarketListActivity.class);
        intent.putExtra("menu", menu);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyhl_market_list);
        // Injection must run after setContentView so the @ViewInject fields find their views, and
        // before initView uses them.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, leaving packageInfo
     * null, so the result is false exactly in that case.
     */
    public boolean isApkInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void initView() {
        menu = (Menu) getIntent().getSerializableExtra("menu");
        jypl = menu.getJypl();

        zzf = menu.getZzf();

        // The first page is requested before the list and adapter are built. The send is
        // asynchronous, and its callback, which fills mListItems, is delivered only after initView
        // has returned.
        generateShare();
        mListItems = new ArrayList<>();
        proMarketAdapter = new ProMarketAdapter(mContext, mListItems);
        propertylist.setAdapter(proMarketAdapter);
        propertylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ProMarket mData = proMarketAdapter.getItem(position);

                // Non-internet items are handed off to the separate app with this package, so it
                // is checked for them before any intent is built.
                if((mData.getSJLY() != null && "1".endsWith(mData.getSJLY())) || isApkInstalled("com.evvirio.qyhl")){
                    // Any exception while building or starting the intent lands in the catch and
                    // shows the update prompt. This includes ActivityNotFoundException when the
                    // installed app has no activity for the URI.
                    try {
                        if ("1".endsWith(mData.getSJLY())) {//判断是互联网权益交易信息还是线下交易信息，1为互联网权益信息
                            QYHLMarketDetailActivity.start(mContext, mData.getID(), mData.getDetailURL());
                        } else {
                            // Offline items pick the target screen from JYPL and PLLX, passing
                            // XMID as the type query parameter. Any other combination leaves the
                            // intent without data.
                            Intent intent = new Intent();
                            if ("1C".equals(mData.getJYPL())) {//1C为非上市普通股股权
                                if("2".equals(mData.getPLLX())){
                                    //挂牌信息
                                    intent.setData(Uri.parse("app://pull.bjhl.up/addformal?type=" + mData.getXMID()));
                                }else if("1".equals(mData.getPLLX())){
                                    //报价信息
                                    intent.setData(Uri.parse("app://pull.bjhl.up/addready?type=" + mData.getXMID()));
                                }
                            }
                            else if ("GQ".equals(mData.getJYPL())) {//GQ为股权
                                if("2".equals(mData.getPLLX())){
                                    //挂牌信息
                                    intent.setData(Uri.parse("app://pull.bjhl.up/proformal?type=" + mData.getXMID()));
                                }else if("1".equals(mData.getPLLX())){
                                    //报价信息
                                    intent.setData(Uri.parse("app://pull.bjhl.up/proready?type=" + mData.getXMID()));
                                }
                            }
                            else if ("1D".equals(mData.getJYPL())) {
                                if("2".equals(mData.getPLLX())){
                                    //挂牌信息
                                    intent.setData(Uri.parse("app://pull.bjhl.up/staplefor?type=" + mData.getXMID()));
                                }else if("1".equals(mData.getPLLX())){
                                    //报价信息
                                    intent.setData(Uri.parse("csd://pull.bjhl.demo/staplerea?type=" + mData.getID()));
                                }

                            }
                            intent.putExtra("", "");

                            // Opens the other app's screen in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "权益互联版本过低，请更新后重试！", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(mContext, "权益互联未安装，请安装后重试！", Toast.LENGTH_LONG).show();
                }
            }
        });
        propertylist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example with pageSize 10: after page 1 loads 10 rows, getCount() is 10, so
                // settling with row 9 visible requests page 2. loadState then blocks further idle
                // events until onSuccess resets it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && loadState == 0) {
                    pageNo++;
                    generateShare();
                    loadState = 1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        propertyswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and drops the keyword, but keeps the current filters
                // and sortTag.
                pageNo = 1;
                search = "";
                search_add.setText(getString(R.string.msg_search));
                generateShare();
            }
        });
    }

    @OnClick({R.id.search_layout, R.id.tab_mr, R.id.tab_pljzsj, R.id.tab_plqssj, R.id.tab_sx, R.id.back_img})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.search_layout:
                intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST, SearchActivity.PROMARKETS);
                // The result is matched in onActivityResult by resultCode PROMARKETINT, not by
                // this request code.
                startActivityForResult(intent, 1000);
                break;
            case R.id.back_img:
                // The toolbar back button clears qyhlmarketfilter, while system back
                // (onBackPressed) clears marketfilter and jyplshow instead.
                GlobalContants.qyhlmarketfilter = null;
                finish();
                break;
            case R.id.tab_mr:
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_plqssj:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_pljzsj:
                handler.sendEmptyMessage(2);
                break;
            case R.id.tab_sx:
                intent = new Intent(mContext, QYHLMarketFilterActivity.class);
                intent.putExtra("menu", menu);
                // Filter results come back with resultCode MarketFilterActivity.FILTER and are
                // handled in onActivityResult.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Posts the current query state and merges the returned page into mListItems; every reload
     * path in this class ends here.
     */
    private void generateShare() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));

        params.addBodyParameter("ltype", ltype);//市场参数
        params.addBodyParameter("keyWord", search);//关键词
        params.addBodyParameter("pllx", xxplfs);//信息披露方式
        params.addBodyParameter("pljzsj", pljzsj);//披露截止时间
        params.addBodyParameter("jypl", jypl);//交易品类
        params.addBodyParameter("jypl_xl", jypl_xl);//交易品类
        params.addBodyParameter("ckjg", ckjg);//参考价格
        params.addBodyParameter("sshy", sshy);//所属行业
        params.addBodyParameter("szsf", szsf);//所属省份
        params.addBodyParameter("zzf", zzf);
        params.addBodyParameter("sortTag", sortTag);//排序
        params.addBodyParameter("xtlx", "qyhl");

        // onSuccess runs for any HTTP success. The service's own success flag then decides between
        // showing its msg and updating the list.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/xmjs/prj/app_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Clearing loadState here re-enables bottom-of-list paging once a response
                // arrives.
                loadState = 0;
                propertyswipe.setRefreshing(false);
                JSONObject mObj;
                try {
                    mObj = new JSONObject(responseInfo.result);

                    if (!mObj.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), mObj.getString("msg"));
                    } else {
                        // Page 1 replaces the list (refresh, new sort, search or filter); later
                        // pages append.
                        if (pageNo == 1)
                            mListItems.clear();

                        Gson gson = new Gson();
                        // The object field is read as a string holding a JSON array of ProMarket
                        // records and parsed with Gson.
                        List<ProMarket> p = gson.fromJson(mObj.getString("object"), new TypeToken<List<ProMarket>>() {
                        }.getType());
                        mListItems.addAll(p);
                        // The empty-data label depends on the whole list, so an empty later page
                        // keeps the earlier rows and the label stays hidden.
                        if (mListItems.size() == 0)
                            datanull.setVisibility(View.VISIBLE);
                        else datanull.setVisibility(View.GONE);
                        proMarketAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only the spinner is stopped and a message shown; the list keeps what it already
                // had.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                propertyswipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a screen closed without setting one, are ignored.
        if (data != null) {
            if (resultCode == SearchActivity.PROMARKETINT) {
                search = data.getExtras().getString("result");
                search_add.setText(search);
                // The list is cleared and redrawn at once so old rows vanish while the new search
                // loads.
                mListItems.clear();
                proMarketAdapter.notifyDataSetChanged();
                pageNo = 1;
                generateShare();
            } else if (resultCode == MarketFilterActivity.FILTER) {
                jypl = "";
                sshy = "";
                szsf = "";
                ckjg = "";
                pljzsj = "";
                jypl_xl = "";
                mListItems.clear();
                pageNo = 1;
                proMarketAdapter.notifyDataSetChanged();

                // These values replace the previous filters, including the jypl that initView took
                // from the Menu; zzf and the keyword are kept. Bundle.getString returns null for
                // any missing key.
                xxplfs = data.getExtras().getString("xxplfs");
                jypl = data.getExtras().getString("jypl");
                jypl_xl = data.getExtras().getString("jypl_xl");
                sshy = data.getExtras().getString("sshy");
                szsf = data.getExtras().getString("szsf");
                ckjg = data.getExtras().getString("ckjg");
                pljzsj = data.getExtras().getString("pljzsj");

                generateShare();
            }
        }
    }

    /**
     * Resets the sort UI and state ahead of a new sort: all tabs unhighlighted, both time tabs
     * back to their xtitle labels, sortTag "0" and pageNo 1. The Handler then sets the chosen tab,
     * and the MR/PLQSSJ/PLJSSJ flags are left unchanged.
     */
    public void clearAll() {
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
        tab_plqssj.setTextColor(getResources().getColor(R.color.text_press));
        tab_plqssj.setText(getString(R.string.xtitle_xxjsqssj));
        tab_pljzsj.setTextColor(getResources().getColor(R.color.text_press));
        tab_pljzsj.setText(getString(R.string.xtitle_xxjsjzsj));
        sortTag = "0";

        pageNo = 1;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes the activity, the global marketfilter and
        // jyplshow are cleared.
        super.onBackPressed();
        GlobalContants.marketfilter = null;
        GlobalContants.jyplshow = "";
    }
}
