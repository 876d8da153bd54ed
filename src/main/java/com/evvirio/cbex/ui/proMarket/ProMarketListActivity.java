/*
 * Shows a paged list of market projects fetched by POST, using the filter, keyword, sort and page
 * values held in fields, and opens a detail screen chosen from the tapped row's fields.
 * generateShare loads one page and adds it to mListItems, the list the adapter shows. It also
 * gathers that page's XMIDs and calls initWisdom, which posts them; updateWisdom then copies each
 * matching ifShow flag onto the page's items, and handler message 3 refreshes the list and allows
 * paging again. Scrolling to the last row asks for the next page, while pull-to-refresh, search
 * results, filter results and sort tabs go back to page 1 first. Shared GlobalContants filter
 * state is reset when the screen closes.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.Context;
import android.content.Intent;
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

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProMarketAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.ProMarket;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.hire.HireRtWebActivity;
import com.evvirio.cbex.ui.hire.HireWebActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.json.GsonImpl;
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

public class ProMarketListActivity extends BaseActivity {
    @ViewInject(R.id.datanull)
    private TextView datanull;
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
    @ViewInject(R.id.search_add)
    private TextView search_add;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.propertyswipe)
    private SwipeRefreshLayout propertyswipe;
    @ViewInject(R.id.propertylist)
    private ListView propertylist;

    /**
     * 0 means no next-page request is pending. The scroll listener sets it to 1 after asking for a
     * page, and a successful response sets it back to 0.
     */
    private int loadState;
    /**
     * The same list instance is handed to ProMarketAdapter, so it is changed in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<ProMarket> mListItems;
    private ProMarketAdapter proMarketAdapter;
    private Context mContext;
    private String search = "";
    /**
     * Filter values sent with every request; they come from the Menu extra or from
     * MarketFilterActivity results. xmids is the comma-joined XMIDs of the most recently fetched
     * page, ending in a trailing comma.
     */
    private String jypl, jypl_xl, xxplfs, pljzsj, sshy, szsf, ckjg, ltype, xmids;
    private String xmbq;
    private String xmgb;
    private String rdbq;
    /**
     * One-based page index sent as "pageNo". It goes up by one per scroll-triggered load and
     * returns to 1 on refresh, search, filter or a sort tab.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The tabs set this to "0" through "4"; clearAll returns it to "0".
     */
    private String sortTag = "0";// 默认排序
    private Menu menu;
    /**
     * Toggle flags for the three sort tabs, flipped on each tap so that repeated taps alternate
     * between two sort orders.
     */
    private Boolean MR = true, PLQSSJ = true, PLJSSJ = true;
    /**
     * Holds only the latest fetched page, so wisdom flags are matched against that page alone, not
     * the whole list.
     */
    private ArrayList<ProMarket> curList = new ArrayList<>();
    /**
     * Set to false while the wisdom flag request for a page is in flight. Message 3 sets it back
     * to true, which blocks scroll paging until then.
     */
    private boolean isCanLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_market_list);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // The launching intent must carry a Menu under "menu"; the getters below read from it
        // without a null check.
        menu = (Menu) getIntent().getSerializableExtra("menu");
        ltype = menu.getLtype();
        jypl = menu.getJypl();
        jypl_xl = menu.getJypl_xl();
        xmbq = menu.getXmbq();
        // First load: page 1 with sortTag "0" and the menu's ltype, jypl, jypl_xl and xmbq.
        generateShare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared filter state in GlobalContants so the next list screen does not
        // inherit this one's filter.
        GlobalContants.jyplshow = "";
        GlobalContants.isShowLabel = GlobalContants.isShowCounty = false;
        GlobalContants.isJyplShow = true;
        GlobalContants.gjdmList = null;
        GlobalContants.marketfilter = null;
    }

    public void initView() {
        mListItems = new ArrayList<ProMarket>();
        proMarketAdapter = new ProMarketAdapter(mContext, mListItems);
        propertylist.setAdapter(proMarketAdapter);
        propertylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Branches are tested in order, so a JWXM of "1" or an SJLY of 1, 3, 4, 5 or 7
                // wins over JYPL. For example, a row with SJLY "5" and JYPL "GQ" opens
                // HireRtWebActivity. ID-based screens get getID and the others get getXMID. For
                // 1C, GQ or 1D rows whose PLLX is neither "1" nor "2", the tap does nothing.
                ProMarket proMarket = proMarketAdapter.getItem(position);
                if ("1".equals(proMarket.getJWXM()) || "1".equals(proMarket.getSJLY()) ||
                        "3".equals(proMarket.getSJLY()) || "4".equals(proMarket.getSJLY())) {
                    intent = new Intent(mContext, ProMarketDetailActivity.class);
                    intent.putExtra("proMarket", proMarket.getID());
                    startActivity(intent);
                } else if ("5".equals(proMarket.getSJLY()) || "7".equals(proMarket.getSJLY())) {
                    intent = new Intent(mContext, HireRtWebActivity.class);
                    intent.putExtra("proMarket", proMarket.getID());
                    startActivity(intent);
                } else if ("1C".equals(proMarket.getJYPL())) {
                    if ("2".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, AddFormalDetailActivity.class);
                        intent.putExtra("addShare", proMarket.getXMID());
                        startActivity(intent);
                    } else if ("1".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, AddReadyDetailActivity.class);
                        intent.putExtra("addShare", proMarket.getXMID());
                        startActivity(intent);
                    }
                } else if ("GQ".equals(proMarket.getJYPL())) {
                    if ("2".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, ProFormalDetailActivity.class);
                        intent.putExtra("property", proMarket.getXMID());
                        startActivity(intent);
                    } else if ("1".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, ProReadyDetailActivity.class);
                        intent.putExtra("property", proMarket.getXMID());
                        startActivity(intent);
                    }
                } else if ("1D".equals(proMarket.getJYPL())) {
                    if ("2".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, StapleForDetailActivity.class);
                        intent.putExtra("stapleProducts", proMarket.getXMID());
                        startActivity(intent);
                    } else if ("1".equals(proMarket.getPLLX())) {
                        intent = new Intent(mContext, StapleReaDetailActivity.class);
                        intent.putExtra("stapleProducts", proMarket.getXMID());
                        startActivity(intent);
                    }
                } else if ("ZP".equals(proMarket.getJYPL()) || "1G".equals(proMarket.getJYPL())) {
                    // Builds the project page address from the row's XMID and opens it in
                    // HireWebActivity with a fixed title.
                    HireWebActivity.start(mContext, "项目详情", "https://otc.exchange.example" + "/fwcz" + "/prj" + "/detail" + "/" + proMarket.getXMID() + ".html");
                } else {
                    intent = new Intent(mContext, ProMarketDetailActivity.class);
                    intent.putExtra("proMarket", proMarket.getID());
                    startActivity(intent);
                }
            }
        });
        propertylist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped with the last row visible, no page
                // request is pending and the flag request has finished. With 10 rows loaded, that
                // means getLastVisiblePosition() == 9.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && loadState == 0 && isCanLoad) {
                    LogUtil.e(TAG, "加载更多");
                    pageNo++;
                    generateShare();
                    // The response arrives asynchronously, so loadState stays 1 until the next
                    // page has been handled.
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
                // Pull-to-refresh clears the keyword and restores the search hint, but keeps the
                // current filters and sortTag.
                pageNo = 1;
                search = "";
                search_add.setText(getString(R.string.msg_search));
                generateShare();
            }
        });
    }

    @OnClick({R.id.back_img, R.id.search_layout, R.id.tab_mr, R.id.tab_plqssj, R.id.tab_pljzsj, R.id.tab_sx})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Clears the two global filter fields before finishing, as onBackPressed does.
                GlobalContants.marketfilter = null;
                GlobalContants.jyplshow = "";
                finish();
                break;
            case R.id.search_layout:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST, SearchActivity.PROMARKETS);
                // The result is dispatched in onActivityResult by resultCode, not by this request
                // code.
                startActivityForResult(intent, 1000);
                break;
            case R.id.tab_mr:
                // Sort taps are posted to the handler as messages 0, 1 and 2 and handled in order
                // on its thread.
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_plqssj:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_pljzsj:
                handler.sendEmptyMessage(2);
                break;
            // 筛选
            case R.id.tab_sx:
                intent = new Intent(mContext, MarketFilterActivity.class);
                intent.putExtra("menu", menu);
                // The current Menu is forwarded to the filter screen; its result comes back with
                // resultCode MarketFilterActivity.FILTER.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * Messages 0 to 2 apply a sort tab and reload page 1. Message 3 refreshes the adapter and
     * reopens paging, and it may be sent from the UtilThread runnable, so the UI work runs on the
     * handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // clearAll resets every tab, sets sortTag to "0" and pageNo to 1 before the
                    // tapped tab is applied. In this case sortTag ends as "0" whichever way MR is,
                    // and only the highlight toggles.
                    clearAll();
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
                    // The first tap sends sortTag "2", the next "1", then "2" again, and the label
                    // switches with it.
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
                    // Works like tab_plqssj: the first tap gives "4", the next "3".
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
                case 3:
                    // Final step of a page load, whether the flag request succeeded or not; it
                    // redraws the list with any ifShow values set.
                    proMarketAdapter.notifyDataSetChanged();
                    isCanLoad = true;
                    break;
            }
        }
    };

    /**
     * 根据项目id,获取对应的智汇拍标识数据
     */
    private void initWisdom(List<ProMarket> curList) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends the XMIDs gathered by the last generateShare, for example "A,B," for a page with
        // XMIDs A and B.
        params.addBodyParameter("xmids", xmids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/sfpm/detail/showzhp",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);

                            JSONObject jsonObject = new JSONObject(result);
                            boolean res = jsonObject.getBoolean("success");
                            // An unsuccessful reply or any exception still sends message 3, so
                            // isCanLoad is restored and paging is not blocked for good.
                            if (!res) {
                                handler.sendEmptyMessage(3);
                            } else {
                                final Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                                // The matching is handed to UtilThread as a Runnable; the log line
                                // records which thread runs it.
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateWisdom(wisdom, curList);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(3);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

    private void updateWisdom(Wisdom wisdom, List<ProMarket> curList) {
        // 同步：线程安全
        synchronized (this) {
            List<Wisdom.ObjectBean.ListBean> wisdomList = wisdom.getObject().getList();
            // For each item, the first wisdom entry whose projectId equals its XMID supplies
            // ifShow. Items with no match keep their previous value. The cost is items times
            // entries, with at most pageSize items.
            for (int i = 0; i < curList.size(); i++) {
                ProMarket proMarket = curList.get(i);
                for (int j = 0; j < wisdomList.size(); j++) {
                    Wisdom.ObjectBean.ListBean datasBean = wisdomList.get(j);
                    if (datasBean.getProjectId().equals(proMarket.getXMID())) {
                        proMarket.setIfShow(datasBean.isIfShow());
                        break;
                    }
                }
            }
            LogUtil.e(TAG, "updateList:刷新智汇拍:");
            // Sent even if nothing matched, so the list refresh and the isCanLoad reset always
            // follow.
            handler.sendEmptyMessage(3);
        }
    }

    private void generateShare() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Every value is sent as a string form field; pageNo 2 with pageSize 10 asks for the
        // second block of ten rows.
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("ltype", ltype);
        params.addBodyParameter("keyWord", search);
        params.addBodyParameter("pllx", xxplfs);
        params.addBodyParameter("pljzsj", pljzsj);
        params.addBodyParameter("jypl", jypl);
        params.addBodyParameter("jypl_xl", jypl_xl);
        params.addBodyParameter("ckjg", ckjg);
        params.addBodyParameter("sshy", sshy);
        params.addBodyParameter("szsf", szsf);
        params.addBodyParameter("xmbq", xmbq);
        params.addBodyParameter("sortTag", sortTag);
        params.addBodyParameter("xmgb", xmgb);
        params.addBodyParameter("rdbq", rdbq);
        // Constant system-type field sent with every request.
        params.addBodyParameter("xtlx","bjhl");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/xmjs/prj/app_list",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Any reply that reaches onSuccess clears the pending flag and stops the
                        // refresh spinner, before the body is parsed.
                        loadState = 0;
                        propertyswipe.setRefreshing(false);

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            boolean res = jsonObject.getBoolean("success");
                            if (res) {
                                try {
                                    // Page 1 replaces the shown rows, and later pages append to
                                    // them.
                                    if (pageNo == 1) {
                                        mListItems.clear();
                                        proMarketAdapter.notifyDataSetChanged();
                                    }
                                    String list = jsonObject.getString("object");

                                    List<ProMarket> newList = new Gson().fromJson(list, new TypeToken<List<ProMarket>>() {
                                    }.getType());
                                    // curList and xmids are rebuilt from this page only, so the
                                    // flag request covers just the new rows.
                                    curList.clear();
                                    xmids = "";
                                    for (int i = 0; i < newList.size(); i++) {
                                        curList.add(newList.get(i));
                                        mListItems.add(newList.get(i));
                                        xmids += newList.get(i).getXMID() + ",";
                                    }
                                    // The empty-state text appears only when no rows are shown at
                                    // all. An empty later page leaves the earlier rows and hides
                                    // the text.
                                    if (mListItems.size() == 0) {
                                        datanull.setVisibility(View.VISIBLE);
                                    } else {
                                        datanull.setVisibility(View.GONE);
                                        proMarketAdapter.notifyDataSetChanged();

                                        // Paging stays blocked until initWisdom ends with message
                                        // 3.
                                        isCanLoad = false;
                                        initWisdom(curList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // When "success" is false, the server's "msg" text is shown as a
                                // toast and the list is left as it was.
                                String msg = jsonObject.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure, shows a generic error toast and stops the spinner;
                        // loadState and pageNo are not reset here.
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        propertyswipe.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back without data, such as from a cancelled screen, are ignored.
        if (data != null) {
            if (resultCode == SearchActivity.PROMARKETINT) {
                // A new keyword restarts from page 1 and keeps the current filters and sortTag.
                search = data.getExtras().getString("result");
                search_add.setText(search);
                mListItems.clear();
                proMarketAdapter.notifyDataSetChanged();
                pageNo = 1;
                generateShare();
            } else if (resultCode == MarketFilterActivity.FILTER) {
                // Fields are first blanked and then overwritten from the extras. Bundle.getString
                // returns null for absent keys, so a filter the result leaves out is sent as null
                // rather than "". The keyword and sortTag are kept.
                jypl = "";
                sshy = "";
                szsf = "";
                ckjg = "";
                pljzsj = "";
                jypl_xl = "";
                xmgb = "";
                rdbq = "";
                mListItems.clear();
                pageNo = 1;
                proMarketAdapter.notifyDataSetChanged();

                xxplfs = data.getExtras().getString("xxplfs");
                jypl = data.getExtras().getString("jypl");
                jypl_xl = data.getExtras().getString("jypl_xl");
                sshy = data.getExtras().getString("sshy");
                szsf = data.getExtras().getString("szsf");
                ckjg = data.getExtras().getString("ckjg");
                pljzsj = data.getExtras().getString("pljzsj");
                xmgb = data.getExtras().getString("xmgb");
                rdbq = data.getExtras().getString("rdbq");
                generateShare();
            }
        }

    }

    /**
     * 清空所有
     */
    public void clearAll() {
        // Only resets tab looks, sortTag and pageNo; callers must call generateShare themselves.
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
        super.onBackPressed();
        // Clears the two global filter fields after the default back handling; onDestroy clears
        // the rest.
        GlobalContants.marketfilter = null;
        GlobalContants.jyplshow = "";
    }
}
