/*
 * Shows a searchable, paged list of projects fetched from a server endpoint, with pull-to-refresh,
 * load-more on scroll and a per-second countdown on each item. generateTopic sends pageNo,
 * pageSize and the search term from a worker task and posts the Result to mHander. mHander
 * replaces or extends mListItems, flags each item through isClose from its djs value, and starts
 * the countdown with message 3. Each tick lowers every djs above 1 and reschedules itself while
 * any item still counts down; when a flagged item runs out, the list is cleared and reloaded from
 * page one. A search term chosen in SearchActivity returns through onActivityResult and restarts
 * the list.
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

/**
 * @Description: 我的关注
 */

public class LawFocusFragment extends Fragment {

    /**
     * Bound by ViewUtils.inject in onCreateView; null before that call.
     */
    @ViewInject(R.id.focus_swipe)
    private SwipeRefreshLayout focus_swipe;
    @ViewInject(R.id.focus_listview)
    private ListView focus_listview;
    @ViewInject(R.id.search_focus)
    private TextView search_focus;

    /**
     * Shared with myFocusAdpater, so every change needs notifyDataSetChanged to appear.
     */
    private List<Project> mListItems; // 存放要显示的数据
    private MyFocusAdpater myFocusAdpater;
    /**
     * Starts null, is set from the search screen's result, and is reset to empty by
     * pull-to-refresh; sent as the search parameter.
     */
    private String search;
    /**
     * Captured in onCreateView before initView, since the adapter and the toasts use it.
     */
    private Context mContext;
    //分页
    private int pageNo = 1;//页数 传入
    private int pageSize = 10;//一页显示的数量 传入
    /**
     * Set to 1 by the scroll listener and back to 0 by every message mHander handles, countdown
     * ticks included.
     */
    private int loadState;//状态 0：加载完毕 1：加载中
    private int dataCount;//数据总条数 传
    private int pageCount;//总页数 传

    /**
     * Handles three messages on the thread that created the fragment: 200 with a Result, 500 for a
     * network failure, and 3 for a countdown tick.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            loadState = 0;
            // These two steps run for every message, so even a countdown tick stops the refresh
            // spinner.
            focus_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        // Undo the load-more increment so the same page is asked for again next
                        // time.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            // The no-more-data toast is only informational; parsing and merging
                            // still run afterwards.
                            if (TextUtils.isNoData(result.getObject())) {
                                if (isAdded()) {
                                    SnackUtil.ShowToast(mContext, getString(R.string.get_not_more_data));
                                }
                            }
                            // A first-page reply replaces the list instead of appending.
                            if (pageNo == 1) {
                                mListItems.clear();
                                myFocusAdpater.notifyDataSetChanged();
                            }
                            List<Project> rules = new Gson().fromJson(result.getObject(), new TypeToken<List<Project>>() {
                            }.getType());
                            mListItems.addAll(rules);
                            //判断关注时间
                            for (int i = 0; i < mListItems.size(); i++) {
                                // Every item in the list, earlier pages included, is classified
                                // again: djs 5 gives isClose true, while 0 or -2 give false.
                                Project project = mListItems.get(i);
                                // The null check comes before equals, so a null djs marks the item
                                // closed instead of throwing.
                                if (!StringUtil.isNotNull(project.getDjs()) || project.getDjs().equals("0") || Long.valueOf(project.getDjs()) < 0) {
                                    project.setIsClose(false);
                                } else {
                                    project.setIsClose(true);
                                }
                            }
                            // Starts the countdown right after each load.
                            mHander.sendEmptyMessage(3);
                            myFocusAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    }
                    break;
                case 3:
                    // Records whether any item is still counting down, which decides whether
                    // another tick is scheduled.
                    boolean isneedupdate = false;
                    for (int i_t = 0; i_t < mListItems.size(); i_t++) {
                        Project project = mListItems.get(i_t);
                        // An empty or null djs counts as zero; any other non-numeric value throws
                        // out of the handler.
                        long danqian = StringUtil.isNotNull(project.getDjs()) ? Long.parseLong(project.getDjs()) : 0;
                        // Example: djs 3 becomes 2 on this tick and 1 on the next; at 1 it stops
                        // decrementing and falls to the branches below.
                        if (danqian > 1) {
                            project.setDjs(String.valueOf(danqian - 1));
                            isneedupdate = true;
                        } else if (project.getIsClose()) {
                            // Clears the list while looping over it, which ends the loop; the
                            // reload then starts from the first page.
                            mListItems.clear();
                            // Paging is reset before the reload so its reply replaces the list.
                            pageNo = 1;
                            generateTopic();
                            project.setIsClose(false);
                        } else {
                            // An unflagged item that has run out simply settles at 0.
                            project.setDjs("0");
                        }
                    }
                    myFocusAdpater.notifyDataSetChanged();
                    if (isneedupdate) {
                        // Dropping any queued tick before scheduling the next keeps one tick
                        // pending, even when a load has just posted another.
                        mHander.removeMessages(3);
                        mHander.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;

            }
        }
    };

    public LawFocusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstantState) {
        View view = inflater.inflate(R.layout.fragment_law_focus, container, false);
        // Set before inject and initView, which reach mContext through the adapter.
        mContext = getActivity();
        ViewUtils.inject(this, view);
        initView();
        // The first load happens here, once per view creation, not on resume.
        generateTopic();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing every pending message stops the countdown and drops replies already queued, so
        // neither runs against destroyed views.
        mHander.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void initView() {
        mListItems = new ArrayList<>();
        myFocusAdpater = new MyFocusAdpater(mContext, mListItems);
        focus_listview.setAdapter(myFocusAdpater);
        // Tapping a row opens ProjectLawActivity with that project's KEYID.
        focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Project project = myFocusAdpater.getItem(position);
                Intent intent = new Intent(mContext, ProjectLawActivity.class);
                intent.putExtra("KEYID", project.getKEYID());
                startActivity(intent);
            }
        });

        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //加载更多功能的代码
                        if (loadState == 0) {
                            // There is no total-page check here: load-more is attempted whenever
                            // the last row is visible and loadState is 0.
                            pageNo++;
                            generateTopic();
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
        focus_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also drops the search term and restores the search hint text.
                pageNo = 1;
                search = "";
                search_focus.setText(getString(R.string.msg_search));
                generateTopic();
            }
        });
    }

    @OnClick({R.id.search_focus})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_focus://导入搜索
                // Opens SearchActivity in focus-list mode; its answer comes back through
                // onActivityResult.
                Intent intent3 = new Intent(mContext, SearchActivity.class);
                intent3.putExtra(SearchActivity.LAST, SearchActivity.FOCUSLIST);
                startActivityForResult(intent3, 1000);
                break;
        }
    }

    /**
     * The Runnable reads pageNo, pageSize and search when it runs on UtilThread.executeMore, not
     * when it is queued.
     */
    private void generateTopic() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    NameValuePair param1 = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair param2 = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair param3 = new BasicNameValuePair("search", search);
                    params.add(param1);
                    params.add(param2);
                    params.add(param3);
                    UtilNetCookie nc = new UtilNetCookie("https://otc.exchange.example/service/zzkg/psncenter/wdgz/app_sszc");
                    nc.send(params, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            // The callbacks only forward to mHander: the Result as message 200, a
                            // failure as 500.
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
                    // A failure to build or send is only logged; no message is posted, so neither
                    // the spinner nor loadState is reset.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode alone: FOCUS applies the returned result extra as the
        // search term and reloads from page one, while NOTNULL only blanks the search label.
        if (data != null) {
            if (resultCode == SearchActivity.FOCUS) {
                search = data.getExtras().getString("result");
                search_focus.setText(search);
                pageNo = 1;
                // Clearing before the request keeps rows from the old search off screen while the
                // new one loads.
                mListItems.clear();
                myFocusAdpater.notifyDataSetChanged();
                generateTopic();
            } else if (resultCode == SearchActivity.NOTNULL) {
                search_focus.setText("");
            }
        }
    }
}
