/*
 * Shows the paged bid results for one item, whose id arrives as the KEYID extra. A tab chooses
 * between all results and only the user's own. generateMySure posts pageNo, pageSize, the id and
 * the type string. Its callback replaces the rows on page 1 and appends later pages, and shows an
 * empty-data label when a response has no rows. onCreate loads page 1 of all results; tab
 * selection, pull-to-refresh and scrolling to the bottom send the later requests, sharing pageNo,
 * pageCount and loadState.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusBidResultAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.BidResult;
import com.evvirio.cbex.util.GlobalUtil;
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

public class ResultBidEntrustActivity extends BaseActivity {

    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set from a page-1 response that has rows. It stays 0 until then, which blocks next-page
     * loads.
     */
    private int pageCount;
    private int dataCount;
    /**
     * 0 when no next-page request is pending and 1 while one is. The scroll listener sets it and
     * either callback clears it.
     */
    private int loadState;
    private List<BidResult> mListItems;
    private BusBidResultAdpater bidOfficeAdpater;
    private String keyid;
    /**
     * Sent as type: empty for the first tab and "my" for the second.
     */
    private String type = "";
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.bidentrust_listview)
    private ListView entrust_listview;
    @ViewInject(R.id.bidentrust_swipe)
    private SwipeRefreshLayout entrust_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.tab_busres)
    private TabLayout tab_busres;

    /**
     * Launches this screen with the id that every request sends as its id parameter.
     */
    public static void start(Context context, String keyid) {
        Intent intent = new Intent(context, ResultBidEntrustActivity.class);
        intent.putExtra("KEYID", keyid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidresult);
        ViewUtils.inject(this);
        initView();
        // The first load runs after initView has read KEYID and set up the adapter. type is still
        // empty, so it fetches all results.
        generateMySure();
    }

    private void initView() {
        mtitle.setText("竞价结果");
        keyid = getIntent().getStringExtra("KEYID");
        mListItems = new ArrayList<>();
        bidOfficeAdpater = new BusBidResultAdpater(getBaseContext(), mListItems);
        entrust_listview.setAdapter(bidOfficeAdpater);

        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab fires no request. The load in onCreate covers that tab.
        tab_busres.addTab(tab_busres.newTab().setText("全部").setTag("1"));
        tab_busres.addTab(tab_busres.newTab().setText("我的").setTag("2"));

        tab_busres.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageNo = 1;
                mListItems.clear();
                bidOfficeAdpater.notifyDataSetChanged();
                // The tag decides the filter: "2" sends type "my" and anything else sends an empty
                // type. The list is cleared first, so the old tab's rows disappear while the
                // request runs.
                if ("2".equals(tab.getTag().toString())) {
                    type = "my";
                    generateMySure();
                } else {
                    type = "";
                    generateMySure();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the selected tab again neither clears nor reloads the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // With 31 results, pageCount is 31 / 15 + 1 = 3, so pages 2 and 3 can
                        // still be requested from here.
                        if (pageNo >= pageCount) return;
                        if (loadState == 0) {
                            pageNo++;
                            generateMySure();
                            // While this is 1, further bottom-idle events are ignored until a
                            // callback resets it.
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        entrust_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the selected tab's type and only restarts at page 1. onSuccess
                // then clears the old rows.
                pageNo = 1;
                generateMySure();
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void generateMySure() {
        HttpUtils utils = new HttpUtils();
        // Starts from the parameters GlobalUtil.getJpParams builds for this context, then adds
        // paging, the id and the filter type.
        RequestParams params = GlobalUtil.getJpParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("type", type);
        utils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/prj/appJjjgList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The spinner and loadState are reset before parsing, so a failure message or
                    // a JSONException still leaves the screen ready for another request.
                    entrust_swipe.setRefreshing(false);
                    loadState = 0;
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("object"));
                        // The rows sit under jjjgList.object as JSON text, and the count sits
                        // under jjjgList.total as an int.
                        JSONObject jggsList = dataObject.getJSONObject("jjjgList");
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        Gson son = new Gson();
                        List<BidResult> listBan = son.fromJson(jggsList.getString("object"), new TypeToken<List<BidResult>>() {
                        }.getType());
                        if (pageNo == 1 && listBan.size() > 0) {
                            // The total is read only from a page-1 response that has rows. For
                            // example, 31 results give a pageCount of 31 / 15 + 1 = 3.
                            dataCount = jggsList.getInt("total");
                            pageCount = dataCount / pageSize + 1;
                        }

                        // The label follows only this response: a response with no rows shows it,
                        // and one with rows hides it.
                        if (listBan.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                        }

                        mListItems.addAll(listBan);
                        bidOfficeAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                entrust_swipe.setRefreshing(false);
                // Only a failed next-page request undoes the scroll listener's increment, so the
                // next scroll asks for the same page again. A failed page-1 request stays at page
                // 1.
                if (loadState == 1 && pageNo > 1) {
                    pageNo--;
                }
                loadState = 0;
                SnackUtil.ShowToast(getBaseContext(), "网络请求失败，请稍后重试");
            }
        });
    }

}
