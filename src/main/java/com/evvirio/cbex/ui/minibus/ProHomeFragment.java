/*
 * Shows a paged list of topics for one category code, fetched by POST and added to a ListView as
 * the user scrolls to the bottom. generateList sends the current pageNo, pageSize, search text and
 * category code. Its callback replaces the list on page 1 and appends any later page. loadData
 * triggers the first request. The scroll listener, pull-to-refresh and TOPIC events on the
 * EventBus trigger the later ones, and all of them share pageNo, pageCount and loadState. initView
 * registers the fragment with the EventBus and onDestroy unregisters it, so initView must run only
 * once per instance.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.TopicAdpater;
import com.evvirio.cbex.base.BaseLazyFragment;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.Topic;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.avtivity.TopicListYzActivity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ProHomeFragment extends BaseLazyFragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Category code sent as zclx. It keeps "0A" unless onCreate finds arguments, in which case it
     * takes the param1 argument.
     */
    private String ZCLX = "0A";
    /**
     * Search text sent with every request. A TOPIC event sets it, and pull-to-refresh resets it to
     * empty.
     */
    private String search = "";
    private int pageNo = 1;
    /**
     * Rows requested per page. onSuccess also divides by it to get pageCount.
     */
    private int pageSize = 6;
    /**
     * Set only from a page-1 response that holds rows. While it is 0, the scroll listener never
     * asks for a next page, because pageNo 1 >= 0.
     */
    private int pageCount;
    /**
     * Server total from the last page-1 response that had rows. It is passed on as TOTAL when an
     * item is opened.
     */
    private int dataCount;
    /**
     * 0 means no page request is pending. The scroll listener sets it to 1 and onSuccess or
     * onFailure resets it to 0, so only one next-page request runs at a time.
     */
    private int loadState;
    private int pos = 0;
    @ViewInject(R.id.topicswipe)
    private SwipeRefreshLayout topicswipe;
    @ViewInject(R.id.topiclistview)
    private ListView topiclistview;
    private Context mContext;
    private List<Topic> mListItems;
    private TopicAdpater topoicAdpater;
    View view;

    /**
     * Builds the fragment with the category code as its param1 argument, which onCreate copies
     * into ZCLX.
     */
    public static ProHomeFragment newInstance(String param1) {
        ProHomeFragment fragment = new ProHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ZCLX = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected void loadData() {
        generateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the view field, so a later onCreateView reuses it.
        // initView, which registers with the EventBus, therefore runs only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pro_home, container, false);
            ViewUtils.inject(this, view);
            mContext = getActivity();
            initView();
        }
        return view;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mListItems = new ArrayList<Topic>();
        topoicAdpater = new TopicAdpater(getActivity(), mListItems);
        topiclistview.setAdapter(topoicAdpater);
        topiclistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ZCSX "2" opens TopicListYzActivity and any other value opens TopicListActivity.
                // Both get the topic ID and the current dataCount.
                Topic topic = topoicAdpater.getItem(position);
                if ("2".equals(topic.getZCSX())) {
                    Intent intent = new Intent(getActivity(), TopicListYzActivity.class);
                    intent.putExtra("ID", topic.getID());
                    intent.putExtra("TOTAL", dataCount);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TopicListActivity.class);
                    intent.putExtra("ID", topic.getID());
                    intent.putExtra("TOTAL", dataCount);
                    startActivity(intent);
                }
            }
        });
        topiclistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // Stops at the last known page. With pageCount 3, only pages 2 and 3 can
                        // be requested from here.
                        if (pageNo >= pageCount) return;
                        if (loadState == 0) {
                            pageNo++;
                            generateList();
                            // The flag is set right after the request is sent and stays 1 until
                            // onSuccess or onFailure clears it. Further idle-at-bottom events are
                            // ignored meanwhile.
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        topicswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 and drops any search text set by a TOPIC event, so the
                // list returns to the unfiltered category.
                pageNo = 1;
                search = "";
                generateList();
            }
        });
    }

    private void generateList() {
        // Each call builds its own HttpUtils and parameters from the fields, so the request
        // carries pageNo, search and ZCLX as they are at the moment of sending.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("search", search);
        params.addBodyParameter("zclx", ZCLX);
        utils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/zc_list/appIndex", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner and loadState are reset before parsing, so both are reset even when
                // the body is a failure message or malformed JSON.
                topicswipe.setRefreshing(false);
                loadState = 0;
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        // The "object" field is read as text and parsed again. Its zcPageResult
                        // holds the rows under its own "object" and the count under "total".
                        JSONObject dataObject = new JSONObject(jsonObject.getString("object"));
                        JSONObject  zcList = dataObject.getJSONObject("zcPageResult");
                        // Page 1 replaces the list, and any later page is appended to it.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        Gson son = new Gson();
                        List<Topic> listBan = son.fromJson(zcList.getString("object"), new TypeToken<List<Topic>>() {}.getType());
                        if (pageNo == 1 && listBan.size() > 0) {

                            dataCount = Integer.parseInt(zcList.getString("total"));
                            // Integer division plus one: a total of 13 gives 13 / 6 + 1 = 3 pages
                            // (6, 6 and 1 rows). It is computed only from page 1.
                            pageCount = dataCount / pageSize + 1;
                        }

                        mListItems.addAll(listBan);
                        topoicAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                topicswipe.setRefreshing(false);
                // Only a failed next-page request undoes the scroll listener's pageNo++, so the
                // next scroll to the bottom asks for the same page again. A failed page-1 request
                // leaves pageNo at 1.
                if (loadState == 1 && pageNo > 1) {
                    pageNo--;
                }
                loadState = 0;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread. A TOPIC event clears the list at once and requests page 1,
        // using the event's message as the search text. Any other event is ignored.
        if (event.what == MessageEvent.TOPIC) {
            pageNo = 1;
            search = event.getMsg();
            mListItems.clear();
            topoicAdpater.notifyDataSetChanged();
            generateList();
        }
    }
}
