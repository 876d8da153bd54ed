/*
 * Shows one project's header and a paged list of its items, and keeps the list current through
 * HTTP requests, a WebSocket feed and a once-a-second countdown. onCreate wires the views and
 * loads page one through generateProject, and onResume reloads the header through generateHead.
 * That header result sets the sign-up button and posts handler message 3, which polls
 * generateJGCX. Each non-empty page triggers generatesnsy to merge status and count data into
 * mListItems, while handler message 1 ticks every item's countdown unless switchType is "2".
 * WebSocket messages and style mismatches call getBidItem to refetch a single row by index;
 * mListItems is shared by the adapter, the handler and all of these callbacks.
 */
package com.evvirio.cbex.ui.minibus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusProjectAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.bean.CzznBean;
import com.evvirio.cbex.bean.SocketProject;
import com.evvirio.cbex.cinterface.SortBarClickListener;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.authencae.RealUserAuthenticActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.property.PropertyFilterActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.autobahn.WebSocket;
import com.evvirio.cbex.util.autobahn.WebSocketConnection;
import com.evvirio.cbex.util.autobahn.WebSocketException;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.evvirio.cbex.view.dialog.NoticeDialog;
import com.evvirio.cbex.view.dialog.showMsgDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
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

public class BusTopicListActivity extends BaseActivity implements WebSocket.WebSocketConnectionObserver, SortBarClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Entry point for this screen: ID is stored under the "xmid" extra, which initView reads back
     * as the project id sent with almost every request.
     */
    public static void start(Context context, String ID) {
        Intent intent = new Intent(context, BusTopicListActivity.class);
        intent.putExtra("xmid", ID);
        context.startActivity(intent);
    }

    /**
     * Fields marked with ViewInject stay null until ViewUtils.inject runs in onCreate, so nothing
     * may touch them earlier.
     */
    @ViewInject(value = R.id.busczzybar)
    CzzyTopicBar busczzybar;
    @ViewInject(value = R.id.refreshLayout)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(value = R.id.mlistview)
    ListView mlistview;
    @ViewInject(value = R.id.nulldate)
    private TextView nulldate;
    @ViewInject(value = R.id.bus_kssj)
    TextView bus_kssj;
    @ViewInject(value = R.id.bus_jzsj)
    TextView bus_jzsj;
    @ViewInject(value = R.id.bus_data)
    TextView bus_data;//开始时间
    @ViewInject(value = R.id.bus_name)
    TextView bus_name;
    @ViewInject(value = R.id.bus_number)
    TextView bus_number;//标的数量
    @ViewInject(value = R.id.bus_watch)
    TextView bus_watch;//围观次数
    @ViewInject(value = R.id.bus_linimg)
    ImageView bus_linimg;
    @ViewInject(value = R.id.bus_btn)
    Button bus_btn;
    @ViewInject(value = R.id.bussortbar)
    SortTopicListBar sortbar;
    @ViewInject(value = R.id.preshow_btn)
    Button preshow_btn;
    @ViewInject(value = R.id.search_add)
    TextView search_add;

    /**
     * pageNo starts at 1; the load-more callback increments it, and every sort, filter, search and
     * pull-down resets it to 1 so that generateProject clears the list.
     */
    private int pageNo = 1;//当前请求第几页
    private int pageSize = 10;//当前页数据条数
    /**
     * total comes from the last page response and is only used to derive totalPageNum.
     */
    private int total;//总条数
    /**
     * totalPageNum is a ceiling division done in generateProject, and it caps pageNo in
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private int totalPageNum;//总页数
    /**
     * czfy, zt, bzj, qsj and zgxj are sent as body parameters by generateProject; they are null
     * until onActivityResult sets them from a filter or search result.
     */
    private String czfy;
    private String zt;
    private String bzj;
    private String qsj;
    private String zgxj;
    /**
     * search is the keyword sent as "keyWord"; it is set only by the search result path in
     * onActivityResult.
     */
    private String search;
    private String xmid;//传递来的项目id
    /**
     * sortTag is empty until a sort bar callback sets a value from "0" to "4"; the string is sent
     * exactly as stored.
     */
    private String sortTag = "";
    /**
     * switchType is taken from the last list response; "2" stops the countdown and closes the
     * socket in generateProject.
     */
    private String switchType;

    private BusProjectAdpater projectAdpater;

    private Context mContext;
    private List<BusProject> mListItems;

    /**
     * loadState is reset to 0 by generateHead and set to 1 only when generateJGCX sees code "0",
     * so failureBM can appear only after an in-progress state has been observed.
     */
    private int loadState = 0;


    /**
     * keyids is rebuilt from scratch on every generatesnsy call and holds the comma-joined KEYIDs
     * of the current rows.
     */
    public static String keyids;
    /**
     * jpzczt is read from zcResult in generateHead; when it is "1", a code "-1" in generateJGCX
     * re-enables the sign-up button.
     */
    private String jpzczt;

    /**
     * cp is created anew on each generateHead call and dismissed in that request's failure path or
     * after the header is filled.
     */
    ColaProgress cp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicbus_list);
        // Injection must follow setContentView, because the annotated ids are looked up in the
        // layout that call inflates.
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // generateProject runs after initView because it needs xmid, the adapter and the refresh
        // layout to be ready.
        generateProject();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refetched on every resume, so coming back from the submit or
        // authentication screens refreshes the button state and restarts the message 3 poll.
        generateHead();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing message 3 stops the generateJGCX poll while the screen is hidden; generateHead
        // posts it again on the next resume.
        if (mHander != null) {
            mHander.removeMessages(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown and closing the socket keeps handler ticks and socket callbacks
        // from touching the list after the screen is gone.
        mHander.removeMessages(1);
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    private void initView() {
        // xmid is null if the activity was started without the extra rather than through start.
        xmid = getIntent().getStringExtra("xmid");
        sortbar.setData("默认", "竞价开始时间", "最高限价", this);

        // Both image caches are cleared before the logo is requested, so it is downloaded again
        // instead of coming from cache even though the options enable caching.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
        // imageLoader and options are field initialisers, so they already exist when initView runs
        // from onCreate.
        imageLoader.displayImage("https://otc.exchange.example/LbFiles/zclogo_app/" + xmid + ".jpg", bus_linimg, options);

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));

        mListItems = new ArrayList<>();
        // mListItems is never reassigned; later code clears, adds to or sets entries in this list
        // and then notifies the adapter.
        projectAdpater = new BusProjectAdpater(mContext, mListItems);
        mlistview.setAdapter(projectAdpater);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click position is used directly as an index into mListItems.
                BusProject project = mListItems.get(position);
                BusBidDetailActivity.start(mContext, project.getKEYID(), project.getBDWMC());
            }
        });

        // The socket is opened once per creation; each text message it delivers can trigger a
        // single-row refresh through getBidItem.
        SocketConnect("wss://jpxkc.exchange.example/websocket/bidInfoServer/jpxkczclistandroid/all");
        // The header watch count is loaded once at creation, not on every resume as the rest of
        // the header is.
        generateWGCS();
    }

    @OnClick({R.id.bus_filter, R.id.search_layout, R.id.back_img, R.id.bus_btn, R.id.preshow_btn, R.id.share_busimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_busimg:
                shareData();
                break;
            case R.id.back_img:
                // Clears the shared filter state held in GlobalContants before closing the screen.
                GlobalContants.busminifilter = null;
                finish();
                break;
            case R.id.bus_filter:
                Intent dIntent = new Intent(mContext, BusMiniFilterActivity.class);
                // Request codes 100 and 1000 are not checked in onActivityResult; results are told
                // apart only by resultCode.
                startActivityForResult(dIntent, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.preshow_btn:
                preShow();
                break;
            case R.id.search_layout:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST, SearchActivity.PROPERTY);
                startActivityForResult(intent, 1000);
                break;
            case R.id.bus_btn:
                // When the user is not logged in, tapping the button does nothing.
                if (UtilSystem.getLogin(mContext)) {
                    // With the "remmenber_cert" flag set, the chain generateYZ, then checkFx, then
                    // BusSubmitActivity runs; without it, a dialog offers the authentication
                    // screen.
                    if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                        generateYZ();
                    } else {
                        final DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
                        builder.setTitle("温馨提示");
                        builder.setContent("您还未实名认证，是否现在实名认证？");
                        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, RealUserAuthenticActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        builder.create().show();
                    }
                }
                break;
        }
    }

    private void preShow() {
        // Sends an empty POST: "isLower_yzyy" true opens the detail web page for the returned id,
        // false shows PreShowDialog, and a missing key or a failed request does nothing.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/cxIsLower_yzyy", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    JSONObject obj = object.getJSONObject("object");
                    if (obj.has("isLower_yzyy")) {
                        boolean bl = obj.getBoolean("isLower_yzyy");
                        if (bl) {
                            String ID = obj.getString("id");
                            BaseWebActivity.start(mContext, "详情", "https://otc.exchange.example/page/s/info/app_detail?id=" + ID);
                        } else {
                            showPreDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showPreDialog() {
        // The translucent background is applied after showDialog.
        PreShowDialog dialog = new PreShowDialog(mActivity);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    //默认 排序
    @Override
    public void onDefaultClick() {
        // "0" is the default order; a page reset is needed because the new order replaces the
        // whole list.
        sortTag = "0";
        pageNo = 1;
        generateProject();
    }

    //竞价开始时间 排序
    @Override
    public void onLeftClick(boolean isUp) {
        // Start-time sort: ascending sends "2" and descending sends "1".
        if (isUp) {
            sortTag = "2";
        } else {
            sortTag = "1";
        }
        pageNo = 1;
        generateProject();
    }

    //最高限价 排序
    @Override
    public void onRightClick(boolean isUp) {
        // Price-cap sort: ascending sends "4" and descending sends "3".
        if (isUp) {
            sortTag = "4";
        } else {
            sortTag = "3";
        }
        pageNo = 1;
        generateProject();
    }

    //获取列表数据
    private void generateProject() {
        // Serves first load, sorting, filtering, pull-down and load-more; pageNo decides whether
        // the response replaces the list or is appended to it.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("sortTag", sortTag);
        // An empty cpdm asks for the whole page; getBidItem calls the same endpoint with a cpdm to
        // fetch a single item.
        params.addBodyParameter("cpdm", "");
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("czfy", czfy);
        params.addBodyParameter("zt", zt);
        params.addBodyParameter("bzj", bzj);
        params.addBodyParameter("qsj", qsj);
        params.addBodyParameter("zgxj", zgxj);
        params.addBodyParameter("keyWord", search);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/app_prj_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> rst) {
                try {
                    JSONObject object = new JSONObject(rst.result);
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                        // Only page 1 clears the list, so load-more pages are appended after the
                        // rows already shown.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        JSONObject dataJSON = object.getJSONObject("object").getJSONObject("prjList");
                        List<BusProject> proLists = (List<BusProject>) new Gson().fromJson(dataJSON.getString("object"), new TypeToken<List<BusProject>>() {
                        }.getType());
                        //数据源添加
                        mListItems.addAll(proLists);
                        total = Integer.parseInt(dataJSON.getString("total"));
                        // This is a ceiling division, e.g. total 23 with pageSize 10 gives (23 +
                        // 9) / 10 = 3 pages; total 0 gives 0.
                        totalPageNum = (total + pageSize - 1) / pageSize;
                        switchType = object.getJSONObject("object").getString("switchType");
                        // switchType goes to the adapter through its overloaded notify before the
                        // empty check.
                        projectAdpater.notifyDataSetChanged(switchType);
                        if (mListItems.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                            // "2" ends live updates by stopping the ticker and closing the socket;
                            // any other value restarts the ticker.
                            if ("2".equals(switchType)) {
                                mHander.removeMessages(1);
                                if (mConnection != null) {
                                    mConnection.disconnect();
                                }
                            } else {
                                // Removing message 1 before posting keeps only one tick pending,
                                // so repeated page loads cannot make the countdown run faster than
                                // once a second.
                                mHander.removeMessages(1);
                                mHander.sendEmptyMessageDelayed(1, 1000);
                            }
                            // Live status is fetched only when the list is not empty, so
                            // generatesnsy never sends an empty cpdms value from here.
                            generatesnsy();
                        }
                        // Both indicators are ended because the same request serves pull-down and
                        // load-more, and either may be showing.
                        mRefreshLayout.endLoadingMore();//上拉刷新
                        mRefreshLayout.endRefreshing();//下拉刷新
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A failed request also ends both indicators, so the refresh view does not keep
                // spinning.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                mRefreshLayout.endLoadingMore();//上拉刷新
                mRefreshLayout.endRefreshing();//下拉刷新
            }
        });
    }

    private void generateHead() {
        // The progress dialog appears on every resume, because onResume calls this method.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        params.addBodyParameter("id", xmid);//项目id
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/app_index", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // yzyyIsOpen keeps its previous value (true at start) when the key is
                        // absent; while it is true, the preshow button is never made visible.
                        if (json.getJSONObject("object").has("yzyyIsOpen")) {
                            yzyyIsOpen = json.getJSONObject("object").getBoolean("yzyyIsOpen");
                        }
                        JSONObject object = json.getJSONObject("object").getJSONObject("zcResult");
                        JSONObject jsonObject = json.getJSONObject("object").getJSONObject("jmrInfo");
                        // A logged-in user with ablezcbm gets an enabled button, and one without
                        // it gets a disabled button; both paths reset loadState and post message 3
                        // to start the result poll.
                        if (jsonObject.getBoolean("isLogin")) {
                            if (jsonObject.getBoolean("ablezcbm")) {
                                bus_btn.setBackgroundResource(R.drawable.shape_topic_bm);
                                bus_btn.setEnabled(true);
                                bus_btn.setText("报名");
                                mHander.sendEmptyMessage(3);
                                loadState = 0;
                            } else {
                                loadState = 0;
                                mHander.sendEmptyMessage(3);
                                bus_btn.setBackgroundResource(R.drawable.shape_topic_canncl);
                                bus_btn.setEnabled(false);
                                // czzt "1", "1.1" and "2" keep the text as sign-up but disabled;
                                // any other czzt is shown as already signed up.
                                if ("1".equals(jsonObject.getString("czzt")) || "1.1".equals(jsonObject.getString("czzt")) || "2".equals(jsonObject.getString("czzt"))) {
                                    bus_btn.setText("报名");
                                } else {
                                    if (!yzyyIsOpen) {
                                        preshow_btn.setVisibility(View.VISIBLE);
                                    }
                                    bus_btn.setText("已报名");
                                }
                            }
                        } else {
                            // A user who is not logged in gets an enabled button, but onClick then
                            // does nothing because it checks the login first.
                            bus_btn.setBackgroundResource(R.drawable.shape_topic_bm);
                            bus_btn.setEnabled(true);
                        }
                        jpzczt = object.getString("jpzczt");
                        bus_kssj.setText("竞价开始时间:" + UtilDate.formatDay(object.getString("JJKSRQ")) + " " + object.getString("JJKSSJ"));
                        bus_jzsj.setText("保证金交纳截止时间:" + UtilDate.formatDay(object.getString("BMJZRQ")) + " " + object.getString("BMJZSJ"));
                        bus_data.setText("开始时间-结束时间：" + UtilDate.getformatDay(object.getString("KSRQ")) + " - " + UtilDate.getformatDay(object.getString("JSRQ")));
                        bus_name.setText(object.getString("ZCMC"));
                        zcmc = object.getString("ZCMC");
                        bus_number.setText(json.getJSONObject("object").getJSONObject("zcResultBds").getString("COUNT_BDS"));
                        JSONObject object1 = json.getJSONObject("object");
                        // Stores zjlx and the whole "object" JSON string in shared preferences
                        // under these two keys.
                        SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_bus", object1.getString("zjlx"));
                        SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_filter", json.getString("object"));
                        List<CzznBean> list = (List<CzznBean>) new Gson().fromJson(json.getJSONObject("object").getString("zcczznList"), new TypeToken<List<CzznBean>>() {
                        }.getType());
                        // The bar receives the user's czzt together with the parsed guide list.
                        busczzybar.setData(jsonObject.getString("czzt"), list);
                        cp.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //列表 设置 围观次数 当前价格 状态
    private void generatesnsy() {
        // Joins the KEYIDs with commas and trims the trailing comma, e.g. rows A, B and C give
        // "A,B,C".
        keyids = "";
        for (BusProject p : mListItems) {
            keyids += p.getKEYID() + ",";
        }
        if (!TextUtils.isNull(keyids)) {
            keyids = keyids.substring(0, keyids.length() - 1);
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cpdms", keyids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/prj/bidInfoList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String str) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                        JSONObject jsonObject = new JSONObject(object.getString("object"));
                        //围观次数
                        List<BusProject> mList = (List<BusProject>) new Gson().fromJson(jsonObject.getString("wgcsList"), new TypeToken<List<BusProject>>() {
                        }.getType());
                        //列表状态
                        List<SocketProject> statusList = (List<SocketProject>) new Gson().fromJson(jsonObject.getString("bidInfoList"), new TypeToken<List<SocketProject>>() {
                        }.getType());


                        // Counts are matched by the response's XMID against each row's KEYID, and
                        // every matching row is updated in place.
                        for (int i = 0; i < mList.size(); i++) {
                            for (int k = 0; k < mListItems.size(); k++) {
                                if (mList.get(i).getXMID().equals(mListItems.get(k).getKEYID())) {
                                    mListItems.get(k).setWGCS(mList.get(i).getWGCS());
                                }
                            }
                        }

                        for (int i = 0; i < statusList.size(); i++) {
                            for (int k = 0; k < mListItems.size(); k++) {
                                // Status entries are matched by cpdm against KEYID; a row whose
                                // style still agrees is patched field by field.
                                if (statusList.get(i).getCpdm().equals(mListItems.get(k).getKEYID())) {
                                    if (statusList.get(i).getStyle().equals(mListItems.get(k).getStyle())) {
                                        mListItems.get(k).setBDWZT_ZW(statusList.get(i).getBDWZT_ZW());
                                        mListItems.get(k).setZXJG(statusList.get(i).getZGJ());
                                        mListItems.get(k).setCOUNT(statusList.get(i).getCOUNT());
                                        String stamp = statusList.get(i).getSTAMP();
                                        // STAMP is in milliseconds and the countdown counts
                                        // seconds, e.g. "90000" becomes 90. A missing or empty
                                        // stamp leaves the countdown as it was.
                                        if (!TextUtils.isNull(stamp)) {
                                            long date = Long.parseLong(stamp);
                                            mListItems.get(k).setDjs(date / 1000);
                                        }
                                    } else {
                                        // When the style differs, the row cannot be patched field
                                        // by field, so the whole item is refetched and replaced
                                        // asynchronously.
                                        getBidItem(k, mListItems.get(k).getKEYID());
                                    }
                                }
                            }
                        }

                        // A single notify after both merge loops redraws the patched rows.
                        projectAdpater.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //判断是否有 权限和资格进行项目报名
    private void generateYZ() {
        // First step of the sign-up check: a failed response shows its message, and success moves
        // on to the user-type check.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/cxZcbmHmd", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (!object.getBoolean("success")) {
                        failureYZ(object.getString("msg"));
                    } else {
                        // A stored FID_JGBZ of "1" stops the chain with a fixed message; any other
                        // value moves on to checkFx.
                        if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                            failureYZ("企业类型用户不能参与北京市法院京牌小客车司法处置活动");
                        } else {
                            checkFx();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //判断风险等级
    private void checkFx() {
        HttpUtils httpUtils = new HttpUtils();
        // This request uses getParams rather than getJpParams and sends an empty xmid with xmlb
        // "JP".
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", "");
        params.addBodyParameter("xmlb", "JP");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/checkFx", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (!object.getBoolean("success")) {
                        SnackUtil.showMyToast(mContext, object.getString("msg"));
                    } else {
                        // Passing this last check opens the submit screen for the current project.
                        BusSubmitActivity.start(mContext, xmid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //围观次数
    private void generateWGCS() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("id", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/indexData", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {
                        JSONObject jsonObject = object.getJSONObject("object");
                        if (jsonObject.has("zcResult")) {
                            JSONObject object1 = jsonObject.getJSONObject("zcResult");
                            // A formatted value of "0" is shown as "--"; any other value is shown
                            // as formatted.
                            bus_watch.setText("0".equals(TextUtils.formatWGCS(object1.getString("WGCS"))) ? "--" : TextUtils.formatWGCS(object1.getString("WGCS")));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //查询报名结果
    private void generateJGCX() {
        // Polls the sign-up result: code "0" reschedules itself after 5 seconds, and any other
        // code ends the poll until generateHead posts message 3 again.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("ZCID", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/cxZcbmJg", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (!object.getBoolean("success")) {
                        if ("-1".equals(object.getString("code"))) {//报名
                            // The dialog appears only if an earlier poll saw code "0", e.g. "0",
                            // then 5 s later "-1", shows it; a first answer of "-1" does not.
                            if (loadState == 1) {
                                if (!((Activity) mContext).isFinishing()) {
                                    failureBM(object.getString("msg"), mContext);
                                }
                            }
                            if ("1".equals(jpzczt)) {
                                bus_btn.setText("报名");
                                bus_btn.setBackgroundResource(R.drawable.shape_topic_bm);
                                bus_btn.setEnabled(true);
                            }
                        } else if ("0".equals(object.getString("code"))) {//正在报名中
                            // This is the only place loadState becomes 1 and the only place
                            // message 3 is reposted.
                            loadState = 1;
                            mHander.removeMessages(3);
                            mHander.sendEmptyMessageDelayed(3, 5000);
                            bus_btn.setText("报名中");
                            bus_btn.setBackgroundResource(R.drawable.shape_topic_canncl);
                            bus_btn.setEnabled(false);
                        }
                    } else {
                        // Code "1" with success marks the user as signed up and disables the
                        // button; code "101" changes nothing.
                        if ("1".equals(object.getString("code"))) {//已报名
                            bus_btn.setText("已报名");
                            if (!yzyyIsOpen) {
                                preshow_btn.setVisibility(View.VISIBLE);
                            }
                            bus_btn.setBackgroundResource(R.drawable.shape_topic_canncl);
                            bus_btn.setEnabled(false);
                        } else if ("101".equals(object.getString("code"))) {

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The mContext parameter shadows the field. Confirming retries by opening the submit screen,
     * and cancelling restores an enabled sign-up button.
     */
    public void failureBM(String text, final Context mContext) {
        final NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(text);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                BusSubmitActivity.start(mContext, xmid);
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                bus_btn.setText("报名");
                bus_btn.setBackgroundResource(R.drawable.shape_topic_bm);
                bus_btn.setEnabled(true);
            }
        });
        builder.create().show();
    }

    public void failureYZ(String text) {
        // Shows a message with a single button whose listener has no action of its own.
        final showMsgDialog.Builder builder = new showMsgDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(text);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1, which clears the list in generateProject.
        pageNo = 1;
        generateProject();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Past the last page, pageNo is pulled back and no request is made, e.g. totalPageNum 3
        // and pageNo 3 become 4, then return to 3.
        pageNo++;
        if (pageNo > totalPageNum) {
            pageNo = totalPageNum;
            return false;
        }
        generateProject();
        return false;
    }

    @Override
    public void onOpen() {
        Log.e(TAG, "订阅成功");
    }

    @Override
    public void onClose(WebSocketCloseNotification webSocketCloseNotification, String s) {
        Log.e(TAG, "订阅关闭");
    }

    @Override
    public void onTextMessage(String s) {
        try {
            // The payload's "object" is itself a JSON string, parsed a second time to read cpdm.
            JSONObject object = new JSONObject(s);
            if (object.getBoolean("success")) {
                try {
                    JSONObject objects = new JSONObject(object.getString("object"));
                    for (int j = 0; j < mListItems.size(); j++) {
                        // Concatenating with "" turns a null KEYID into the text "null" instead of
                        // throwing, and every matching row is refetched.
                        if (("" + mListItems.get(j).getKEYID()).equals(objects.getString("cpdm"))) {
                            getBidItem(j, mListItems.get(j).getKEYID());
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

    @Override
    public void onRawTextMessage(byte[] bytes) {

    }

    @Override
    public void onBinaryMessage(byte[] bytes) {

    }

    private WebSocketConnection mConnection;
    private URI mServerURI;

    /**
     * Reuses an existing connection by disconnecting it before connecting again; a bad URI or a
     * connect error leaves the socket unconnected without any message.
     */
    public void SocketConnect(String url) {
        if (mConnection == null) {
            mConnection = new WebSocketConnection();
        } else {
            mConnection.disconnect();
        }
        try {
            mServerURI = new URI(url);
            mConnection.connect(mServerURI, this);
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
        } catch (WebSocketException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * This Handler is created during construction on the main thread, so both message kinds run on
     * the UI thread alongside the network callbacks.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick lowers every item's Djs by one second and floors it at 0, e.g. 2
                    // becomes 1, 1 becomes 0 and 0 stays 0.
                    for (BusProject p : mListItems) {
                        long date = p.getDjs();
                        if (date > 1) {
                            p.setDjs(date - 1);
                        } else {
                            p.setDjs(0);
                        }
                    }
                    projectAdpater.notifyDataSetChanged();
                    mHander.removeMessages(1);
                    // The tick reposts itself, so the countdown keeps running until
                    // generateProject or onDestroy removes message 1.
                    mHander.sendEmptyMessageDelayed(1, 1000);
                    break;
                case 3:
                    // Message 3 runs a single result check; generateJGCX decides whether to post
                    // it again.
                    generateJGCX();
                    break;
            }
        }
    };

    private String img = new String(Base64.encodeBase64("200,480".getBytes()));

    /**
     * Refetches one item through the list endpoint by cpdm and uses the first array element as the
     * replacement row.
     */
    public void getBidItem(final int j, final String cpdm) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(this);
        params.addBodyParameter("id", this.xmid);
        params.addBodyParameter("cpdm", cpdm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/jpxkc/zc_prjs/app_prj_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {
                        JSONObject obj = object.getJSONObject("object");
                        JSONObject projectList = new JSONObject(obj.getString("prjList"));
                        JSONArray arr = new JSONArray(projectList.getString("object"));
                        BusProject project = (BusProject) new Gson().fromJson(arr.get(0).toString(), new TypeToken<BusProject>() {
                        }.getType());
                        //围观次数
                        if (obj.has("wgcsCount")) {
                            // When the response carries wgcsCount, its WGCS overrides the one
                            // parsed with the item.
                            BusProject cprjWgcs = (BusProject) new Gson().fromJson(obj.getString("wgcsCount"), new TypeToken<BusProject>() {
                            }.getType());
                            if (cprjWgcs != null) {
                                project.setWGCS(cprjWgcs.getWGCS());
                            }
                        }
                        // The index was captured when the request was sent, so the row is only
                        // replaced if it still exists and still holds the same item.
                        if (j < mListItems.size() && cpdm.equals(mListItems.get(j).getKEYID())) {
                            mListItems.set(j, project);

                            projectAdpater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Starts as true, which keeps the preshow button hidden until generateHead reads a false
     * yzyyIsOpen.
     */
    private boolean yzyyIsOpen = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever its resultCode.
        if (data != null) {
            if (resultCode == SearchActivity.PROPERTYINT) {
                // The search path clears every filter value and sends the returned keyword as
                // keyWord.
                czfy = "";
                zt = "";
                bzj = "";
                qsj = "";
                zgxj = "";
                search = data.getExtras().getString("result");
                search_add.setText(search);
                mListItems.clear();
                projectAdpater.notifyDataSetChanged();
                pageNo = 1;
                generateProject();
            } else if (resultCode == PropertyFilterActivity.FILTER) {
                // The filter path clears the list and starts again from page 1.
                czfy = "";
                zt = "";
                bzj = "";
                qsj = "";
                zgxj = "";
                mListItems.clear();
                projectAdpater.notifyDataSetChanged();
                // Missing extras leave these fields null, and generateProject sends them as they
                // are; search keeps its previous keyword.
                czfy = data.getExtras().getString("czfy");
                zt = data.getExtras().getString("zt");
                bzj = data.getExtras().getString("bzj");
                qsj = data.getExtras().getString("qsj");
                zgxj = data.getExtras().getString("zgxj");
                pageNo = 1;
                generateProject();
            }
        }
    }

    public void shareData() {
        // The thumbnail uses the same logo path as initView, and the title is zcmc, which stays
        // empty until generateHead succeeds.
        String IMAGE_URL = "https://otc.exchange.example/LbFiles/zclogo_app/" + xmid + ".jpg";
        UMImage image = new UMImage(mContext, IMAGE_URL);//网络图片
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        UMWeb web = new UMWeb("https://otc.exchange.example");
        web.setTitle(zcmc);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getString(R.string.share_msg));//描述


        // The share panel offers only the four platforms in the display list, and the result goes
        // to shareListener.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener).open();
    }

    /**
     * Every share callback is empty, so share results, errors and cancels are not reported to the
     * user.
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

    /**
     * The shared ImageLoader singleton; initView clears its caches before loading the logo.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * zc_default is shown while loading, for an empty URI and on failure, so the logo view never
     * stays blank.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().
            showStubImage(R.mipmap.zc_default) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.zc_default) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.zc_default) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)  // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)  // 设置下载的图片是否缓存在SD卡中
            .build();  // 创建配置过得DisplayImageOption对象

    /**
     * zcmc holds the project name from the last header load and is used as the share title.
     */
    private String zcmc = "";

}
