/*
 * Lists published result notices in pages and opens each one either through an external app or as
 * an in-app web page. onCreateView injects the views, builds a fresh list and adapter, and sends a
 * request. generateMySure posts the current page and size, and its callback replaces the rows on
 * page 1 and appends later pages. Pull-to-refresh restarts at page 1. Scrolling to the bottom asks
 * for the next page while pageNo is below pageCount, and loadState allows only one next-page
 * request in flight.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class ResultFragment extends Fragment {

    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Set from a page-1 response that has rows. While it is 0, scrolling never requests another
     * page.
     */
    private int pageCount;
    private int dataCount;
    /**
     * 0 when no next-page request is pending and 1 while one is. The scroll listener sets it and
     * either callback clears it.
     */
    private int loadState;
    private Context mContext;
    private List<Notice> mListItems;
    private NotcieListAdapter bidOfficeAdpater;
    @ViewInject(R.id.result_listview)
    private ListView notice_listview;
    @ViewInject(R.id.result_swipe)
    private SwipeRefreshLayout notice_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    /**
     * No arguments are set. Requests carry only paging on top of the GlobalUtil parameters.
     */
    public static ResultFragment newInstance() {
        ResultFragment resultFragment = new ResultFragment();
        return resultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every call inflates a new view, builds a new list and adapter, and sends a request with
        // the current pageNo.
        View view = inflater.inflate(R.layout.fragment_result_list, container, false);
        ViewUtils.inject(this, view);
        mContext = getActivity();
        initView();
        generateMySure();
        return view;
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. Uri.parse does not validate the URL, and
     * if no app can handle it, nothing is opened.
     */
    protected void onLoadWeb(String fileUrl) {
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        Uri myFileUrl = Uri.parse(fileUrl);
        viewIntent.setData(myFileUrl);
        try {
            mContext.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mListItems = new ArrayList<>();
        bidOfficeAdpater = new NotcieListAdapter(mContext, mListItems, "result");
        notice_listview.setAdapter(bidOfficeAdpater);
        notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes mListItems directly, because the adapter is built over that
                // same list.
                Notice notice = mListItems.get(i);
                // GGLX "1" hands the notice URL to an external app through onLoadWeb. "2" opens an
                // in-app detail page whose address is built from ZCID. Any other value does
                // nothing.
                if ("1".equals(notice.getGGLX())) {
                    onLoadWeb(notice.getURL());
                } else if ("2".equals(notice.getGGLX())) {
                    BaseWebActivity.start(mContext, "结果公示详情", "https://bid.exchange.example/jpxkc/info/wap/jggs/detail/" + notice.getZCID() + ".html");
                }
            }
        });
        notice_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // With 31 notices, pageCount is 31 / 15 + 1 = 3, so scrolling stops asking
                        // after page 3.
                        if (pageNo >= pageCount) return;
                        if (loadState == 0) {
                            pageNo++;
                            generateMySure();
                            // The flag is set right after sending. While it is 1, further
                            // bottom-idle events are ignored until a callback clears it.
                            loadState = 1;
                        }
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
                // Restarts at page 1. onSuccess then clears the list before adding the fresh rows.
                pageNo = 1;
                generateMySure();
            }
        });
    }

    private void generateMySure() {
        HttpUtils utils = new HttpUtils();
        // Base parameters come from GlobalUtil.getJpParams, and only pageNo and pageSize are added
        // to them.
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        utils.send(HttpRequest.HttpMethod.POST, "https://bid.exchange.example/service/jpxkc/info/app_jggs_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The spinner and loadState are reset before parsing, so they are reset even
                    // when the body is a failure message or malformed JSON.
                    notice_swipe.setRefreshing(false);
                    loadState = 0;
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("object"));
                        // The rows sit under jggsList.object as JSON text, and the count sits
                        // under jggsList.total.
                        JSONObject jggsList = dataObject.getJSONObject("jggsList");
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        Gson son = new Gson();
                        List<Notice> listBan = son.fromJson(jggsList.getString("object"), new TypeToken<List<Notice>>() {
                        }.getType());
                        // An empty first page leaves dataCount and pageCount as they were.
                        if (pageNo == 1 && listBan.size() > 0) {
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
                // No message is shown on failure. Only the scroll listener raises pageNo above 1,
                // so stepping it back lets the next scroll to the bottom retry that page.
                notice_swipe.setRefreshing(false);
                loadState = 0;
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

}
