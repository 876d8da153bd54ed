/*
 * Shows a paged news list for the id passed in the starting intent, fetched by POST from one
 * endpoint in pages of 100. onCreate wires the views and loads page 1. A pull-to-refresh resets
 * pageNo to 1 and reloads, while coming to rest on the last row asks for the next page. Both paths
 * go through generateNews, whose callbacks clear loadState and stop the refresh spinner. On page 1
 * they replace the rows, on later pages they append, and then they notify the adapter. Tapping a
 * row opens NewsDetailActivity for that item.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NewsListAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.News;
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

public class CarbonNewsActivity extends BaseActivity {
    /**
     * pageNo starts at 1 and is changed before each generateNews call, because the request
     * parameters read it when they are built.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    // 加载状态
    private int loadState;
    private Context mContext;
    private NewsListAdapter newsListAdapter;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    private String keyid;

    @ViewInject(R.id.carnews_list)
    private ListView news_list;
    @ViewInject(R.id.carnews_swipe)
    private SwipeRefreshLayout news_swipe;
    /**
     * Backing list shared with newsListAdapter; it is only assigned in initView and then changed
     * in place, so notifyDataSetChanged is enough to redraw it.
     */
    private List<News> mListItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carbon_news);
        ViewUtils.inject(this);
        mContext = CarbonNewsActivity.this;
        initView();
        generateNews();
    }

    protected void initView(){
        String name = getIntent().getStringExtra("title");
        mtitle.setText(name);
        // The "LAST" extra becomes keyid, which is sent as the id body parameter of every page
        // request.
        keyid = getIntent().getStringExtra("LAST");
        mListItem = new ArrayList<News>();
        newsListAdapter = new NewsListAdapter(mContext,mListItem);
        news_list.setAdapter(newsListAdapter);
        news_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the old rows instead of appending, so a
                // refresh replaces the list.
                pageNo = 1;
                generateNews();
            }
        });
        news_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //上拉加载更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // loadState is 0 when idle and 1 while a page request is in flight. It keeps
                    // repeated idle events at the bottom from asking for the same next page twice.
                    // It goes back to 0 in onSuccess and in onFailure.
                    if (loadState == 0) {
                        // pageNo is raised first so generateNews asks for the next page; onFailure
                        // lowers it again if that request fails.
                        pageNo = pageNo + 1;
                        generateNews();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked News supplies the id, title and publish time, which are passed as
                // extras to the detail screen.
                News news = (News) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("id", news.getID());
                intent.putExtra("title", news.getTITLE());
                intent.putExtra("time", news.getPUBTIME());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        finish();
    }

    /***
     * 获取资讯列表
     * **/
    private void generateNews(){
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://otc.trading.example/service/s/info/app_list_li";
        // Base parameters come from GlobalUtil; the id, page number and page size are added on top
        // as POST body fields.
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id",keyid);
        params.addBodyParameter("pageNo",Integer.toString(pageNo));
        params.addBodyParameter("pageSize",Integer.toString(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // loadState is cleared before parsing, so a JSONException below cannot leave
                    // later load-more requests blocked.
                    loadState = 0;
                    news_swipe.setRefreshing(false);
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getBoolean("success")) {
                        // Page 1 means an initial load or a refresh, so the old rows are dropped;
                        // any later page appends.
                        if (pageNo == 1) {
                            mListItem.clear();
                        }
                        // The items sit three levels deep: the top-level object string, then its
                        // list_li object, then that object's own object field, which Gson turns
                        // into a list of News.
                        JSONObject jsonObj = new JSONObject(json.getString("object"));
                        JSONObject oObj = new JSONObject(jsonObj.getString("list_li"));
                        List<News> mNewCenters = new Gson().fromJson(oObj.getString("object"), new TypeToken<List<News>>(){}.getType());
                        mListItem.addAll(mNewCenters);
                    } else {
                        // When success is false the server's msg is shown and the rows are kept,
                        // though the adapter is still notified below.
                        SnackUtil.ShowToast(mContext,json.getString("msg"));
                    }

                    newsListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadState = 0;
                news_swipe.setRefreshing(false);
                // Rolling back keeps pageNo on the last page that loaded, so the next scroll to
                // the bottom retries the failed page. For example, a failed request for page 3
                // leaves pageNo at 2, and the retry asks for 3 again. Page 1 is never lowered to
                // 0.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }
}
