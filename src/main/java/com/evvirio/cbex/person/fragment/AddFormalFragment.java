/*
 * Shows the user's listed projects as a page-by-page list. The first page is loaded when the
 * fragment is created while visible, and again each time it becomes visible. generateLastTrade
 * sends the request from a worker thread, and the callback posts what 200 or 500 to mHander. The
 * handler fills mListItems, together with a lookup map that it shares with the adapter, and it
 * derives pageCount from the reported total. Scrolling to the end asks for the next page until
 * pageCount is reached, and a swipe refresh starts again at page 1.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.AddFormalAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyAddShare;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddFormalFragment extends BaseFragment{

    @ViewInject(R.id.addformal_listview)
    private ListView addformal_listview;
    @ViewInject(R.id.addformal_swipe)
    private SwipeRefreshLayout addformal_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    private AddFormalAdapter addFormalAdapter;
    private View view;
    private int pageNo = 1;
    /**
     * The same size goes into the request and into the pageCount calculation.
     */
    private int pageSize = 15;
    /**
     * pageCount stays 0 until a non-empty page 1 has been parsed, and while it is 0, scrolling
     * never loads more.
     */
    private int pageCount;
    private int dataCount;
    private int loadState;
    private List<MyAddShare> mListItems;
    /**
     * The adapter receives this map when it is constructed. The handler clears it and refills it
     * from each response.
     */
    private Map<String, Object> addshareMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addformal, container, false);
        ViewUtils.inject(this,view);
        initView();
        // This covers a fragment that is already visible when its view is built.
        // setUserVisibleHint handles visibility that comes later.
        if (getUserVisibleHint()){
            pageNo = 1;
            generateLastTrade();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, page 1 loads again. This can happen before
        // onCreateView, and the null check in mHander covers that case.
        if (isVisibleToUser){
            pageNo = 1;
            generateLastTrade();
        }
    }

    public void initView(){ //上市项目

        mListItems = new ArrayList<>();
        addFormalAdapter = new AddFormalAdapter(getActivity(),mListItems,addshareMap);
        addformal_listview.setAdapter(addFormalAdapter);

        addformal_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // No request is made beyond the last page. Example: with pageCount 2 and
                        // pageNo 2, the method returns at once.
                        if (pageNo >= pageCount){
                            return;
                        }
                        // Only one page advance at a time. The response resets loadState later, as
                        // a queued message.
                        if (loadState == 0) {
                            pageNo++;
                            generateLastTrade();
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        addformal_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                generateLastTrade();
            }
        });
    }

    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadState = 0;
            // loadState has already been reset. If the views or the adapter do not exist yet, the
            // response is dropped.
            if (addformal_swipe == null || addFormalAdapter == null){
                return;
            }
            addformal_swipe.setRefreshing(false);
            switch (msg.what){
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()){
                        // A server-side failure undoes a page advance, so the next scroll tries
                        // that page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                        return;
                    }
                    try {
                        // An empty result shows a toast, but parsing goes on.
                        if (TextUtils.isNoData(result.getObject())){
                            if (isAdded()) {
                                SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
                            }
                        }
                        // Page 1 replaces the list. Later pages are added to it.
                        if (pageNo == 1){
                            mListItems.clear();
                            addFormalAdapter.notifyDataSetChanged();
                        }
                        JSONObject jsonObject = new JSONObject(result.getObject());
                        // Here "prjList" is read as a nested object, and its "object" field holds
                        // the rows.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("prjList");
                        // The map is emptied first, so entries from the previous response are
                        // gone. Then it is filled from "wybmList" and "gpxmztList" in that order.
                        addshareMap.clear();
                        addshareMap = MapTools.getMapForJson(jsonObject.getString("wybmList"),addshareMap);
                        addshareMap = MapTools.getMapForJson(jsonObject.getString("gpxmztList"),addshareMap);

                        Gson gson = new Gson();
                        List<MyAddShare> addShares = gson.fromJson(jsonObject1.getString("object"),
                                new TypeToken<List<MyAddShare>>(){}.getType());

                        // Totals are read only from a non-empty first page. Example: total 30 with
                        // pageSize 15 gives 2 pages, and total 31 gives 3.
                        if(pageNo == 1 && addShares.size() > 0){
                            dataCount = Integer.parseInt(jsonObject1.getString("total"));
                            pageCount = (dataCount + pageSize - 1)/pageSize;
                        }

                        // The empty-state view follows the size of this response alone. An empty
                        // later page shows it even though earlier rows are still listed.
                        if (addShares.size() == 0){
                            nulldate.setVisibility(view.VISIBLE);
                        }else {
                            nulldate.setVisibility(view.GONE);
                        }

                        mListItems.addAll(addShares);
                        addFormalAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(),getString(R.string.get_fail));
                    }
                    break;
            }
        }
    };

    private void generateLastTrade(){
        // pageNo is read when the worker runs. The callback sends the Result with code 200, or
        // code 500 on failure.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                    // The three filter fields are always sent empty. pageNo is added to the list
                    // ahead of them.
                    NameValuePair form1 = new BasicNameValuePair("gpmc", "");
                    NameValuePair form2 = new BasicNameValuePair("gpxmzt", "");
                    NameValuePair form3 = new BasicNameValuePair("wdbmzt", "");
                    NameValuePair form4 = new BasicNameValuePair("pageSize",Integer.toString(pageSize));
                    parameters.add(new BasicNameValuePair("pageNo",Integer.toString(pageNo)));
                    parameters.add(form1);
                    parameters.add(form2);
                    parameters.add(form3);
                    parameters.add(form4);

                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.example/service/zzkg/psncenter/app_gp");
                    utilNetCookie.send(parameters, new NetCallBack() {
                        @Override
                        public void success(int resultCode, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception exception) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
