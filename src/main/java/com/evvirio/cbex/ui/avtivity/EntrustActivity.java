/*
 * Shows a paged list of Entrust records for the product code passed as KEYID, requested in pages
 * of 15 from one endpoint via UtilNetCookie on a background thread. Replies reach mHander as
 * message 300 carrying the Result, or 500 on failure. The handler clears loadState and the
 * spinner, then replaces the rows on page 1 or appends later pages. The first non-empty page also
 * sets pageCount from the server's totalCount, and the scroll listener uses it to stop asking for
 * pages past the end.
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
import com.evvirio.cbex.adapter.EntrustVerAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Entrust;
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
import org.json.JSONObject;

public class EntrustActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.entrust_listview)
    private ListView entrust_listview;

    @ViewInject(R.id.entrust_swipe)
    private SwipeRefreshLayout entrust_swipe;
    private List<Entrust> mListItems;
    private EntrustVerAdpater entrustVerAdpater;
    private String keyid;
    private String type;
    private int dataCount;
    /**
     * pageCount stays 0 until a non-empty first page arrives, so load-more cannot fire before
     * then.
     */
    private int pageCount;
    private int pageNo = 1;
    private int   pageSize = 15;
    // 加载状态
    private int   loadState;
    private LinearLayout head_title;
    /**
     * Set once in initView; every page request posts to it.
     */
    private String url ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);
        ViewUtils.inject(this);
        initView();
        generateMySure();
    }

    private void initView(){
        mtitle.setText(getString(R.string.pro_cjjl));
        Intent intent = getIntent();
        // KEYID is sent as cpdm with every page request.
        keyid = intent.getStringExtra("KEYID");
        type = intent.getStringExtra("type");
        url = "https://otc.trading.example/service/s/prj/appWtList";
        mListItems = new ArrayList<Entrust>();
        entrustVerAdpater = new EntrustVerAdpater(getBaseContext(),mListItems);
        entrust_listview.setAdapter(entrustVerAdpater);

        entrust_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //上拉加载更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With pageCount 3, the listener asks for page 2 at pageNo 1 and page 3 at
                    // pageNo 2, then returns at pageNo 3.
                    if(pageNo >= pageCount){
                        return;
                    }
                    if (loadState == 0) {
                        // pageNo is raised before generateMySure because the runnable reads it
                        // when it builds the parameters. loadState then blocks repeat requests
                        // until mHander resets it.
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
                // Back to 1, so the handler clears the list and sets pageCount again from the new
                // totalCount.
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
                    // pageNo and pageSize are read here on the worker thread, at the moment the
                    // runnable runs.
                    NameValuePair pageNoParam = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pageSizeParam = new BasicNameValuePair("pageSize",Integer.toString(pageSize));
                    params.add(new BasicNameValuePair("cpdm", keyid));
                    params.add(pageNoParam);
                    params.add(pageSizeParam);
                    UtilNetCookie ohNet = new UtilNetCookie(url);
                    ohNet.send(params, new NetCallBack() {
                        // The callbacks hand the Result to mHander rather than touching views from
                        // this thread.
                        @Override
                        public void success(int responseCode, Result result) {
                            Message msg = new Message();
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
     * A no-argument Handler created during construction runs handleMessage on the main thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadState = 0;
            entrust_swipe.setRefreshing(false);
            switch (msg.what) {
                case 300:
                    Result result = (Result) msg.obj;
                    try {
                        if (pageNo == 1){
                            mListItems.clear();
                        }
                        JSONObject obj = new JSONObject(result.getObject());
                        // The page items are the object string inside wtResult. totalCount and KHH
                        // sit at the top level and must be present, or getInt and getString throw
                        // before any rows are added.
                        JSONObject oObj = obj.getJSONObject("wtResult");
                        int count = obj.getInt("totalCount");
                        String KHH = obj.getString("KHH");
                        List<Entrust> mEntrustLists = new Gson().fromJson(oObj.getString("object"), new TypeToken<List<Entrust>>(){}.getType());
                        // Only the first non-empty page sets the totals, so later pages cannot
                        // change pageCount.
                        if(pageNo == 1 && mEntrustLists.size() > 0) {
                            dataCount = obj.getInt("totalCount");
                            // Integer division plus one: totalCount 31 with pageSize 15 gives 31 /
                            // 15 = 2, plus 1 = 3 pages of 15, 15 and 1 rows.
                            pageCount = (dataCount / pageSize) +  1;

                        }
                        mListItems.addAll(mEntrustLists);
                        entrustVerAdpater.notifyDataSetChanged();
                    }catch (Exception e){
                        // Any parse error lands here and is only printed; the append and the
                        // redraw are skipped for that reply.
                        e.printStackTrace();
                    }

                    break;

                case 500:
                    // A failure only shows a toast; the list keeps its current rows.
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_fail));
                    break;
            }
        }
    };
}
