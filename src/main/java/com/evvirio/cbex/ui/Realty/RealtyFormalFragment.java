/*
 * Shows a paged list of records fetched by HTTP POST, with pull-to-refresh and automatic loading
 * of the next page when scrolling reaches the bottom. onCreateView or setUserVisibleHint starts a
 * load at page 1, the swipe listener resets to page 1, and the scroll listener advances pageNo.
 * generateData sends the request, and its callback clears the list on page 1, appends the parsed
 * items and notifies the adapter. The adapter shares mListItems and addshareMap, and loadState
 * blocks further scroll loads until a successful response resets it.
 */
package com.evvirio.cbex.ui.Realty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RealtyFormalAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyStapleProducts;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房地产-正式项目Fragment
 */
public class RealtyFormalFragment extends BaseFragment {

    @ViewInject(R.id.stapleformal_swipe)
    private SwipeRefreshLayout stapleformal_swipe;

    @ViewInject(R.id.stapleformal_listview)
    private ListView stapleformal_listview;

    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    private View view;

    /**
     * 1-based page index sent with the next request; reset to 1 by refresh and visibility,
     * incremented by load-more.
     */
    private int pageNo = 1;

    private int pageSize = 15;

    private List<MyStapleProducts> mListItems;

    private RealtyFormalAdapter proformalAdapter;

    /**
     * Total row count reported by the server, read only from a non-empty first page.
     */
    private int dataCount;

    /**
     * Stays 0 until a first page arrives, so before that the load-more check returns at once.
     */
    private int pageCount;

    /**
     * 0 when idle, 1 while a load-more request is pending; it is set back to 0 only in onSuccess.
     */
    private int loadState;

    /**
     * Handed to the adapter at creation and cleared on each successful response, so the adapter
     * sees the same map instance.
     */
    private Map<String, Object> addshareMap = new HashMap<String, Object>();

    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_realtyformal, container, false);
        ViewUtils.inject(this, view);
        mContext = getActivity();
        initView();
        // A fragment's visible hint is true unless a pager has set it false, so standalone use
        // still loads here.
        if (getUserVisibleHint()) {
            pageNo = 1;
            generateData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the tab becomes visible it reloads from page 1, so the list is rebuilt rather
        // than kept between visits. Before the view exists, onCreateView loads instead.
        if (isVisibleToUser && view != null) {
            pageNo = 1;
            generateData();
        }
    }

    public void initView() {

        mListItems = new ArrayList<>();
        proformalAdapter = new RealtyFormalAdapter(getActivity(), mListItems, addshareMap);
        stapleformal_listview.setAdapter(proformalAdapter);

        stapleformal_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) { // 是否滚动到底部，若到底部，自动加载里面的列表项，类似listview的点击更多模式

                    // No request once the last known page is reached, e.g. pageNo 3 with pageCount
                    // 3.
                    if (pageNo >= pageCount)
                        return;

                    if (loadState == 0) {
                        pageNo = pageNo + 1;
                        generateData();

                        // Set after starting the request; the response arrives later in onSuccess,
                        // so repeated bottom-reached events meanwhile do nothing.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        stapleformal_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                generateData();
            }
        });
    }

    /**
     * 获取正式项目数据
     */
    private void generateData() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        // These three filter fields are sent as empty strings, together with the paging values
        // below.
        params.addBodyParameter("xmmc", "");
        params.addBodyParameter("xmzt", "");
        params.addBodyParameter("bmzt", "");
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        String url = "https://otc.tradingcenter.example/service/dzsw/psncenter/wdjy/app_fdc_zspl";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The spinner stops before any parsing, so it also stops when the server
                    // reports failure or parsing throws.
                    stapleformal_swipe.setRefreshing(false);
                    loadState = 0;
                    JSONObject rootJson = new JSONObject(responseInfo.result);
                    // A false success flag shows the server's msg and leaves the list unchanged.
                    if (!rootJson.getBoolean("success")) {
                        SnackUtil.ShowToast(getActivity(), rootJson.getString("msg"));
                        return;
                    }

                    try {
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        // The "object" field is itself a JSON string that is parsed again; its
                        // "result" holds the item array and "total".
                        JSONObject jsonObject = new JSONObject(rootJson.getString("object")).getJSONObject("result");
                        addshareMap.clear();
                        List<MyStapleProducts> newList = new Gson().fromJson(jsonObject.getString("object"),
                                new TypeToken<List<MyStapleProducts>>(){}.getType());
                        //第一次加载时获取数据的总条数
                        if (pageNo == 1 && newList.size() > 0) {
                            dataCount = Integer.parseInt(jsonObject.getString("total")); //数据总数
                            pageCount = dataCount / pageSize + 1; //页总数
                        }

                        mListItems.addAll(newList);
                        // The empty-data notice reflects the whole accumulated list, not just the
                        // latest page.
                        if (mListItems.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                        }
                        proformalAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure shows a generic string resource and stops the spinner; it leaves pageNo
                // and loadState unchanged.
                SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                stapleformal_swipe.setRefreshing(false);
            }
        });
    }
}
