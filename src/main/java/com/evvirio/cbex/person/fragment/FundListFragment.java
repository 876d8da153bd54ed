/*
 * Shows a paged list of fund flow records, fifteen per page. Page one reloads whenever the
 * fragment becomes visible to the user and on pull to refresh, and further pages are appended when
 * scrolling stops at the last row. Requests run on a worker thread through UtilThread and report
 * back to mHander, which parses the reply and updates the views on the handler's thread. A
 * non-empty first page carries a total that sets pageCount. The scroll listener uses pageCount to
 * stop asking past the last page. pageNo, loadState, pageCount and mListItems are shared between
 * the listeners and the handler.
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
import com.evvirio.cbex.adapter.FundlistAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.FundList;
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

/**
 * description:资金流水
 */
public class FundListFragment extends BaseFragment{

    @ViewInject(R.id.fund_listview)
    private ListView fund_listview;
    private  List<FundList> mListItems;
    private FundlistAdpater fundlistAdpater;
    /**
     * Starts at 0. Until a non-empty first page arrives, pageNo 1 >= 0 makes the scroll listener
     * return without loading.
     */
    private int pageCount;//总页数
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Total row count, taken from the server's total field on a non-empty first page.
     */
    private int dataCount;//总个数
    private int loadState;
    @ViewInject(R.id.fund_swipe)
    private SwipeRefreshLayout fund_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_fundlist, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            pageNo = 1;
            generateLastTrade();
        }
    }

    public void initView() {
        mListItems = new ArrayList<>();
        fundlistAdpater = new FundlistAdpater(getActivity(),mListItems);
        fund_listview.setAdapter(fundlistAdpater);

        fund_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
                    // For example, with pageCount 2 and pageNo 2, this returns and no third page
                    // is requested.
                    if (pageNo >= pageCount) {
                        return;
                    }
                    if (loadState == 0) {
                        pageNo += 1;
                        generateLastTrade();
                        // Stays 1 until handleMessage resets it, so only one scroll load runs at a
                        // time.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });
        fund_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No clear here. The page-one reply empties the list when it arrives.
                pageNo = 1;
                generateLastTrade();
            }
        });
    }

    /**
     * Sends only pageNo and pageSize. pageNo is read on the worker thread when the Runnable runs.
     */
    private void generateLastTrade(){

        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    NameValuePair pageNos = new BasicNameValuePair("pageNo",Integer.toString(pageNo));
                    NameValuePair pageSizes = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    list.add(pageNos);
                    list.add(pageSizes);

                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://trade.example/service/psncenter/wdzc/app_wdjyjl");
                    utilNetCookie.send(list,new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            // Passes the Result to mHander as code 200. A failure is posted as
                            // 500.
                            Message message = new Message();
                            message.what = 200;
                            message.obj = result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    // An exception while sending is only printed, and no message is posted to the
                    // handler.
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Cleared for both codes before the switch, which frees scroll loading and stops the
            // spinner.
            loadState = 0;
            fund_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Steps back the raised page, for example 3 to 2, so the next scroll asks
                        // for page 3 again. Page one stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(getActivity(),getString(R.string.get_more_not_data));
                                }
                            }
                            // A page-one reply empties the list before appending, so refreshes
                            // replace the list instead of duplicating it.
                            if (pageNo == 1) {
                                mListItems.clear();
                                fundlistAdpater.notifyDataSetChanged();
                            }
                            // The result object is JSON whose jyjlPageResult holds the record
                            // array under object and the row count under total.
                            JSONObject jsonObject = new JSONObject(result.getObject());
                            JSONObject jsons = jsonObject.getJSONObject("jyjlPageResult");
                            List<FundList> enters = new Gson().fromJson(jsons.getString("object"), new TypeToken<List<FundList>>() {}.getType());
                            // The total is read only from a non-empty first page. For example,
                            // total 30 with pageSize 15 gives 2 pages, and total 31 gives 3.
                            if (pageNo == 1 && enters.size() > 0) {
                                dataCount = Integer.parseInt(jsons.getString("total"));
                                pageCount = (dataCount + pageSize - 1) / pageSize;
                            }
                            // Visibility follows this page's size alone, not the size of the
                            // accumulated list.
                            if(enters.size()==0){
                                nulldate.setVisibility(View.VISIBLE);
                            }else{
                                nulldate.setVisibility(View.GONE);
                            }
                            // Appended after pageCount has been updated, so the next scroll check
                            // sees the new total.
                            mListItems.addAll(enters);
                            fundlistAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // getActivity and getString need the fragment to be attached, hence the
                    // isAdded check.
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
                    }
                    break;
            }
        }
    };


}
