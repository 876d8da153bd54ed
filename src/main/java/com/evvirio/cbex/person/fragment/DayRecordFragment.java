/*
 * Lists today's transaction records, fifteen per page, sending the same date value as both start
 * and end of the range. Page one loads once when the view is created and again on pull to refresh,
 * which empties the list first. Scrolling to the last row appends the next page. Each request runs
 * on a worker thread through UtilThread, and both network callbacks post a Message to mHander, so
 * handleMessage updates the list and views on the handler's thread. pageNo and loadState are
 * shared between the listeners and that handler.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RedordAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.TranRecord;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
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

/**
 * description:当日交易流水
 */
public class DayRecordFragment extends BaseFragment{
    @ViewInject(R.id.record_listview)
    private ListView record_listview;
    @ViewInject(R.id.record_swipe)
    private SwipeRefreshLayout record_swipe;
    private  List<TranRecord> mListItems;
    private RedordAdpater redordAdpater;
    private int pageCount;//总页数
    private int pageNo = 1;
    private int pageSize = 15;
    private int dataCount;//总个数
    /**
     * 0 when idle, 1 while a scroll load is running. handleMessage resets it for both the success
     * and failure codes.
     */
    private int loadState;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_day_record, container, false);
        ViewUtils.inject(this, view);
        // Captured before initView because the adapter is built with it and the handler uses it
        // for toasts.
        mContext = getActivity();
        initView();
        // The first load happens only here, not on resume, so the list is fetched once per view
        // creation.
        generateRecord();
        return view;
    }


    private void initView() {
        mListItems = new ArrayList<>();
        redordAdpater = new RedordAdpater(mContext, mListItems);
        record_listview.setAdapter(redordAdpater);

        record_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
                // Same trigger as the other lists: scrolling is idle and the last visible position
                // equals getCount() - 1.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
                    if (loadState == 0) {
                        pageNo +=1;
                        generateRecord();
                        // Blocks further bottom loads until handleMessage resets the flag.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });
        record_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list before the request, so the list stays blank while page one
                // reloads.
                mListItems.clear();
                redordAdpater.notifyDataSetChanged();
                pageNo = 1;
                generateRecord();
            }
        });

    }


    /**
     * Sends pageIndex (not pageNo), pageSize, and ksrq and jsrq, both set from the same
     * UtilDate.getFromatDate() call result. pageNo is read inside the Runnable when it runs on the
     * worker thread, not at the moment this method is called.
     */
    private void generateRecord (){

        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    NameValuePair pageIndex = new BasicNameValuePair("pageIndex", Integer.toString(pageNo));
                    NameValuePair pageSizes = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair ksrqs = new BasicNameValuePair("ksrq", UtilDate.getFromatDate());
                    NameValuePair jsrqs = new BasicNameValuePair("jsrq", UtilDate.getFromatDate());
                    list.add(pageIndex);
                    list.add(pageSizes);
                    list.add(ksrqs);
                    list.add(jsrqs);


                    UtilNetCookie utilNetCookie =new UtilNetCookie("https://trade.example/service/pay/bank/app_transRecordList");
                    utilNetCookie.send(list, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            // Hands the Result to mHander as code 200. A failure is posted as 500.
                            // handleMessage switches on these two codes.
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
                    // An exception here is only printed. No message reaches mHander, so loadState
                    // and the spinner are left as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This Handler uses the looper of the thread that constructs the fragment, so messages sent
     * from the worker thread are handled there.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Reset ahead of the switch, so both codes free scroll loading and stop the spinner.
            loadState = 0;
            record_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Steps back the page raised by the scroll listener, so it is requested
                        // again later. Page one stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            // The no-data toast does not stop the parse and append below.
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(mContext,getString(R.string.get_more_not_data));
                                }
                            }
                            // pageNo starts at 1 and never drops below 1, so this clear
                            // never runs. A first page is emptied only by the clear in onRefresh.
                            if (pageNo == 0) {
                                mListItems.clear();
                            }
                            // Here the result object is the TranRecord array itself, parsed
                            // directly by Gson.
                            List<TranRecord> trans = new Gson().fromJson(result.getObject(), new TypeToken<List<TranRecord>>() {}.getType());
                            mListItems.addAll(trans);
                            redordAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    // A transport failure is rolled back the same way, for example page 3 back to
                    // 2.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
                    break;
            }
        }
    };
}
