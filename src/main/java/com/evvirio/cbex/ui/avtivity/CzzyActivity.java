/*
 * Builds a tabbed guide screen: one background request fetches the menu categories for id 2, and
 * each returned entry becomes a tab page. The worker thread forwards the Result to mHander as
 * message 200, or sends 500 on failure. On the main thread the handler turns every app_menuList
 * entry into a News holding its ID and NAME. It then creates a NewsAdapter over the fragment
 * manager and attaches it to the ViewPager and TabLayout. generateTopic is called only from
 * onCreate, so the pager is set up once.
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

public class CzzyActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    /**
     * tabLayout and mPager are looked up with findViewById in initView rather than injected, so
     * they can only be used after initView runs.
     */
    private TabLayout tabLayout;
    /**
     * Category list handed to NewsAdapter; each item carries only M_ID and NAME.
     */
    private List<News> mListItems;
    private Context mContext;

    private NewsAdapter newsAdapter;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czzy);
        mContext = this;
        ViewUtils.inject(this);
        initView();
        generateTopic();
    }

    private void initView(){
        mListItems = new ArrayList<News>();
        mtitle.setText("操作指引");
        tabLayout = (TabLayout) findViewById(R.id.tab_news);
        mPager = (ViewPager) findViewById(R.id.vPager_news);
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        finish();
    }

    /**
     * 获取操作指引分类
     * **/
    private void generateTopic() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The fixed id 2 is the only parameter sent with this request.
                    params.add(new BasicNameValuePair("id", "2"));
                    String mUrl = "https://otc.trading.example/service/s/info/app_menu";
                    UtilNetCookie ohNet = new UtilNetCookie(mUrl);
                    ohNet.send(params, new NetCallBack() {
                        @Override
                        public void success(int responseCode, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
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
     * A Handler built with no Looper argument during construction runs handleMessage on the main
     * thread, which allows the view setup below.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    // When isSuccess is false, the no-data toast is shown and no tabs are created.
                    if (result.isSuccess()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getObject());
                            // A list holding one empty object is treated as no data and only
                            // triggers a toast; processing still goes on into the loop below.
                            if (jsonObject.getString("app_menuList").equals("[{}]")){
                                SnackUtil.ShowToast(mContext,getString(R.string.get_more_not_data));
                            }
                            JSONArray numLists = jsonObject.getJSONArray("app_menuList");
                            // Every entry must have ID and NAME strings. A missing key throws
                            // JSONException, which the catch prints, and the adapter is then never
                            // set.
                            for (int i = 0; i < numLists.length(); i++) {
                                JSONObject jobj = numLists.getJSONObject(i);
                                News noticeModel = new News();
                                noticeModel.setM_ID(jobj.getString("ID"));
                                noticeModel.setNAME(jobj.getString("NAME"));
                                mListItems.add(noticeModel);
                            }
                            // The adapter is created only after the loop, so it sees the complete
                            // list; tab order follows the array order in the reply.
                            newsAdapter = new NewsAdapter(getSupportFragmentManager(),mListItems);
                            mPager.setAdapter(newsAdapter);
                            tabLayout.setupWithViewPager(mPager);
                            // MODE_FIXED shows all tabs across the width at once instead of
                            // letting them scroll.
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext,getString(R.string.get_more_not_data));
                    }
                    break;
                case 500:
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;
            }
        }
    };
}
