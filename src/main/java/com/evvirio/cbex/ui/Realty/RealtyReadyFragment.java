/*
 * Shows a paged list of MyStapleProducts records fetched by POST, loading page 1 when the fragment
 * becomes visible or is pulled to refresh, and the next page when the list is scrolled to its last
 * row. The scroll listener, refresh listener and visibility hooks only set pageNo and call
 * generateData; the response callback clears the list on page 1, appends parsed entries, works out
 * pageCount from the first page's total and toggles the empty-state view. loadState is shared
 * between the scroll listener and the callback so that only one scroll-triggered load runs at a
 * time.
 */
package com.evvirio.cbex.ui.Realty;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RealtyReadyAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyStapleProducts;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtyReadyFragment extends BaseFragment {

    @ViewInject(R.id.stapleready_swipe)
    private SwipeRefreshLayout stapleready_swipe;
    @ViewInject(R.id.stapleready_listview)
    private ListView stapleready_listview;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    /**
     * Built in initView over mListItems and addshareMap; notified after each successful parse.
     */
    private RealtyReadyAdapter staplereadyAdapter;
    private List<MyStapleProducts> mListItems;
    private View view;
    Context mContext;
    /**
     * 1-based page number sent with each request; visibility, refresh and the first load reset it
     * to 1.
     */
    private int pageNo = 1;
    /**
     * Stays 0 until a first page with at least one product arrives, so scroll paging cannot start
     * before that.
     */
    private int pageCount;
    private int dataCount;
    /**
     * 0 when no scroll-triggered load is pending, 1 while one is; onSuccess sets it back to 0.
     */
    private int loadState;
    private int pageSize = 15;
    /**
     * Handed to the adapter in initView and cleared on every successful response.
     */
    private Map<String, Object> addshareMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_realtyready, container, false);
        // Injection has to follow inflation and come before initView, which uses the injected list
        // and swipe views.
        ViewUtils.inject(this, view);
        mContext=getActivity();
        initView();
        // setUserVisibleHint can run before the view exists and then skips the load, so a fragment
        // already visible at creation loads here instead.
        if (getUserVisibleHint()) {
            pageNo = 1;
            generateData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check keeps a visibility change that arrives before onCreateView from touching
        // views not yet injected.
        if (isVisibleToUser && view != null) {
            pageNo = 1;
            generateData();
        }
    }

    public void initView() {
        mListItems = new ArrayList<>();
        staplereadyAdapter= new RealtyReadyAdapter(getActivity(), mListItems,addshareMap);
        stapleready_listview.setAdapter(staplereadyAdapter);
        stapleready_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With pageSize 15 and a total of 40, pageCount is 3, so pages 1 to 3 load and
                    // scrolling at page 3 stops here.
                    if(pageNo>=pageCount) return;
                    if (0 == loadState) {
                        pageNo+=1;
                        generateData();
                        // The request completes asynchronously and onSuccess resets this to 0, so
                        // further scroll-end events are ignored until then.
                        loadState = 1;
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        stapleready_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Page 1 makes the callback clear the list before adding the fresh results.
                pageNo = 1;
                generateData();
            }
        });
    }

    /**
     * 生成数据
     */
    private void generateData() {
        HttpUtils httpUtils=new HttpUtils();
        // Common parameters come from GlobalUtil; the two project fields are always sent empty, so
        // no filter is applied.
        RequestParams params= GlobalUtil.getParams(getActivity());
        params.addBodyParameter("xmmc", "");
        params.addBodyParameter("xmzt","");
        params.addBodyParameter("pageNo",Integer.toString(pageNo));
        params.addBodyParameter("pageSize",Integer.toString(pageSize));

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/service/dzsw/psncenter/wdjy/app_fdc_ypl", params,
                new RequestCallBack<String>() {

                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // A progress dialog is shown for every request, including refreshes and
                        // next-page loads, and is dismissed in both onSuccess and onFailure.
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        colaProgress.dismiss();
                        stapleready_swipe.setRefreshing(false);
                        // Reset before parsing so that a bad response still lets the next scroll
                        // trigger a load.
                        loadState=0;
                        try {
                            JSONObject json=new JSONObject(info.result);
                            // getBoolean throws JSONException when success is missing, which the
                            // outer catch takes, leaving the list unchanged.
                            Boolean success=json.getBoolean("success");
                            if(!success) {
                                SnackUtil.ShowToast(getActivity(), json.getString("msg"));
                            }else {
                                try{
                                    if(pageNo==1) mListItems.clear();
                                    // The object field is read as a string and parsed again, and
                                    // the products and total sit one level further down, under
                                    // result.
                                    JSONObject obj=new JSONObject(json.getString("object"));
                                    JSONObject item=obj.getJSONObject("result");
                                    addshareMap.clear();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<MyStapleProducts>>() {
                                    }.getType();
                                    List<MyStapleProducts> products = gson.fromJson(item.getString("object"), type);
                                    // Counted only on a non-empty first page: a total of "40"
                                    // gives 40 / 15 = 2, plus 1, so pageCount is 3.
                                    if(pageNo==1&&products.size()>0){
                                        dataCount= Integer.parseInt(item.getString("total"));
                                        pageCount=dataCount/pageSize+1;
                                    }
                                    mListItems.addAll(products);
                                    // The empty-state text depends on the whole accumulated list,
                                    // not only the page just received.
                                    if(mListItems.size()==0) {
                                        nulldate.setVisibility(View.VISIBLE);
                                    }else {
                                        nulldate.setVisibility(View.GONE);
                                    }
                                    staplereadyAdapter.notifyDataSetChanged();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                        stapleready_swipe.setRefreshing(false);
                    }
                });
    }

}
