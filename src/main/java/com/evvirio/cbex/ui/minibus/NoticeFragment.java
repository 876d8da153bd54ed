/*
 * Shows a paged notice list, loaded first in onCreateView and extended page by page as the list is
 * scrolled to the bottom. The first non-empty page also reports a total, from which pageCount is
 * derived to stop paging. Pull-to-refresh reloads from page 1. Tapping a notice opens a web page
 * for its ID. The adapter shares mListItems, so each response mutates the list and then notifies
 * the adapter.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NotcieListAdapter;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Notice;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends Fragment {
    @ViewInject(R.id.notice_swipe)
    private SwipeRefreshLayout notice_swipe;
    @ViewInject(R.id.notice_listview)
    private ListView notice_listview;
    private Context mContext;
    private NotcieListAdapter bidOfficeAdpater;
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Total number of notices reported with the first non-empty page; it is only used to compute
     * pageCount.
     */
    private int dataCount;
    /**
     * Stays 0 until a non-empty first page arrives, so scroll paging does nothing before then.
     */
    private int pageCount;
    /**
     * 0 allows a scroll-triggered load and 1 blocks one; both onSuccess and onFailure reset it to
     * 0.
     */
    private int loadState = 0;
    private List<Notice> mListItems;
    @ViewInject(R.id.nulldate)
    private TextView  nulldate ;


    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Views are injected before initView and generateMySure, because both use the injected
        // list, swipe layout and empty view.
        ViewUtils.inject(this, view);

        mContext = getActivity();
        initView();
        generateMySure();
        return view;
    }

    private void initView() {
        mListItems = new ArrayList<>();
        bidOfficeAdpater = new NotcieListAdapter(mContext, mListItems,"notice");
        notice_listview.setAdapter(bidOfficeAdpater);
        notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes the shared list; the notice ID is appended to the
                // detail page query string.
                Notice notice = mListItems.get(i);
                BaseWebActivity.start(mContext,"公告详情","https://bus.portal.example/page/jpxkc/info/wap_gg_detail?id="+notice.getID());
            }
        });
        notice_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Triggers only when scrolling stops with the last row visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {

                    // Stops at the last known page. For example, with pageCount 3, no request is
                    // sent once pageNo reaches 3.
                    if (pageNo >= pageCount) {
                        return;
                    }
                    // Prevents a second request while a scroll load is already waiting for its
                    // response.
                    if (loadState == 0) {
                        pageNo++;
                        generateMySure();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        notice_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success handler clear the list and recompute pageCount.
                pageNo = 1;
                generateMySure();
            }
        });
    }


    /**
     * Posts the common params plus pageNo and pageSize. The response is read as "success", then
     * object → ggList, whose "object" array becomes Notice items and whose "total" sets dataCount.
     */
    private void generateMySure() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bus.portal.example/service/jpxkc/info/app_gg_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Both are reset before parsing, so the spinner stops and paging reopens even
                    // when "success" is false.
                    notice_swipe.setRefreshing(false);
                    loadState = 0;
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean isSuccess = json.getBoolean("success");
                    if (!isSuccess) {
                        //提示错误信息
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                        return;
                    } else {
                        try {
                            JSONObject jsonobj = new JSONObject(json.getString("object"));
                            JSONObject jsonList = jsonobj.getJSONObject("ggList");
                            // Only page 1 replaces the list; later pages are appended.
                            if (pageNo == 1) {
                                mListItems.clear();
                            }
                            Gson mGson = new Gson();
                            List<Notice> listAds = mGson.fromJson(jsonList.getString("object"), new TypeToken<List<Notice>>() {
                            }.getType());
                            // Uses integer division plus one. A total of 31 with pageSize 15 gives
                            // 31/15+1 = 3, and a total of 30 also gives 30/15+1 = 3.
                            if (pageNo == 1 && listAds.size() > 0) {
                                dataCount = jsonList.getInt("total");
                                pageCount = dataCount / pageSize + 1;
                            }
                            //设置 空 数据
                            if (listAds.size() == 0) {
                                nulldate.setVisibility(View.VISIBLE);
                            }else{
                                nulldate.setVisibility(View.GONE);
                            }
                            mListItems.addAll(listAds);
                            bidOfficeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                notice_swipe.setRefreshing(false);
                loadState = 0;
                // Moves back to the page that failed to load. A failed page 3 leaves pageNo at 2,
                // so the next scroll requests page 3 again; page 1 is never decremented.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Shows the failure message string that the HTTP library passes in.
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }
}
