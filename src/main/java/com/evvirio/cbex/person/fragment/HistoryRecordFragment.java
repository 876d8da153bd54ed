/*
 * Shows a paged list of transaction records for a chosen date range, loading each page from a
 * remote service. generateRecord sends pageNo, pageSize and the compact start and end dates from a
 * worker thread. The network callback posts a 200 or 500 message to mHander, which updates
 * mListItems, the adapter, pageCount and loadState. The scroll listener, pull-to-refresh, the
 * query button and the fragment becoming visible each reset or advance pageNo before calling
 * generateRecord. The two date dialogs only change the stored dates and labels, so the new range
 * is sent by the next load.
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
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RedordAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.TranRecord;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.SublimePickerFragment;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HistoryRecordFragment extends BaseFragment {


    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;
    @ViewInject(R.id.history_listview)
    private ListView history_listview;
    @ViewInject(R.id.history_swipe)
    private SwipeRefreshLayout history_swipe;
    private Context mContext;
    private List<TranRecord> mListItems;
    private RedordAdpater redordAdpater;
    /**
     * pageNo is the 1-based page last requested. pageSize stays at 15 rows; mHander also compares
     * each reply against it to tell whether that page was the last.
     */
    private int pageNo = 1, pageSize = 15;
    /**
     * loadState is 1 while a scroll-triggered load is in flight and 0 once mHander gets any reply.
     * It stops repeated idle scroll events from requesting the same page twice.
     */
    private int loadState;
    /**
     * pageCount is the highest page the scroll listener may request. It starts at 0, so load-more
     * stays off until the first reply sets it.
     */
    private int pageCount, dataCount;
    /**
     * These are the dates sent to the server, with year, two-digit month and two-digit day run
     * together. The TextView labels show the same dates with dashes.
     */
    private String startdata, enddata;
    /**
     * Progress dialog of the most recent load; mHander dismisses it on every reply, success or
     * failure.
     */
    private ColaProgress cp = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_record, container, false);
        // ViewUtils.inject fills the @ViewInject fields from the inflated view. initView and
        // generateRecord must run after it, or they would use null views.
        ViewUtils.inject(this, view);
        mContext = getActivity();
        initView();
        generateRecord();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // history_swipe stays null until onCreateView has injected the views, so a visibility
        // change before that starts no load. After that, each time the fragment becomes visible it
        // reloads from page 1.
        if (isVisibleToUser && history_swipe != null) {
            pageNo = 1;
            generateRecord();
        }
    }


    /**
     * 逻辑控制
     *
     * @param view
     */
    @OnClick({R.id.endtime, R.id.btn_query, R.id.starttime})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.starttime:
                lastDialog();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            case R.id.btn_query:
                // The query restarts at page 1. Old rows are not cleared here; mHander clears them
                // when the page 1 reply arrives.
                pageNo = 1;
                pageSize = 15;
                generateRecord();
                break;
            default:
                break;
        }
    }


    /**
     * 页面信息初始化
     */
    private void initView() {
        // The default range comes from the same UtilDate helpers that fill the two labels below.
        startdata = UtilDate.getLastMonth2();
        enddata = UtilDate.getFromatDate();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());
        mListItems = new ArrayList<TranRecord>();
        redordAdpater = new RedordAdpater(mContext, mListItems);
        history_listview.setAdapter(redordAdpater);
        //上拉加载
        history_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    switch (scrollState) {
                        case SCROLL_STATE_FLING:
                            break;
                        case SCROLL_STATE_IDLE:
                            // 是当屏幕停止滚动时
                            if (view.getLastVisiblePosition() == view.getCount() - 1
                                    ) {//加载更多功能的代码
                                // Worked case: a full 15-row reply for page 2 sets pageCount to 3,
                                // so pageNo 2 passes this check. If page 3 then returns fewer
                                // rows, pageCount stays 3 and later scrolls stop here.
                                if (pageNo >= pageCount) {
                                    return;
                                }
                                if (loadState == 0) {//状态为0时则为刷新
                                    pageNo++;
                                    generateRecord();
                                    loadState = 1;//加载状态为1即正在刷新，等刷新完成后在改为0即可用来解决多次触发该监听器出现的重复数据
                                }

                            }
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 下拉刷新
        history_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request empties the list at once while the refresh spinner
                // is shown.
                mListItems.clear();
                redordAdpater.notifyDataSetChanged();
                pageNo = 1;
                generateRecord();
            }
        });

    }

    /**
     * 获取交易详细记录
     */
    private void generateRecord() {
        // Each call creates and shows a new dialog and stores it in cp, replacing the reference to
        // any earlier one.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        //子线程执行
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageNo, pageSize and both dates are read when the worker runs, not when
                    // generateRecord was called.
                    List<NameValuePair> pairList = new ArrayList<NameValuePair>();
                    BasicNameValuePair pageNoPair = new BasicNameValuePair("pageIndex", Integer.toString(pageNo));
                    BasicNameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    BasicNameValuePair startDatePair = new BasicNameValuePair("ksrq", startdata);
                    BasicNameValuePair endDatePair = new BasicNameValuePair("jsrq", enddata);
                    pairList.add(pageNoPair);
                    pairList.add(pageSizePair);
                    pairList.add(startDatePair);
                    pairList.add(endDatePair);
                    UtilNetCookie httpNet = new UtilNetCookie("https://api.example/service/pay/bank/app_transRecordList");
                    // Neither callback touches views itself. Both post messages to mHander so the
                    // list and view work happens on the thread that owns mHander: 200 carries the
                    // Result, 500 carries nothing.
                    httpNet.send(pairList, new NetCallBack() {
                        @Override
                        public void success(int statusCode, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void lastDialog() {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRuleForam) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Months and days below 10 get a leading zero in both forms. With month 3 and day
                // 7, the label ends in "-03-07" and startdata is the year followed by "0307".
                if (month < 10 || day < 10) {
                    if (month < 10 && day < 10) {
                        starttime.setText(year + "-0" + month + "-0" + day);
                        // Because year + "0" is already String concatenation, the later numbers
                        // are appended as text and never summed.
                        startdata = String.valueOf(year + "0" + month + "0" + day);

                    } else if (month < 10) {
                        starttime.setText(year + "-0" + month + "-" + day);
                        startdata = String.valueOf(year + "0" + month + day);

                    } else {
                        starttime.setText(year + "-" + month + "-0" + day);
                        // The leading "" forces String concatenation from the start. Without it,
                        // year + month would be added as ints, so month 11 would add 11 to the
                        // year.
                        startdata = String.valueOf("" + year + month + "0" + day);
                    }
                } else {
                    starttime.setText(year + "-" + month + "-" + day);
                    startdata = String.valueOf("" + year + month + day);
                }
            }
        });

        Bundle bundle = new Bundle();
        // Only the date picker is activated. The chosen date comes back through the callback set
        // above.
        SublimeOptions options = new SublimeOptions()
                .setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Same flow as lastDialog, but writes the end label and enddata.
     */
    public void nowDialog() {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRuleForam) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Same padding rules as lastDialog. With month 12 and day 5, the label ends in
                // "-12-05" and enddata is the year followed by "1205".
                if (month < 10 || day < 10) {
                    if (month < 10 && day < 10) {
                        endtime.setText(year + "-0" + month + "-0" + day);
                        enddata = String.valueOf(year + "0" + month + "0" + day);
                    } else if (month < 10) {
                        endtime.setText(year + "-0" + month + "-" + day);
                        enddata = String.valueOf(year + "0" + month + day);
                    } else {
                        endtime.setText(year + "-" + month + "-0" + day);
                        enddata = String.valueOf("" + year + month + "0" + day);
                    }
                } else {
                    endtime.setText(year + "-" + month + "-" + day);
                    enddata = String.valueOf("" + year + month + day);
                }

            }

        });

        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions()
                .setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs it. This field
     * initializer runs when the fragment object is created.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            // Reset on every reply, success or failure, so a later scroll can request more rows.
            loadState = 0;
            //设置刷新动画页面隐藏
            history_swipe.setRefreshing(false);
            //取消加载框
            cp.dismiss();
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            String object = result.getObject();
                            TextUtils.isNoData(object);
                            Gson gson = new Gson();
                            // A page 1 reply replaces the list contents; replies for later pages
                            // append to it.
                            if (pageNo == 1) {
                                mListItems.clear();
                                redordAdpater.notifyDataSetChanged();
                            }
                            List<TranRecord> tranRecords = gson.fromJson(object, new TypeToken<List<TranRecord>>() {
                            }.getType());
                            mListItems.addAll(tranRecords);
                            // A page shorter than pageSize is the last one.
                            pageCount = tranRecords.size() < pageSize ? pageNo : pageNo + 1;
                            redordAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The failed page is undone so the next scroll asks for it again. For
                        // example, if page 3 fails, pageNo goes back to 2 while pageCount is still
                        // 3, so a scroll retries page 3.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    }
                    break;
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // getString needs the fragment attached to an activity, so the toast is
                    // skipped when it is detached.
                    if (isAdded()) {
                        SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    }
                    break;
            }
        }
    };
}
