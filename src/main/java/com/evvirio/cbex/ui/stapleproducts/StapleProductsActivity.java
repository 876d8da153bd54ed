/*
 * Shows a paged list of staple product listings fetched by POST from a search service, and lets
 * the user change the order, the keyword and the filters. Each change updates shared fields
 * (pageNo, sortTag, search and the four filter codes) and then calls generateShare. generateShare
 * sends all of those fields; its reply replaces the list on page 1 and is appended on later pages.
 * Sort tabs go through a Handler, while the search and filter screens report back through
 * onActivityResult. loadState keeps the end-of-list scroll from sending a second page request
 * before the current one returns.
 */
package com.evvirio.cbex.ui.stapleproducts;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.StapleProductsAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.StapleProducts;
import com.evvirio.cbex.ui.additional.AddShareFilterActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.StapleproductsPop;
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

/**
 * 生辅品
 */
public class StapleProductsActivity extends BaseActivity {
    @ViewInject(R.id.staplelist)
    private ListView staplelist;

    @ViewInject(R.id.stapleview)
    private View stapleview;

    @ViewInject(R.id.btn_mr)
    private RelativeLayout btn_mr;

    @ViewInject(R.id.btn_qs)
    private RelativeLayout btn_qs;

    @ViewInject(R.id.btn_js)
    private RelativeLayout btn_js;

    @ViewInject(R.id.btn_dj)
    private RelativeLayout btn_dj;


    @ViewInject(R.id.back_staple)
    private ImageView back_staple;

    @ViewInject(R.id.search_staple)
    private TextView search_staple;

    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;

    @ViewInject(R.id.tab_plrq)
    private TextView tab_plrq;

    @ViewInject(R.id.tab_pljsrq)
    private TextView tab_pljsrq;


    @ViewInject(R.id.tab_sx)
    private TextView tab_sx;


    @ViewInject(R.id.stapleswipe)
    private SwipeRefreshLayout stapleswipe;

    // 加载状态
    private int loadState;
    // 数据总行数
    private int dataCount;
    // 总页数
    private int pageCount;

    /**
     * Filter codes returned by the filter screen. They stay null until a filter result arrives,
     * then go out with every later request, including refreshes and sort changes.
     */
    private String xxplfs;
    private String zrdj;
    private String zclb;
    private String szdq;

    /**
     * Keyword sent as keyWord. A search result sets it; pull-to-refresh and the sort popup reset
     * it to an empty string.
     */
    private String search;

    /**
     * The adapter holds this same list instance, so the list is only cleared and refilled, never
     * replaced.
     */
    private List<StapleProducts> mListItems;
    /**
     * 1-based page requested next. Scrolling increments it, and every other path sets it back to 1
     * so the reply replaces the list instead of being appended.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private StapleProductsAdapter stapleProductsAdapter;
    private ArrayList<Filter> pxList;
    private LinearLayout radio_xb_group;

    // 排序标识，默认排序 0
    private String sortTag = "0";

    private Context mContext;
    private StapleproductsPop stapleproductsPop;

    /**
     * Toggle flags for the tabs: MJZE flips sortTag between 3 and 4, CGBL flips it between 5 and
     * 6, and MR is true while the sort popup is not shown. clearAll leaves MJZE and CGBL as they
     * are, so each tab keeps alternating from its last direction.
     */
    private Boolean MJZE = true;
    private Boolean CGBL = true;
    private Boolean MR = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staple_products);
        // Fields marked @ViewInject stay null until this call, so initView must run after it.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // The first load is page 1 with sortTag 0, an unset keyword and no filter codes.
        generateShare();
    }

    /**
     * Unmarks every sort option so that the clicked one ends up the only marked one.
     */
    private void clearList() {
        for (Filter f : pxList)
            f.setFlag(false);
    }

    public void initView() {
        radio_xb_group = (LinearLayout) findViewById(R.id.radio_xb_group);

        // 排序列表
        pxList = new ArrayList<Filter>();
        // Each Filter pairs a label with the sortTag value sent to the server, and only the
        // default starts marked. These codes (0, 1, 2, 7 to 10) do not overlap with the 3 to 6
        // used by the two toggle tabs.
        pxList.add(new Filter("默认", "0", true));
        pxList.add(new Filter("挂牌价格升序", "1"));
        pxList.add(new Filter("挂牌价格降序", "2"));
        pxList.add(new Filter("项目编号升序", "7"));
        pxList.add(new Filter("项目编号降序", "8"));
        pxList.add(new Filter("点击数升序", "9"));
        pxList.add(new Filter("点击数降序", "10"));

        stapleproductsPop = new StapleproductsPop(mContext, pxList);

        stapleproductsPop.getdialogView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the chosen option and refreshes the popup, then reloads from page 1
                // with that option's code. The keyword is dropped, but the filter codes are kept.
                Filter f = pxList.get(position);
                clearList();
                f.setFlag(true);

                stapleproductsPop.notifyChanged();

                sortTag = f.getValue();
                pageNo = 1;
                search = "";

                generateShare();
                stapleproductsPop.dismiss();
            }
        });
        // Runs on every dismiss, whether it came from an item click or from a second tap on the
        // default tab, so MR and the tab label are reset in one place.
        stapleproductsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stapleview.setVisibility(View.GONE);
                tab_mr.setText(getString(R.string.xtitle_mrsa));
                MR = true;

            }
        });

        mListItems = new ArrayList<StapleProducts>();
        stapleProductsAdapter = new StapleProductsAdapter(mContext,
                mListItems);
        staplelist.setAdapter(stapleProductsAdapter);
        // 下拉到末尾，加载下一页
        staplelist.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires once the list comes to rest on its last row. Example: with 10 rows loaded,
                // the last visible position 9 equals getCount() - 1, so page 2 is requested. This
                // listener does not consult a page total.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {

                    // loadState 1 blocks more page requests. Any response sets it back to 0.
                    if (loadState == 0) {

                        pageNo += 1;
                        generateShare();
                        // Set after sending; both reply handlers set it back to 0.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        stapleswipe
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {

                        // Refresh reloads page 1 with the keyword cleared, but keeps the sort and
                        // filter codes.
                        pageNo = 1;
                        search = "";
                        search_staple.setText(getString(R.string.msg_search));
                        generateShare();
                    }
                });
    }

    /**
     * Sort tab actions are posted here from onClick and handled on the main thread. Each case
     * first calls clearAll, which restores all tab colours and labels and sets sortTag to 0 and
     * pageNo to 1, and then applies its own sort.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The default tab always reloads with sortTag 0; MR only decides whether the
                    // popup is shown or dismissed.
                    clearAll();
                    tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                    generateShare();
                    if (MR) {
                        stapleproductsPop.showPopupWindow(radio_xb_group);
                        stapleview.setVisibility(View.VISIBLE);
                        tab_mr.setText(getString(R.string.title_mrsa));
                        MR = false;
                    } else {
                        stapleproductsPop.dismiss();
                        tab_mr.setText(getString(R.string.xtitle_mrsa));
                        MR = true;
                    }
                    break;
                case 1:
                    clearAll();
                    tab_plrq.setTextColor(getResources().getColor(R.color.button_bg));
                    // Example: the first tap sends sortTag 3, the second sends 4, the third sends
                    // 3 again.
                    if (MJZE) {
                        tab_plrq.setText(getString(R.string.title_plrq));
                        MJZE = false;
                        sortTag = "3";
                    } else {
                        tab_plrq.setText(getString(R.string.xtitle_plrq));
                        MJZE = true;
                        sortTag = "4";
                    }
                    generateShare();
                    break;
                case 2:
                    clearAll();
                    tab_pljsrq.setTextColor(getResources().getColor(R.color.button_bg));
                    // Example: the first tap sends sortTag 5, the second sends 6.
                    if (CGBL) {
                        tab_pljsrq.setText(getString(R.string.title_pljsrq));
                        CGBL = false;
                        sortTag = "5";
                    } else {
                        tab_pljsrq.setText(getString(R.string.xtitle_pljsrq));
                        CGBL = true;
                        sortTag = "6";
                    }
                    generateShare();
                    break;
            }
        }
    };

    @OnClick({R.id.back_staple, R.id.search_staple, R.id.tab_sx,
            R.id.tab_mr, R.id.tab_plrq, R.id.tab_pljsrq})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_staple:
                finish();
                break;
            case R.id.search_staple:
                Intent search = new Intent(mContext, SearchActivity.class);
                search.putExtra(SearchActivity.LAST, SearchActivity.STAPLE);
                // The search screen's reply is matched by resultCode in onActivityResult; request
                // code 1000 is never checked.
                startActivityForResult(search, 1000);
                break;

            case R.id.tab_sx:
                Intent intent = new Intent(mContext, StapleFilterActivity.class);
                // As with search, the filter screen's reply is told apart by resultCode, not by
                // request code 100.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.tab_mr:
                handler.sendEmptyMessage(0);
                break;

            case R.id.tab_plrq:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_pljsrq:
                handler.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

    /**
     * 请求生辅品列表
     */
    private void generateShare() {
        // The body is built from the current fields, so callers must set pageNo, sortTag, search
        // and the filter codes before calling.
        HttpUtils httputils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("keyWord", search);

        params.addBodyParameter("xxplfs", xxplfs);
        params.addBodyParameter("zrdj", zrdj);
        params.addBodyParameter("zclb", zclb);
        params.addBodyParameter("szdq", szdq);
        params.addBodyParameter("sortTag", sortTag);

        httputils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trading.example/service/dzsw/search/app_dzsw", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Cleared before parsing, so a malformed or unsuccessful reply still
                        // unblocks paging and stops the refresh spinner.
                        loadState = 0;
                        stapleswipe.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // The rows sit at object (a JSON string), then prjList, then object (a
                            // JSON array string). A missing key throws, and the page is skipped by
                            // the catch below.
                            if (jsonObject.getBoolean("success")) {
                                try {
                                    JSONObject json = new JSONObject(
                                            jsonObject.getString("object"));
                                    JSONObject prjList = json
                                            .getJSONObject("prjList");
                                    prjList.getInt("total");

                                    // 初始化请求
                                    if (pageNo == 1) {
                                        // On page 1 the old rows are dropped before the new ones
                                        // are parsed. Later pages are appended.
                                        mListItems.clear();
                                        stapleProductsAdapter
                                                .notifyDataSetChanged();
                                    }
                                    // 获取数据
                                    Gson gson = new Gson();
                                    List<StapleProducts> addshare = gson.fromJson(
                                            prjList.getString("object"),
                                            new TypeToken<List<StapleProducts>>() {
                                            }.getType());
                                    // Later pages are appended after the rows already shown, so
                                    // row order follows request order.
                                    mListItems.addAll(addshare);
                                    stapleProductsAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On success false, the server's msg text is shown and the list is
                                // left as it was.
                                SnackUtil.ShowToast(getBaseContext(), jsonObject
                                        .getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        loadState = 0;
                        // A failed next-page request undoes the increment, so the next scroll
                        // retries the same page. Page 1 is never decremented.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        stapleswipe.setRefreshing(false);
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));

                    }
                });
    }

    /**
     * Only resultCode decides the branch; a null Intent changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据返回的结果码做相应处理
        if (data != null) {
            if (resultCode == SearchActivity.INTSTAPLE) {
                search = data.getExtras().getString("result");
                search_staple.setText(search);
                mListItems.clear();
                stapleProductsAdapter.notifyDataSetChanged();
                pageNo = 1;
                generateShare();
            } else if (resultCode == AddShareFilterActivity.FILTER) {
                xxplfs = "";
                zrdj = "";
                search = "";
                pageNo = 1;
                zclb = "";
                szdq = "";
                search_staple.setText("");
                mListItems.clear();
                stapleProductsAdapter.notifyDataSetChanged();

                xxplfs = data.getExtras().getString("xxplfs");
                zrdj = data.getExtras().getString("zrdj");
                zclb = data.getExtras().getString("zclb");
                szdq = data.getExtras().getString("szdq");
                generateShare();

            } else if (resultCode == SearchActivity.NOTNULL) {
                search_staple.setText("");
            }
        }

    }

    /**
     * Resets tab colours, labels, the sort to default and the page to 1 without sending a request;
     * the callers fetch afterwards.
     */
    public void clearAll() {
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
        tab_plrq.setTextColor(getResources().getColor(R.color.text_press));
        tab_plrq.setText(getString(R.string.title_plrq));
        tab_pljsrq.setTextColor(getResources().getColor(R.color.text_press));
        tab_pljsrq.setText(getString(R.string.title_pljsrq));
        sortTag="0";
        pageNo=1;
    }
}
