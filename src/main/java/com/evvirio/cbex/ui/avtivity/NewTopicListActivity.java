/*
 * Shows the lots of one special session, whose business id arrives as the intent extra ID, with a
 * header filled by generateHead and a paged list filled by generateProject. Each successful list
 * load builds a WebSocket URL and a polling URL from the KEYIDs of the shown lots. It then
 * restarts the socket, whose messages reach onTextMessage, and a ten-second poll through TaskTime
 * and generatesnsy; both patch prices and countdowns in place. The Handler runs the sort tabs
 * (messages 0 to 3) and a once-per-second countdown tick (message 4). Sort state lives in the
 * jjcs, price and endTime strings, which clearAll resets. onStop stops the socket and the poll,
 * and onResume reloads page one, which starts them again.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ProjectAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Snsy;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专场标的列表
 */
public class NewTopicListActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver, BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share_topic)
    private TextView share_topic;
    @ViewInject(R.id.head_img)
    private ImageView head_img;
    @ViewInject(R.id.head_title)
    private TextView head_title;
    @ViewInject(R.id.head_number)
    private TextView head_number;
    @ViewInject(R.id.head_phase)
    private TextView head_phase;
    @ViewInject(R.id.head_data)
    private TextView head_data;
    @ViewInject(R.id.head_watch)
    private TextView head_watch;
    @ViewInject(R.id.topicvar3)
    private LinearLayout topicvar3;
    @ViewInject(R.id.topicvar1)
    private TextView topicvar1;
    @ViewInject(R.id.topicvar2)
    private TextView topicvar2;
    @ViewInject(R.id.topicvar4)
    private TextView topicvar4;
    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;
    @ViewInject(R.id.tab_jg)
    private TextView tab_jg;
    @ViewInject(R.id.tab_bj)
    private TextView tab_bj;
    @ViewInject(R.id.tab_jjcs)
    private TextView tab_jjcs;
    @ViewInject(R.id.mlistview)
    private ListView mlistview;
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout mRefreshLayout;
    /**
     * Set in onCreate to this activity and used as the Context for the adapter, the image loader,
     * intents and toasts.
     */
    private Context mContext;

    private List<Project> mListItems;//标的列表
    /**
     * Wraps mListItems itself, so each clear or addAll on that list followed by
     * notifyDataSetChanged updates the rows.
     */
    private ProjectAdpater projectAdpater;

    private List<Snsy> sListItems;//实时信息列表

    private String title;
    private String content;
    private String imageId;
    private BitmapUtils bitmapUtils;
    private CountDownTimer countDownTimer;
    /**
     * total is the lot count reported by the server; totalPageNum is derived from it in
     * generateProject and caps the page number in onBGARefreshLayoutBeginLoadingMore.
     */
    private int totalPageNum, total;
    /**
     * pageNo is one-based and sent as the pageNo request parameter.
     */
    private int pageNo = 1, pageSize = 10;
    private String keyid;
    /**
     * Sort codes sent with every list request: "0" means that sort is off, and "1" or "2" are set
     * by the tab handler; clearAll puts all three back to "0", so at most one is non-zero at a
     * time.
     */
    private String jjcs = "0", price = "0", endTime = "0";
    /**
     * Direction toggles for the three sort tabs; clearAll leaves them untouched, so each tab
     * alternates between "1" and "2" across taps even after another tab was used.
     */
    private Boolean JJCS = true, PRICE = true, ENDTIME = true;
    /**
     * Path fragments appended to the host: URL plus an id plus ".jpg" gives the header and share
     * image, and SHAREURL ends in "id=" so the session id can be appended as its value.
     */
    private String URL = "/LbFiles/zclogo_app/";
    private String SHAREURL = "/page/s/share/zc_prjs?id=";

    private WebSocketConnection mConnection;
    private URI mServerURI;
    private String ZCBS;
    /**
     * Static, so shared by every instance; generateProject rewrites both after each non-empty
     * page. wsUrl feeds SocketConnect, and keyids, despite its name, holds the full polling URL
     * used by generatesnsy.
     */
    public static String wsUrl;
    public static String keyids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_newlist);
        // Injection fills the @ViewInject fields and binds the @OnClick handler, so it must run
        // before initView touches any view.
        ViewUtils.inject(this);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);
        keyid = getIntent().getStringExtra("ID");//业务ID

        // initView creates mListItems, which onResume clears right after onCreate returns, so this
        // call must come first.
        initView();
        generateHead();
    }

    @Override
    public void onResume() {
        super.onResume();
        //清除列表数据重新生成
        mListItems.clear();
        pageNo = 1;
        generateProject();

    }

    //初始化控件
    private void initView() {
        title_tv.setText("专场标的列表");
        share_topic.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        // The refresh header is attached before any load, so pull-down and load-more both report
        // to this activity through setDelegate.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mListItems = new ArrayList<>();
        sListItems = new ArrayList<>();
        projectAdpater = new ProjectAdpater(mContext, mListItems);
        mlistview.setAdapter(projectAdpater);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes on the lot's trade type: "pm", "yz" and "ap" each open their own screen,
                // and any other value, null included, opens the detail screen; every branch passes
                // the lot's KEYID as the extra KEYID.
                Project project = projectAdpater.getItem(position);
                if ("pm".equals(project.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectNoticeActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else if ("yz".equals(project.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectPreviewActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else if ("ap".equals(project.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectCoverActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                    intent.putExtra("KEYID", project.getKEYID());
                    startActivity(intent);
                }
            }
        });
    }

    //按钮点击事件
    @OnClick({R.id.tab_mr, R.id.tab_jg, R.id.tab_jjcs, R.id.tab_bj, R.id.back_img, R.id.share_topic})
    public void onClick(View v) {
        // Sort tabs post messages instead of reloading directly, so the handler's cases hold all
        // the sort logic: 0 default, 1 end time, 2 bid count, 3 price.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tab_mr://默认
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_jg://价格
                handler.sendEmptyMessage(3);
                break;
            case R.id.tab_jjcs://加价次数

                handler.sendEmptyMessage(2);
                break;
            case R.id.tab_bj://报价截止时间


                handler.sendEmptyMessage(1);
                break;
            case R.id.share_topic:
                //分享
                UMImage imagelocal = new UMImage(mContext, "https://app.example" + URL + imageId + ".jpg");
                String url = "https://app.example" + SHAREURL;
                // title and content come from generateHead as well, so they stay null if the share
                // button is used before the header has loaded.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(title)
                        .withText(content)
                        .withMedia(imagelocal)
                        .withTargetUrl(url + keyid)
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper and every
     * case may touch views; message 4 reposts itself to drive the countdowns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // clearAll already sets every sort code to "0", so this reload asks for the
                    // default order and keeps the current pageNo.
                    clearAll();
                    mListItems.clear();
                    generateProject();
                    tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                    break;
                case 1:
                    clearAll();
                    tab_bj.setTextColor(getResources().getColor(R.color.button_bg));
                    // First tap: ENDTIME is true, so endTime becomes "1", the label stays the x
                    // variant and the toggle flips to false; second tap: endTime "2", label
                    // title_bj, toggle true again. The request is asynchronous, so changing the
                    // label after the call is harmless.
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
                    // Same two-state toggle as case 1, driving jjcs and the bid-count tab label.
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
                    // Same two-state toggle as case 1, driving price and the price tab label.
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
                case 4:
                    //每秒倒计时
                    boolean isNeedCountTime = false;
                    // Each tick lowers every countdown above 1 by one second. An empty djs
                    // counts as zero; Long.parseLong throws on a non-numeric djs.
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project cur = mListItems.get(i);
                        long djs = StringUtil.isNotNull(cur.getDjs()) ? Long.parseLong(cur.getDjs()) : 0;
                        if (djs > 1) {
                            isNeedCountTime = true;
                            cur.setDjs(String.valueOf(djs - 1));
                        } else {
                            // At 1 or below, a lot still flagged as closing triggers a full reload
                            // and loses its flag. Clearing mListItems here drops its size to 0, so
                            // the loop stops after this lot; the rest are refreshed by the reload.
                            if (cur.getIsClose()) {
                                mListItems.clear();
                                generateProject();
                                cur.setIsClose(false);
                            } else {
                                cur.setDjs("0");
                            }
                        }
                    }
                    projectAdpater.notifyDataSetChanged();
                    // The tick is rescheduled only while some lot still counts down. Removing any
                    // pending message 4 before posting stops the extra ticks sent by each reload
                    // from stacking into several per second.
                    if (isNeedCountTime) {
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, 1000);
                    }
                    break;
            }
        }

    };

    //标的列表接口
    private void generateProject() {

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request carries the page, the session id, the three sort codes and an empty search
        // term.
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("endTime", endTime);
        params.addBodyParameter("price", price);
        params.addBodyParameter("search", "");
        params.addBodyParameter("jjcs", jjcs);
        String url = "https://app.example/service/s/zc_prjs/app_prj_li";

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // A body without the text "true" anywhere is dropped unparsed; one that has it but
                // reports success false ends in the server's msg as a toast.
                if (result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        } else {
                            try {
                                // Clearing before addAll means each page replaces the shown lots,
                                // so loading more shows the next page, not a longer list.
                                mListItems.clear();
                                JSONObject obj = jsonObject.getJSONObject("object");
                                JSONObject obj2 = obj.getJSONObject("prjList");
                                total = Integer.parseInt(obj2.getString("total"));
                                // Ceiling division: total 25 with pageSize 10 gives (25 + 9) / 10
                                // = 3 pages; total 0 gives 0.
                                totalPageNum = (total + pageSize - 1) / pageSize;
                                List<Project> pro = new Gson().fromJson(obj2.getString("object"), new TypeToken<List<Project>>() {
                                }.getType());

                                mListItems.addAll(pro);
                                projectAdpater.notifyDataSetChanged();
                                // The list is scrolled back to its top because its whole content
                                // has just been replaced.
                                mlistview.setSelection(0);
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();
                                //订阅实时数据拼接
                                String src = "";
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project pro2 = mListItems.get(i);
                                    src += pro2.getKEYID() + ",";
                                }
                                if (!src.equals("")) {
                                    wsUrl = "wss://app.example/websocket/bidInfoServer/more?ids=" + src.substring(0, src.length() - 1);
                                    keyids = "https://app.example/service/s/prj/bidInfoList?cpdms=" + src.substring(0, src.length() - 1);
                                }
                                // Marks which lots should trigger a reload when their countdown
                                // runs out: djs "0" means no, a numeric djs of 0 or more such as
                                // "15" means yes, and a negative or empty djs means no.
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project project = mListItems.get(i);
                                    if(project.getDjs().equals("0")){
                                        project.setIsClose(false);
                                    }else {
                                        if (StringUtil.isNotNull(project.getDjs())) {
                                            long djs = Long.parseLong(project.getDjs());
                                            if (djs >= 0) {
                                                project.setIsClose(true);
                                            } else {
                                                project.setIsClose(false);
                                            }
                                        } else {
                                            project.setIsClose(false);
                                        }
                                    }
                                }
                                // Runs only after wsUrl and keyids are rebuilt: an immediate tick
                                // starts the countdowns, SocketConnect subscribes to the new ids,
                                // and TaskTime restarts the poll for them.
                                handler.sendEmptyMessage(4);
                                SocketConnect();
                                TaskTime();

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
            public void onFailure(HttpException error, String msg) {
                // On failure only the pull-down indicator is stopped before the toast.
                mRefreshLayout.endRefreshing();
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });

    }

    //专场头部
    // id	String	专场业务id
    private void generateHead() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", keyid);
        String url = "https://app.example/service/s/zc_prjs/app_index";

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        } else {
                            try {
                                JSONObject obj = jsonObject.getJSONObject("object");
                                JSONObject obj2 = obj.getJSONObject("zcResult");
                                // With JSONObject.getString a JSON null reads as the text "null",
                                // which here selects the default image; otherwise the image is
                                // loaded from URL + ID + ".jpg" and ID is kept for sharing.
                                if (obj2.getString("TPZS").equals("null")) {
                                    head_img.setImageResource(R.mipmap.loading_failed_zc);//没图使用默认图片
                                } else {
                                    bitmapUtils.display(head_img, "https://app.example" + URL + obj2.getString("ID") + ".jpg");//显示在线图片
                                    imageId = obj2.getString("ID");
                                }
                                head_title.setText(obj2.getString("ZCMC"));
                                head_phase.setText(obj2.getString("ZCQH"));

                                // When TextUtils.isNullZreo holds for JSRQ only the KSRQ date is
                                // shown; otherwise the row reads KSRQ—JSRQ.
                                if (TextUtils.isNullZreo(obj2.getString("JSRQ"))) {
                                    head_data.setText(UtilDate.strDStr(obj2.getString("KSRQ")));
                                } else {
                                    head_data.setText(UtilDate.strDStr(obj2.getString("KSRQ")) + "—" + UtilDate.strDStr(obj2.getString("JSRQ")));
                                }
                                head_number.setText(obj2.getString("COUNT_BDS"));
                                head_watch.setText(obj2.getString("WGCS"));
                                // ZCSX "2" hides both the delivery block and the date row.
                                // Otherwise the block shows only when ZCLX is not "1B", and JGRQ
                                // and JGJSRQ are neither "0" nor rejected by TextUtils.isNull.
                                if ("2".equals(obj2.getString("ZCSX"))) {
                                    topicvar3.setVisibility(View.GONE);
                                    head_data.setVisibility(View.GONE);
                                } else {
                                    if ("1B".equals(obj2.getString("ZCLX")) || "0".equals(obj2.getString("JGJSRQ")) || "0".equals(obj2.getString("JGRQ")) || "1B".equals(obj2.getString("ZCLX")) || TextUtils.isNull(obj2.getString("JGRQ")) || TextUtils.isNull(obj2.getString("JGJSRQ"))) {
                                        topicvar3.setVisibility(View.GONE);
                                    } else {
                                        topicvar3.setVisibility(View.VISIBLE);
                                        topicvar1.setText("价款交纳时间：" + UtilDate.strDStr3(obj2.getString("JGJSRQ")) + "前");
                                        topicvar2.setText("交割时间：" + UtilDate.strDStr3(obj2.getString("JGRQ")) + "到" + UtilDate.strDStr3(obj2.getString("JGJSRQ")));
                                        topicvar4.setText("预展交割地点：" + obj2.getString("JGDD"));
                                    }
                                }
                                // Share texts are read back from the rendered views, so they match
                                // the header: for example the title, then the date row, then "
                                // 共12件标的".
                                title = head_title.getText().toString();
                                String data = head_data.getText().toString();
                                String number = head_number.getText().toString();
                                content = title + data + " 共" + number + "件标的";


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
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });

    }

    //刷新事件
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down steps back one page, but not below 1, and reloads: pageNo 3 becomes 2, while
        // pageNo 1 reloads page 1.
        if (pageNo != 1) {
            pageNo--;
        }
        generateProject();
    }

    //加载更多事件
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances one page; past totalPageNum the number is clamped back and a last-page toast
        // shown. With 3 pages, a pull-up on page 3 makes pageNo 4, which is reset to 3 without a
        // request.
        pageNo++;
        if (pageNo > totalPageNum) {
            pageNo = totalPageNum;
            mRefreshLayout.endLoadingMore();
            SnackUtil.ShowToast(mContext, "已至最后一页");
        } else {
            generateProject();
        }
        return false;
    }

    /**
     * Puts all four tabs in the unselected colour and the x-prefixed labels, and turns every sort
     * off; the handler then marks the chosen tab and sets its one code.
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
    }

    //socket 连接
    public void SocketConnect() {
        // One connection object is reused: a second call disconnects it before connecting to the
        // current wsUrl.
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }
        try {
            mServerURI = new URI(wsUrl);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Opening and closing need no action; all updates arrive through onTextMessage.
     */
    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(WebSocketCloseNotification code, String reason) {

    }

    @Override
    public void onTextMessage(String payload) {
        // The payload is a JSON object whose object field holds a JSON string naming one lot by
        // cpdm, with its highest price ZGJ, trade state JYZT, STAMP and fixTakeTime.
        try {
            JSONObject jsonObject = new JSONObject(payload);
            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
            } else {
                try {
                    JSONObject obj = new JSONObject(jsonObject.getString("object"));
                    for (int i = 0; i < mListItems.size(); i++) {
                        Project pro = mListItems.get(i);
                        // KEYID is turned into text so it can be compared with the cpdm string.
                        String keyid = pro.getKEYID() + "";
                        if (keyid.equals(obj.getString("cpdm"))) {
                            double zjgs = Double.valueOf(obj.getString("ZGJ"));
                            double zxjgs = Double.valueOf(pro.getZXJG());
                            // A highest price that differs from the shown ZXJG counts as a new
                            // bid: ZXJG 100 with ZGJ 110 raises BJZCS from "4" to "5".
                            boolean jgsq = zjgs == zxjgs;
                            if (!jgsq) {
                                mListItems.get(i).setBJZCS(Integer.parseInt(mListItems.get(i).getBJZCS()) + 1 + "");
                            }
                            mListItems.get(i).setZXJG(obj.getDouble("ZGJ") + "");
                            long stamp = obj.getLong("STAMP");
                            long taketime = obj.getInt("fixTakeTime");
                            // Remaining seconds are (STAMP - fixTakeTime) / 1000 with integer
                            // division: 65500 ms gives 65, which the handler's tick then counts
                            // down.
                            long atime = stamp - taketime;
                            mListItems.get(i).setDjs(String.valueOf(atime / 1000));
                            // A change in trade state needs a full reload, since the row's layout
                            // and closing flag depend on data not carried in this message.
                            if (!pro.getJYZT().equals(obj.getString("JYZT")))
                                generateProject();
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

    /**
     * Only text frames are parsed; raw and binary frames are ignored.
     */
    @Override
    public void onRawTextMessage(byte[] payload) {

    }

    @Override
    public void onBinaryMessage(byte[] payload) {

    }

    private void TaskTime() {
        // Cancelling the previous timer keeps a single poll running after repeated reloads.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 10000 ms for 999990000 ms, about eleven and a half days; CountDownTimer also
        // ticks right at start, so the first poll follows each list load.
        countDownTimer = new CountDownTimer(999990000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                generatesnsy();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void generatesnsy() {

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends no body parameters, since the lot ids are already in the query string of keyids.
        String url = keyids;
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        } else {
                            try {
                                // The same lot matching as in onTextMessage, but for every lot at
                                // once and without touching the bid count.
                                sListItems.clear();
                                List<Snsy> snsy = new Gson().fromJson(jsonObject.getString("object"), new TypeToken<List<Snsy>>() {
                                }.getType());
                                sListItems.addAll(snsy);
                                for (int i = 0; i < mListItems.size(); i++) {
                                    Project pro = mListItems.get(i);
                                    String keyid = pro.getKEYID() + "";
                                    for (int schu = 0; schu < sListItems.size(); schu++) {
                                        Snsy snsye = sListItems.get(schu);
                                        if (keyid.equals(snsye.getCpdm())) {
                                            // A highest price of 0 means no bid yet, so the lot
                                            // shows its QPJ value instead; any other value
                                            // replaces ZXJG.
                                            if(Double.valueOf(snsye.getZGJ())==0){
                                                mListItems.get(i).setZXJG(pro.getQPJ());
                                            }else{
                                                mListItems.get(i).setZXJG(snsye.getZGJ());
                                            }
                                            long stamp = snsye.getSTAMP();
                                            long taketime = snsye.getFixTakeTime();
                                            long atime = stamp - taketime;
                                            // Same remaining-seconds formula as in onTextMessage:
                                            // (STAMP - fixTakeTime) / 1000.
                                            mListItems.get(i).setDjs(String.valueOf(atime / 1000));
                                            // A changed trade state starts a full reload while
                                            // this loop carries on over the old rows.
                                            if (!pro.getJYZT().equals(snsye.getJYZT()))
                                                generateProject();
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
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

        });


    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the poll and the live socket while hidden; the reload in onResume starts both
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }


    /**
     * Reports the outcome of a share to the user as a toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(NewTopicListActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewTopicListActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewTopicListActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, which needs it to finish shares that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
