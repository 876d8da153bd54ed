/*
 * Shows the user's pre-listing projects as a paged list with pull-to-refresh and loading when the
 * end is reached. generateLastTrade asks for a page on a worker thread, and its callback posts
 * what 200 (with the Result) or 500 to mHander. The handler updates the list, the empty-state view
 * and pageCount on the thread that created the handler. pageNo, pageCount and loadState are shared
 * by the scroll, refresh and visibility paths, and setUserVisibleHint loads only after the view
 * exists.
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
import com.evvirio.cbex.adapter.AddReadyAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyAddShare;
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
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddReadyFragment extends BaseFragment{

    @ViewInject(R.id.addready_listview)
    private ListView addready_listview;
    @ViewInject(R.id.addready_swipe)
    private SwipeRefreshLayout addready_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    private AddReadyAdapter addReadyAdapter;
    private View view;
    private int pageNo = 1;
    /**
     * Used both in the request and in the pageCount calculation.
     */
    private int pageSize = 15;
    /**
     * Stays 0 until a non-empty page 1 has arrived, so no further pages load before that.
     */
    private int pageCount;
    private int dataCount;
    private int loadState;
    private List<MyAddShare> mListItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addready, container, false);
        ViewUtils.inject(this,view);
        initView();
        // Loads at once if the fragment is already visible when its view is built, because
        // setUserVisibleHint skips loading until view is set.
        if (getUserVisibleHint()){
            pageNo = 1;
            generateLastTrade();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // view != null limits this to calls after onCreateView, so mHander always has its views
        // and adapter.
        if (isVisibleToUser && view != null){
            pageNo = 1;
            generateLastTrade();
        }
    }

    public void initView(){

        mListItems = new ArrayList<>();
        addReadyAdapter = new AddReadyAdapter(getActivity(),mListItems);
        addready_listview.setAdapter(addReadyAdapter);

        addready_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        // No request is made beyond the last page. Example: with pageCount 3 and
                        // pageNo 3, the method returns.
                        if (pageNo >= pageCount){
                            return;
                        }
                        // Only one page advance at a time. mHander sets loadState back to 0 when
                        // the response arrives.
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

        addready_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
            // Runs first on every message, whether it reports success or failure: scrolling can
            // trigger a load again, and the spinner stops.
            addready_swipe.setRefreshing(false);
            switch (msg.what){
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()){
                        // A server-side failure undoes a page advance, so the next scroll requests
                        // that page again. pageNo never drops below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                        return;
                    }
                    try {
                        // An empty result shows the empty-state view at once. If parsing gets
                        // further, the size check below sets it again.
                        if (TextUtils.isNoData(result.getObject())){
                            nulldate.setVisibility(view.VISIBLE);
                        }
                        // Page 1 replaces the list. Later pages are added to it.
                        if (pageNo == 1){
                            mListItems.clear();
                            addReadyAdapter.notifyDataSetChanged();
                        }
                        JSONObject jsonObject = new JSONObject(result.getObject());
                        // "prjList" is read as a nested object, and Gson reads its "object" field
                        // into MyAddShare rows.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("prjList");
                        Gson gson = new Gson();
                        List<MyAddShare> addShares = gson.fromJson(jsonObject1.getString("object"),
                                new TypeToken<List<MyAddShare>>(){}.getType());

                        // pageCount is total/pageSize rounded up. Example: total 45 gives 3 pages
                        // and total 46 gives 4.
                        if(pageNo == 1 && addShares.size() > 0){
                            dataCount = Integer.parseInt(jsonObject1.getString("total"));
                            pageCount = (dataCount + pageSize - 1)/pageSize;
                        }
                        // The empty-state view follows this response only. An empty later page
                        // shows it even though earlier rows are still listed.
                        if (addShares.size() == 0){
                            nulldate.setVisibility(View.VISIBLE);
                        }else {
                            nulldate.setVisibility(View.GONE);
                        }

                        mListItems.addAll(addShares);
                        addReadyAdapter.notifyDataSetChanged();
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
        // pageNo is read when the worker runs, not when this method is called.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> parameters = new ArrayList<>();
                    // Both filter fields are always sent empty. The paging parameters follow them.
                    NameValuePair form1 = new BasicNameValuePair("ygpxmmc", "");
                    NameValuePair form2 = new BasicNameValuePair("ygpxmzt", "");
                    NameValuePair pageNo1 = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pageSize1 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    parameters.add(form1);
                    parameters.add(form2);
                    parameters.add(pageNo1);
                    parameters.add(pageSize1);

                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.example/service/zzkg/psncenter/app_ygp");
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
