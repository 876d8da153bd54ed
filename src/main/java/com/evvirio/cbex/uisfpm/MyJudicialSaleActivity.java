/*
 * Shows the user's judicial-auction entries as a paged list, fetched by POST ten items at a time.
 * generateSale sends the current pageNo and pageSize, and its callback clears the list when page
 * one returns, appends the parsed MySale items, and shows the empty-state text when no rows are
 * left. Scrolling to the bottom while idle advances pageNo and fetches the next page, and
 * pull-to-refresh resets pageNo to 1 and fetches again. The scroll listener and the request
 * callbacks share pageNo, pageCount and loadState, and loadState stops a second page request from
 * starting before the first one answers. Adapter callbacks use the tapped list position to open a
 * message dialog, the item's detail screen or its agreement page.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MySaleAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MySale;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.unified.user.FymMsgDialog;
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

/**
 * 司法拍卖-我的拍卖
 */

public class MyJudicialSaleActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.salelistview)
    private ListView salelistview;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.sale_swipe)
    private SwipeRefreshLayout sale_swipe;

    /**
     * Backs the adapter and is cleared and refilled in place, so the adapter keeps seeing the same
     * list.
     */
    private List<MySale> mListItems;
    private MySaleAdapter mySaleAdapter;
    private Context mContext;
    /**
     * pageNo is 1-based, and pageCount is derived from the server total on page one. loadState is
     * 0 when idle and 1 while a scroll-triggered page is loading, and dataCount keeps the last
     * total.
     */
    private int pageNo = 1, pageSize = 10, pageCount, dataCount, loadState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_judicial_sale);
        // Views must be injected before findView uses title_tv, salelistview and the other
        // annotated fields.
        ViewUtils.inject(this);
        mContext = this;
        findView();
        // Loads page one when the screen opens, since pageNo starts at 1.
        generateSale();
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

        mListItems = new ArrayList<MySale>();
        mySaleAdapter = new MySaleAdapter(mContext, mListItems);
        salelistview.setAdapter(mySaleAdapter);
        salelistview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        mySaleAdapter.setTipListener(new KSBJListenerInterface() {

            @Override
            public void ksbjListener(int position) {
                // Shows the tapped item's BIDDER_TYPE_MSG with a single button that only dismisses
                // the dialog.
                final FymMsgDialog walletSubmitDialog = new FymMsgDialog(mListItems.get(position).getBIDDER_TYPE_MSG(), "知道了");
                walletSubmitDialog.showDialog(getSupportFragmentManager());
                walletSubmitDialog.setBackGroundId(R.color.translate);
                walletSubmitDialog.setOnInteractionListener(new FymMsgDialog.OnInteractionListener() {

                    @Override
                    public void onInteraction() {
                        walletSubmitDialog.dismiss();
                    }
                });
            }

        });
        mySaleAdapter.setItemListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MySale bean = mListItems.get(position);
                Intent intent = new Intent(mContext, UJudicialDetailActivity.class);
                // The detail screen receives only the item number, under the extra key itemno.
                intent.putExtra("itemno", bean.getITEMNO());
                startActivity(intent);
            }
        });
        mySaleAdapter.setCksqListener(new KSBJListenerInterface() {

            @Override
            public void ksbjListener(int position) {
                MySale bean = mListItems.get(position);
                // Opens the agreement page in a web screen, with the item's ITEMNO appended as the
                // itemno query parameter.
                UJudicialWebActivity.start(mActivity,"竞拍服务协议","https://otc.auction.example/page/sfpm/psn/app_xy?itemno="+bean.getITEMNO(),true);
            }
        });
        salelistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 当不滚动时
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚动到底部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When the last visible row is the adapter's final row, the list is at the
                    // bottom.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (pageNo < pageCount) {
                            // loadState blocks a second fetch while one is pending. It is set
                            // right after the asynchronous send and cleared in onSuccess or
                            // onFailure.
                            if (loadState == 0) {
                                pageNo += 1;
                                generateSale();
                                loadState = 1;
                            }
                        } else {
                            return;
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
                // Refresh restarts from page one, and the old rows stay visible until the response
                // arrives, because the list is cleared only in onSuccess.
                pageNo = 1;
                generateSale();
            }
        });
    }

    private void generateSale() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/sfpm/wdjy/app_list_li", params, new RequestCallBack<String>() {
            // Created in onStart and dismissed in both onSuccess and onFailure.
            private ColaProgress cp;

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sale_swipe.setRefreshing(false);
                cp.dismiss();
                // Cleared before parsing, so a malformed body still lets the next scroll fetch a
                // page.
                loadState = 0;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(arg0.result);
                    boolean isFlag = jsonObject.getBoolean("success");
                    if (isFlag) {
                        // Only a page-one response replaces the rows, and later pages are
                        // appended.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        List<MySale> list = new Gson().fromJson(jsonObject.getString("object"), new TypeToken<List<MySale>>() {
                        }.getType());
                        if (pageNo == 1 && list.size() > 0) {
                            // pageCount is set only from a non-empty page one. For example, a
                            // total of 25 with pageSize 10 gives 25 / 10 + 1 = 3. While pageCount
                            // stays at its initial 0, scrolling never requests page two.
                            dataCount = Integer.parseInt(jsonObject.getString("total"));
                            pageCount = dataCount / pageSize + 1;
                        }
                        mListItems.addAll(list);
                        mySaleAdapter.notifyDataSetChanged();
                        // The empty-state text depends on the whole accumulated list, not only on
                        // the page just received.
                        if (mListItems.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                        }
                    } else {
                        // When success is false, the list is left as it was and the server's msg
                        // is shown.
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed page request steps pageNo back and clears loadState, so scrolling can
                // request the same page again.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                loadState = 0;
                sale_swipe.setRefreshing(false);
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }
}
