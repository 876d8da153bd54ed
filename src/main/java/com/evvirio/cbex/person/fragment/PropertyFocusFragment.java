/*
 * Shows the user's followed property-transfer items as a server-paged list with pull-to-refresh,
 * load-more on scroll and keyword search. onCreateView injects the views, wires the listeners and
 * fetches page 1. generateTopic sends the request on a worker and posts the outcome to mHander as
 * message 200 or 500. The handler unwraps the nested JSON, appends the rows to mListItems and
 * refreshes the adapter. pageNo, search and loadState are shared between the listeners, the worker
 * task and the handler.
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
import com.evvirio.cbex.adapter.PropertyFocusAdpater;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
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

public class PropertyFocusFragment extends Fragment {

    private Context mContext;
    @ViewInject(R.id.focus_listview)
    private ListView focus_listview;
    // 数据集合
    private List<Property> mListItems;
    // 适配器
    private PropertyFocusAdpater addFocusAdpater;
    private int pageCount;
    /**
     * 1 while a load-more started by scrolling is pending. Each handler message resets it to 0,
     * which allows the next bottom-of-list fetch.
     */
    private int loadState;
    private int dataCount;
    /**
     * 1-based page sent with each request. Scrolling raises it first, and a failure of any kind
     * steps it back by one while it is above 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @ViewInject(R.id.search_focus)
    private TextView search_focus;
    @ViewInject(R.id.focus_swipe)
    private SwipeRefreshLayout focus_swipe;

    /**
     * Keyword sent as the search parameter. It is null until a search or refresh sets it, and a
     * refresh sets it to empty.
     */
    private String search;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_focus, container,
                false);
        mContext = getActivity();
        // Injection has to come before initView, which uses the injected views.
        ViewUtils.inject(this, view); // 注入view和事件
        initView();
        generateTopic();
        return view;
    }

    public void initView() {

        mListItems = new ArrayList<Property>();
        // Binds mListItems to the adapter once. Later code changes this list in place and notifies
        // the adapter.
        addFocusAdpater = new PropertyFocusAdpater(mContext, mListItems);
        focus_listview.setAdapter(addFocusAdpater);

        focus_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Property item = addFocusAdpater.getItem(position);
                // GPFS "1" opens the ready-detail screen and any other value opens the formal one.
                // Both receive XMID under "property" and are started from the host context.
                if (item.getGPFS().equals("1")) {
                    Intent readyIntent = new Intent(mContext, ProReadyDetailActivity.class);
                    readyIntent.putExtra("property", item.getXMID());
                    mContext.startActivity(readyIntent);
                } else {
                    Intent formalIntent = new Intent(mContext, ProFormalDetailActivity.class);
                    formalIntent.putExtra("property", item.getXMID());
                    mContext.startActivity(formalIntent);
                }
            }
        });

        // 滚动监听器
        focus_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible, for example row
                    // index 9 of 10.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {// 滚动到最底部
                        if (loadState == 0) {
                            // Raised before the request so the worker reads the next page number.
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
                // Drops the filter and restarts at page 1. The old rows are cleared when the
                // response reaches the pageNo == 1 branch.
                pageNo = 1;
                search = "";
                search_focus.setText(getString(R.string.msg_search));
                generateTopic();
            }
        });
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message ends the paging wait and stops the refresh spinner.
            loadState = 0;
            focus_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200: {// 获取数据成功
                    Result result = (Result) msg.obj;
                    // A server-side failure shows its message and undoes the page bump.
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                        if (pageNo > 1) pageNo--;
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
                            // Page 1 replaces the rows, and later pages append.
                            if (pageNo == 1) {
                                mListItems.clear();
                                addFocusAdpater.notifyDataSetChanged();
                            }
                            Gson gson = new Gson();
                            // The payload is nested. The list sits inside myFocusCqzrList, as a
                            // JSON string under "object". A missing key throws, and the catch
                            // below then adds nothing to the list.
                            JSONObject object = new JSONObject(result.getObject());
                            JSONObject focus = new JSONObject(object.getString("myFocusCqzrList"));

                            // The inner "object" string has to hold a JSON array of Property.
                            List<Property> list = gson.fromJson(
                                    focus.getString("object"),
                                    new TypeToken<List<Property>>() {
                                    }.getType());
                            mListItems.addAll(list);
                            addFocusAdpater.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure also undoes the page bump. For example, a broken
                            // page 2 sets pageNo back to 1, so the next scroll asks for page 2
                            // again.
                            if (pageNo > 1) pageNo--;
                        }
                    }
                }
                break;
                // Network failure. The toast is shown only while attached, because getString needs
                // a host, and the page bump is undone.
                case 500: {
                    if (isAdded()) {
                        SnackUtil.ShowToast(mContext,getString(R.string.get_fail));
                    }
                    if (pageNo > 1) pageNo--;
                }
                break;
            }
        }
    };

    /**
     * Opens the search screen tagged as the property list. The keyword returns through
     * onActivityResult.
     */
    @OnClick(R.id.search_focus)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_focus:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                searchIntent.putExtra(SearchActivity.LAST, SearchActivity.PROPERTY);
                startActivityForResult(searchIntent,1000);
                break;
        }
    }

    private void generateTopic() {

        // Reads pageNo and search when the worker task runs. Both callbacks only post to mHander,
        // so the views change only on the handler's thread.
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
                    UtilNetCookie hr = new UtilNetCookie("https://otc.exchange.example/service/cgq/psncenter/wdgz/app_cqzr");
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
                    // An exception while building or sending is only printed and posts no message,
                    // so loadState and the spinner keep their values until the next message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only resultCode is checked. PROPERTYINT brings a keyword and restarts at page 1 with an
     * emptied list. NOTNULL only blanks the label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            if (resultCode == SearchActivity.PROPERTYINT) {
                search = data.getExtras().getString("result");
                search_focus.setText(search);
                pageNo = 1;
                mListItems.clear();
                addFocusAdpater.notifyDataSetChanged();
                generateTopic();
            }else if(resultCode==SearchActivity.NOTNULL){
                search_focus.setText("");
            }
        }
    }
}
