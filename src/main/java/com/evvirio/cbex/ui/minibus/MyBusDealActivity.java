/*
 * Lists the user's bus trades page by page, fetched with a POST request and parsed by Gson into
 * mListItems. The adapter shares that same list, so every load mutates the list and then notifies
 * the adapter. Loads start in three places: on every resume at page 1, on pull-to-refresh at page
 * 1, and on reaching the list bottom at the next page. Row buttons use the row position to open
 * the trade detail screen or the JKMsgDialog with payment account details.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyBusOrderAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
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

public class MyBusDealActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.bus_listview)
    private ListView order_listview;
    @ViewInject(R.id.bus_swipe)
    private SwipeRefreshLayout order_swipe;
    private List<MyBusTrade> mListItems;
    private MyBusOrderAdpater myOrderAdpater;
    /**
     * One-based page number sent to the server; page 1 makes the success handler replace the list
     * instead of appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * 0 means scroll paging is allowed; 1 means a scroll-triggered request has been sent.
     * onSuccess sets it back to 0.
     */
    private int loadState = 0;
    @ViewInject(R.id.back_img)
    private ImageView back_img ;
    @ViewInject(R.id.title_tv)
    private TextView mtitle ;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBusDealActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_busorder);
        ViewUtils.inject(this);
        mContext = this;
        initView();

    }

    /**
     * Reloads on every resume starting from page 1, so coming back after scrolling rebuilds
     * the list rather than appending the current page again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        generateOrder();
    }

    @OnClick(R.id.back_img)
    private void onClick(View view) {

        if (view.getId() == R.id.back_img) {
            finish();
        }
    }
    /**
     * Must run before onResume's first load, because generateOrder's callback writes into
     * mListItems and the adapter created here.
     */
    public void initView() {
        mtitle.setText("京牌小客车");
        mListItems = new ArrayList<>();
        myOrderAdpater = new MyBusOrderAdpater(mContext, mListItems);
        order_listview.setAdapter(myOrderAdpater);
        order_listview.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // Row callbacks look up the trade by position in the shared list; the detail screen gets
        // the trade's KEYID and BDWMC.
        myOrderAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MyBusTrade bidwallet = mListItems.get(position);
                BusBidDetailActivity.start(mContext,bidwallet.getKEYID(),bidwallet.getBDWMC());
            }
        });
        // Second row action: shows the payment account dialog for that trade.
        myOrderAdpater.setJkckListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MyBusTrade bidwallet = mListItems.get(position);
                showBzjSumbit(bidwallet);
            }
        });
        order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row visible. With 10 rows, a last
                // visible position of 9 requests page 2. Requests are blocked while loadState is
                // 1.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1 && loadState == 0) {
                    pageNo++;
                    generateOrder();
                    // Set after sending, because the response arrives asynchronously and its
                    // onSuccess is what resets the flag.
                    loadState = 1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int i, int i1, int i2) {

            }
        });
        order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the old rows before adding
                // the fresh ones.
                pageNo = 1;
                generateOrder();
            }
        });
    }

    /**
     * Combines the common params from GlobalUtil.getJpParams with pageNo and pageSize. The
     * response is read as the "success" flag, then object → listPage → object, which holds the
     * trade array.
     */
    private void generateOrder() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bus.portal.example/service/jpxkc/psncenter/wdjy/app_list",
                params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Runs before parsing, so the spinner stops and scroll paging is re-enabled even
                // when the server reports an error.
                order_swipe.setRefreshing(false);
                loadState = 0;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean isSuccess = json.getBoolean("success");
                    if (!isSuccess) {
                        //提示错误信息
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                        return;
                    } else {
                        LogUtil.json(TAG, responseInfo.result);
                        try {
                            // Only page 1 clears the list; later pages are appended to what is
                            // already shown.
                            if (pageNo == 1) {
                                mListItems.clear();
                            }
                            //listPage
                            JSONObject data = new JSONObject(json.getString("object"));
                            JSONObject tradeList = new JSONObject(data.getString("listPage"));
                            Gson mGson = new Gson();
                            List<MyBusTrade> listAds = mGson.fromJson(tradeList.getString("object"),
                                    new TypeToken<List<MyBusTrade>>() {
                                    }.getType());
                            mListItems.addAll(listAds);
                            //设置 空 数据
                            if (mListItems.size() == 0) {
                                nulldate.setVisibility(View.VISIBLE);
                            } else {
                                nulldate.setVisibility(View.GONE);
                            }
                            // Called after the clear and addAll, because the adapter reads
                            // mListItems directly.
                            myOrderAdpater.notifyDataSetChanged();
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
                // Stops the spinner and shows a generic error string; pageNo and loadState are
                // left as they are.
                order_swipe.setRefreshing(false);
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }
    //展示交款账户信息
    public void showBzjSumbit(MyBusTrade bidWallet) {
        JKMsgDialog dialog = new JKMsgDialog(bidWallet);
        dialog.showDialog(getSupportFragmentManager());
        // Called after showDialog, so the background id is applied to the dialog already being
        // shown.
        dialog.setBackGroundId(R.color.translate);
    }
}
