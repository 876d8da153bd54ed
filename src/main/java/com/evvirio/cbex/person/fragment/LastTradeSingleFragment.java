/*
 * Fetches a date-bounded, paged list of trades from a server endpoint and shows it in a list with
 * pull-to-refresh and load-more on scroll. generateLastTrade sends pageNo, pageSize and the two
 * date strings from a worker task. Its callback posts the outcome to mHander, which replaces or
 * extends the list and toggles the empty-state label. The paging state (pageNo, pageCount,
 * loadState) is set by the click, scroll, refresh and resume handlers before a request and
 * corrected by mHander after it. The two date pickers only change the shown and sent dates; the
 * list changes on the next request.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.SingleTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.util.SnackUtil;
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
import org.json.JSONObject;

/**
 * 单项交易的最新成交
 */

public class LastTradeSingleFragment extends BaseFragment {

    /**
     * Fields marked with ViewInject are bound by ViewUtils.inject in onCreateView, so they are
     * null until that call.
     */
    @ViewInject(R.id.last_swipe)
    private SwipeRefreshLayout last_swipe;
    @ViewInject(R.id.last_listview)
    private ListView last_listview;
    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;
    private View view;
    private SingleTradeAdpater singleTradeAdpater;
    /**
     * The same list instance is handed to the adapter in initView, so every change here needs
     * notifyDataSetChanged to appear.
     */
    private List<Trade> mListItems; // 存放要显示的数据
    private String CJJLH = "";
    private String XMIDS = "";
    /**
     * startdata and enddata are sent as ksrq and jsrq; initView sets them, and the pickers
     * overwrite them with digits only while the TextViews show the dashed form.
     */
    private String startdata;
    private String enddata;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    //分页
    private int pageNo = 1;//页数 传入
    /**
     * Reset to 6 by the query button; also the divisor used to derive pageCount.
     */
    private int pageSize = 6;//一页显示的数量 传入
    /**
     * Set to 1 only by the scroll listener after it starts a request, and back to 0 by every
     * message mHander handles, so a second load-more is ignored until the first one answers.
     */
    private int loadState;//状态 0：加载完毕 1：加载中
    private int dataCount;//数据总条数 传
    /**
     * Stays 0 until a first page with items arrives, so until then the scroll listener's pageNo >=
     * pageCount check blocks load-more.
     */
    private int pageCount;//总页数 传

    private double zfje;

    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the thread that
     * created the fragment, where all list and view updates happen; what 200 carries a Result,
     * what 500 marks a network failure.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply, good or bad, ends the loading state and stops the refresh spinner.
            loadState = 0;
            last_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Undo the increment made by load-more so that scrolling to the bottom
                        // again asks for the same page.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // isAdded guards getActivity, which can be null if the fragment was
                        // detached while the request was in flight.
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            // A first-page reply replaces the list instead of appending, which
                            // covers refresh, resume and a new query.
                            if (pageNo == 1) {
                                mListItems.clear();
                                singleTradeAdpater.notifyDataSetChanged();
                            }
                            // The Result body is a JSON object whose ycjPageResult holds the
                            // page's trades as JSON under object and the full row count under
                            // total.
                            JSONObject jobj = new JSONObject(result.getObject());
                            jobj = jobj.getJSONObject("ycjPageResult");

                            List<Trade> items = new Gson().fromJson(jobj.getString("object"), new TypeToken<List<Trade>>() {
                            }.getType());
                            if (pageNo == 1 && items.size() > 0) {
                                dataCount = Integer.parseInt(jobj.getString("total"));
                                // Example: total 13 with pageSize 6 gives 13 / 6 = 2 by integer
                                // division, plus 1, so pageCount is 3.
                                pageCount = dataCount / pageSize + 1;
                            }
                            mListItems.addAll(items);
                            // The empty label follows the merged list, not the page, so an empty
                            // later page leaves it hidden.
                            if (mListItems.size() == 0) {
                                nulldate.setVisibility(View.VISIBLE);
                            } else {
                                nulldate.setVisibility(View.GONE);
                            }
                            singleTradeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    // Same rollback as for a failed Result, here for a transport failure.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
                    }
                    break;
            }
        }
    };

    public LastTradeSingleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstantState) {
        view = inflater.inflate(R.layout.fragment_lasttrade_single, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment, for example from a detail screen it opened, reloads from page
        // one with the current dates.
        pageNo = 1;
        generateLastTrade();
    }

    @OnClick({R.id.btn_query, R.id.endtime, R.id.starttime})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.starttime:
                lastDialog();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            // A query restarts paging so the new date range replaces the list rather than
            // extending it.
            case R.id.btn_query:
                pageNo = 1;
                pageSize = 6;
                generateLastTrade();
                break;
        }
    }

    public void initView() {
        // Default range: start from UtilDate.getLastMonth and end from getNowData; the TextViews
        // get their display strings from separate helpers.
        startdata = UtilDate.getLastMonth();
        enddata = UtilDate.getNowData();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());

        mListItems = new ArrayList<>();
        singleTradeAdpater = new SingleTradeAdpater(getActivity(), mListItems);

        // Tapping an item's action opens a detail screen for its XMID, passed in the KEYID extra:
        // CLASS 1F goes to XzswProjectDetaActivity, any other value to ProjectDetaActivity.
        singleTradeAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                Trade trade = singleTradeAdpater.getItem(position);
                if ("1F".equals(trade.getCLASS())) {
                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID", trade.getXMID());
                    startActivity(intent);
                }
            }
        });

        last_listview.setAdapter(singleTradeAdpater);
        last_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Load-more fires only when scrolling stops with the last row visible, a further page
            // exists and no load-more is pending.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //加载更多功能的代码
                        if (pageNo >= pageCount) return;
                        // pageNo is raised before the request so the worker reads the next page;
                        // loadState is set after submitting, and mHander clears it when the reply
                        // arrives.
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
        //刷新事件
        last_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the chosen dates and only restarts at page one.
                pageNo = 1;
                generateLastTrade();
            }
        });
    }

    /**
     * The Runnable reads pageNo, pageSize and the dates when it runs on UtilThread.executeMore,
     * not when it is queued.
     */
    private void generateLastTrade() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    NameValuePair param1 = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair param2 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair param3 = new BasicNameValuePair("ksrq", startdata);
                    NameValuePair param4 = new BasicNameValuePair("jsrq", enddata);
                    params.add(param1);
                    params.add(param2);
                    params.add(param3);
                    params.add(param4);
                    UtilNetCookie nc = new UtilNetCookie("https://otc.exchange.example/service/psncenter/wdjy/app_ycj_djjj");
                    nc.send(params, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            // The callbacks do no view work themselves; they hand the Result, or a
                            // bare 500 on failure, to mHander.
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
                    // An error while building or sending is only logged and posts no message, so
                    // neither the spinner nor loadState is reset.
                    e.printStackTrace();
                }
            }
        });
    }

    //选择时间
    public void lastDialog() {
        // Opens a date-only picker for the start date; a chosen date updates the label and
        // startdata but fetches nothing until the next request.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the + 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                // The four branches zero-pad month and day to two digits: month 3, day 7 of year Y
                // gives Y-03-07 on screen and Y0307 in startdata.
                if (month >= 10 && day >= 10) {
                    starttime.setText(year + "-" + month + "-" + day);
                    // The leading empty string makes + concatenate; without it year + month + day
                    // would be summed as integers.
                    startdata = String.valueOf("" + year + month + day);
                } else if (month < 10 && day < 10) {
                    starttime.setText(year + "-0" + month + "-0" + day);
                    startdata = String.valueOf(year + "0" + month + "0" + day);
                } else if (month < 10) {
                    starttime.setText(year + "-0" + month + "-" + day);
                    startdata = String.valueOf(year + "0" + month + day);
                } else if (day < 10) {
                    starttime.setText(year + "-" + month + "-0" + day);
                    startdata = String.valueOf("" + year + month + "0" + day);
                }
            }
        });

        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Both pickers share the same options and fragment tag; only the fields their callbacks
        // write differ.
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Same picker as lastDialog, but the chosen date goes to endtime and enddata.
     */
    public void nowDialog() {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DATE);
                if (month >= 10 && day >= 10) {
                    endtime.setText(year + "-" + month + "-" + day);
                    enddata = String.valueOf("" + year + month + day);
                } else if (month < 10 && day < 10) {
                    endtime.setText(year + "-0" + month + "-0" + day);
                    enddata = String.valueOf(year + "0" + month + "0" + day);
                } else if (month < 10) {
                    endtime.setText(year + "-0" + month + "-" + day);
                    enddata = String.valueOf(year + "0" + month + day);
                } else if (day < 10) {
                    endtime.setText(year + "-" + month + "-0" + day);
                    enddata = String.valueOf("" + year + month + "0" + day);
                }
            }
        });

        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }
}
