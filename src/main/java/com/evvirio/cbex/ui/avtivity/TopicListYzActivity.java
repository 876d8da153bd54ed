/*
 * Shows one session's header and a paged list of its projects, with sort tabs, category chips, a
 * search box and sharing. onCreate reads the session id and starts two background requests, one
 * for the header and one for a page of projects. Both post their results to mHander, which updates
 * the views on the main thread. Each list query is built from shared fields (pageNo, price, jjcs,
 * endTime, search, subclass); tabs, chips, the search result and pull gestures change those fields
 * and call generateProject again. Page 1 replaces the list and later pages append to it, while
 * WebSocket messages update prices and countdowns of loaded items in place.
 */
package com.evvirio.cbex.ui.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProjectAdpater;
import com.evvirio.cbex.adapter.TopicCategoryAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own WebSocket observer and BGARefreshLayout delegate, so connection events and pull
 * gestures arrive as callbacks on this instance.
 */
public class TopicListYzActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver,BGARefreshLayout.BGARefreshLayoutDelegate{

    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * pageNo starts at 1; a refresh sets it to 1 and load-more adds 1 before requesting. A failed
     * response steps it back by one when it is above 1, so after a failed page 3 request it is 2
     * again and the next load-more asks for page 3 again. pageSize 6 goes with every request.
     */
    private int  pageNo=1,pageSize=6;   //页数和页面大小
    /**
     * jjcs, price and endTime are sort codes sent as strings; "0" means no sort on that key, and
     * clearAll puts all three back to "0".
     */
    private String keyid,jjcs="0",price="0",endTime="0";   //id，结果，报价，截止时间
    /**
     * JJCS picks the next jjcs value on the result tab and ENDTIME picks the next price value on
     * the price tab; clearAll does not reset them, so leaving a tab and coming back continues its
     * alternation.
     */
    private Boolean JJCS =true,PRICE=true,ENDTIME=true;
    private int loadState;
    private int dataCount;
    private int pageCount;
    CountDownTimer countDownTimer;
    @ViewInject(R.id.back_img)   private ImageView back_img ;
    @ViewInject(R.id.topicvar1)    private TextView topicvar1;
    @ViewInject(R.id.topicvar2)    private TextView topicvar2;
    @ViewInject(R.id.topicvar3)    private LinearLayout topicvar3;
    @ViewInject(R.id.topicvar4)    private TextView topicvar4;
    @ViewInject(R.id.head_img)    private ImageView head_img ;
    @ViewInject(R.id.head_title)    private TextView head_title ;
    @ViewInject(R.id.head_phase)    private TextView head_phase ;
    @ViewInject(R.id.head_data)    private TextView head_data ;
    @ViewInject(R.id.head_number)    private TextView head_number ;
    @ViewInject(R.id.head_watch)    private TextView head_watch ;
    @ViewInject(R.id.tab_mr)      private TextView tab_mr;     // 默认排序
    @ViewInject(R.id.tab_jg)      private TextView tab_jg;        //结果
    @ViewInject(R.id.tab_bj)      private TextView tab_bj;        //报价
    @ViewInject(R.id.null_tv)      private TextView null_tv;    //空白页

    /**
     * Message code for the header response, kept apart from 200 (list response) and 500 (failure
     * of either request).
     */
    public static final int GET_HEAD = 600;
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.treasurelist)    private ListView treasurelist;
    @ViewInject(R.id.rl_null)     private RelativeLayout rl_null;
    private List<Project> mListItems;
    private  List<Snsy> sListItems;
    /**
     * Both are rebuilt after each non-empty page from the IDs of every loaded item; as static
     * fields they are shared by all instances of this activity.
     */
    public  static String wsUrl, keyids;
    private ProjectAdpater projectAdpater;
    private String title,content;

    @ViewInject(R.id.share_topic)    private ImageView share_topic;
    @ViewInject(R.id.search_add)   TextView search_add;
    @ViewInject(R.id.topicvar5)   private TextView topicvar5;

    @ViewInject(R.id.topic_rcy)
    private RecyclerView topic_rcy;
    private TopicCategoryAdapter categoryAdapter;
    private String search ="";
    private String total;
    /**
     * Path segment between the host and the session image ID; header image and share thumbnail
     * URLs are host + URL + ID + ".jpg".
     */
    private String URL = "/LbFiles/zclogo_app/";
    /**
     * imageId is set only when the header's TPZS is not the text "null"; subclass "" means no
     * category filter.
     */
    private String imageId,ZCBS,subclass = "";
    /**
     * Backs the category chips; filled by the header response and shared by reference with
     * categoryAdapter.
     */
    private List<Filter> list = new ArrayList<>();

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity and all view updates from the network callbacks run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadState = 0;
            switch (msg.what) {
                case 200: {
                    // Server reported failure: show its message and step pageNo back so the same
                    // page is retried on the next load-more.
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                        if (pageNo > 1) {
                            pageNo -= 1;
                        }
                        onLoad();
                    } else {

                        try {
                            // Clearing on page 1 before parsing makes a refresh or a new filter
                            // replace the list instead of appending to it.
                            if (pageNo==1){
                                mListItems.clear();
                            }
                            // Any parse error, a missing key or a bad number below is caught at
                            // the end of this block and printed.
                            JSONObject jsonObject = new JSONObject(result.getObject());
                            JSONObject object = jsonObject.getJSONObject("prjList");
                            // The server can mark an empty page in two ways: an "object" string
                            // that is literally "[]", or a "total" of "0". Either one stops both
                            // refresh animations and, on the first page, shows the empty view. With no sub-category
                            // chosen (subclass "") the text is the general no-data message; with a
                            // sub-category it is the message about this category.
                            boolean isNull = object.getString("object").equals("[]");
                            if (isNull || object.getString("total").equals("0")) {
                                projectAdpater.notifyDataSetChanged();
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                if (pageNo == 1) {
                                    null_tv.setText(""
                                            .equals(subclass)?"暂无数据":"很抱歉，本场没有此类标的。");
                                    rl_null.setVisibility(View.VISIBLE);
                                    treasurelist.setVisibility(View.GONE);
                                }
                            } else {

                                Integer.parseInt(object.getString("total"));
                                // Gson turns the "object" JSON text into Project beans; a
                                // non-empty page hides the empty view and shows the list.
                                List<Project> mFromJson = new Gson().fromJson(object.getString("object"), new TypeToken<List<Project>>() {}.getType());
                                if (mFromJson.size() > 0) {
                                    rl_null.setVisibility(View.GONE);
                                    treasurelist.setVisibility(View.VISIBLE);
                                } else {
                                    null_tv.setText(""
                                            .equals(subclass)?"暂无数据":"很抱歉，本场没有此类标的。");
                                    rl_null.setVisibility(View.VISIBLE);
                                    treasurelist.setVisibility(View.GONE);
                                }
                                // Appends, so page 2 rows follow page 1 rows.
                                mListItems.addAll(mFromJson);
                                // Joins the IDs of all loaded items with commas; IDs 5 and 9 give
                                // "5,9,", and substring drops the final comma so both URLs receive
                                // "5,9".
                                String keys = "";
                                for(int n=0;n<mListItems.size();n++){
                                    keys = keys+mListItems.get(n).getKEYID()+",";
                                }

                                if(!keys.equals("")){
                                    wsUrl = "wss://market.exchange.example/websocket/bidInfoServer/marketandroid/more?ids="
                                            +keys.substring(0,keys.length()-1);
                                    keyids = "https://market.exchange.example/service/s/prj/bidInfoList?cpdms="+keys.substring(0,keys.length()-1);
                                }
                                // Sets each item's flag from its countdown djs: missing, empty or
                                // "0" gives false, negative gives false, positive gives true. For
                                // example "120" gives true and "-3" gives false; a non-numeric djs
                                // makes parseLong throw and ends this handling in the catch.
                                for (int l = 0; l < mListItems.size(); l++) {
                                    Project project = mListItems.get(l);
                                    if (!StringUtil.isNotNull(project.getDjs())||project.getDjs().equals("0")) {
                                        project.setIsClose(false);  //此标的被关闭
                                        continue;
                                    }

                                    long djst = Long.parseLong(project.getDjs());
                                    if (djst < 0) {
                                        project.setIsClose(false);  //此标的被关闭
                                    }else{
                                        project.setIsClose(true); //还没有被关闭
                                    }
                                }
                                projectAdpater.notifyDataSetChanged();
                            }
                            onLoad();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                // Sent by the failed callback of both the list and header requests: shows a
                // generic failure, steps pageNo back like a server failure, and stops both refresh
                // animations.
                case 500: {
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    onLoad();
                }
                break;
                // Fills the session header and, for sessions of type "0A" whose subclassIsShow is
                // true, builds the category chips.
                case GET_HEAD:
                    Result result = (Result) msg.obj;
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext, result.getMsg());
                    } else {
                        try {
                            // The no-data check only shows a toast; parsing continues after it.
                            if (TextUtils.isNoData(result.getObject())) {
                                SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                            }
                            JSONObject jsonObject = new JSONObject(result.getObject());
                            JSONObject object = jsonObject.getJSONObject("zcResult");
                            if("0A".equals(object.getString("ZCLX"))){
                                // has() is checked first so that a header without subclassIsShow
                                // or zpSubclass skips the chips rather than throwing.
                                if (object.has("subclassIsShow") && object.getBoolean("subclassIsShow")) {
                                    if (jsonObject.has("zpSubclass") && !"[]".equals(jsonObject.getString("zpSubclass"))) {
                                        JSONArray jsonList;
                                        jsonList = jsonObject.getJSONArray("zpSubclass");
                                        // First chip is the "all" entry with an empty value and
                                        // already selected, then one unselected chip per
                                        // zpSubclass entry with XMZLMC as label and SUBCLASS as
                                        // value.
                                        list.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonList.length(); i++) {
                                            JSONObject jsonob = (JSONObject) jsonList.get(i);
                                            Filter filter = new Filter(jsonob.getString("XMZLMC"), jsonob.getString("SUBCLASS"), false);
                                            list.add(filter);
                                        }
                                        categoryAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            // TPZS is compared with the text "null"; when it differs the image is
                            // loaded from the server and its ID kept for sharing, otherwise a
                            // local placeholder is shown.
                            if (!object.getString("TPZS").equals("null")) {
                                bitmapUtils.display(head_img, "https://market.exchange.example" + URL + object.getString("ID") + ".jpg");
                                imageId = object.getString("ID");
                            } else {
                                head_img.setImageResource(R.mipmap.loading_failed_zc);
                            }

                            head_title.setText(object.getString("ZCMC"));
                            head_phase.setText(object.getString("ZCQH"));
                            // A null or zero end date JSRQ shows only the start date; otherwise
                            // the row shows start and end joined by a dash.
                            if (TextUtils.isNullZreo(object.getString("JSRQ"))) {
                                head_data.setText(UtilDate.strDStr(object.getString("KSRQ")));
                            } else {
                                head_data.setText(UtilDate.strDStr(object.getString("KSRQ")) + "—" + UtilDate.strDStr(object.getString("JSRQ")));
                            }
                            head_number.setText(object.getString("COUNT_BDS"));
                            head_watch.setText(TextUtils.formatWGCS(object.getString("WGCS")));
                            // The preview-time row appears only for "0A" sessions with a non-empty
                            // YZSJ; any other case hides it.
                            if("0A".equals(object.getString("ZCLX"))
                                    // 预展时间单独设置显示
                                    && !TextUtils.isNull(object.getString("YZSJ"))) {
                                topicvar5.setVisibility(View.VISIBLE);
                                topicvar5.setText("预展时间："+object.getString("YZSJ"));
                            }else {
                                topicvar5.setVisibility(View.GONE);
                            }
                            // ZCSX "2" is checked first and hides both the delivery block and the
                            // date row. Otherwise the block is hidden for type "1B" or when either
                            // delivery date is "0" or empty. Only then does it show the payment
                            // deadline JGJSRQ, the delivery window from JGRQ to JGJSRQ, and the
                            // place JGDD.
                            if ("2".equals(object.getString("ZCSX"))) {
                                topicvar3.setVisibility(View.GONE);
                                head_data.setVisibility(View.GONE);
                            }else if("1B".equals(object.getString("ZCLX"))
                                    || "0".equals(object.getString("JGJSRQ"))||"0".equals(object.getString("JGRQ"))
                                    || TextUtils.isNull(object.getString("JGRQ")) || TextUtils.isNull(object.getString("JGJSRQ"))){
                                topicvar3.setVisibility(View.GONE);
                            }else{
                                topicvar3.setVisibility(View.VISIBLE);
                                topicvar1.setText("价款缴纳时间：" + UtilDate.strDStr3(object.getString("JGJSRQ")) + "前");
                                topicvar2.setText("交割时间：" + UtilDate.strDStr3(object.getString("JGRQ")) + "到" + UtilDate.strDStr3(object.getString("JGJSRQ")));
                                topicvar4.setText("预展交割地点：" + object.getString("JGDD"));
                            }
                            // Title and description for sharing are read back from the views after
                            // they are filled, giving for example the title + date + " 共12件标的"
                            // when COUNT_BDS is 12.
                            title=head_title.getText().toString();
                            String date= head_data.getText().toString();
                            String number= head_number.getText().toString();
                            content=  title+date+ " 共" + number + "件标的";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A SearchActivity result with code TREASURESEC starts a new query: category cleared, the
        // search text shown in the box, pageNo 1. Every other result, including one with no data,
        // goes to UMShareAPI so its share flows can finish.
        if (data != null) {
            if (resultCode == SearchActivity.TREASURESEC) {
                subclass="";
                Bundle bundle = data.getExtras();
                search = bundle.getString("result");
                search_add.setText(search);
                pageNo = 1;
                generateProject();
            }else{
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode,data);
            }
        }else{
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode,data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_listyz);
        ViewUtils.inject(this);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);
        // keyid must be read before both requests start, because each of them sends it as "id".
        keyid = getIntent().getStringExtra("ID");
        generateHead();
        // Responses are posted to the main looper and cannot be handled before onCreate returns,
        // so initView has created the list and adapters before mHander uses them.
        initView();
        generateProject();
    }

    private void initView() {
        // The adapter holds the same list instance, so adding chips in mHander and calling
        // notifyDataSetChanged is enough to show them.
        categoryAdapter = new TopicCategoryAdapter(mActivity, R.layout.item_topic_category, list);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                notifyCategory(position);
                search ="";
                subclass = list.get(position).getValue();
                pageNo=1;
                generateProject();
            }
        });

        // Horizontal layout so the category chips scroll sideways above the list.
        LinearLayoutManager mItemManager = new LinearLayoutManager(mActivity);
        mItemManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rcy.setLayoutManager(mItemManager);
        topic_rcy.setHasFixedSize(true);
        topic_rcy.setAdapter(categoryAdapter);


        // mListItems must exist before ProjectAdpater is built, since the adapter shares this
        // instance and every later clear or addAll acts on what it shows.
        mListItems = new ArrayList<>();
        sListItems= new ArrayList<>();
        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格    参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        /**
         * 全项目的适配器
         */
        projectAdpater = new ProjectAdpater(getBaseContext(),mListItems);
        treasurelist.setAdapter(projectAdpater);
        // Opens a screen chosen by the item's jylx: "pm" notice, "yz" preview, "ap" cover,
        // anything else the details screen; each receives the item's KEYID.
        treasurelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Project project = projectAdpater.getItem(i);
                if("pm".equals(project.getJylx())){
                    Intent intent  = new Intent(mContext, ProjectNoticeActivity.class);
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                }else if("yz".equals(project.getJylx())){
                    Intent intent  = new Intent(mContext, ProjectPreviewActivity.class);
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                }else if("ap".equals(project.getJylx())){
                    Intent intent  = new Intent(mContext, ProjectCoverActivity.class);
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                }else {
                    Intent intent  = new Intent(mContext, ProjectDetaActivity.class);
                    intent.putExtra("KEYID",project.getKEYID());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Leaves exactly the chip at position flagged, so the strip shows a single selection.
     */
    private void notifyCategory(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setFlag(true);
            } else {
                list.get(i).setFlag(false);
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.search_layout,R.id.share_topic,R.id.back_img,R.id.tab_jg,R.id.tab_bj,R.id.tab_mr})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tab_mr:
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_jg:
                handler.sendEmptyMessage(2);
                break;
            case R.id.tab_bj:
                handler.sendEmptyMessage(1);
                break;
            case R.id.back_img:
                finish();
                break;
         // 点击搜索布局
            case R.id.search_layout: {
                Intent intent  = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST,SearchActivity.TREASURESECLIST);
                startActivityForResult(intent,1000);
                break;
            }
             case R.id.share_topic:
                 // The share link carries this session's keyid, and the thumbnail uses imageId,
                 // title and content, all three set by the header response.
                 UMImage image = new UMImage(mContext,"https://market.exchange.example"+URL+imageId+".jpg");
                 UMWeb umWeb = new UMWeb("https://market.exchange.example/page/s/share/zc_prjs?button=1&mobId=123&id=" + keyid);
                 umWeb.setTitle(title);//标题
                 umWeb.setThumb(image);  //缩略图
                 umWeb.setDescription(content);//描述
               new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
               .withMedia(umWeb).setCallback(shareListener).open();
                 break;

        }
    }

    /**
     * Handles the sort tabs. Each case first calls clearAll, which resets colours, labels, price,
     * jjcs, endTime and pageNo, then highlights its own tab. The result and price tabs switch
     * between two values on each tap: jjcs between "1" and "2", price between "3" and "4".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                    case 0: //默认排序
                        // Default sort: after clearAll every sort code is "0", so the list reloads
                        // from page 1 in the server's order.
                        clearAll();
                        mListItems.clear();
                        generateProject();
                        tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                        break;
                    case 2:  //结果
                        clearAll();
                        tab_jg.setTextColor(getResources().getColor(R.color.button_bg));
                        // Each branch sets jjcs after clearAll and before generateProject; the
                        // first tap sends "1" with the xtitle label and the next sends "2" with
                        // the title label.
                        if (JJCS) {
                            jjcs = "1";
                            mListItems.clear();
                            generateProject();
                            tab_jg.setText(getString(R.string.xtitle_jjcs));
                            JJCS = false;
                        } else {
                            jjcs="2";
                            mListItems.clear();
                            generateProject();
                            tab_jg.setText(getString(R.string.title_jjcs));
                            JJCS = true;
                        }
                        break;
                    case 1: // 报价
                        clearAll();
                        tab_bj.setTextColor(getResources().getColor(R.color.button_bg));
                        // Same pattern for price, with ENDTIME as the toggle: "3" with the xtitle
                        // label, then "4" with the title label; endTime stays "0" from clearAll.
                        if (ENDTIME){
                            price="3";
                            // 重置已加载的数据
                            mListItems.clear();

                            generateProject();
                            tab_bj.setText(getString(R.string.xtitle_pgjg));
                            ENDTIME =false;
                        }else{
                            price="4";
                            // 重置已加载的数据
                            mListItems.clear();

                            generateProject();
                            tab_bj.setText(getString(R.string.title_pgjg));
                            ENDTIME=true;
                        }
                        break;

            }
        }
    };

    /**
     * Sends eight parameters to the list service from a worker thread. The fields are read when
     * the runnable runs, not when this method is called, so changes made before that moment are
     * included. The server's own success flag is checked later in mHander.
     */
    private void generateProject() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    NameValuePair pNo = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    NameValuePair pSize = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    NameValuePair ids = new BasicNameValuePair("id", keyid);
                    NameValuePair endtime = new BasicNameValuePair("endTime", endTime);
                    NameValuePair prices = new BasicNameValuePair("price", price);
                    NameValuePair pSearch = new BasicNameValuePair("search", search);
                    NameValuePair pSubclass = new BasicNameValuePair("subclass", subclass);
                    NameValuePair pJjcs = new BasicNameValuePair("jjcs", jjcs);
                    params.add(pNo);
                    params.add(pSize);
                    params.add(ids);
                    params.add(endtime);
                    params.add(prices);
                    params.add(pSearch);
                    params.add(pSubclass);
                    params.add(pJjcs);
                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://market.exchange.example/service/s/zc_prjs/app_prj_li");
                    // The success callback wraps the Result in message 200; the transport-failure
                    // callback sends 500 with no object.
                    utilNetCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int i, Result result) {
                            Message rMessage = new Message();
                            rMessage.what = 200;
                            rMessage.obj = result;
                            mHander.sendMessage(rMessage);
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
     * Called from the list response paths so the gesture that started the load, pull-down or
     * pull-up, ends whichever way the request went.
     */
    private void onLoad() {
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    /*
    * 头部信息
    * */
    private void generateHead() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    NameValuePair key = new BasicNameValuePair("id", keyid);
                    params.add(key);
                    UtilNetCookie utilNetCookie = new UtilNetCookie("https://market.exchange.example/service/s/zc_prjs/app_index");
                    utilNetCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int i, Result result) {
                            Message rMessage = new Message();
                            rMessage.what = GET_HEAD;
                            rMessage.obj = result;
                            mHander.sendMessage(rMessage);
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
     * Puts the tabs back to their unselected look and resets price, jjcs, endTime and pageNo to their
     * first values. The caller must set its own sort value after this call, or the reset
     * overwrites it.
     */
    public void clearAll(){
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
        tab_jg.setTextColor(getResources().getColor(R.color.text_press));
        tab_bj.setTextColor(getResources().getColor(R.color.text_press));
        tab_jg.setText(getString(R.string.xtitle_jjcs));
        tab_bj.setText(getString(R.string.xtitle_pgjg));
        price = "0";
        endTime = "0";
        jjcs = "0";
        pageNo=1;
    }
  /*下拉更新*/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo=1;
        generateProject();
    }
    // 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Increments before requesting, so the response handlers can step back by one if this page
        // fails.
        pageNo += 1;
        generateProject();
        return false;
    }

    /**
     * Reuses the existing connection after disconnecting it, or creates one on first use, then
     * connects to the static wsUrl built from the loaded items' IDs with this activity as
     * observer. A bad URI or a connect error is caught and not reported.
     */
    public void SocketConnect() {
        if (this.mConnection == null) {
            this.mConnection = new WebSocketConnection();
        } else {
            this.mConnection.disconnect();
        }

        try {
            this.mServerURI = new URI(wsUrl);
            this.mConnection.connect(this.mServerURI, this);
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }

    }
    /**
     * Last URI connected to, kept alongside mConnection.
     */
    private URI mServerURI;

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification webSocketCloseNotification, String s) {
    }

    @Override
    public void onTextMessage(String s) {
        try {
            JSONObject mInfo = new JSONObject(s);
            if (!mInfo.getBoolean("success")) {
                SnackUtil.ShowToast(mContext, mInfo.getString("msg"));
            } else {
                try {
                    JSONObject json = new JSONObject(mInfo.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project project = mListItems.get(i);
                        // Matches a loaded item by comparing its KEYID as a string with cpdm;
                        // items that don't match stay unchanged.
                        if (("" + project.getKEYID()).equals(json.getString("cpdm"))) {
                            // Prices are compared as doubles, so "100" and "100.0" count as equal;
                            // a different ZGJ adds one to the bid count BJZCS, for example "7"
                            // becomes "8".
                            boolean isEquals = Double.valueOf(json.getString("ZGJ")).doubleValue() == Double.valueOf(project.getZXJG()).doubleValue();
                            if (!isEquals) {
                                mListItems.get(i).setBJZCS("" + (Integer.parseInt(mListItems.get(i).getBJZCS()) + 1));
                            }
                            // Stores ZGJ through getDouble, so a price of 100 is kept as "100.0".
                            mListItems.get(i).setZXJG("" + json.getDouble("ZGJ"));
                            // Countdown in seconds is (STAMP − fixTakeTime) / 1000; STAMP 125000
                            // and fixTakeTime 5000 give "120".
                            long tt = (json.getLong("STAMP") - json.getInt("fixTakeTime"));
                            mListItems.get(i).setDjs(String.valueOf(tt / 1000));
                            boolean isJYZT = project.getJYZT().equals(json.getString("JYZT"));
                            // A changed trade state JYZT triggers a full reload with the current
                            // pageNo and filters.
                            if (!isJYZT) {
                                generateProject();
                            }
                        }
                    }
                    projectAdpater.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
    }
    @Override
    public void onRawTextMessage(byte[] bytes) {

    }

    @Override
    public void onBinaryMessage(byte[] bytes) {

    }


    private WebSocketConnection mConnection;

    /**
     * All four callbacks are empty, so the outcome of a share is not acted on here.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
