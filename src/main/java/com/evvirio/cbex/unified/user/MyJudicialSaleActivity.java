/*
 * Shows a paged list of judicial-sale items fetched by POST with pageNo and pageSize, appending
 * each page to one list that backs the adapter. onCreate injects the views, findView wires the
 * adapter buttons, bottom-of-list paging and pull-to-refresh, then generateSale loads page one.
 * The scroll and refresh handlers set pageNo before calling generateSale, and its success callback
 * reads pageNo to decide whether to clear the list and whether to recompute pageCount from the
 * server total. loadState keeps a scroll from firing a second page request while one is pending.
 */
package com.evvirio.cbex.unified.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MySaleAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MySale;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.person.MyOrderActivity;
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

public class MyJudicialSaleActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.salelistview)
    private ListView salelistview;
    @ViewInject(R.id.sale_swipe)
    private SwipeRefreshLayout sale_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    private List<MySale> mListItems;
    private MySaleAdapter mySaleAdapter; // 适配器

    /**
     * One-based page index: refresh resets it to 1 and reaching the bottom of the list increments
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int dataCount;
    /**
     * Stays 0 until a non-empty first page arrives, so before that the scroll handler's pageNo >=
     * pageCount check blocks further paging.
     */
    private int pageCount;
    /**
     * 0 means no scroll-triggered request is pending; set to 1 after such a request is sent and
     * back to 0 in onSuccess.
     */
    private int loadState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_judicial_sale);
        ViewUtils.inject(this);
        mContext = this;
        findView();
        generateSale();
    }

    /**
     * Launches this screen from any Context without extra intent data.
     */
    public static void start(Context mContext) {
        Intent mIntent = new Intent(mContext, MyJudicialSaleActivity.class);
        mContext.startActivity(mIntent);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    protected void findView() {
        title_tv.setText("司法拍卖");

        // The adapter and both button listeners share this exact instance, so it is changed in
        // place with clear and addAll rather than replaced.
        mListItems = new ArrayList<>();

        mySaleAdapter = new MySaleAdapter(mContext, mListItems);
        salelistview.setAdapter(mySaleAdapter);
        salelistview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        salelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SnackUtil.ShowToast(mContext, "item");
            }
        });
        //设置拍卖详情按钮监听
        mySaleAdapter.setItemListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MySale mySale = mListItems.get(position);
                SnackUtil.ShowToast(mContext, "进入详情：" + mySale.getXMID());
            }
        });
        //设置查看申请按钮监听，进行相应跳转
        mySaleAdapter.setCksqListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MySale mySale = mListItems.get(position);
                MyOrderActivity.start(mContext,mySale.getXMID());
            }
        });
        salelistview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Paging fires only when scrolling has stopped and the last adapter row is
                // visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // 判断滚动到底部

                    if (pageNo >= pageCount) {
                        // 已是最后一页
                    } else {
                        // The request is asynchronous, so loadState is set right after sending and
                        // the response clears it later.
                        if (loadState == 0) {
                            pageNo++;
                            generateSale();
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        sale_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the old rows before adding the fresh
                // ones.
                pageNo = 1;
                generateSale();// 重新加载数据
            }
        });
    }

    private void generateSale() {
        // 获取司法拍卖列表
        HttpUtils http = new HttpUtils();
        // Starts from the shared base parameters and adds the paging fields to them.
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        String url = "https://api.example/service/sfpm/wdjy/app_list_li";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Held per request so onSuccess and onFailure dismiss the same dialog that onStart
            // showed.
            private ColaProgress cp;

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> rp) {
                sale_swipe.setRefreshing(false);
                cp.dismiss();
                loadState = 0;
                try {
                    JSONObject object = new JSONObject(rp.result);
                    if (object.getBoolean("success")) {
                        // Only a first-page response replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        String obj = object.getString("object");
                        Gson gson = new Gson();
                        List<MySale> list = gson.fromJson(obj, new TypeToken<List<MySale>>() {
                        }.getType());
                        // Totals are read only from a non-empty first page; an empty first page
                        // leaves dataCount and pageCount unchanged.
                        if (pageNo == 1 && list.size() > 0) {
                            dataCount = Integer.parseInt(object.getString("total"));
                            // Integer division plus one, for example total 25 with pageSize 10
                            // gives 25 / 10 + 1 = 3 pages.
                            pageCount = dataCount / pageSize + 1;
                        }
                        mListItems.addAll(list);
                        mySaleAdapter.notifyDataSetChanged();
                        // Checked after merging, so the empty-state text shows only when no rows
                        // are held at all, not when a later page comes back empty.
                        if (mListItems.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                        }
                    } else {
                        // When success is false, the server's msg is shown and the list stays as
                        // it was.
                        String msg = object.getString("msg");
                        SnackUtil.ShowToast(mContext, msg);
                    }
                } catch (JSONException e) {
                    // A malformed response only logs the exception; the list and the adapter stay
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Stops the pull-to-refresh spinner so a failed refresh can be tried again.
                sale_swipe.setRefreshing(false);
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });

    }

}
