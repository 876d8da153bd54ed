/*
 * Shows the user's followed projects as a server-paged list with pull-to-refresh, load-more on
 * scroll, keyword search and a one-second countdown over each item's djs value. onCreateView
 * injects the views, wires the listeners and fetches page 1. generateTopic sends the request on a
 * worker and posts the outcome to mHander as message 200 or 500. The handler merges pages into
 * mListItems and refreshes the adapter. Message 3 ticks the countdowns and reloads page 1 when a
 * running one ends. pageNo, search and loadState are shared between the listeners, the worker task
 * and the handler.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyFocusAdpater;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.evvirio.cbex.ui.avtivity.ProjectPreviewActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProFocusFragment extends Fragment {

    private Context mContext;
    @ViewInject(R.id.focus_listview)
    private ListView focus_listview;
    // 数据集合
    private List<Project> mListItems;
    // 适配器
    private MyFocusAdpater myFocusAdpater;
    private int pageCount;
    /**
     * Scroll-paging guard. It is 1 while a load-more started by scrolling is pending, and the
     * handler resets it to 0 on any message, so reaching the bottom again fires no second request
     * until some message arrives.
     */
    private int loadState;
    private int dataCount;
    /**
     * 1-based page sent by generateTopic. Scrolling raises it before the request, and a failed
     * response steps it back by one. For example, a failed page 3 returns it to 2, so the next
     * scroll asks for 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @ViewInject(R.id.search_focus)
    private TextView search_focus;
    @ViewInject(R.id.focus_swipe)
    private SwipeRefreshLayout focus_swipe;

    /**
     * Keyword sent as the search parameter. It is null until a search result or a pull-to-refresh
     * sets it, and a refresh sets it to empty.
     */
    private String search;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_focus, container,
                false);
        mContext = getActivity();
        // Injection has to come before initView, which uses the injected list view, label and
        // refresh layout.
        ViewUtils.inject(this, view); // 注入view和事件
        initView();
        // First fetch, with pageNo 1 and the current search value.
        generateTopic();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops pending results and the one-second countdown ticks so the handler no longer
        // touches views that are being torn down.
        mHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Binds mListItems to the adapter once. Later code clears and appends to this same list and
     * then calls notifyDataSetChanged, so the list object must stay the same.
     */
    public void initView() {

        mListItems = new ArrayList<Project>();
        myFocusAdpater = new MyFocusAdpater(mContext, mListItems);
        focus_listview.setAdapter(myFocusAdpater);

        focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Project item = myFocusAdpater.getItem(position);
                // jylx picks the detail screen. Because the literal is the receiver of equals, a
                // null jylx falls through to ProjectDetaActivity. Every branch passes the item's
                // KEYID under "KEYID".
                if ("pm".equals(item.getJylx())) {
                    Intent mpIntent = new Intent(mContext,
                            ProjectNoticeActivity.class);
                    mpIntent.putExtra("KEYID", item.getKEYID());
                    startActivity(mpIntent);
                } else if ("yz".equals(item.getJylx())) {
                    Intent mpIntent = new Intent(getActivity(),
                            ProjectPreviewActivity.class);
                    mpIntent.putExtra("KEYID", item.getKEYID());
                    startActivity(mpIntent);
                } else if ("sszc".equals(item.getJylx())) {
                    Intent lawIntent = new Intent(getActivity(), ProjectLawActivity.class);
                    lawIntent.putExtra("KEYID", item.getKEYID());
                    startActivity(lawIntent);
                } else {
                    Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                    intent.putExtra("KEYID", item.getKEYID());
                    startActivity(intent);
                }
            }
        });

        // 滚动监听器
        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    // With 10 rows loaded, this holds once row index 9 is visible and scrolling
                    // has stopped.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {// 滚动到最底部
                        if (loadState == 0) {
                            // pageNo is raised before the request so that the worker reads the
                            // next page number.
                            pageNo++;
                            generateTopic();
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        focus_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the search filter and restarts at page 1. The old rows are cleared
                // only when the response reaches the pageNo == 1 branch.
                pageNo = 1;
                search = "";
                search_focus.setText(getString(R.string.msg_search));
                generateTopic();
            }
        });
    }

    //倒计时
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, countdown ticks included, ends the scroll-paging wait and stops the
            // refresh spinner.
            loadState = 0;
            focus_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200: {// 获取数据成功
                    Result result = (Result) msg.obj;
                    // A server-side failure undoes the page bump so the same page is requested
                    // next time.
                    if (!result.isSuccess()) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            // An empty payload only shows a toast while the fragment is attached.
                            // Parsing still runs below.
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(mContext,
                                            getString(R.string.get_not_more_data));
                                }
                            }
                            // Page 1 replaces the rows after a refresh, a search or a countdown
                            // reload. Later pages append.
                            if (pageNo == 1) {
                                mListItems.clear();
                                myFocusAdpater.notifyDataSetChanged();
                            }
                            // 约定返回json数据为json数组
                            Gson gson = new Gson();

                            // The payload has to be a JSON array of Project. A parse error jumps
                            // to the catch, which skips the merge and the countdown start.
                            List<Project> list = gson.fromJson(
                                    result.getObject(),
                                    new TypeToken<List<Project>>() {
                                    }.getType());
                            mListItems.addAll(list);

                            // Re-flags every row, earlier pages included. isClose ends up true
                            // exactly for rows whose djs is a positive number, and case 3 uses it
                            // to tell which countdowns were running.
                            for (int i = 0; i < mListItems.size(); i++) {
                                Project mainNotice = mListItems.get(i);
                                // An item counts as open only when djs is a non-empty number above
                                // zero. The empty check runs first, so a null djs counts as closed.
                                if (!StringUtil.isNotNull(mainNotice.getDjs()) || mainNotice.getDjs().equals("0") || Long.valueOf(mainNotice.getDjs()) < 0) {
                                    mainNotice.setIsClose(false);
                                } else {
                                    mainNotice.setIsClose(true);
                                }
                            }
                            // Starts the countdown at once. Case 3 then reschedules itself.
                            mHander.sendEmptyMessage(3);
                            myFocusAdpater.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                // Network failure undoes the page bump. The toast is shown only while the fragment
                // is attached, because getString needs a host.
                case 500: {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(mContext,getString(R.string.get_fail));
                    }
                }
                break;
                // Countdown tick. It lowers each djs above 1 by one and posts itself again one
                // second later while any was lowered. For djs "3", tick 1 gives "2" and tick 2
                // gives "1". Tick 3 sees 1, and because isClose is true it reloads page 1.
                case 3:{
                    boolean isRun = false;
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project mainNotic= mListItems.get(i);
                        // An empty or non-numeric djs is read as 0, so it counts as ended.
                        Long djs;
                        try {
                            djs = Long.parseLong(mainNotic.getDjs());
                        } catch (NumberFormatException e) {
                            djs = 0L;
                        }
                        if(djs>1){
                            mainNotic.setDjs(String.valueOf(djs-1));
                            isRun = true;
                        }else{
                            // A countdown that was running has just reached its end. The list is
                            // dropped and paging restarts from page 1; isClose is cleared so this
                            // item cannot trigger a second reload.
                            if(mainNotic.getIsClose()){
                                // Clearing makes size() 0, so the loop ends after this item and
                                // the reload refills the list.
                                mListItems.clear();
                                pageNo = 1;
                                generateTopic();
                                mainNotic.setIsClose(false);
                            }else{
                                // Sets any ended or unreadable value to "0" for the adapter.
                                mainNotic.setDjs("0");
                            }
                        }
                    }
                    myFocusAdpater.notifyDataSetChanged();

                    if(isRun){
                        // Removing pending ticks first merges parallel chains, such as one started
                        // by a newly loaded page, into a single one-second timer.
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3,1000);
                    }
                }
            }
        }
    };

    /**
     * Opens the search screen tagged as the followed-project list. The keyword comes back through
     * onActivityResult.
     */
    @OnClick(R.id.search_focus)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_focus:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra(SearchActivity.LAST, SearchActivity.FOCUSLIST);
                startActivityForResult(searchIntent,1000);
                break;
        }
    }

    /**
     * Runs the request on a worker via UtilThread.executeMore and reads pageNo and search when the
     * task runs, not when it is queued. Both callbacks only post to mHander, so the list and the
     * views change only on the handler's thread.
     */
    private void generateTopic() {

        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {

                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    NameValuePair param = new BasicNameValuePair("pageNo",
                            Integer.toString(pageNo));
                    NameValuePair param1 = new BasicNameValuePair("pageSize",
                            Integer.toString(pageSize));
                    NameValuePair param3 = new BasicNameValuePair("search", search);

                    params.add(param);
                    params.add(param1);
                    params.add(param3);
                    // Sends the page, page size and keyword as form parameters.
                    UtilNetCookie hr = new UtilNetCookie("https://otc.exchange.example/service/psncenter/wdgz/app_wdgz");
                    hr.send(params, new NetCallBack() {
                        @Override
                        public void success(int state, Result result) {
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
                    // An exception here is only printed and posts no message, so the spinner and
                    // loadState keep their values until the next message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only resultCode is checked; requestCode is not. FOCUS brings a keyword and restarts at page
     * 1 with an emptied list. NOTNULL only blanks the label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            if (resultCode == SearchActivity.FOCUS) {
                search = data.getExtras().getString("result");
                search_focus.setText(search);
                pageNo = 1;
                mListItems.clear();
                myFocusAdpater.notifyDataSetChanged();
                generateTopic();
            }else if(resultCode==SearchActivity.NOTNULL){
                search_focus.setText("");
            }
        }
    }
}
