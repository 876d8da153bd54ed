/*
 * Shows the user's past trades in a paged, multi-select list filtered by a start and end date, and
 * sends the chosen rows to a payment screen. onResume, the query button, pull-to-refresh and
 * scrolling to the end all call generateLastTrade, which runs the request on a worker and posts
 * the reply to mHander as message 200 or 500. The handler fills mListItems and updates the views.
 * Checking rows in the list rebuilds CJJLH, XMIDS and zfje, which btn_hbfk passes on to
 * PayZFActivity. pageNo, pageCount and loadState are shared between the scroll listener, the
 * request and the handler.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.LawLastTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.PayZFActivity;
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

public class LastTradeLawFragment extends BaseFragment {

    /**
     * Made visible only when a successful load leaves the list with no rows.
     */
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.pay_zfje)
    private TextView pay_zfje;
    /**
     * Clickable, and drawn with the login-button shape, only while the selected total zfje is
     * nonzero.
     */
    @ViewInject(R.id.btn_hbfk)
    private Button btn_hbfk;
    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;

    @ViewInject(R.id.last_listview)
    private ListView last_listview;

    @ViewInject(R.id.last_swipe)
    private SwipeRefreshLayout last_swipe;

    /**
     * Visible whenever the list holds at least one row, hidden otherwise.
     */
    @ViewInject(R.id.lay_hb)
    private RelativeLayout lay_hb;

    private LawLastTradeAdpater lastTradeAdpater;

    private List<Trade> mListItems;

    /**
     * dataCount is the server's total read from the first page, and pageCount is derived from it.
     * loadState is 1 while a scroll-triggered request is pending and is set back to 0 when the
     * handler gets any reply.
     */
    private int dataCount, pageCount, loadState;

    /**
     * Sent as ksrq and jsrq. The date pickers rewrite them as the year, a two-digit month and a
     * two-digit day with no separators.
     */
    private String startdata, enddata;

    /**
     * Comma-joined CJJLH and XMID values of the checked eligible rows. A null or empty CJJLH means
     * nothing is selected, and btn_hbfk checks for both.
     */
    private String CJJLH = "", XMIDS = "";

    /**
     * Sum of CJJE over the same rows that go into CJJLH, shown in pay_zfje.
     */
    private double zfje;

    /**
     * pageNo is the 1-based page the next request asks for, and pageSize is the number of rows per
     * request.
     */
    private int pageNo = 1, pageSize = 6;

    private View view;

    /**
     * 消息处理
     */
    private Handler mHander = new Handler() {
        // Runs on the Handler's looper rather than on the request worker, so all list and view
        // changes for a reply happen here.
        @Override
        public void handleMessage(Message msg) {
            // Any reply, good or bad, ends the pending load and stops the refresh spinner, so
            // another scroll can fetch again.
            loadState = 0;
            last_swipe.setRefreshing(false);
            switch (msg.what) {

                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Rolls back the page that scrolling advanced, so the next scroll to the
                        // end asks for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // The reply can arrive after the fragment has been detached. Then
                        // getActivity() has no host to show the toast in, so it is skipped.
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            // A first-page response replaces the list rather than appending, so
                            // pull-to-refresh, query and onResume all start from an empty list
                            // with no row checked.
                            if (pageNo == 1) {
                                mListItems.clear();
                                last_listview.clearChoices();
                                zfje = 0;
                                CJJLH = null;
                                XMIDS = "";
                                btn_hbfk.setBackgroundResource(R.drawable.shape_gray_btn);
                                btn_hbfk.setClickable(false);
                                pay_zfje.setText("￥" + TextUtils.readMoney(String.valueOf(zfje)));
                                lastTradeAdpater.notifyDataSetChanged();
                            }
                            // The reply holds ycjPageResult, whose "object" is a JSON array of
                            // Trade rows and whose "total" is the row count across all pages.
                            JSONObject object = new JSONObject(result.getObject());
                            JSONObject ycjPageResult = object.getJSONObject("ycjPageResult");
                            Gson gson = new Gson();
                            List<Trade> ycjList = gson.fromJson(ycjPageResult.getString("object"), new TypeToken<List<Trade>>() {
                            }.getType());
                            // The total is read only from a non-empty first page. An empty first
                            // page leaves pageCount as it was.
                            if (pageNo == 1 && ycjList.size() > 0) {
                                dataCount = Integer.parseInt(ycjPageResult.getString("total"));
                                // Example: a total of 13 with pageSize 6 gives 13 / 6 = 2, plus 1,
                                // so pageCount is 3.
                                pageCount = dataCount / pageSize + 1;
                            }
                            // Later pages append below the rows already loaded.
                            mListItems.addAll(ycjList);
                            if (mListItems.size() > 0) {
                                lay_hb.setVisibility(View.VISIBLE);
                            } else {
                                lay_hb.setVisibility(View.GONE);
                            }
                            if (mListItems.size()==0){
                                nulldate.setVisibility(View.VISIBLE);
                            }else {
                                nulldate.setVisibility(View.GONE);
                            }
                            lastTradeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    // Network failure rolls back pageNo the same way a refused reply does.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lasttradelaw, container, false);
        // Fills the @ViewInject fields and binds the @OnClick method. initView needs these, so it
        // must run after this call.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume. This covers the first load and returning from the
        // payment or project screens.
        pageNo = 1;
        generateLastTrade();
    }

    @OnClick({R.id.starttime, R.id.endtime, R.id.btn_hbfk, R.id.btn_query})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hbfk:
                // A null CJJLH and an empty CJJLH both count as no selection.
                if (CJJLH != null && !CJJLH.equals("")) {
                    Intent intent = new Intent(getActivity(), PayZFActivity.class);
                    // KEYID carries the comma-joined CJJLH values of every selected row, not a
                    // single id.
                    intent.putExtra("KEYID", CJJLH);
                    intent.putExtra("XMIDS", XMIDS);
                    startActivity(intent);
                } else {
                    SnackUtil.ShowToast(getActivity(), "未选中项目");
                }
                break;
            case R.id.btn_query:
                // Queries with startdata and enddata as last set by the date pickers.
                pageNo = 1;
                pageSize = 6;
                generateLastTrade();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            case R.id.starttime:
                lastDialog();
                break;
        }
    }


    /**
     * Sets the default one-month range, builds the list and adapter that the handler fills, and
     * installs the click, scroll and refresh listeners. It runs from onCreateView after injection.
     */
    public void initView() {
        //查询一个月前的时间
        startdata = UtilDate.getLastMonth();
        //查询今天现在的时间
        enddata = UtilDate.getNowData();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());
        mListItems = new ArrayList<>();
        lastTradeAdpater = new LawLastTradeAdpater(getActivity(), mListItems, last_listview);
        last_listview.setAdapter(lastTradeAdpater);
        // In multiple-choice mode the ListView keeps each row's checked state, which the
        // item-click loop reads.
        last_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        last_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is rebuilt from every checked position on each click, not adjusted
                // by the clicked row alone.
                lastTradeAdpater.notifyDataSetChanged();
                zfje = 0;
                CJJLH = "";
                XMIDS = "";
                for (int i = 0; i < lastTradeAdpater.getCount(); i++) {
                    if (last_listview.isItemChecked(i)) {
                        Trade trade = lastTradeAdpater.getItem(i);
                        // Only rows with CJZT "1" and checkResult "true" are added. Other rows can
                        // be checked but add nothing to the ids or the total.
                        if (trade.getCJZT().equals("1")&&trade.getCheckResult().equals("true")) {
                            CJJLH = CJJLH + "," + trade.getCJJLH();
                            XMIDS = XMIDS + "," + trade.getXMID();
                            zfje = zfje + trade.getCJJE();
                        }
                    }
                }
                // Example: checked rows with CJJLH a and b build ",a,b", and substring(1) gives
                // "a,b". With no qualifying rows the string stays empty and becomes null.
                if (CJJLH.equals("")) {
                    CJJLH = null;
                } else {
                    CJJLH = CJJLH.substring(1);
                    XMIDS = XMIDS.substring(1);
                }
                // The button is enabled only for a nonzero total, so checking only ineligible rows
                // leaves it disabled.
                if (zfje == 0) {
                    btn_hbfk.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn));
                    btn_hbfk.setClickable(false);
                } else {
                    btn_hbfk.setBackground(getResources().getDrawable(R.drawable.shape_login_btn));
                    btn_hbfk.setClickable(true);
                }
                pay_zfje.setText("￥" + TextUtils.readMoney(String.valueOf(zfje)));
            }
        });
        // The adapter passes a row position, and that row's KEYID opens the project detail screen.
        lastTradeAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                Trade trade = lastTradeAdpater.getItem(position);
                Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
                intent.putExtra("KEYID", trade.getKEYID());
                startActivity(intent);
            }
        });
        last_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once scrolling stops with the last row on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // No request is made once the last page computed from the server total has
                    // been reached.
                    if (pageNo >= pageCount) {
                        return;
                    }
                    // The loadState check lets only one scroll-triggered request be pending at a
                    // time. pageNo is advanced before the request reads it.
                    if (loadState == 0) {
                        pageNo++;
                        generateLastTrade();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        last_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page, and the handler then replaces the
                // list.
                pageNo = 1;
                generateLastTrade();
            }
        });

    }

    /**
     * 往期成交
     */
    private void generateLastTrade() {
        // The Runnable reads pageNo, pageSize, startdata and enddata when it runs, not when it is
        // queued.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    NameValuePair pageNo_ = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pageSize_ = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair startdata_ = new BasicNameValuePair("ksrq", startdata);
                    NameValuePair enddata_ = new BasicNameValuePair("jsrq", enddata);
                    params.add(pageNo_);
                    params.add(pageSize_);
                    params.add(startdata_);
                    params.add(enddata_);
                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.exchange.example/service/sszc/wdjy/app_ycj");
                    // Both outcomes are sent to mHander: success as message 200 carrying the
                    // Result, failure as an empty message 500.
                    utilNetCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int statusCode, Result objects) {
                            Message message = new Message();
                            message.what = 200;
                            message.obj = objects;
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


    /**
     * 日期选择器
     */
    public void lastDialog() {
        // Opens a date-only picker for the start of the range. On confirm it updates both the
        // starttime label and startdata.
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
                // With only the date picker active, the end date of the selection is the single
                // chosen day.
                Calendar calendar = selectedDate.getEndDate();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, hence the + 1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                // The four branches zero-pad the month and the day. Example: month 3, day 5 shows
                // year-03-05 and stores the year followed by 0305.
                if (month >= 10 && date >= 10) {
                    starttime.setText(year + "-" + month + "-" + date);
                    startdata = String.valueOf("" + year + (month) + date);
                } else if (month < 10 && date < 10) {
                    starttime.setText(year + "-0" + month + "-0" + date);
                    startdata = String.valueOf(year + "0" + (month) + "0" + date);
                } else if (month < 10) {
                    starttime.setText(year + "-0" + month + "-" + date);
                    startdata = String.valueOf(year + "0" + (month) + date);
                } else if (date < 10) {
                    starttime.setText(year + "-" + month + "-0" + date);
                    startdata = String.valueOf("" + year + (month) + "0" + date);
                }
            }
        });
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;
        // Only the date picker flag is set, so no time or recurrence picker is shown.
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setDisplayOptions(displayOptions);
        bundle.putParcelable("SUBLIME_OPTIONS", options);

        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        // nowDialog shows its picker under the same tag.
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    public void nowDialog() {
        // Same picker as lastDialog, but the chosen day goes to the endtime label and enddata.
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
                // Same padding as lastDialog. Example: month 11, day 7 shows year-11-07 and stores
                // the year followed by 1107.
                if (month >= 10 && date >= 10) {
                    endtime.setText(year + "-" + month + "-" + date);
                    enddata = String.valueOf("" + year + (month) + date);
                } else if (month < 10 && date < 10) {
                    endtime.setText(year + "-0" + month + "-0" + date);
                    enddata = String.valueOf(year + "0" + (month) + "0" + date);
                } else if (month < 10) {
                    endtime.setText(year + "-0" + month + "-" + date);
                    enddata = String.valueOf(year + "0" + (month) + date);
                } else if (date < 10) {
                    endtime.setText(year + "-" + month + "-0" + date);
                    enddata = String.valueOf("" + year + (month) + "0" + date);
                }
            }
        });
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setDisplayOptions(displayOptions);
        bundle.putParcelable("SUBLIME_OPTIONS", options);

        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

}
