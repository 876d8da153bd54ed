/*
 * Shows the sell hall: a paged list of market entries with a countdown on each entry,
 * pull-to-refresh and load-more on scroll. generatesell posts the request with the current pageNo.
 * On success it refills valueMap with dictionary data, replaces the list on page 1 or appends on
 * later pages, marks entries whose countdown is running, and starts the mHander timer. The timer
 * ticks every second, lowers each FID_XZSJ, and fetches the list again when a marked countdown
 * runs out. A tap opens MarketDetailActivity with the entry and a "sell" flag once
 * UtilSystem.checkLogin passes.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MarketAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Market;
import com.evvirio.cbex.ui.avtivity.MarketDetailActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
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

public class SellMarketFragment extends BaseFragment {
    @ViewInject(R.id.selllistview)
    private ListView selllistview;
    @ViewInject(R.id.sellswipe)
    private SwipeRefreshLayout sellswipe;
    private MarketAdpater marketAdpater;//适配器
    private List<Market> mListItems;
    /**
     * Dictionary lookup handed to the adapter at construction; generatesell clears and refills it
     * on each response.
     */
    private Map<String, Object> valueMap = new HashMap<String, Object>();
    private View view;
    private Context mContext;
    private int pageNo = 1;// 页码数
    private int pageSize = 6;// 每页面显示记录数
    private int pageCount;// 总页数
    private int dataCount;// 总数据量
    /**
     * Set to 1 when a load-more request starts and back to 0 in both callbacks, so scrolling
     * cannot send a second page request while one is pending.
     */
    private int loadState;// 0闲置 1正在加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sellmarket, container, false);
        ViewUtils.inject(this, view);
        mContext = getActivity();
        initView();
        return view;
    }

    // 数据改变后刷新数据
    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current pageNo each time the fragment resumes.
        generatesell();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 可见
            // Becoming the visible tab restarts from the first page, and the list is cleared when
            // that response arrives.
            pageNo = 1;
            generatesell();
        }

    }


    //----------------------------更新时间
    private Handler mHander = new Handler() {
        // Message 3 is one countdown tick. FID_XZSJ is read as a number that drops by 1000 on each
        // tick, and ticks repeat every 1000 ms; text that is not a number counts as 0.
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                boolean isChange = false;
                for (int i = 0; i < mListItems.size(); i++) {
                    Market pro = mListItems.get(i);
                    long time;
                    try {
                        time = Long.parseLong(pro.getFID_XZSJ());
                    } catch (NumberFormatException e) {
                        time = 0;
                    }
                    // Example: "2500" becomes "1500", then "500". On the next tick 500 is not
                    // above 1000, so the entry either triggers a reload or is set to "0".
                    if (time > 1000) {
                        pro.setFID_XZSJ(String.valueOf(time - 1000));
                        isChange = true;
                    } else {
                        // Only entries whose close flag was set at load time trigger a reload. The
                        // flag is then cleared so the same entry does not reload again on later
                        // ticks.
                        if (pro.getClose()) {
                            mListItems.clear();
                            generatesell();
                            pro.setClose(false);
                        } else {
                            pro.setFID_XZSJ("0");
                        }
                    }
                }
                marketAdpater.notifyDataSetChanged();
                // The timer continues only while some entry still counted down. Removing pending
                // ticks first keeps a single timer running when generatesell sends a new tick
                // while one is already queued.
                if (isChange) {
                    mHander.removeMessages(3);
                    mHander.sendEmptyMessageDelayed(3, 1000);
                }
            }
        }

        ;
    };

    //初始化
    public void initView() {
        mListItems = new ArrayList<Market>();
        marketAdpater = new MarketAdpater(getActivity(), mListItems, valueMap);
        selllistview.setAdapter(marketAdpater);
        selllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (UtilSystem.checkLogin(mContext)) {
                    Market pro = marketAdpater.getItem(position);
                    Intent intent = new Intent(getActivity(), MarketDetailActivity.class);
                    intent.putExtra("pro", pro);
                    intent.putExtra("mmlx", "sell");
                    startActivity(intent);
                }
            }
        });
        // 下拉列表到底监听
        selllistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible.
                    if (selllistview.getLastVisiblePosition() == (selllistview.getCount() - 1)) {

                        // No further page is requested once pageNo reaches pageCount.
                        if (pageNo >= pageCount) {
                            return;
                        }
                        if (loadState == 0) {
                            pageNo++;
                            generatesell();
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });
        sellswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1; both request callbacks stop the spinner.
                pageNo = 1;
                generatesell();
            }
        });
    }

    private void generatesell() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        String url = "https://trade.exchange.example/service/ce/market/sellMarket";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Cleared first so load-more works again after any successful response, even one
                // that fails to parse.
                loadState = 0;
                // 取消正在加载
                sellswipe.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    JSONObject job = new JSONObject(jsonObject.getString("object"));
                    JSONObject market = new JSONObject(job.getString("market"));
                    valueMap.clear();
                    // 处理字典数据
                    valueMap = MapTools.getMapForJson(job
                            .getString("SZQ_DIC"), valueMap);
                    valueMap = MapTools.getMapForJson(job
                            .getString("WTLB_DIC"), valueMap);
                    if (market.getBoolean("success")) {// 判断当前请求是否成功
                        // 处理返回的市场信息
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        List<Market> list = new Gson().fromJson(
                                market.getString("object"),
                                new TypeToken<List<Market>>() {
                                }.getType());
                        mListItems.addAll(list);
                    }
                    // 刷新适配器
                    marketAdpater.notifyDataSetChanged();
                    for (int i = 0; i < mListItems.size(); i++) {
                        Market pro = mListItems.get(i);
                        // An entry gets the close flag only when FID_XZSJ passes
                        // StringUtil.isNotNull, is not "0" and is not negative, meaning its
                        // countdown is still running and should trigger a reload when it ends.
                        if (!StringUtil.isNotNull(pro.getFID_XZSJ())
                                || pro.getFID_XZSJ().equals("0")
                                || (Long.parseLong(pro.getFID_XZSJ()) < 0)) {
                            pro.setClose(false);
                        } else {
                            pro.setClose(true);
                        }
                    }
                    // Starts the countdown ticks; the handler keeps rescheduling them while any
                    // time remains.
                    mHander.sendEmptyMessage(3);// 更新时间
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Also resets the loading state, so the user can retry by scrolling again.
                loadState = 0;
                sellswipe.setRefreshing(false);
                Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
