/*
 * Shows a paged list of entrust records for one product, loaded from a server, with
 * pull-to-refresh and load-more on scroll. onCreate binds the views, reads the intent extras and
 * fires the first request. The scroll listener and the refresh listener both set pageNo before
 * calling generateMySure. Its callback either replaces the list (page 1) or appends to it. pageNo,
 * pageCount and loadState are shared between the listeners and the callback: loadState blocks a
 * second load-more while one is pending, and pageNo is stepped back when a later page fails, so
 * the same page is asked for again.
 */
package com.evvirio.cbex.ui.simulate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidOfficeAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.util.ColaProgress;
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

public class BidSimEntrustActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.bidentrust_swipe)
    private SwipeRefreshLayout entrust_swipe;
    @ViewInject(R.id.bidentrust_listview)
    private ListView entrust_listview;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    /**
     * Backed by mListItems; the request callback changes that list and then calls
     * notifyDataSetChanged on this adapter.
     */
    private BidOfficeAdpater bidOfficeAdpater;

    private String keyid;
    private String jjcc;
    private String URL;
    /**
     * Cleared only when page 1 arrives; every other page is appended to it.
     */
    private List<Entrust> mListItems;
    private int pageNo = 1;
    private int pageSize = 15;
    private int dataCount;
    /**
     * Set only from the first page's totalCount. It stays 0 until a non-empty first page arrives,
     * so before that load-more returns early (pageNo 1 >= 0).
     */
    private int pageCount;
    /**
     * 0 when idle, 1 while a load-more request is pending; both callbacks reset it to 0.
     */
    private int loadState;

    private boolean isWan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidentrust);
        ViewUtils.inject(this);
        initView();
        generateMySure();
    }

    private void initView() {
        mtitle.setText(getString(R.string.pro_cjjl));
        Intent intent=getIntent();
        keyid=intent.getStringExtra("KEYID");
        jjcc=intent.getStringExtra("JJCC");
        // Defaults to false when the extra is absent and is only handed to the adapter.
        isWan=intent.getBooleanExtra("ISWAN",false);
        URL="https://otc.trade.example/service/jjs/app_wtList";
        mListItems = new ArrayList<>();
        bidOfficeAdpater = new BidOfficeAdpater(getBaseContext(), mListItems,isWan);
        entrust_listview.setAdapter(bidOfficeAdpater);

        //上拉加载
        entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Triggers only when scrolling stops with the last row of the list visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == absListView
                        .getCount() - 1) {
                    // All known pages are already loaded, so nothing more is requested.
                    if (pageNo >= pageCount) {
                        return;
                    }

                    if (loadState == 0) {
                        pageNo++;
                        generateMySure();
                        // Set after the call because the request is asynchronous; the callback
                        // runs later on the UI thread and puts it back to 0.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        //下拉刷新
        entrust_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback clear the list instead of appending.
                // loadState is not checked here.
                pageNo = 1;
                generateMySure();
            }
        });
    }


    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
        }
    }


    /**
     * 获取查询
     **/
    ColaProgress cp;

    /**
     * Posts the current pageNo, pageSize, product code and jjcc, then fills the list from the
     * reply. The progress dialog is kept in cp so that either callback can dismiss it; each call
     * replaces cp with a new dialog.
     */
    private void generateMySure() {
        cp = ColaProgress.showCP(this, "加载中", true, true, null);
        cp.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(BidSimEntrustActivity.this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", keyid);
        params.addBodyParameter("jjcc",jjcc);

        httpUtils.send(HttpRequest.HttpMethod.POST,"https://otc.trade.example/service/mnjx/app_wtList",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        cp.dismiss();
                        if (entrust_swipe.isRefreshing()) {
                            entrust_swipe.setRefreshing(false);
                        }
                        loadState = 0;

                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean ret = obj.getBoolean("success");
                            if(!ret)
                            {
                                SnackUtil.ShowToast(getBaseContext(), obj.getString("msg"));
                            }else{
                                try {
                                    JSONObject object = new JSONObject(obj.getString("object"));
                                    JSONObject wtResult = object.getJSONObject("wtResult");
                                    int totalCount = object.getInt("totalCount");
                                    // Clearing before parsing makes a refresh replace the list
                                    // rather than duplicate it.
                                    if (pageNo == 1) {
                                        mListItems.clear();
                                    }

                                    Gson gson = new Gson();
                                    List<Entrust> entrusts = gson.fromJson(wtResult.getString("object"),new TypeToken<List<Entrust>>() {
                                    }.getType());

                                    if (pageNo == 1 && entrusts.size() > 0) {
                                        dataCount =object.getInt("totalCount");
                                        // Integer division plus one; for example, a totalCount of
                                        // 20 with pageSize 15 gives 20 / 15 + 1 = 2 pages.
                                        pageCount = dataCount / pageSize + 1;
                                    }

                                    // The empty hint follows only the size of the page just
                                    // received.
                                    if (entrusts.size() == 0) {
                                        nulldate.setVisibility(View.VISIBLE);
                                    } else {
                                        nulldate.setVisibility(View.GONE);
                                    }

                                    mListItems.addAll(entrusts);
                                    bidOfficeAdpater.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Stepping back means the next scroll to the bottom requests
                                    // this same page again; page 1 is never decremented.
                                    if (pageNo > 1) {
                                        pageNo--;
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure also ends the refresh spinner and frees loadState, so
                        // another load can start.
                        if (entrust_swipe.isRefreshing()) {
                            entrust_swipe.setRefreshing(false);
                        }
                        loadState = 0;
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                        cp.dismiss();
                    }
                });
    }
}
