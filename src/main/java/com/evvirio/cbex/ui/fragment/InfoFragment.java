/*
 * Shows an information page with a short market-history list, a summary of that list's first
 * entry, and three short news lists, each backed by an adapter over a list this fragment owns.
 * onCreateView inflates the layout, injects the annotated views and builds the adapters in
 * initView. onResume then fires four independent POST requests whose callbacks refill the owned
 * lists in place and notify their adapters. Tapping a news row opens a detail screen for that
 * item, while the header rows open full screens through onClick. The lists must exist before any
 * callback runs, which the fragment lifecycle ensures by calling onCreateView before onResume.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.HistoryMarketAdpater;
import com.evvirio.cbex.adapter.NewsListAdapter;
import com.evvirio.cbex.bean.HisMarket;
import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.ui.avtivity.CarbonNewsActivity;
import com.evvirio.cbex.ui.avtivity.HistoryDealActivity;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.version.UpdateUtil;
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

public class InfoFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and handed to ViewUtils.inject so the annotated fields
     * below resolve against it.
     */
    private View view;
    private NewsListAdapter znewsListAdapter;
    private HistoryMarketAdpater historyMarketAdpater;
    private NewsListAdapter rnewsListAdapter;
    private NewsListAdapter jnewsListAdapter;
    /**
     * Backing lists shared by reference with the adapters; the fetch callbacks only clear and
     * addAll on them, so reassigning one would leave its adapter showing a stale list.
     */
    private List<News> zListItems;
    private List<News> rListItems;
    private List<News> jListItems;
    private List<HisMarket> mListItems;
    /**
     * The hosting activity, captured in onCreateView and used by the network callbacks for toasts
     * and string lookups.
     */
    private Context mContext;

    /**
     * Each annotated field is filled by ViewUtils.inject from the view with the matching id, and
     * stays null until onCreateView has run.
     */
    @ViewInject(R.id.hislistview)
    private ListView hislistview;
    @ViewInject(R.id.zcfgListview)
    private ListView zcfgListview;
    @ViewInject(R.id.rddtListview)
    private ListView rddtListview;
    @ViewInject(R.id.jyzyListview)
    private ListView jyzyListview;
    @ViewInject(R.id.history_more)
    private RelativeLayout history_more;
    @ViewInject(R.id.news_zcfg)
    private RelativeLayout news_zcfg;
    @ViewInject(R.id.news_rddt)
    private RelativeLayout news_rddt;
    @ViewInject(R.id.news_jyzy)
    private RelativeLayout news_jyzy;
    @ViewInject(R.id.cjrq)
    private TextView cjrq;
    @ViewInject(R.id.cjsl)
    private TextView cjsl;
    @ViewInject(R.id.cjjj)
    private TextView cjjj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_info, container, false);
        // Injection must come before initView, which calls setAdapter on the injected list views
        // and would hit null fields otherwise.
        ViewUtils.inject(this, view);
        mContext = getActivity();
        initView();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all four sections, so returning from a detail or list screen
        // refetches them; when offline each call shows its own toast, giving up to four.
        generatehis();
        generateNewsz();
        generateNewsr();
        generateNewsj();
    }


    /**
     * Creates empty backing lists and their adapters, attaches them, and gives each news list a
     * click handler; the three handlers differ only in which adapter they read.
     */
    public void initView() {
        mListItems = new ArrayList<>();
        historyMarketAdpater = new HistoryMarketAdpater(getActivity(), mListItems);
        hislistview.setAdapter(historyMarketAdpater);
        zListItems = new ArrayList<>();
        rListItems = new ArrayList<>();
        jListItems = new ArrayList<>();
        znewsListAdapter = new NewsListAdapter(getActivity(), zListItems);
        rnewsListAdapter = new NewsListAdapter(getActivity(), rListItems);
        jnewsListAdapter = new NewsListAdapter(getActivity(), jListItems);
        zcfgListview.setAdapter(znewsListAdapter);
        zcfgListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current data, that is zListItems as last
                // refilled; the id, title and publish time travel as extras to NewsDetailActivity.
                News news = znewsListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", news.getID());
                intent.putExtra("title", news.getTITLE());
                intent.putExtra("time", news.getPUBTIME());
                startActivity(intent);
            }
        });
        rddtListview.setAdapter(rnewsListAdapter);
        rddtListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = rnewsListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", news.getID());
                intent.putExtra("title", news.getTITLE());
                intent.putExtra("time", news.getPUBTIME());
                startActivity(intent);
            }
        });
        jyzyListview.setAdapter(jnewsListAdapter);
        jyzyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = jnewsListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", news.getID());
                intent.putExtra("title", news.getTITLE());
                intent.putExtra("time", news.getPUBTIME());
                startActivity(intent);
            }
        });


    }

    @OnClick({R.id.history_more, R.id.news_zcfg, R.id.news_rddt, R.id.news_jyzy})
    private void onClick(View v) {
        // Only the four ids listed in the annotation reach this switch, so it needs no default
        // branch.
        switch (v.getId()) {
            case R.id.history_more:
                startActivity(new Intent(getActivity(), HistoryDealActivity.class));
                break;
            case R.id.news_zcfg:
                Intent z_intent = new Intent(getActivity(), CarbonNewsActivity.class);
                // The LAST value matches the id posted by generateNewsz, so the full list opens on
                // the same category as zcfgListview; 38 and 39 pair with generateNewsr and
                // generateNewsj the same way.
                z_intent.putExtra("LAST", "37");
                z_intent.putExtra("title", "政策法规");
                startActivity(z_intent);
                break;
            case R.id.news_rddt:
                Intent r_intent = new Intent(getActivity(), CarbonNewsActivity.class);
                r_intent.putExtra("LAST", "38");
                r_intent.putExtra("title", "热点动态");
                startActivity(r_intent);
                break;
            case R.id.news_jyzy:
                Intent j_intent = new Intent(getActivity(), CarbonNewsActivity.class);
                j_intent.putExtra("LAST", "39");
                j_intent.putExtra("title", "交易指引");
                startActivity(j_intent);

                break;

        }
    }


    /**
     * Loads category id 37 into zListItems; when UpdateUtil reports no network it shows a toast
     * and sends nothing.
     */
    private void generateNewsz() {
        if (!UpdateUtil.isNetworkAvailable(getActivity())) {
            SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        // Starts from the shared parameter set from GlobalUtil and adds the category and paging
        // fields.
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", "37");
        params.addBodyParameter("pageNo", "1");
        // Page 1 with size 2 asks for just the first two items, which is all the short list shows.
        params.addBodyParameter("pageSize", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trade.example/service/s/info/app_list_li",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Expected shape: a success flag, msg when refused, and
                            // object.list_li.object holding the News array; a missing key throws
                            // JSONException, which is only printed, leaving the list as it was.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                // Cleared only after success is confirmed, so a refused request
                                // keeps the previous items on screen.
                                zListItems.clear();
                                // getString also returns a nested object's text, so re-parsing it
                                // accepts either an embedded object or a string of JSON.
                                JSONObject object = new JSONObject(jsonObject.getString("object"));
                                JSONObject list_li = new JSONObject(object.getString("list_li"));
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the List<News> element
                                // type at runtime, so Gson builds News objects rather than generic
                                // maps.
                                List<News> news = gson.fromJson(list_li.getString("object"), new TypeToken<List<News>>() {
                                }.getType());
                                zListItems.addAll(news);
                            }
                            // Notified on both branches; on the refused branch the data is
                            // unchanged, so the call only redraws.
                            znewsListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures here show nothing, and the list keeps its last content.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Same flow as generateNewsz, for category id 38 into rListItems, except that a transport
     * failure shows the error_invalid_faile toast.
     */
    private void generateNewsr() {
        if (!UpdateUtil.isNetworkAvailable(getActivity())) {
            SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", "38");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trade.example/service/s/info/app_list_li",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                rListItems.clear();
                                JSONObject object = new JSONObject(jsonObject.getString("object"));
                                JSONObject list_li = new JSONObject(object.getString("list_li"));
                                Gson gson = new Gson();
                                List<News> news = gson.fromJson(list_li.getString("object"), new TypeToken<List<News>>() {
                                }.getType());
                                rListItems.addAll(news);
                            }
                            rnewsListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Uses mContext, the activity captured in onCreateView, rather than
                        // calling getActivity inside the callback.
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                    }
                });
    }

    /**
     * Same flow for category id 39 into jListItems, with the same failure toast as generateNewsr.
     */
    private void generateNewsj() {
        if (!UpdateUtil.isNetworkAvailable(getActivity())) {
            SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", "39");
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trade.example/service/s/info/app_list_li",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                jListItems.clear();
                                JSONObject object = new JSONObject(jsonObject.getString("object"));
                                JSONObject list_li = new JSONObject(object.getString("list_li"));
                                Gson gson = new Gson();
                                List<News> news = gson.fromJson(list_li.getString("object"), new TypeToken<List<News>>() {
                                }.getType());
                                jListItems.addAll(news);
                            }
                            jnewsListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                    }
                });
    }

    /**
     * Loads the market history with only the shared parameters and no paging fields, then trims
     * the result locally.
     */
    private void generatehis() {
        if (!UpdateUtil.isNetworkAvailable(getActivity())) {
            SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trade.example/service/ce/market/historyMarket",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Here the success flag sits inside object.market rather than at the
                            // top level, and a false flag shows no message; the list and summary
                            // then keep their previous values.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            JSONObject object = new JSONObject(jsonObject.getString("object"));
                            JSONObject market = new JSONObject(object.getString("market"));
                            boolean success = market.getBoolean("success");
                            if (success) {
                                mListItems.clear();
                                Gson gson = new Gson();
                                List<HisMarket> items = gson.fromJson(market.getString("object"), new TypeToken<List<HisMarket>>() {
                                }.getType());
                                mListItems.addAll(items);
                                // keep only the three most recent entries
                                if (mListItems.size() >= 3) {
                                    // subList is a view, so clearing it removes items 3 onward
                                    // from mListItems; with 5 items indices 3 and 4 go, and with
                                    // exactly 3 the range is empty and nothing changes.
                                    mListItems.subList(3, mListItems.size()).clear();
                                }
                            }
                            // Runs even when success is false, in which case it only redraws the
                            // unchanged list.
                            historyMarketAdpater.notifyDataSetChanged();
                            // The summary row reads the first entry; when the list is empty the
                            // three text views keep whatever they showed before.
                            if (mListItems.size() >= 1) {
                                HisMarket hisMarket = mListItems.get(0);
                                // The date is reformatted by UtilDate.strDIndex2, while quantity
                                // and price are shown as they come with unit suffixes appended.
                                cjrq.setText(UtilDate.strDIndex2(hisMarket.getFID_CJRQ()));
                                cjsl.setText(hisMarket.getFID_CJSL() + "吨");
                                cjjj.setText(hisMarket.getFID_CJJG() + "元/吨");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures here are silent, as in generateNewsz, leaving the list and summary
                    // untouched.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });

    }

}
