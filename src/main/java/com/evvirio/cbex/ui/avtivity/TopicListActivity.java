/*
 * Shows one topic, identified by the "ID" intent extra: a header of its details, a horizontal
 * category strip, and a paged, sortable list of its items that is refreshed live. onCreate reads
 * the id, then generateHead fills the header and categories while generateProject posts the
 * current page, sort keys, search text and category and merges the reply into mListItems. Sort
 * tabs go through the Handler; category, search and pull-to-refresh reset pageNo to 1 before
 * reloading, while load-more raises it. After a list load, the item ids are joined into the static
 * wsUrl and keyids, and SocketConnect opens a WebSocket whose text messages make getBidItem
 * replace single rows in place.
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

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProjectAdpater;
import com.evvirio.cbex.adapter.TopicCategoryAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectNoticeActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Loads the header image in generateHead; created in onCreate once mContext is set.
     */
    private BitmapUtils bitmapUtils;
    private CountDownTimer countDownTimer;
    private Context mContext;

    @ViewInject(R.id.mlistview)
    private ListView mlistview;
    /**
     * 分页当前页码
     */
    private int pageNo = 1;
    /**
     * 分页每页条数
     */
    private int pageSize = 20;

    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout mRefreshLayout;

    /**
     * Backing list of projectAdpater; rows are appended per page, rewritten by getBidItem and
     * generatesnsy, and read by the socket handler to match ids.
     */
    private List<Project> mListItems;
    /**
     * Filled only by generatesnsy and cleared on each of its successful replies before the new
     * entries are added.
     */
    private List<Snsy> sListItems;
    private ProjectAdpater projectAdpater;

    @ViewInject(R.id.head_title)
    private TextView head_title;
    @ViewInject(R.id.head_phase)
    private TextView head_phase;
    @ViewInject(R.id.head_data)
    private TextView head_data;
    @ViewInject(R.id.head_number)
    private TextView head_number;
    @ViewInject(R.id.head_watch)
    private TextView head_watch;
    @ViewInject(R.id.null_tv)
    private TextView null_tv;
    @ViewInject(R.id.topic_rcy)
    private RecyclerView topic_rcy;
    //多行文本
    @ViewInject(R.id.topicvar1)
    private TextView topicvar1;
    @ViewInject(R.id.topicvar2)
    private TextView topicvar2;
    @ViewInject(R.id.topicvar3)
    private LinearLayout topicvar3;
    @ViewInject(R.id.topicvar4)
    private TextView topicvar4;
    @ViewInject(R.id.topicvar5)
    private TextView topicvar5;

    @ViewInject(R.id.search_add)
    TextView search_add;
    @ViewInject(R.id.head_img)
    private ImageView head_img;
    /**
     * Sort keys sent with each list request; clearAll puts all three back to "0" and each tab
     * toggle then sets only its own key to "1" or "2".
     */
    private String jjcs = "0", price = "0", endTime = "0";
    /**
     * Per-tab toggle state that picks "1" or "2" on the next click; clearAll leaves these alone,
     * so each tab remembers its direction while another tab is active.
     */
    private Boolean JJCS, PRICE, ENDTIME;
    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;
    @ViewInject(R.id.tab_jg)
    private TextView tab_jg;
    @ViewInject(R.id.tab_bj)
    private TextView tab_bj;
    @ViewInject(R.id.tab_jjcs)
    private TextView tab_jjcs;
    /**
     * Path segment placed between the host and "<ID>.jpg" for both the header image and the share
     * thumbnail.
     */
    private String URL = "/LbFiles/zclogo_app/";
    @ViewInject(R.id.rl_null)
    private RelativeLayout rl_null;
    @ViewInject(R.id.tab_head)
    private LinearLayout tab_head;
    /**
     * Topic id from the "ID" extra; sent as "id" by both list and header requests and appended to
     * the share page address.
     */
    private String keyid;
    /**
     * Search text from SearchActivity; a category pick sets it back to "" so search and category
     * never filter together.
     */
    private String search = "";
    /**
     * SUBCLASS value of the chosen category; "" means no category, which is also the value of the
     * leading "all" entry and picks the generic empty-list text.
     */
    private String subclass = "";
    private TopicCategoryAdapter categoryAdapter;
    /**
     * Backing list of categoryAdapter, shared with notifyCategory and the click handler;
     * generateHead appends to it.
     */
    private List<Filter> list = new ArrayList<>();

    /**
     * Set only when the header reports an image, and then used to build the share thumbnail
     * address.
     */
    private String imageId;
    @ViewInject(R.id.share_topic)
    private ImageView share_topic;
    //分享网络资源
    private String title;
    private String content;
    /**
     * total comes from the list reply; totalPageNum is its ceiling over pageSize and bounds
     * load-more.
     */
    private int total, totalPageNum;

    /**
     * The Boolean fields default to null, and the Handler unboxes them in if statements, so they
     * must hold true before the first tab click.
     */
    public TopicListActivity() {
        JJCS = PRICE = ENDTIME = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, because injection looks up the annotated
        // view ids in it.
        setContentView(R.layout.activity_topic_newlist);
        ViewUtils.inject(this);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);
        // keyid is read before initView and both requests since each request sends it; the two
        // requests then run in parallel and may answer in any order.
        keyid = getIntent().getStringExtra("ID");
        initView();
        generateHead();
        generateProject();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires both adapters before any request is sent, since the response callbacks notify them.
     */
    private void initView() {
        categoryAdapter = new TopicCategoryAdapter(mActivity, R.layout.item_topic_category, list);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                notifyCategory(position);
                search = "";
                subclass = list.get(position).getValue();
                pageNo = 1;
                generateProject();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topic_rcy.setLayoutManager(layoutManager);
        topic_rcy.setHasFixedSize(true);
        topic_rcy.setAdapter(categoryAdapter);

        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        mListItems = new ArrayList<Project>();
        sListItems = new ArrayList<Snsy>();
        projectAdpater = new ProjectAdpater(mContext, mListItems);
        mlistview.setAdapter(projectAdpater);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Project pro = projectAdpater.getItem(position);
                if ("pm".equals(pro.getJylx())) {
                    if ("1F".equals(pro.getCLASS())) {
                        Intent intent = new Intent(mContext, XzswProjectNoticeActivity.class);
                        intent.putExtra("KEYID", pro.getKEYID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ProjectNoticeActivity.class);
                        intent.putExtra("KEYID", pro.getKEYID());
                        startActivity(intent);
                    }

                } else if ("yz".equals(pro.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectPreviewActivity.class);
                    intent.putExtra("KEYID", pro.getKEYID());
                    startActivity(intent);
                } else if ("ap".equals(pro.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectCoverActivity.class);
                    intent.putExtra("KEYID", pro.getKEYID());
                    startActivity(intent);
                } else if ("sszc".equals(pro.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectLawActivity.class);
                    intent.putExtra("KEYID", pro.getKEYID());
                    startActivity(intent);
                } else {
                    if ("1F".equals(pro.getCLASS())) {
                        Intent intent = new Intent(mContext, XzswProjectDetaActivity.class);
                        intent.putExtra("KEYID", pro.getKEYID());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                        intent.putExtra("KEYID", pro.getKEYID());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    //点击状态切换显示
    private void notifyCategory(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setFlag(position == i);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Sort tabs post what codes 0 to 3 to the Handler instead of reloading directly, so all
     * sorting runs through one switch.
     */
    @OnClick({R.id.tab_bj, R.id.tab_jg, R.id.tab_jjcs, R.id.back_img, R.id.search_layout, R.id.share_topic
            , R.id.tab_mr})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_bj:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_jg:
                handler.sendEmptyMessage(3);
                break;
            case R.id.tab_jjcs:
                handler.sendEmptyMessage(2);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.tab_mr:
                handler.sendEmptyMessage(0);
                break;
            case R.id.share_topic:
                // If the header has not loaded yet, imageId, title and content are still null when
                // the share is built.
                UMImage image = new UMImage(this, "https://market.example" + URL + imageId + ".jpg");//网络图片轻量级
                UMWeb web = new UMWeb("https://market.example/page/s/share/zc_prjs?button=1&mobId=123&id=" + keyid);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图，根据地址创建
                web.setDescription(content);//描述
                new ShareAction(TopicListActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener).open();
                break;
            case R.id.search_layout:
                Intent searchintent = new Intent(mContext, SearchActivity.class);
                searchintent.putExtra(SearchActivity.LAST, SearchActivity.TREASURESECLIST);
                // The reply comes back through onActivityResult, which acts on it only when the
                // result code is SearchActivity.TREASURESEC.
                this.startActivityForResult(searchintent, 1000);
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 restores default order: after clearAll all keys are "0", so the
                    // request carries no sort choice.
                    clearAll();
                    mListItems.clear();
                    generateProject();
                    tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                    break;
                case 1:
                    clearAll();
                    tab_bj.setTextColor(getResources().getColor(R.color.button_bg));
                    // Alternates between "1" and "2": with ENDTIME true the key becomes "1" and
                    // the flag false, the next click sends "2" and sets it true again.
                    if (ENDTIME) {
                        endTime = "1";
                        mListItems.clear();
                        generateProject();
                        tab_bj.setText(getString(R.string.xtitle_bj));
                        ENDTIME = false;
                    } else {
                        endTime = "2";
                        mListItems.clear();
                        generateProject();

                        tab_bj.setText(getString(R.string.title_bj));
                        ENDTIME = true;
                    }
                    break;
                case 2:
                    clearAll();
                    tab_jjcs.setTextColor(getResources().getColor(R.color.button_bg));
                    // Trace: click this tab (jjcs "1"), click the price tab, click this tab again;
                    // JJCS is still false, so jjcs is now "2".
                    if (JJCS) {
                        jjcs = "1";
                        mListItems.clear();
                        generateProject();
                        tab_jjcs.setText(getString(R.string.xtitle_jjcs));
                        JJCS = false;
                    } else {
                        jjcs = "2";
                        mListItems.clear();
                        generateProject();
                        tab_jjcs.setText(getString(R.string.title_jjcs));
                        JJCS = true;
                    }
                    break;
                case 3:
                    clearAll();
                    tab_jg.setTextColor(getResources().getColor(R.color.button_bg));
                    // Same toggle as the other tabs; the label switches to the other text resource
                    // so it shows which direction comes next.
                    if (PRICE) {
                        price = "1";
                        mListItems.clear();
                        generateProject();
                        tab_jg.setText(getString(R.string.xtitle_jg));
                        PRICE = false;
                    } else {
                        price = "2";
                        mListItems.clear();
                        generateProject();
                        tab_jg.setText(getString(R.string.title_jg));
                        PRICE = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Sends the current page, sort keys, search text and category for keyid; when the reply comes,
     * page 1 replaces the list and later pages are appended.
     */
    private void generateProject() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("price", price);
        params.addBodyParameter("search", search);
        params.addBodyParameter("subclass", subclass);
        params.addBodyParameter("jjcs", jjcs);

        http.send(HttpRequest.HttpMethod.POST, "https://market.example/service/s/zc_prjs/app_prj_li", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Bodies without the text "true" anywhere are dropped before parsing; the success
                // flag is still checked afterwards.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean success = obj.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, obj.getString("msg"));
                        } else {
                            try {
                                // Clearing here, inside the reply, keeps the old rows visible
                                // until the new page arrives.
                                if (pageNo == 1) {
                                    mListItems.clear();
                                }
                                JSONObject prjList = obj.getJSONObject("object").getJSONObject("prjList");
                                total = Integer.parseInt(prjList.getString("total"));
                                // Ceiling division: total 45 with pageSize 20 gives (45 + 19) / 20
                                // = 3 pages; total 40 gives exactly 2.
                                totalPageNum = (total + pageSize - 1) / pageSize;
                                List<Project> _List = new ArrayList<Project>();
                                Gson gson = new Gson();
                                _List = gson.fromJson(prjList.getString("object"), new TypeToken<List<Project>>() {
                                }.getType());

                                // The empty state depends only on this page: an empty reply hides
                                // the list view even when earlier pages are already in mListItems.
                                if (_List.size() > 0) {
                                    rl_null.setVisibility(View.GONE);
                                    mlistview.setVisibility(View.VISIBLE);
                                } else {
                                    // With no category picked a generic no-data text is shown,
                                    // otherwise a text saying this topic has no items of that
                                    // kind.
                                    null_tv.setText("".equals(subclass) ? "暂无数据" : "很抱歉，本场没有此类标的。");
                                    rl_null.setVisibility(View.VISIBLE);
                                    mlistview.setVisibility(View.GONE);
                                }

                                mListItems.addAll(_List);
                                projectAdpater.notifyDataSetChanged();
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                // Joins every loaded id, not just this page's, with a trailing
                                // comma: ids 11 and 12 give "11,12," and substring trims it to
                                // "11,12".
                                String cpdms = "";
                                for (int i = 0; i < mListItems.size(); i++) {
                                    cpdms += mListItems.get(i).getKEYID() + ",";
                                }
                                if (!cpdms.equals("")) {
                                    // Both addresses are static, so they are shared by all
                                    // instances of this activity; if no items were loaded they
                                    // keep their previous values.
                                    wsUrl = "wss://market.example/websocket/bidInfoServer/marketandroid/more?ids=" + cpdms.substring(0, cpdms.length() - 1);
                                    keyids = "https://market.example/service/s/prj/bidInfoList?cpdms=" + cpdms.substring(0, cpdms.length() - 1);
                                }
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project pro = mListItems.get(i);
                                    // A countdown that is "0", empty or negative marks the item
                                    // closed. The null check runs before the equals call.
                                    if (!StringUtil.isNotNull(pro.getDjs()) || pro.getDjs().equals("0") || Long.parseLong(pro.getDjs()) < 0) {
                                        pro.setIsClose(false);
                                    } else {
                                        pro.setIsClose(true);
                                    }

                                }
                                projectAdpater.notifyDataSetChanged();
                                // Reconnects on every successful list load, so the socket always
                                // follows the id list just built.
                                SocketConnect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Both indicators are ended because either a pull-to-refresh or a load-more may
                // have started this request.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                // Undoes the increment from load-more so the same page is asked for again next
                // time; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fills the header and, for some topics, the category strip; it runs once, from onCreate.
     */
    private void generateHead() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", keyid);

        http.send(HttpRequest.HttpMethod.POST, "https://market.example/service/s/zc_prjs/app_index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean success = obj.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, obj.getString("msg"));
                        } else {
                            try {
                                JSONObject zcResult = obj.getJSONObject("object").getJSONObject("zcResult");
                                // Categories appear only when ZCLX is "0A", subclassIsShow is true
                                // and zpSubclass exists and is not the text "[]"; in any other
                                // case the strip stays empty.
                                if ("0A".equals(zcResult.getString("ZCLX"))) {
                                    if (zcResult.has("subclassIsShow")) {
                                        if (zcResult.getBoolean("subclassIsShow")) {
                                            if (obj.getJSONObject("object").has("zpSubclass") && !"[]".equals(obj.getJSONObject("object").getString("zpSubclass"))) {
                                                JSONArray jsonArray = obj.getJSONObject("object").getJSONArray("zpSubclass");
                                                // The leading entry carries value "" and starts
                                                // selected, so picking it clears the category
                                                // filter; each further entry is labeled by XMZLMC
                                                // and filters by SUBCLASS.
                                                list.add(new Filter("全部", "", true));
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject obj1 = (JSONObject) jsonArray.get(i);
                                                    Filter filter = new Filter(obj1.getString("XMZLMC"), obj1.getString("SUBCLASS"), false);
                                                    list.add(filter);
                                                }
                                                categoryAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                                // org.json returns the text "null" for a JSON null, which is why
                                // the comparison is against that string.
                                if (!zcResult.getString("TPZS").equals("null"))            //图片加载
                                {
                                    bitmapUtils.display(head_img, "https://market.example" + URL + zcResult.getString("ID") + ".jpg");
                                    imageId = zcResult.getString("ID");
                                } else {
                                    head_img.setImageResource(R.mipmap.loading_failed_zc);
                                }
                                head_title.setText(zcResult.getString("ZCMC"));
                                head_phase.setText(zcResult.getString("ZCQH"));
                                // When TextUtils.isNullZreo accepts JSRQ only the start date is
                                // shown, otherwise the range "KSRQ—JSRQ".
                                if (TextUtils.isNullZreo(zcResult.getString("JSRQ"))) {
                                    head_data.setText(UtilDate.strDStr(zcResult.getString("KSRQ")));
                                } else {
                                    head_data.setText(UtilDate.strDStr(zcResult.getString("KSRQ"))
                                            + "—" + UtilDate.strDStr(zcResult.getString("JSRQ")));
                                }

                                head_number.setText(zcResult.getString("COUNT_BDS"));
                                head_watch.setText(TextUtils.formatWGCS(zcResult.getString("WGCS")));
                                // First pass for topicvar5; the branch below may set it again from
                                // YZSJ alone.
                                if ("0A".equals(zcResult.getString("ZCLX")) && !TextUtils.isNull(zcResult.getString("YZSJ"))) {
                                    topicvar5.setVisibility(View.VISIBLE);
                                    topicvar5.setText("预展时间：" + zcResult.getString("YZSJ"));
                                } else {
                                    topicvar5.setVisibility(View.GONE);
                                }
                                // ZCSX "2" hides both the block and the date line, although the
                                // keyid check further down sets the date line's visibility again.
                                if ("2".equals(zcResult.getString("ZCSX"))) {
                                    topicvar3.setVisibility(View.GONE);
                                    head_data.setVisibility(View.GONE);
                                } else {
                                    //判断多行文本框是否显示
                                    if (!"1B".equals(zcResult.getString("ZCLX")) && !"0".equals(zcResult.getString("JGJSRQ")) &&
                                            !"0".equals(zcResult.getString("JGRQ")) &&
                                            !TextUtils.isNull(zcResult.getString("JGRQ")) && !TextUtils.isNull(zcResult.getString("JGJSRQ"))) {
                                        topicvar3.setVisibility(View.VISIBLE);
                                        topicvar1.setText("价款交纳时间：" + UtilDate.strDStr3(zcResult.getString("JGJSRQ")) + "前");
                                        topicvar2.setText("交割时间：" + UtilDate.strDStr3(zcResult.getString("JGRQ"))
                                                + "到" + UtilDate.strDStr3(zcResult.getString("JGJSRQ")));
                                        topicvar4.setText("预展交割地点：" + zcResult.getString("JGDD"));
                                        if (TextUtils.isNull(zcResult.getString("YZSJ"))) {
                                            topicvar5.setVisibility(View.GONE);
                                        } else {
                                            topicvar5.setVisibility(View.VISIBLE);
                                            topicvar5.setText("预展时间：" + zcResult.getString("YZSJ"));
                                        }
                                    } else {
                                        topicvar3.setVisibility(View.GONE);
                                    }
                                }
                                // Read from the views after they are filled, so the share text
                                // matches the header; e.g. a title, a date line and count 12 give
                                // the title, the date line, then " 共12件标的".
                                title = head_title.getText().toString();
                                String dataTv = head_data.getText().toString();
                                String number = head_number.getText().toString();
                                content = title + dataTv + " 共" + number + "件标的";

                                // These two ids hide the date line; every other id shows it,
                                // whichever branch above ran.
                                if ("244".equals(keyid) || "299".equals(keyid)) {
                                    head_data.setVisibility(View.GONE);
                                } else {
                                    head_data.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed header load only shows a toast; the list request is independent and still
            // fills the list.
            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onStart() {
            }

        });

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        generateProject();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Trace with totalPageNum 3: from page 3 pageNo becomes 4, is set back to 3 and no request
        // is sent. totalPageNum is 0 until the first list reply, so load-more stops at once before
        // that.
        pageNo++;
        if (pageNo > totalPageNum) {
            pageNo = totalPageNum;
            mRefreshLayout.endLoadingMore();
            SnackUtil.ShowToast(mContext, "已至底部");
            return false;
        }

        generateProject();

        // Returning false lets the refresh layout show its footer; endLoadingMore in the callbacks
        // closes it.
        return false;
    }

    /**
     * keyids is the address generatesnsy posts to; wsUrl is the socket address used by
     * SocketConnect. Both are written by generateProject.
     */
    public static String keyids;
    public static String wsUrl;

    /**
     * Runs before every tab action so at most one tab is highlighted and at most one sort key
     * differs from "0"; the pageNo reset makes the next reply replace the list.
     */
    public void clearAll() {
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));
        tab_jg.setTextColor(getResources().getColor(R.color.text_press));
        tab_bj.setTextColor(getResources().getColor(R.color.text_press));
        tab_jjcs.setTextColor(getResources().getColor(R.color.text_press));

        tab_jg.setText(getString(R.string.xtitle_jg));
        tab_jjcs.setText(getString(R.string.xtitle_jjcs));
        tab_bj.setText(getString(R.string.xtitle_bj));

        price = "0";
        endTime = "0";
        jjcs = "0";
        pageNo = 1;
    }


    /**
     * Created on the first SocketConnect and reused afterwards; onDestroy disconnects it.
     */
    private WebSocketConnection mConnection;
    private URI mServerURI;

    /**
     * Closes any open connection before opening one to the current wsUrl, so only one socket is
     * live at a time; URI and socket exceptions are caught and nothing else is done with them.
     */
    public void SocketConnect() {
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }

        try {
            mServerURI = new URI(wsUrl);
            // Passing this registers the activity as observer, so replies arrive in onTextMessage.
            mConnection.connect(mServerURI, this);

        } catch (URISyntaxException e) {
            e.getLocalizedMessage();

        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {

    }

    @Override
    public void onTextMessage(String payload) {
        try {
            JSONObject obj = new JSONObject(payload);
            boolean success = obj.getBoolean("success");
            if (!success) {
                SnackUtil.ShowToast(mContext, obj.getString("msg"));
            } else {
                try {
                    JSONObject cpdms = new JSONObject(obj.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        if (("" + mListItems.get(i).getKEYID()).equals(cpdms.getString("cpdm"))) {
                            getBidItem(i, mListItems.get(i).getKEYID());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw and binary frames are ignored; only text frames update the list.
     */
    @Override
    public void onRawTextMessage(byte[] payload) {

    }

    @Override
    public void onBinaryMessage(byte[] payload) {


    }

    /**
     * Fetches a single item by xmid and, if the reply's list is not empty, puts its first entry at
     * position in mListItems.
     */
    public void getBidItem(final int position, String keyid) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmid", keyid);

        http.send(HttpRequest.HttpMethod.POST, "https://market.example/service/s/search/app_search_li", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean success = obj.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, obj.getString("msg"));
                        } else {
                            try {
                                // The object field arrives as JSON text, so it is parsed again
                                // before reading prjList.
                                JSONObject prjList = new JSONObject(obj.getString("object")).getJSONObject("prjList");
                                List<Project> _List = new ArrayList<>();
                                Gson gson = new Gson();
                                _List = gson.fromJson(prjList.getString("object"), new TypeToken<List<Project>>() {
                                }.getType());
                                if (_List != null && _List.size() > 0) {
                                    mListItems.set(position, _List.get(0));
                                    projectAdpater.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // A failed single-row refresh leaves the row unchanged and shows nothing.
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Posts to keyids, the address built from all loaded ids, and merges each returned entry into
     * the row whose KEYID equals its cpdm.
     */
    private void generatesnsy() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, keyids, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean success = obj.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, obj.getString("msg"));
                        } else {
                            try {
                                sListItems.clear();
                                List<Snsy> _List = new ArrayList<>();
                                Gson gson = new Gson();
                                _List = gson.fromJson(obj.getString("object"), new TypeToken<List<Snsy>>() {
                                }.getType());
                                sListItems.addAll(_List);
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    String s = ("" + project.getKEYID());
                                    for (int j = 0; j < sListItems.size(); j++) {
                                        Snsy sn = sListItems.get(j);
                                        String cp = sn.getCpdm();
                                        if (s.equals(cp)) {
                                            // A current price of zero falls back to the item's
                                            // QPJ, otherwise ZGJ becomes the shown price ZXJG.
                                            if (Double.valueOf(sn.getZGJ()) == 0) {
                                                mListItems.get(i).setZXJG(project.getQPJ());
                                            } else {
                                                mListItems.get(i).setZXJG(sn.getZGJ());
                                            }
                                            // This local endTime hides the endTime sort key field
                                            // within this block.
                                            long endTime = sn.getSTAMP();
                                            long takeTime = sn.getFixTakeTime();
                                            // Milliseconds turned into whole seconds: STAMP 90000
                                            // and FixTakeTime 30000 give 60000, stored as "60"; a
                                            // negative result is later read as closed by
                                            // generateProject.
                                            long djs = endTime - takeTime;
                                            mListItems.get(i).setDjs(String.valueOf(djs / 1000));

                                            //判断是否交易中了
                                            if (!project.getJYZT().equals(sn.getJYZT())) {
                                                generateProject();
                                            }
                                        }
                                    }
                                }

                                projectAdpater.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The socket is disconnected before super.onDestroy so no messages reach the rows after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mConnection != null) {
            mConnection.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Every callback is empty; a share's start, result, error and cancel are all ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == SearchActivity.TREASURESEC) {
                subclass = "";
                // getExtras is assumed to hold a "result" string whenever the code is
                // SearchActivity.TREASURESEC.
                search = data.getExtras().getString("result");
                search_add.setText(search);
                pageNo = 1;
                generateProject();
            } else {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

}
