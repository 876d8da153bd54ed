/*
 * Shows the list of quote records for one item, identified by the "sbwth" string passed in the
 * launching Intent. onCreate injects the annotated views, then initView binds an adapter over a
 * shared Market list and sets up scroll and pull-to-refresh listeners. generatehis posts "sbwth"
 * with the common request parameters and replaces the list contents with the Market objects parsed
 * from the response's "object" field. The loadState flag is shared between the scroll listener and
 * the request callbacks: it is set to 1 when a scroll-triggered request starts and back to 0 when
 * a response is handled.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.HistoryDealAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Market;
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

public class HistoryMatDealActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.hislistview)
    private ListView hislistview;
    @ViewInject(R.id.his_swipe)
    private SwipeRefreshLayout his_swipe;
    private Context mContext;
    /**
     * Item key read from the Intent extra in initView and sent as the "sbwth" body parameter of
     * each request.
     */
    private String sbwth;
    private int dataCount;
    /**
     * Compared with pageNo in the scroll listener; a scroll load is only started while pageNo is
     * below it.
     */
    private int pageCount;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * 0 when no scroll-triggered request is pending, 1 after one has been started; the scroll
     * listener only starts a request when it is 0.
     */
    private int loadState;
    private HistoryDealAdpater historyDealAdpater;
    /**
     * Backing list owned by the activity and handed to the adapter, so changes made here appear in
     * the list view after notifyDataSetChanged.
     */
    private List<Market> mListItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Must follow setContentView so the @ViewInject fields are found in the inflated layout;
        // initView uses them right after.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // Loads the records as soon as the screen is built.
        generatehis();
    }

    private void initView() {
        mtitle.setText("报价记录");
        sbwth = getIntent().getStringExtra("sbwth");
        mListItems = new ArrayList<Market>();
        historyDealAdpater = new HistoryDealAdpater(mContext, mListItems);
        hislistview.setAdapter(historyDealAdpater);
        hislistview.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible, e.g. with getCount()
                // 15 the last visible position must be 14.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (pageNo >= pageCount) {
                        return;
                    }
                    if (loadState == 0) {
                        pageNo++;
                        generatehis();
                        loadState = 1;
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        his_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // A refresh restarts at page 1; the list is not cleared here because a successful
                // response replaces its contents anyway.
                pageNo = 1;
                generatehis();
            }
        });

    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        finish();
    }

    private void generatehis() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // Adds the item key on top of the shared parameters built by GlobalUtil.
        params.addBodyParameter("sbwth", sbwth);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.tradehub.example/service/ce/trading/queryTradeRecord", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    // Stops the refresh spinner before parsing, so it is hidden even when the body
                    // cannot be parsed.
                    his_swipe.setRefreshing(false);
                    JSONObject historyD = new JSONObject(response.result);
                    boolean success = historyD.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mContext, historyD.getString("msg"));
                    } else {
                        // The list is cleared and then filled with the parsed array, so each
                        // successful response replaces what was shown rather than adding to it.
                        mListItems.clear();
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the generic List<Market> type at runtime,
                        // so Gson builds Market objects from the "object" array string.
                        List<Market> marketList = gson.fromJson(historyD.getString("object"), new TypeToken<List<Market>>() {
                        }.getType());
                        mListItems.addAll(marketList);
                    }
                    // Runs on both branches, so after a server-side failure the view is redrawn
                    // with the list unchanged.
                    historyDealAdpater.notifyDataSetChanged();
                    // Left at 1 when a JSONException is thrown, which blocks further scroll loads.
                    loadState = 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Stop the spinner and allow further scroll loads after a failed request.
                his_swipe.setRefreshing(false);
                loadState = 0;
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });


    }
}
