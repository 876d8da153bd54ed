/*
 * Shows the user's trades as a paged list, filtered by a product class code and a start and end
 * date, and opens a detail screen when an item's callback fires. Every load goes through
 * generateJoinTrade. It reads the paging and filter fields, sends them from a worker thread, and
 * posts the reply to MyHandler with the requested page in arg1. The handler clears or appends to
 * mListItems, sets pageCount from page 1, and resets loadState and the refresh spinner. onResume,
 * the filter buttons, the query button, pull-to-refresh and scrolling to the end each set pageNo
 * before calling generateJoinTrade.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.evvirio.cbex.adapter.JoinTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.JoinTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.util.SnackUtil;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JoinTradeFragment extends BaseFragment{
    private View view;
    private Context mContext;
    @ViewInject(R.id.join_listview)
    private ListView join_listview;
    @ViewInject(R.id.join_swipe)
    private SwipeRefreshLayout join_swipe;
    private List<JoinTrade> mListItems;
    private JoinTradeAdpater joinTradeAdpater;

    private String CJJLH = "";
    private String XMIDS = "";

    private int pageNo = 1;//页码数
    /**
     * Sent as the request's pageSize, and also the divisor used to turn the total record count
     * into pageCount; filterList puts it back to 6.
     */
    private int pageSize = 6;//每页条数

    private int dataCount;//总记录数
    /**
     * Set only from a page-1 reply; until that arrives it stays 0, so the scroll listener never
     * loads more.
     */
    private int pageCount;//总页数
    /**
     * Set to 1 when a load-more request is queued and back to 0 by the handler on any reply, so
     * only one load-more is in flight at a time.
     */
    private int loadState;// 0可加载，1加载中
    /*产品*/
    private String type = "";
    //开始时间
    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;

    /**
     * Compact year-month-day string built by lastDialog and sent as ksrq; it is null until a start
     * date is picked, and enddata works the same way for jsrq.
     */
    private String startdata;
    private String enddata;
    //全部
    @ViewInject(R.id.join_all)
    private TextView join_all ;
    //宝
    @ViewInject(R.id.join_treasure)
    private TextView join_treasure ;
    //商
    @ViewInject(R.id.join_bus)
    private TextView join_bus ;
    //协
    @ViewInject(R.id.join_xzsw)
    private TextView join_xzsw;
    //查询
    @ViewInject(R.id.btn_query)
    private TextView  btn_query;

    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    /**
     * Created together with the fragment and holding it only weakly, so replies that arrive after
     * the fragment is gone are ignored.
     */
    private Handler mHander = new MyHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jointrade, container, false);
        // Injection has to run before initView, which uses the injected join_listview and
        // join_swipe.
        ViewUtils.inject(this,view);
        mContext = getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, and that page-1 reply replaces the
        // whole list.
        pageNo = 1;
        generateJoinTrade();
    }

    @OnClick({R.id.starttime, R.id.endtime, R.id.btn_query,R.id.join_all,
            R.id.join_xzsw, R.id.join_treasure, R.id.join_bus})
    private void onClick(View v) {
        // The four class buttons change type, highlight themselves and reload. The two date fields
        // only open a picker and store the date without loading. btn_query reloads with whatever
        // filters are currently set.
        switch (v.getId()) {
            //全部
            case R.id.join_all:
                type = "";
                toggleView(join_all,join_treasure,join_bus,join_xzsw);
                filterList();
                break;
            //宝
            case R.id.join_treasure:
                type = "0A";
                toggleView(join_treasure,join_all,join_bus,join_xzsw);
                filterList();
                break;
            //商
            case R.id.join_bus:
                type = "1B";
                toggleView(join_bus,join_all,join_treasure,join_xzsw);
                filterList();
                break;
            //协
            case R.id.join_xzsw:
                type = "1F";
                toggleView(join_xzsw,join_all,join_treasure,join_bus);
                filterList();
                break;
            case R.id.starttime:
                lastDialog();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            case R.id.btn_query:
                filterList();
                break;
        }
    }


    private void filterList() {
        // A new filter always starts again at the first page, so its page-1 reply clears rows
        // loaded under the old filter.
        pageNo = 1;
        pageSize = 6;
        generateJoinTrade();
    }
    private void toggleView(TextView tx1,TextView tx2,TextView tx3,TextView tx4){
        // The first argument gets the highlighted background and the other three the gray one, so
        // each caller passes the tapped button first.
        tx1.setBackground(getResources().getDrawable(R.drawable.shape_login_btn));
        tx2.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn));
        tx3.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn));
        tx4.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn));
    }
    public void initView(){
        mListItems = new ArrayList<>();
        joinTradeAdpater = new JoinTradeAdpater(getActivity(), mListItems);
        joinTradeAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // The position indexes mListItems, the same list handed to the adapter, so it
                // matches the rows on screen.
                JoinTrade joinTrade = mListItems.get(position);
                // Items of class "1F" open XzswProjectDetaActivity and all others open
                // ProjectDetaActivity; both receive the item's FID_CPDM under the key KEYID.
                if("1F".equals(joinTrade.getFID_CLASS())){
                    Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
                    intent.putExtra("KEYID",joinTrade.getFID_CPDM());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
                    intent.putExtra("KEYID",joinTrade.getFID_CPDM());
                    startActivity(intent);
                }

            }
        });
        join_listview.setAdapter(joinTradeAdpater);
        join_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading more starts only when scrolling has stopped and the last row is visible;
                // scrolls that stop before the end load nothing.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& view.getLastVisiblePosition() == view.getCount()-1)
                {
                    //最後一條完全顯示出來滑動方可加載
                    if (pageNo >= pageCount) {
                        // 已到最後一頁
                        return;
                    }
                    // Example: with pageCount 3 and pageNo 2, an idle scroll at the end raises
                    // pageNo to 3 and queues that page; a further scroll returns early because
                    // pageNo is no longer below pageCount.
                    if(loadState==0) {
                        //加載更多数据
                        pageNo++;
                        generateJoinTrade();
                        // The reply is posted to the handler's queue, so it cannot be handled
                        // before this callback returns and loadState is set to 1.
                        loadState=1;
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

            }
        });

        join_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            //刷新 重新加载数据
            @Override
            public void onRefresh() {
                // The spinner shown by the pull gesture is switched off by the handler when the
                // page-1 reply arrives.
                pageNo = 1;
                generateJoinTrade();
            }
        });

    }
    //获得数据
    private void generateJoinTrade() {
        final int page = pageNo;
        final int size = pageSize;
        final String ksrq = startdata;
        final String jsrq = enddata;
        final String fidClass = type;
        // Any exception thrown while building or sending the request is only printed. In that case
        // no message is posted, so loadState and the refresh indicator keep their current values.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://otc.example/service/psncenter/wdjy/app_cyz";
                    List<NameValuePair> params = new ArrayList<>();
                    // pageNo, pageSize, the dates and the type are read on the main thread when
                    // the request is queued, so a later click does not change this request.
                    NameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString(page));
                    NameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(size));
                    NameValuePair startDatePair = new BasicNameValuePair("ksrq", ksrq);
                    NameValuePair endDatePair = new BasicNameValuePair("jsrq", jsrq);
                    NameValuePair types = new BasicNameValuePair("fid_en_class",fidClass);
                    params.add(pageNoPair);
                    params.add(pageSizePair);
                    params.add(startDatePair);
                    params.add(endDatePair);
                    params.add(types);
                    UtilNetCookie netCookie = new UtilNetCookie(url);
                    netCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int status, Result result) {
                            // The request's page number goes in arg1 so the handler can tell a
                            // first-page reply from an appended one and detect stale replies;
                            // status is not passed on.
                            Message message = new Message();
                            message.what = 200;
                            message.obj = result;
                            message.arg1 = page;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            // A transport failure is posted as what 500, also carrying the
                            // requested page in arg1.
                            mHander.sendMessage(mHander.obtainMessage(500, page, 0));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
//开始日期
    public void lastDialog(){
        final SublimePickerFragment pickerFrag = new SublimePickerFragment();
        // Picking a date only updates the label and startdata; the list is reloaded later, by
        // btn_query or a class button.
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar cStartDate = selectedDate.getEndDate();
                int dateYear = cStartDate.get(Calendar.YEAR);
                // Calendar months count from zero, hence the +1.
                int dateMonth = cStartDate.get(Calendar.MONTH) + 1;
                int dateDay = cStartDate.get(Calendar.DAY_OF_MONTH);
                // The four branches zero-pad month and day below 10. Example: month 3 and day 15
                // give the year followed by "-03-15" on screen.
                if(dateMonth>=10 &&dateDay>=10) {
                    starttime.setText(dateYear + "-" + dateMonth + "-" + dateDay);
                }else if(dateMonth<10 && dateDay<10){
                    starttime.setText(dateYear + "-0" + dateMonth + "-0" + dateDay);
                }else if(dateMonth<10){
                    starttime.setText(dateYear + "-0" + dateMonth + "-" + dateDay);
                }else if(dateDay<10){
                    starttime.setText(dateYear + "-" + dateMonth + "-0" + dateDay);
                }
                // The same padding without dashes, so month 3 and day 15 give the year followed by
                // "0315" as startdata.
                if(dateMonth>=10 &&dateDay>=10) {
                    startdata = String.valueOf(""+dateYear+dateMonth+dateDay);
                }else if(dateMonth<10 && dateDay<10){
                    startdata = String.valueOf(""+dateYear+"0"+dateMonth+"0"+dateDay);
                }else if(dateMonth<10){
                    startdata = String.valueOf(""+dateYear+"0"+dateMonth+dateDay);
                }else if(dateDay<10){
                    startdata = String.valueOf(""+dateYear+dateMonth+"0"+dateDay);
                }
            }
        });
        Bundle bundle = new Bundle();
        // The options turn on only the date picker, so hourOfDay, minute and the recurrence values
        // in the callback are ignored.
        SublimeOptions options = (new SublimeOptions()).setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE,0);
        // Both date dialogs are shown under the same tag, "SUBLIME_PICKER".
        pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    //结束日期
    public void nowDialog(){
        final SublimePickerFragment pickerFrags = new SublimePickerFragment();
        // Mirrors lastDialog but writes the end date into endtime and enddata, which is sent as
        // jsrq.
        pickerFrags.setCallback(new SublimePickerFragment.Callback() {
            @Override
            public void onCancelled() {

            }

            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar cStartDate = selectedDate.getEndDate();
                int dateYear = cStartDate.get(Calendar.YEAR);
                int dateMonth = cStartDate.get(Calendar.MONTH) + 1;
                int dateDay = cStartDate.get(Calendar.DAY_OF_MONTH);
                // Zero-pads month and day for display, as in lastDialog; month 11 and day 4 give
                // the year followed by "-11-04".
                if(dateMonth>=10 &&dateDay>=10) {
                    endtime.setText(dateYear + "-" + dateMonth + "-" + dateDay);
                }else if(dateMonth<10 && dateDay<10){
                    endtime.setText(dateYear + "-0" + dateMonth + "-0" + dateDay);
                }else if(dateMonth<10){
                    endtime.setText(dateYear + "-0" + dateMonth + "-" + dateDay);
                }else if(dateDay<10){
                    endtime.setText(dateYear + "-" + dateMonth + "-0" + dateDay);
                }
                // Builds the compact year-month-day form sent as jsrq; month 11 and day 4 give the
                // year followed by "1104".
                if(dateMonth>=10 &&dateDay>=10) {
                    enddata = String.valueOf(""+dateYear+dateMonth+dateDay);
                }else if(dateMonth<10 && dateDay<10){
                    enddata = String.valueOf(""+dateYear+"0"+dateMonth+"0"+dateDay);
                }else if(dateMonth<10){
                    enddata = String.valueOf(""+dateYear+"0"+dateMonth+dateDay);
                }else if(dateDay<10){
                    enddata = String.valueOf(""+dateYear+dateMonth+"0"+dateDay);
                }

            }
        });
        Bundle bundle = new Bundle();
        SublimeOptions options = (new SublimeOptions()).setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrags.setArguments(bundle);
        pickerFrags.setStyle(SublimePickerFragment.STYLE_NO_TITLE,0);
        pickerFrags.show(getFragmentManager(), "SUBLIME_PICKER");
    }

    //解决handler内存泄露
    static class MyHandler extends Handler {
        /**
         * The handler refers to the fragment only through this weak reference, so messages still
         * queued do not keep the fragment alive.
         */
        WeakReference<JoinTradeFragment> mWeakReference;

        MyHandler(JoinTradeFragment activity) {
            mWeakReference = new WeakReference<JoinTradeFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the reply is dropped without touching
            // any views.
            JoinTradeFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Every reply, including one that is dropped below, frees loading and stops the
            // refresh spinner.
            fragment.loadState = 0;
            fragment.join_swipe.setRefreshing(false);

            switch (msg.what) {
                case 200:
                    // A load-more reply overtaken by a refresh or a new filter is dropped.
                    if (msg.arg1 > fragment.pageNo) {
                        break;
                    }
                    Result result = (Result) msg.obj;
                    // A reply whose result is not a success is treated like a transport failure:
                    // the page is stepped back and the server's message is shown.
                    if (!result.isSuccess()) {
                        // The page is stepped back only when it is past page 1 and still the
                        // current one. Example: a failed page 3 with pageNo 3 sets pageNo to 2, so
                        // the next scroll asks for page 3 again.
                        if (msg.arg1 > 1 && fragment.pageNo == msg.arg1) {
                            fragment.pageNo--;
                        }
                        // The toast needs the hosting activity, so it is skipped once the fragment
                        // is detached.
                        if (fragment.isAdded()) {
                            SnackUtil.ShowToast(fragment.getActivity(), result.getMsg());
                        }
                    } else {
                        try {
                            // A response for page 1 replaces the list, and any other page appends
                            // to it. The page is the one the request was built with, carried in
                            // arg1.
                            if (msg.arg1 == 1) {
                                fragment.mListItems.clear();
                                fragment.joinTradeAdpater.notifyDataSetChanged();
                            }
                            Gson gson = new Gson();
                            // The result's object is parsed as a JSON array of JoinTrade rows.
                            List<JoinTrade> tradeList = gson.fromJson(result.getObject(), new TypeToken<List<JoinTrade>>() {}.getType());
                            // 获取总记录数
                            if (msg.arg1 == 1 && tradeList.size() >0) {
                                // The total record count comes from FID_CSZ on the first row of
                                // page 1. Example: 13 records with pageSize 6 gives 13 / 6 + 1 = 3
                                // pages.
                                fragment.dataCount = Integer.parseInt(tradeList.get(0).getFID_CSZ());
                                fragment.pageCount = fragment.dataCount / fragment.pageSize + 1;
                            }
                            fragment.mListItems.addAll(tradeList);
                            // The empty-data label is shown only when no rows remain after this
                            // page is added.
                            if(fragment.mListItems.size()==0){
                                fragment.nulldate.setVisibility(View.VISIBLE);
                            }else{
                                fragment.nulldate.setVisibility(View.GONE);
                            }
                            fragment.joinTradeAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    // On failure a toast is shown and a failed load-more page is stepped back, so
                    // the next scroll asks for the same page again.
                    if (msg.arg1 > 1 && fragment.pageNo == msg.arg1) {
                        fragment.pageNo--;
                    }
                    if (fragment.isAdded()) {
                        // The fixed get_fail string is shown, because a transport failure carries
                        // no server message.
                        SnackUtil.ShowToast(fragment.getActivity(),fragment.getString(R.string.get_fail));
                    }

            }
        }
    }
}
