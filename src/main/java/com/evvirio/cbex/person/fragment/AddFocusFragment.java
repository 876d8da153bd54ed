/*
 * Shows the user's followed projects as a paged, searchable list that is appended to as the user
 * scrolls. Loading runs on a worker thread in generateTopic, whose callback posts a message with
 * what 200 (success, with the Result) or 500 (failure) to mHander. The handler then changes
 * mListItems and refreshes the adapter. The fields pageNo, search and loadState are shared by the
 * scroll, refresh and search paths and by the request, so each path sets them before it calls
 * generateTopic. Tapping a row opens one of two detail screens, chosen by the row's getGPLX()
 * value.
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
import com.evvirio.cbex.adapter.AddFocusAdpater;
import com.evvirio.cbex.bean.AddShare;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 项目关注
 */
public class AddFocusFragment extends Fragment {

    @ViewInject(R.id.focus_listview)
    private ListView focus_listview;
    @ViewInject(R.id.focus_swipe)
    private SwipeRefreshLayout focus_swipe;
    @ViewInject(R.id.search_focus)
    private TextView search_focus;

    private Context mContext;
    private AddFocusAdpater addFocusAdpater;
    /**
     * Page to request next, counting from 1. A scroll to the end raises it, a failed response
     * lowers it again, and refresh or a new search sets it back to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int pageCount;
    private int dataCount;
    /**
     * Is 0 when no scroll-triggered load is waiting. It is set to 1 after a scroll starts a load,
     * and every message mHander handles sets it back to 0.
     */
    private int loadState;
    private List<AddShare> mListItems;
    /**
     * Sent as the "search" parameter on every request. It stays null until a refresh sets it to ""
     * or a search result sets the term.
     */
    private String search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_focus, container, false);
        mContext = getActivity();
        ViewUtils.inject(this,view);
        // initView must run before generateTopic, because mHander writes into mListItems and the
        // adapter that initView creates. ViewUtils.inject must come first, because initView uses
        // the injected views.
        initView();
        generateTopic();

        return view;
    }

    public void initView(){ //项目关注

        mListItems = new ArrayList<>();
        addFocusAdpater =  new AddFocusAdpater(mContext,mListItems);
        focus_listview.setAdapter(addFocusAdpater);

        focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddShare addShare = addFocusAdpater.getItem(position);
                // A getGPLX() value of 1 opens AddFormalDetailActivity, and any other value opens
                // AddReadyDetailActivity. Both receive getXmid() under the extra "addShare".
                if(addShare.getGPLX() == 1){
                    Intent intent = new Intent(mContext,AddFormalDetailActivity.class);
                    intent.putExtra("addShare",addShare.getXmid());
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,AddReadyDetailActivity.class);
                    intent.putExtra("addShare",addShare.getXmid());
                    mContext.startActivity(intent);
                }
            }
        });

        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load starts only when scrolling has stopped and the last row is on screen.
                // Example: with 10 rows, the last visible position is 9, which equals getCount() -
                // 1.
                if(scrollState == SCROLL_STATE_IDLE){
                    if(view.getLastVisiblePosition() == (view.getCount() - 1)){
                        // This guard allows only one page advance at a time. loadState is set to 1
                        // after the call, and the response cannot reset it first, because mHander
                        // delivers it later as a queued message on the thread that created the
                        // handler.
                        if (loadState == 0) {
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

        focus_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the search term and shows the hint text again. Because pageNo is
                // 1, the handler clears the list before it adds the fresh rows.
                pageNo = 1;
                search = "";
                search_focus.setText(getString(R.string.msg_search));
                generateTopic();

            }
        });
    }

    @OnClick({R.id.search_focus})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.search_focus:
                // Opens the search screen with request code 1000. Its answer is handled in
                // onActivityResult, which looks at the result code.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST,SearchActivity.ADDFOCUSNAME);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs first on every message, whether it reports success or failure: scrolling can
            // trigger a load again, and the refresh spinner stops.
            loadState = 0;
            focus_swipe.setRefreshing(false);
            switch (msg.what){
                case 200:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()){
                        // A server-side failure undoes a page advance, so the next scroll asks for
                        // the same page again. pageNo never drops below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        SnackUtil.ShowToast(mContext, result.getMsg());
                        return;
                    }
                    try {
                        // An empty result only shows a toast. Parsing still goes on below, and if
                        // the body cannot be parsed, the catch block handles it.
                        if (TextUtils.isNoData(result.getObject())){
                            if (isAdded()) {
                                SnackUtil.ShowToast(mContext, getString(R.string.get_not_more_data));
                            }
                        }
                        // Page 1 replaces the list instead of adding to it.
                        if (pageNo == 1){
                            mListItems.clear();
                            addFocusAdpater.notifyDataSetChanged();
                        }
                        // The response is nested. The body holds "myFocusZzxmList" as a JSON
                        // string, which is parsed again, and Gson reads that string's "object"
                        // field into AddShare rows.
                        JSONObject jsonObject = new JSONObject(result.getObject());
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("myFocusZzxmList"));
                        Gson gson = new Gson();
                        List<AddShare> addShares = gson.fromJson(jsonObject1.getString("object"),
                                new TypeToken<List<AddShare>>(){}.getType());
                        mListItems.addAll(addShares);
                        addFocusAdpater.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Network failure: the callback's exception is dropped, a next-page advance is
                // undone so the page is requested again, and a generic toast is shown.
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    SnackUtil.ShowToast(mContext,mContext.getString(R.string.get_fail));
                    break;
            }
        }
    };

    private void generateTopic(){
        // pageNo and search are read when the worker runs, not when generateTopic is called. Any
        // change made in between is what the request sends.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> parameters = new ArrayList<>();
                    NameValuePair pageNoPair = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pageSizePair = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair searchPair = new BasicNameValuePair("search",search);
                    parameters.add(pageNoPair);
                    parameters.add(pageSizePair);
                    parameters.add(searchPair);

                    String urlt =  "https://otc.example/service/zzkg/psncenter/wdgz/app_zzxm";
                    new UtilNetCookie(urlt).send(parameters, new NetCallBack() {
                        @Override
                        public void success(int resultCode, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            // The handler casts msg.obj back to Result in case 200.
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception exception) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        if (null == Data) {
            return;
        } else if (resultCode == SearchActivity.ADDFOCUS) {
            search = Data.getExtras().getString("result");
            search_focus.setText(search);
            pageNo = 1;
            // The old rows are removed at once, so they are not shown while the new search is
            // loading.
            mListItems.clear();
            addFocusAdpater.notifyDataSetChanged();
            generateTopic();
        } else if (resultCode == SearchActivity.NOTNULL) {
            // Only the label is emptied here. The search term and the list stay as they were.
            search_focus.setText("");
        }
    }
}
