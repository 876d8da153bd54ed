/*
 * Loads the news categories for menu id "4" on a background thread and hands the result to a
 * main-thread Handler. The Handler builds one tab per category in a TabLayout bound to a ViewPager
 * through NewsAdapter. initView has to run before generateTopic, because the Handler adds to
 * mListItems and sets the adapter on mPager. Message codes 200 and 500 carry the success and
 * failure outcomes from the network callback to the Handler.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NewsAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.News;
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

public class NewsActivity extends BaseActivity {
    private Context mContext;
    private TabLayout tabLayout;
    private NewsAdapter newsAdapter;

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    /**
     * Found with findViewById in initView rather than injected.
     */
    private ViewPager mPager;
    private List<News> mListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        this.mContext = this;
        ViewUtils.inject(this);
        initView();
        generateTopic();
    }

    private void initView() {
        // Created once; each successful response appends to it and nothing clears it.
        mListItems = new ArrayList<News>();
        mtitle.setText(getString(R.string.person_news));
        tabLayout = (TabLayout) findViewById(R.id.tab_news);
        mPager = (ViewPager) findViewById(R.id.vPager_news);
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * 资讯
     */
    private void generateTopic() {
        // The request runs on a UtilThread worker; the callbacks only post messages, so all view
        // changes happen in mHander.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> values = new ArrayList<>();
                    values.add(new BasicNameValuePair("id", "4"));
                    new UtilNetCookie("https://otc.exchange.example/service/s/info/app_menu").send(values, new NetCallBack() {

                        @Override
                        public void success(int code, Result result) {
                            // Success carries the Result in obj under code 200; failure sends an
                            // empty message with code 500.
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
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Created in a field initializer during construction, so it is bound to the activity's main
     * looper and may touch views.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    // An unsuccessful Result only shows the no-more-data text.
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                    } else {
                        try {
                            JSONObject jsonobject = new JSONObject(result.getObject());
                            News m_news = null;
                            JSONObject ob = null;
                            // A "[{}]" list shows the toast, but parsing continues: its single
                            // empty element makes getString("ID") throw, which is caught below
                            // before any adapter is set.
                            if (jsonobject.getString("app_menuList").equals("[{}]")){
                                SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                            }
                            JSONArray jsonArray = jsonobject.getJSONArray("app_menuList");
                            // Each element's ID and NAME become one News, and the adapter then
                            // receives the whole list as its pages.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ob = jsonArray.getJSONObject(i);
                                m_news = new News();
                                m_news.setM_ID(ob.getString("ID"));
                                m_news.setNAME(ob.getString("NAME"));
                                mListItems.add(m_news);
                            }
                            newsAdapter = new NewsAdapter(getSupportFragmentManager(), mListItems);
                            mPager.setAdapter(newsAdapter);
                            tabLayout.setupWithViewPager(mPager);
                            // Fixed mode sizes every tab equally instead of letting them scroll.
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Network failure shows the generic failure text.
                case 500:
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;
            }
        }
    };
}
