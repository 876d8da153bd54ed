/*
 * Shows a list of CoverRecord rows for the product code passed as KEYID, fetched from one endpoint
 * by UtilNetCookie on a background thread started through UtilThread. The network callbacks do not
 * touch views; they post a Message to mHander. On the activity's thread the handler stops the
 * refresh spinner and resets loadState. It then either fills the list (code 300) or shows a
 * failure toast (code 500). Pull-to-refresh sets pageNo to 1, so the next result replaces the
 * list.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CoverVerAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.CoverRecord;
import com.evvirio.cbex.util.SnackUtil;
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

public class CoverActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.entrust_listview)
    private ListView entrust_listview;

    @ViewInject(R.id.entrust_swipe)
    private SwipeRefreshLayout entrust_swipe;
    private List<CoverRecord> mListItems;
    private CoverVerAdpater entrustVerAdpater;
    private String keyid;
    private int dataCount;
    /**
     * pageCount bounds load-more: the scroll listener requests nothing while pageNo is at or above
     * it.
     */
    private int pageCount;
    private int pageNo = 1;
    private int   pageSize = 15;
    // 加载状态
    private int   loadState;
    private LinearLayout head_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        ViewUtils.inject(this);
        initView();
        generateMySure();
    }

    private void initView(){
        mtitle.setText(getString(R.string.pro_cjjl));
        Intent intent = getIntent();
        // KEYID from the intent is sent as the cpdm parameter of each request.
        keyid = intent.getStringExtra("KEYID");
        mListItems = new ArrayList<CoverRecord>();
        // The adapter holds mListItems, so the handler only changes that list and calls
        // notifyDataSetChanged.
        entrustVerAdpater = new CoverVerAdpater(getBaseContext(),mListItems);
        entrust_listview.setAdapter(entrustVerAdpater);

        entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //上拉加载更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // This return comes before the loadState check, so nothing is requested once
                    // pageNo has reached pageCount.
                    if(pageNo >= pageCount){
                        return;
                    }
                    if (loadState == 0) {
                        // loadState becomes 1 once the request is scheduled and is cleared in
                        // mHander, so further idle events at the bottom are ignored until a reply
                        // or a failure arrives.
                        pageNo = pageNo + 1;
                        generateMySure();
                        loadState = 1;// 正在刷新
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        entrust_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                generateMySure();
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        finish();
    }

    private void generateMySure(){
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("cpdm", keyid));
                    String mUrl = "https://otc.trading.example/service/s/prj/mybj";
                    UtilNetCookie ohNet = new UtilNetCookie(mUrl);
                    // The callbacks may run on the worker thread that called send, so results are
                    // forwarded to mHander as a Message instead of touching views here.
                    ohNet.send(params, new NetCallBack() {
                        @Override
                        public void success(int responseCode, Result result) {
                            Message msg = new Message();
                            // Code 300 marks a reply that carries a Result in msg.obj; code 500 is
                            // sent with no payload when the request fails.
                            msg.what = 300;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception ex) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created in a field initializer with the no-argument constructor, this Handler binds to the
     * Looper of the thread that builds the activity, the main thread. That is why handleMessage
     * may update the list and the spinner.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both codes end a request, so the loading state and the spinner are reset before the
            // switch.
            loadState = 0;
            entrust_swipe.setRefreshing(false);
            switch (msg.what) {
                case 300:
                    Result result = (Result) msg.obj;
                    try {
                        if (pageNo == 1){
                            mListItems.clear();
                        }
                        // result.getObject() must be a JSON array of CoverRecord. Any exception,
                        // including addAll on a null list, is only printed and skips
                        // notifyDataSetChanged.
                        List<CoverRecord> mEntrustLists = new Gson().fromJson(result.getObject(), new TypeToken<List<CoverRecord>>(){}.getType());
                        mListItems.addAll(mEntrustLists);
                        entrustVerAdpater.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;

                case 500:
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_fail));
                    break;
            }
        }
    };
}
