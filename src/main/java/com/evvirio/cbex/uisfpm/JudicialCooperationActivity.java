/*
 * Shows a paged list of news items fetched from a remote service for the id passed in the
 * launching Intent, with the Intent's "name" extra as the title. onCreate injects the views, then
 * initView wires the adapter, pull-to-refresh, load-on-scroll-end and item clicks, and starts the
 * first fetch. generateData sends the request on a worker thread, and the network callback
 * forwards the outcome to mHander as what 200, with the requested page in arg1, or as 500. The
 * handler parses the JSON into mListItem, which the adapter holds by reference. pageNo and
 * loadState are the shared paging state: pageNo picks the page to request and decides whether the
 * list is replaced, and loadState holds back further scroll loads until a reply arrives.
 */
package com.evvirio.cbex.uisfpm;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class JudicialCooperationActivity extends BaseActivity {

    @ViewInject(R.id.judicial_cooperation_rcy)
    ListView judicial_cooperation_rcy;

    /**
     * The same list object is handed to NewsListAdapter, so clearing or adding here changes what
     * the adapter shows once notifyDataSetChanged is called.
     */
    private List<News> mListItem;
    private NewsListAdapter newsListAdapter;
    /**
     * The page to request, starting at 1. Pull-to-refresh resets it to 1, which makes the next
     * accepted reply clear the list, and each scroll-end load adds 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String id;

    @ViewInject(R.id.judicial_cooperation_swipe)
    private SwipeRefreshLayout judicial_cooperation_swipe;
    /**
     * 0 means a scroll-end load may start and 1 means one has been sent. Only the scroll listener
     * sets it to 1, and mHander sets it back to 0.
     */
    private int loadState;

    @ViewInject(R.id.title_tv)
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judicial_cooperation);
        // Must run after setContentView so the annotated fields find their views, and before
        // initView, which uses them.
        ViewUtils.inject(this);
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }


    protected void generateData() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // Captures the page at send time, so the reply can say which page it answers
                    // even if pageNo changes meanwhile. For example, a scroll sends page 3 and a
                    // refresh then sets pageNo to 1. The page-3 reply arrives with arg1 3 and the
                    // handler drops it.
                    final int requestPageNo = pageNo;
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    NameValuePair listNumNameValuePair = new BasicNameValuePair("id", id);
                    NameValuePair nameValuePairPageNo = new BasicNameValuePair("pageNo", Integer.toString(requestPageNo));
                    NameValuePair nameValuePairPageSize = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    list.add(listNumNameValuePair);
                    list.add(nameValuePairPageNo);
                    list.add(nameValuePairPageSize);
                    // Posts id, pageNo and pageSize as form pairs. The callback passes success
                    // replies on with their page, and failures as what 500 with no payload.
                    new UtilNetCookie("https://api.example/service/s/info/app_list_li").send(list, new NetCallBack() {
                        @Override
                        public void success(int requestId, Result result) {
                            Message message = new Message();
                            message.what = 200;
                            message.obj = result;
                            message.arg1 = requestPageNo;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    // An exception here sends no message to mHander, so the refresh spinner and
                    // loadState stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A success reply for a page other than the current pageNo is dropped.
            if (msg.what == 200 && msg.arg1 != pageNo) {
                return;
            }
            // Every other reply, success or failure, clears loadState so the scroll listener can
            // request another page; a 500 leaves pageNo already advanced, so the failed page is not
            // retried by scrolling.
            loadState = 0;
            judicial_cooperation_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            // Expects the result object to be a JSON string holding
                            // list_li.object, an array of entries with ID, TITLE and PUBTIME. A
                            // missing key throws, and the catch still notifies the adapter, so
                            // items added before the failure stay visible.
                            JSONObject jsonObject = new JSONObject(result.getObject());
                            JSONArray array = jsonObject.getJSONObject("list_li").getJSONArray("object");
                            // Only page 1 replaces the contents, and later pages append. With
                            // pageSize 10, after pages 1 and 2 the list holds up to 20 items.
                            if (pageNo == 1) {
                                mListItem.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject ListObject = array.getJSONObject(i);
                                News items = new News();
                                items.setID(ListObject.getString("ID"));
                                items.setTITLE(ListObject.getString("TITLE"));
                                items.setPUBTIME(ListObject.getString("PUBTIME"));
                                mListItem.add(items);
                            }
                            newsListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            newsListAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    } else {
                        // The request went through but the service reported a failure, so its own
                        // message is shown and the list is left unchanged.
                        SnackUtil.ShowToast(JudicialCooperationActivity.this.mActivity, result.getMsg());
                    }
                    break;
                case 500:
                    SnackUtil.ShowToast(JudicialCooperationActivity.this.mActivity, getString(R.string.get_fail));
                    break;
            }
        }
    };

    private void initView() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        title_tv.setText(name);

        mListItem = new ArrayList<>();
        newsListAdapter = new NewsListAdapter(mActivity, mListItem);
        judicial_cooperation_rcy.setAdapter(newsListAdapter);

        judicial_cooperation_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only resets the page. loadState is not touched, so a scroll-end load already
                // sent still blocks new ones until some reply clears it.
                pageNo = 1;
                generateData();
            }
        });

        judicial_cooperation_rcy.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the last item
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (loadState == 0) {
                        // The page is advanced before the request so generateData captures the new
                        // number. Setting loadState right after keeps repeated idle events at the
                        // bottom from sending the same page again.
                        pageNo++;
                        generateData();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        judicial_cooperation_rcy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns the News at this position from the shared list,
                // whose ID, title and time become extras for the detail screen.
                News item = (News) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                intent.putExtra("id", item.getID());
                intent.putExtra("title", item.getTITLE());
                intent.putExtra("time", item.getPUBTIME());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Starts the first load for page 1 without showing the refresh spinner.
        generateData();
    }

    public class NewsListAdapter extends BaseAdapter {

        /**
         * The initial empty list is replaced in the constructor by the activity's list, so both
         * refer to one object.
         */
        public List<News> list = new ArrayList<News>();
        LayoutInflater mInflater;

        public News getItem(int arg0) {
            return list.get(arg0);
        }

        public NewsListAdapter(Context context, List<News> mListItem) {
            mInflater = LayoutInflater.from(context);
            list = mListItem;
        }

        public long getItemId(int arg0) {
            // Row ids are just positions, so they change when the list is cleared or reordered.
            return arg0;
        }

        public int getCount() {
            return list.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Inflates a row and caches its two TextViews in a ViewHolder only when no recycled
            // view is offered. Otherwise the holder is read back from the recycled view's tag,
            // which avoids findViewById on every bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_news_item, null);
                holder = new ViewHolder();
                holder.tv_cpmc = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            News item = list.get(position);
            holder.tv_cpmc.setText(item.getTITLE());
            holder.tv_data.setText(item.getPUBTIME());
            return convertView;
        }

        class ViewHolder {
            TextView tv_cpmc, tv_data;
        }
    }
}
