/*
 * Shows a paged list of trade records for a chosen date range, with pull-to-refresh, load-more on
 * scroll, and two date pickers for the range bounds. generateLastTrade posts pageNo, pageSize,
 * startdata and enddata from a worker thread through UtilNetCookie. The callback forwards the
 * reply to mHander as message 200 or 500, and mHander fills mListItems, which the adapter shares.
 * pageNo, pageCount and loadState are shared by the scroll listener, the refresh and query
 * actions, and the handler. Any reload sets pageNo back to 1 first, so the handler clears the list
 * before adding rows. Tapping a row opens one of two detail screens, chosen by the row's CLASS.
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

public class NotTradeSingleFragment extends BaseFragment {

    @ViewInject(R.id.not_swipe)
    private SwipeRefreshLayout not_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.not_listview)
    private ListView not_listview;
    private SingleTradeAdpater singleTradeAdpater;
    /**
     * The same list object is passed to the adapter, so rows added or cleared here show up after
     * notifyDataSetChanged.
     */
    private List<Trade> mListItems;
    /**
     * Total row count from the server. It is read only when page 1 returns rows.
     */
    private int dataCount;
    /**
     * Last page number, computed from dataCount. It stays 0 until page 1 returns rows, so
     * load-more stops at once (pageNo 1 >= 0).
     */
    private int pageCount;
    /**
     * Rows per request. The query button sets it back to 6.
     */
    private int pageSize = 6;
    /**
     * Page numbers start at 1, and page 1 means a fresh list.
     */
    private int pageNo = 1;
    /**
     * 0 means load-more may fire. The scroll listener sets 1 after sending a request, and every
     * reply in mHander sets 0 again.
     */
    private int loadState;
    /**
     * Request value built from digits with no separators, while starttime shows the dash form.
     * initView fills both with last-month values from UtilDate.
     */
    private String startdata;  //开始时间
    private String enddata;  //结束时间
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nottrade_single, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, page 1 is reloaded, replacing the list.
        if (isVisibleToUser) {
            pageNo = 1;
            generateLastTrade();
        }
    }

    @OnClick({R.id.endtime, R.id.starttime, R.id.btn_query})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.starttime://开始时间
                lastDialog();
                break;
            case R.id.endtime://结束时间
                nowDialog();
                break;
            case R.id.btn_query://查询
                // A new query starts over at page 1, so the handler clears the old rows first.
                pageNo = 1;
                pageSize = 6;
                generateLastTrade();
                break;
        }
    }

    public void initView() {
        // Default range: the request values and the shown texts come from separate UtilDate
        // helpers, one for each format.
        startdata = UtilDate.getLastMonth();
        enddata = UtilDate.getNowData();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());

        mListItems = new ArrayList<>();
        singleTradeAdpater = new SingleTradeAdpater(getActivity(), mListItems);
        // The adapter reports the tapped position. "1F" in CLASS picks XzswProjectDetaActivity,
        // and any other value picks ProjectDetaActivity. Both get XMID as KEYID.
        singleTradeAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                Trade clist = singleTradeAdpater.getItem(position);
                if ("1F".equals(clist.getCLASS())) {
                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                    intent.putExtra("KEYID", clist.getXMID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID", clist.getXMID());
                    startActivity(intent);
                }
            }
        });
        not_listview.setAdapter(singleTradeAdpater);
        not_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more fires only when scrolling has stopped and the last row is in view. For
                // example, with 6 rows, getCount is 6 and the last visible position must be 5.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // With pageCount 2, scrolling on page 2 does nothing. On page 1 it
                        // requests page 2.
                        if (pageNo >= pageCount) {
                            return;
                        } else if (loadState == 0) {
                            // pageNo moves ahead before the request. mHander steps it back if the
                            // request fails, so the next scroll asks for the same page again.
                            pageNo = pageNo + 1;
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
                // Pull-to-refresh reloads page 1. The spinner stops in mHander when any reply
                // arrives.
                pageNo = 1;
                generateLastTrade();
            }
        });
    }

    private void generateLastTrade() {
        // pageNo, pageSize and the dates are read inside the runnable, so the values current when
        // it runs are sent.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    NameValuePair nv = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair nv2 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair nv3 = new BasicNameValuePair("ksrq", startdata);
                    NameValuePair nv4 = new BasicNameValuePair("jsrq", enddata);
                    list.add(nv);
                    list.add(nv2);
                    list.add(nv3);
                    list.add(nv4);
                    // Both outcomes go through mHander, which does the view work. Exceptions
                    // thrown while building or sending are only printed and post no message.
                    new UtilNetCookie("https://otc.exchange.example/service/psncenter/wdjy/app_wcj_djjj").send(list,
                            new NetCallBack() {
                                @Override
                                public void success(int id, Result result) {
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
                    e.printStackTrace();
                }

            }
        });

    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every reply. It re-enables load-more and stops the refresh spinner before
            // the result is looked at.
            loadState = 0;
            not_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            // The no-data toast is only a notice. Parsing still goes on, so page 1
                            // is still cleared.
                            if (TextUtils.isNoData(result.getObject())) {
                                // isAdded guards getActivity and getString, which need the
                                // fragment attached.
                                if (isAdded()) {
                                    SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
                                }
                            }
                            if (pageNo == 1) {
                                mListItems.clear();
                                singleTradeAdpater.notifyDataSetChanged();
                            }
                            // Rows come from the "object" string inside "wcjPageResult", and the
                            // count comes from its "total". A missing key throws, and the
                            // exception is caught below.
                            JSONObject jsonObject2 = new JSONObject(result.getObject()).getJSONObject("wcjPageResult");
                            List<Trade> listtrade = new Gson().fromJson(jsonObject2.getString("object"),
                                    new TypeToken<List<Trade>>() {
                                    }.getType());

                            if (pageNo == 1) {
                                if (listtrade.size() > 0) {
                                    dataCount = Integer.parseInt(jsonObject2.getString("total"));
                                    // Only page 1 sets the page count, rounded up. For example,
                                    // total 12 with pageSize 6 gives 2, and total 13 gives 3.
                                    pageCount = (dataCount + pageSize - 1) / pageSize;
                                }
                            }
                            // Visibility follows the size of this page only, not of the whole
                            // list.
                            if (listtrade.size() == 0) {
                                // 显示没有数据时的布局
                                nulldate.setVisibility(View.VISIBLE);
                            } else {
                                nulldate.setVisibility(View.GONE);// 关闭无数据页面
                            }
                            mListItems.addAll(listtrade);
                            singleTradeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // A rejected request for a later page steps pageNo back so a later scroll
                        // retries it. Page 1 stays at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    }
                    break;
                case 500:
                    // A network failure is handled the same way as a rejected request, but shows a
                    // fixed failure string instead of the server's message.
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
     * Opens a date-only picker for the start of the range. Cancelling leaves startdata and
     * starttime unchanged.
     */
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
                                                String recurrenceRule) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added to get 1 to 12.
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                // The four branches cover every mix of month and day below or above 10, padding
                // single digits with a leading 0. For example, month 3 and day 7 give starttime
                // text year-03-07 and startdata year0307. Month 11 and day 7 give year-11-07 and
                // year1107.
                if (month >= 10 && date >= 10) {
                    starttime.setText(year + "-" + month + "-" + date);
                    startdata = (String.valueOf("" + year + month + date));
                } else if (month < 10 && date < 10) {
                    starttime.setText(year + "-0" + month + "-0" + date);
                    startdata = (String.valueOf(year + "0" + month + "0" + date));
                } else if (month < 10) {
                    starttime.setText(year + "-0" + month + "-" + date);
                    startdata = (String.valueOf(year + "0" + month + date));
                } else if (date < 10) {
                    starttime.setText(year + "-" + month + "-0" + date);
                    startdata = (String.valueOf("" + year + month + "0" + date));
                }
            }

        });
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS",
                new SublimeOptions().setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER));

        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    /**
     * Same as lastDialog, but sets endtime and enddata, the end of the range.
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
                                                String recurrenceRule) {
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                // Same padding rule as the start picker. For example, month 12 and day 5 give
                // year-12-05 and year1205.
                if (month >= 10 && date >= 10) {
                    endtime.setText(year + "-" + month + "-" + date);
                    enddata = (String.valueOf("" + year + month + date));
                } else if (month < 10 && date < 10) {
                    endtime.setText(year + "-0" + month + "-0" + date);
                    enddata = (String.valueOf(year + "0" + month + "0" + date));
                } else if (month < 10) {
                    endtime.setText(year + "-0" + month + "-" + date);
                    enddata = (String.valueOf(year + "0" + month + date));
                } else if (date < 10) {
                    endtime.setText(year + "-" + month + "-0" + date);
                    enddata = (String.valueOf("" + year + month + "0" + date));
                }
            }

        });
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS",
                new SublimeOptions().setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER));

        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }
}
