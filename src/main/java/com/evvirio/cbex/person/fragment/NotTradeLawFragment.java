/*
 * Shows a paged list of Trade records fetched for a chosen start and end date, and reloads it when
 * the fragment becomes visible, on query, on pull-to-refresh and on scroll to the bottom.
 * generateLastTrade posts the current page, page size and dates from a worker thread, and the
 * callback hands the Result to mHander, which parses it on the handler's looper and updates the
 * list and empty-state view. pageNo, pageCount and loadState are shared between the scroll
 * listener, the request and the handler, and together they decide when the next page may be
 * requested. The two picker dialogs only change startdata and enddata; the query button must be
 * pressed to fetch again.
 */
package com.evvirio.cbex.person.fragment;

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
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NotLawTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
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
import org.json.JSONObject;

/**
 * Tapping a row opens ProjectLawActivity with that trade's getXMID() as the "KEYID" extra.
 */
public class NotTradeLawFragment extends BaseFragment {

    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.not_swipe)
    private SwipeRefreshLayout not_swipe;
    @ViewInject(R.id.not_listview)
    private ListView not_listview;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;

    /**
     * Built over mListItems, which the handler clears and fills in place and then signals with
     * notifyDataSetChanged.
     */
    private NotLawTradeAdpater notTradeAdpater;
    /**
     * 1-based page sent as "pageNo"; reset to 1 by every full reload and stepped back by one when
     * a later page fails.
     */
    private int pageNo = 1;
    /**
     * Rows per request; also the divisor for pageCount, so both must stay in step.
     */
    private int pageSize = 6;
    /**
     * Request date values sent as "ksrq" and "jsrq"; the pickers write them with no separators,
     * while the TextViews show dash-separated text.
     */
    private String startdata;
    private String enddata;
    private int dataCount;
    /**
     * Starts at 0, so the scroll listener loads no further pages until a first-page response with
     * at least one row sets it.
     */
    private int pageCount;
    private View view;
    private List<Trade> mListItems;
    /**
     * 0 means no scroll-triggered request is pending, 1 means one is; the handler resets it to 0
     * on every reply.
     */
    private int loadState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nottradelaw, container, false);
        // Injection must run before initView, which dereferences the injected views.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list restarts from page 1, and the handler clears
        // the old rows when that reply arrives.
        if (isVisibleToUser) {
            pageNo = 1;
            generateLastTrade();
        }
    }

    @OnClick({R.id.starttime, R.id.endtime, R.id.btn_query})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.starttime:
                lastDialog();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            case R.id.btn_query:
                // pageSize is reset along with pageNo so the new query and its page count use 6
                // rows per page.
                pageNo = 1;
                pageSize = 6;
                generateLastTrade();
                break;
        }
    }

    public void initView() {
        // startdata/enddata feed the request while the TextViews get separate display strings from
        // UtilDate.
        startdata = UtilDate.getLastMonth();
        enddata = UtilDate.getNowData();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());

        mListItems = new ArrayList<Trade>();
        notTradeAdpater = new NotLawTradeAdpater(getActivity(), mListItems);
        not_listview.setAdapter(notTradeAdpater);
        not_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Trade trade = notTradeAdpater.getItem(position);
                Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                intent.putExtra("KEYID", trade.getXMID());
                startActivity(intent);
            }
        });
        not_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the final row on screen, so each fling
                    // to the bottom asks for at most one page.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // No request once the last known page has been loaded, or before pageCount
                        // is known (still 0).
                        if (pageNo >= pageCount) {
                            return;
                        }
                        // loadState keeps a second idle event from requesting the same page again
                        // before the reply resets it.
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

        not_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 with the current dates; the handler stops the spinner on
                // both success and failure.
                pageNo = 1;
                generateLastTrade();
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the thread constructing the fragment and
     * handleMessage runs there, where views may be touched.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so every reply, good or bad, re-enables scroll loading and hides the
            // refresh spinner.
            loadState = 0;
            not_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Undoes the increment made by the scroll listener so the next bottom
                        // scroll asks for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            // Only a toast; parsing continues, so an empty first page still clears
                            // the list and shows nulldate.
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
                                }
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (pageNo == 1) {
                                mListItems.clear();
                                notTradeAdpater.notifyDataSetChanged();
                            }
                            //计算总页数
                            JSONObject data = new JSONObject(result.getObject()).getJSONObject("wcjPageResult");
                            List<Trade> list = new Gson().fromJson(data.getString("object"), new TypeToken<List<Trade>>() {
                            }.getType());
                            // pageCount is computed from the first page only. Example: total 13,
                            // pageSize 6 gives 13 / 6 = 2, plus 1 = 3 pages.
                            if (pageNo == 1) {
                                if (list.size() > 0) {
                                    dataCount = Integer.parseInt(data.getString("total"));
                                    pageCount = dataCount / pageSize + 1;
                                }
                            }
                            mListItems.addAll(list);
                            // nulldate is the empty-state view, shown only when no rows have been
                            // loaded at all.
                            if (mListItems.size() == 0) {
                                nulldate.setVisibility(View.VISIBLE);
                            } else {
                                nulldate.setVisibility(View.GONE);
                            }
                            notTradeAdpater.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 500:
                    // Same rollback as an unsuccessful result, but the message is the generic
                    // get_fail string.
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


    /**
     * Reads pageNo, pageSize and the dates when the worker runs, not when it is scheduled, so
     * changes made in between are sent.
     */
    private void generateLastTrade() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                    NameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString
                            (pageNo));
                    NameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString
                            (pageSize));
                    NameValuePair start = new BasicNameValuePair("ksrq", startdata);
                    NameValuePair end = new BasicNameValuePair("jsrq", enddata);
                    parameters.add(pageNoPair);
                    parameters.add(pageSizePair);
                    parameters.add(start);
                    parameters.add(end);
                    // Both callbacks only post to mHander; list and view updates happen in
                    // handleMessage, not on this thread.
                    new UtilNetCookie("https://otc.exchange.example/service/sszc/wdjy/app_wcj").send(parameters, new NetCallBack
                            () {
                        @Override
                        public void success(int i, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            // Network or I/O failures become message 500; a reply the server marks
                            // unsuccessful still arrives as 200 with isSuccess() false.
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a date-only picker; choosing a date updates the start label and startdata, while
     * cancelling changes nothing.
     */
    public void lastDialog() {
        final SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {

            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                // Here is the selected date
                Calendar completeDate = selectedDate.getEndDate();
                int year = completeDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1.
                int monthOfYear = completeDate.get(Calendar.MONTH) + 1;
                int dayOfMonth = completeDate.get(Calendar.DAY_OF_MONTH);
                // The four branches add a leading zero to a month or day below 10. Example: month
                // 3, day 7 shows "-03-07" after the year and adds "0307" after the year in
                // startdata.
                if (monthOfYear >= 10 && dayOfMonth >= 10) {
                    starttime.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                    String date = "";
                    date = date + year + monthOfYear + dayOfMonth;
                    startdata = String.valueOf(date);
                } else if (monthOfYear < 10 && dayOfMonth < 10) {
                    starttime.setText(year + "-0" + monthOfYear + "-0" + dayOfMonth);
                    startdata = String.valueOf(year + "0" + monthOfYear + "0" + dayOfMonth);
                } else if (monthOfYear < 10) {
                    starttime.setText(year + "-0" + monthOfYear + "-" + dayOfMonth);
                    startdata = String.valueOf(year + "0" + monthOfYear + dayOfMonth);
                } else if (dayOfMonth < 10) {
                    starttime.setText(year + "-" + monthOfYear + "-0" + dayOfMonth);
                    String date = "";
                    startdata = String.valueOf(date + year + monthOfYear + "0" + dayOfMonth);
                }
            }
        });

        Bundle bundle = new Bundle();
        // ACTIVATE_DATE_PICKER limits the dialog to the date picker, so hourOfDay, minute and the
        // recurrence values are not used in the callback.
        bundle.putParcelable("SUBLIME_OPTIONS", new SublimeOptions().setDisplayOptions(SublimeOptions
                .ACTIVATE_DATE_PICKER));
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        // Both dialogs use the same "SUBLIME_PICKER" tag.
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");

    }

    /**
     * Mirror of lastDialog for the end date: same padding rules, but writes endtime and enddata.
     */
    public void nowDialog() {
        final SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {

            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay,
                                                int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                // Here is the selected date
                Calendar completeDate = selectedDate.getEndDate();
                int year = completeDate.get(Calendar.YEAR);
                int monthOfYear = completeDate.get(Calendar.MONTH) + 1;
                int dayOfMonth = completeDate.get(Calendar.DAY_OF_MONTH);
                // Same padding as the start picker. Example: month 11, day 5 gives "-11-05" on
                // screen and "1105" after the year in enddata.
                if (monthOfYear >= 10 && dayOfMonth >= 10) {
                    endtime.setText(year + "-" + monthOfYear + "-" + dayOfMonth);
                    String date = "";
                    date = date + year + monthOfYear + dayOfMonth;
                    enddata = String.valueOf(date);
                } else if (monthOfYear < 10 && dayOfMonth < 10) {
                    endtime.setText(year + "-0" + monthOfYear + "-0" + dayOfMonth);
                    enddata = String.valueOf(year + "0" + monthOfYear + "0" + dayOfMonth);
                } else if (monthOfYear < 10) {
                    endtime.setText(year + "-0" + monthOfYear + "-" + dayOfMonth);
                    enddata = String.valueOf(year + "0" + monthOfYear + dayOfMonth);
                } else if (dayOfMonth < 10) {
                    endtime.setText(year + "-" + monthOfYear + "-0" + dayOfMonth);
                    String date = "";
                    enddata = String.valueOf(date + year + monthOfYear + "0" + dayOfMonth);
                }
            }
        });

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", new SublimeOptions().setDisplayOptions(SublimeOptions
                .ACTIVATE_DATE_PICKER));
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");

    }
}
