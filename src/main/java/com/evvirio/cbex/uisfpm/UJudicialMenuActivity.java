/*
 * Shows a filterable, paged list of judicial auction items. Each first-page load (initData)
 * fetches a page, then fires two follow-up requests: one refreshes prices and states
 * (initUpdateData), the other fetches a show flag per item (initWisdom). Their results are merged
 * into the beans through updateList and updateWisdom, and each reports with a message to
 * MyHandler, which redraws only once both have reported. Scrolling to the end runs the same
 * three-step chain through loadMore with its own counter and generation check. Four tabs open
 * popup fragments whose callbacks set filter fields, and every filter change resets paging to 1
 * and reloads through setDefParams.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialSaleAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.JudicialSale;
import com.evvirio.cbex.bean.JudicialSaleUpdate;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.json.GsonImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the four popup callbacks so each popup fragment can hand its selection back; showPop
 * registers this activity as the listener when it first creates each fragment.
 */
public class UJudicialMenuActivity extends BaseActivity implements PopMenuSortFragment.onDefaultSelect, PopMenuCategoryFragment.onConfirmSelect, PopMenuProvinceFragment.onCitySelect,PopMenuMoreFragment.onConfirmSelect{

    /**
     * Filter values set by the popup callbacks; setDefParams sends each only when
     * StringUtil.isNotNull accepts it, so a null or unset value means that filter is off.
     */
    private String jgBegin;
    private String jgEnd;
    private String fyszd;
    private String dateStart;
    private String dateEnd;
    /**
     * Loading dialog created in initData's onStart; hideProgress dismisses it.
     */
    private ColaProgress colaProgress;
    private LinearLayoutManager manager;
    /**
     * True while a first-page reload is in progress. It is set by the pull-to-refresh listener and
     * by every filter setter, and cleared by handleRefresh; the pull listener ignores pulls while
     * it is set.
     */
    private boolean isRefresh;
    private String pmzt;
    private String bxg;
    private String kdk;
    private String pmjd;
    private String bdwszd;
    private String bdwlx;
    private String order;
    /**
     * Counts MSG_REFRESH messages for the current first-page load; the handler resets it to 0 when
     * it reaches 2.
     */
    public int flag;
    /**
     * Counts MSG_LOADMORE messages for the current page fetched by loadMore; reset to 0 at 2.
     */
    private int loadMoreFlag;
    /**
     * Incremented at the start of every initData. Example: loadMore starts while this is 3, a
     * filter change runs initData and makes it 4, and the page response is then discarded in
     * onSuccess.
     */
    private int refreshGen;
    /**
     * Generation under which curList was filled; the handler appends curList only if this still
     * equals refreshGen.
     */
    private int loadMoreGen;
    private JudicialSaleAdapter saleAdpater;
    /**
     * Counters that are only written into log lines.
     */
    private int updateListCount;
    private int updateWisdomCount;

    @ViewInject(R.id.judicial_menu_rcy)
    private RecyclerView mListView;
    @ViewInject(R.id.judicial_menu_refreshLayout)
    SmartRefreshLayout judicial_menu_refreshLayout;


    @ViewInject(R.id.judicial_mrpx)
    private TextView judicial_mrpx;
    @ViewInject(R.id.judicial_mrpx_icon)
    ImageView judicial_mrpx_icon;
    @ViewInject(R.id.judicial_sort)
    private TextView judicial_sort;
    @ViewInject(R.id.judicial_city)
    private TextView judicial_city;
    @ViewInject(R.id.judicial_more)
    private TextView judicial_more;

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.pop_bg)
    private View pop_bg;
    private PopMenuSortFragment defaultFragment;
    private PopMenuCategoryFragment fragment;
    private PopMenuProvinceFragment provinceFragment;
    private PopMenuMoreFragment judicialMoreFragment;



    private FragmentManager fm;
    /**
     * Popup kinds; the open one is kept in mType, which onClick compares to decide between closing
     * the popup and switching to another one.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_CATEGORY = 1;
    private final int TYPE_CITY = 2;
    private final int TYPE_MORE = 3;
    private int mType = 0;
    /**
     * Id of the last chosen sort option, 0 to 4 as in getName; when it is 0, opening the sort
     * popup switches its icon to the focused image.
     */
    private int curPos;
    /**
     * Rows currently shown. The adapter is built on this list, the first-page load refills it, and
     * item clicks index into it.
     */
    private List<JudicialSale.ObjectBean> list = new ArrayList<>();
    /**
     * Page fetched by the latest loadMore, held until both load-more follow-ups have reported and
     * then appended by the handler.
     */
    private List<JudicialSale.ObjectBean> curList = new ArrayList<>();


    /**
     * Next page number to request. Setters reset it to 1 and each successful list response
     * increments it, so after the first page it is 2 and the next loadMore asks for page 2.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    private boolean isShowPop;
    private String index;
    private String province;
    /**
     * Comma-terminated id lists built from the latest fetched page; items A and B give "A,B,". The
     * follow-up requests read these fields when they are called, so they must be rebuilt before
     * initUpdateData, loadMoreUpdate or initWisdom runs.
     */
    private String itemNos;
    private String xmids;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujudicial_menu);
        // Injection must follow setContentView so the annotated views exist before initView uses
        // them.
        ViewUtils.inject(this);
        initView();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the judicial_category_two preference and drops queued messages, so MyHandler
        // does not touch the adapter after the screen is gone.
        SharePrefsUtil.getInstance(mActivity).putString("judicial_category_two","");
        if(handler.hasMessages(MSG_REFRESH)){
            handler.removeMessages(MSG_REFRESH);
        }
        if(handler.hasMessages(MSG_LOADMORE)){
            handler.removeMessages(MSG_LOADMORE);
        }
    }

    /**
     * Opens this screen; initView uses bdw as the category tab label, bdwlx as the first type
     * filter, and province for the popups.
     */
    public static void start(Context context,String bdw,String bdwlx,String index,String province){
        Intent intent = new Intent(context,UJudicialMenuActivity.class);
        intent.putExtra("bdw",bdw);
        intent.putExtra("bdwlx",bdwlx);
        intent.putExtra("index",index);
        intent.putExtra("province",province);
        context.startActivity(intent);
    }

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper and both counters change on that one thread.
     */
    private Handler handler = new MyHandler(UJudicialMenuActivity.this);
    private static final int MSG_REFRESH = 1;
    private static final int MSG_LOADMORE = 2;

    /**
     * Static and holding only a weak reference, so a queued message does not keep a closed
     * activity alive; if the activity was collected, the message is dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<UJudicialMenuActivity> mWeakReference;

        public MyHandler(UJudicialMenuActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UJudicialMenuActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_REFRESH:
                        // initUpdateData and initWisdom each report one MSG_REFRESH; the list is
                        // redrawn only on the second one, whichever request finishes first.
                        activity.flag++;
                        if (activity.flag == 2) {
                            activity.flag = 0;
                            // With isRefresh set, the adapter is re-pointed at list, scrolled to
                            // the top, and the refresh is ended; otherwise the beans already
                            // updated in place are just redrawn.
                            if(activity.isRefresh){
                                activity.saleAdpater.setNewData(activity.list);
                                activity.saleAdpater.notifyDataSetChanged();
                                activity.mListView.scrollToPosition(0);
                                activity.handleRefresh();
                            }else {
                                activity.saleAdpater.notifyDataSetChanged();
                            }
                        }
                        break;
                    case MSG_LOADMORE:
                        // MSG_LOADMORE has its own counter, separate from MSG_REFRESH. The new page
                        // is appended only after loadMoreUpdate and initWisdom have both reported,
                        // success or failure.
                        activity.loadMoreFlag++;
                        if (activity.loadMoreFlag == 2) {
                            activity.loadMoreFlag = 0;
                            // curList is the page just fetched. It is appended here, not earlier,
                            // so the rows already carry updated prices, states and ifShow values
                            // when they first appear. A page fetched before the latest first-page
                            // load is not appended.
                            if (activity.loadMoreGen == activity.refreshGen) {
                                activity.saleAdpater.addData(activity.curList);
                                activity.saleAdpater.loadMoreComplete();
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isShowPop) {
            popBack();
        } else {
            finish();
        }
    }

    /**
     * Each tab toggles its popup. With none open, it opens with the slide animation; tapping the
     * tab of the open popup closes it; tapping another tab swaps popups without animation. The
     * category, city and more tabs need province and stop with a toast when StringUtil.isNull
     * reports it missing.
     */
    @OnClick({R.id.back_img, R.id.judicial_mrpx, R.id.judicial_sort, R.id.judicial_city, R.id.judicial_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                if (isShowPop) {
                    popBack();
                } else {
                    finish();
                }
                break;
            case R.id.judicial_mrpx:
                if (!isShowPop) {
                    // Resets the other tabs' colors before this tab is highlighted.
                    clearAll();
                    if(curPos==0){
                        judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                    }
                    judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_DEFAULT, true);
                } else {
                    if (mType == TYPE_DEFAULT) {
                        popBack();
                    } else {
                        clearAll();
                        if(curPos==0){
                            judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                        }
                        judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_DEFAULT, false);
                    }
                }
                break;
            case R.id.judicial_sort:
                if (!isShowPop) {
                    if(StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_CATEGORY, true);
                } else {
                    if (mType == TYPE_CATEGORY) {
                        popBack();
                    } else {
                        if(StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_CATEGORY, false);
                    }
                }
                break;
            case R.id.judicial_city:
                if (!isShowPop) {
                    if(StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_city.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_CITY, true);
                } else {
                    if (mType == TYPE_CITY) {
                        popBack();
                    } else {
                        if(StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_city.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_CITY, false);
                    }
                }
                break;
            case R.id.judicial_more:
                if (!isShowPop) {
                    if(StringUtil.isNull(province)){
                        SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_MORE, true);
                } else {
                    if (mType == TYPE_MORE) {
                        popBack();
                    } else {
                        if(StringUtil.isNull(province)){
                            SnackUtil.ShowToast(mActivity,"数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_MORE, false);
                    }
                }
                break;
        }
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every popup transaction on the
     * back stack; the dimmed backdrop is then hidden.
     */
    private void popBack() {
        clearAll();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pop_bg.setVisibility(View.GONE);
        isShowPop = false;
    }

    /**
     * Fragments are created once and reused, so each keeps the province it was given at creation;
     * later calls only replace the contents of pop_fl. Adding each transaction to the back stack
     * is what lets popBack remove it.
     */
    private void showPop(int type, boolean changeAnim) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (changeAnim) {
            // Animation is applied only when opening from closed; switching between open popups
            // passes false.
            transaction.setCustomAnimations(R.anim.push_up_in,
                    R.anim.back_right_out,
                    R.anim.push_up_in,
                    R.anim.back_right_out);
        }
        mType = type;
        switch (mType) {
            case TYPE_DEFAULT:
                if (defaultFragment == null) {
                    defaultFragment = PopMenuSortFragment.getInstance();
                    defaultFragment.setOnDefaultSelect(this);
                }
                transaction.replace(R.id.pop_fl, defaultFragment);
                break;
            case TYPE_CATEGORY:
                if (fragment == null) {
                    fragment = PopMenuCategoryFragment.getInstance(province);
                    fragment.setOnConfirmSelect(this);
                }
                transaction.replace(R.id.pop_fl, fragment);
                break;
            case TYPE_CITY:
                if(provinceFragment==null){
                    provinceFragment = PopMenuProvinceFragment.getInstance(province);
                    provinceFragment.setOnCitySelect(this);
                }
                transaction.replace(R.id.pop_fl, provinceFragment);
                break;
            case TYPE_MORE:
                if(judicialMoreFragment==null){
                    judicialMoreFragment = PopMenuMoreFragment.getInstance(province);
                    judicialMoreFragment.setOnConfirmSelect(this);
                }
                transaction.replace(R.id.pop_fl, judicialMoreFragment);
                break;
        }
        transaction.addToBackStack(null);
        transaction.commit();
        pop_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Resets only the category, city and more tabs; the sort tab's color and icon are set by
     * getName and onClick.
     */
    public void clearAll() {
        judicial_sort.setTextColor(getResources().getColor(R.color.text_black));
        judicial_city.setTextColor(getResources().getColor(R.color.text_black));
        judicial_more.setTextColor(getResources().getColor(R.color.text_black));
    }


    /**
     * Resets the stored popup selections to their start values, reads the launch extras, and wires
     * the list, refresh layout and backdrop. It ends with setbdwLx, which starts the first load.
     */
    private void initView() {
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_order_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_province_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_city_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmjd_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_yes_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_no_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_nosure_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_yes_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_no_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_nosure_two",-1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmzt_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_jjj_two",0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_fyszd_two",0);
        SharePrefsUtil.getInstance(mActivity).putString("judicial_start_date_two","");
        SharePrefsUtil.getInstance(mActivity).putString("judicial_date_two","");
        Intent intent = getIntent();
        String bdw = intent.getStringExtra("bdw");
        String bdwlx = intent.getStringExtra("bdwlx");
        index = intent.getStringExtra("index");
        province = intent.getStringExtra("province");
        title_tv.setText("司法拍卖");
        // Touching the dimmed backdrop closes the popup; returning false leaves the touch
        // unconsumed.
        pop_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popBack();
                return false;
            }
        });

        saleAdpater = new JudicialSaleAdapter(mActivity,R.layout.item_judicial_sale,list);
        saleAdpater.isFirstOnly(true);
        // Reaching the end of the list triggers loadMore.
        saleAdpater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },mListView);
        saleAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on list, so an adapter position indexes list directly.
                String itemno = list.get(position).getItemno();
                Intent intent = new Intent(mActivity,UJudicialDetailActivity.class);
                intent.putExtra("itemno",itemno);
                startActivity(intent);
            }
        });
        manager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(manager);
        mListView.setHasFixedSize(true);
        mListView.setAdapter(saleAdpater);

        judicial_menu_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//刷新
                if(!isRefresh){
                    isRefresh = true;
                    pageNo=1;
                    initData();
                }
            }
        });
        clearAll();
        // bdw is only the tab label; the filter value sent to the server is bdwlx.
        judicial_sort.setText(bdw+"▼");
        setbdwLx(bdwlx);
    }
    /**
     * Requests page pageNo with the current filters. A non-empty page is collected into curList
     * with its state labels, then the update and show-flag requests run; the handler appends the
     * page once both report. An empty page ends load more; a parse error or network failure marks
     * it failed.
     */
    private void loadMore(){
        // Captures the generation at request time; compare refreshGen.
        final int gen = refreshGen;
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Dropped without touching pageNo or the adapter when a first-page load began
                    // after this request.
                    if(gen != refreshGen){
                        return;
                    }
                    // Incremented only after the generation check, so a discarded response does
                    // not advance paging.
                    pageNo++;
                    String result = responseInfo.result;
                    JudicialSale gsonModel = GsonImpl.get().toObject(result,JudicialSale.class);
                    if(gsonModel.getObject().size()==0){//最后一页
                        saleAdpater.loadMoreEnd();
                    }else {
                        curList.clear();
                        itemNos = "";
                        xmids = "";
                        for (int i = 0; i < gsonModel.getObject().size(); i++) {
                            JudicialSale.ObjectBean bean = gsonModel.getObject().get(i);
                            itemNos += bean.getItemno()+",";
                            xmids+=bean.getXMID()+",";
                            handleState(bean);
                            curList.add(bean);
                        }
                        // Recorded so the handler can drop this page if a first-page load starts
                        // before both follow-ups report.
                        loadMoreGen = gen;
                        loadMoreUpdate(curList);
                        initWisdom(curList,true);
                    }
                } catch (Exception e) {
                    saleAdpater.loadMoreFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                saleAdpater.loadMoreFail();

            }
        });
    }
    /**
     * Posts the current itemNos. On a successful reply, it merges the result into curList through
     * updateList with isLoadMore true. A false success flag, a parse error or a network failure
     * sends MSG_LOADMORE directly, so the handler's count still reaches 2.
     */
    private void loadMoreUpdate(final List<JudicialSale.ObjectBean> curList) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("itemnos",itemNos);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    JSONObject json = new JSONObject(result);
                    if(!json.getBoolean("success")){
                        handler.sendEmptyMessage(MSG_LOADMORE);
                    }else {
                        final JudicialSaleUpdate saleUpdate = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);
                        // The merge runs in a runnable handed to UtilThread.excuteLoadIcon, and
                        // updateList sends the message itself once it is done.
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG,"当前线程："+Thread.currentThread().getName());
                                updateList(saleUpdate,curList,true);
                            }
                        });
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_LOADMORE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handler.sendEmptyMessage(MSG_LOADMORE);
            }
        });
    }

    /**
     * Starts a first-page load: bumps refreshGen, requests page pageNo (every caller sets it to 1)
     * under a loading dialog, refills list and launches the two follow-ups. Empty results and
     * failures set an empty or error view and end the refresh directly.
     */
    private void initData(){
        refreshGen++;
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The old rows are cleared before parsing, so a failed parse leaves an empty
                    // list rather than stale rows. The clear is taken under the same lock that
                    // updateList and updateWisdom hold while changing beans.
                    if(list.size()>0){
                        synchronized (UJudicialMenuActivity.this){
                            list.clear();
                        }
                        saleAdpater.notifyDataSetChanged();
                    }
                    pageNo++;
                    String result = responseInfo.result;
                    JudicialSale gsonModel = GsonImpl.get().toObject(result,JudicialSale.class);
                    hideProgress();
                    if(gsonModel.getObject().size()>0){
                        itemNos = "";
                        xmids = "";
                        for (int i = 0; i < gsonModel.getObject().size(); i++) {
                            JudicialSale.ObjectBean bean = gsonModel.getObject().get(i);
                            itemNos += bean.getItemno()+",";
                            xmids+=bean.getXMID()+",";
                            handleState(bean);
                            list.add(bean);
                        }
                        // Both calls read the itemNos and xmids just built; their two MSG_REFRESH
                        // messages complete this load in the handler.
                        initUpdateData();
                        initWisdom(list,false);
                    }else {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.null_view,null);
                        saleAdpater.setEmptyView(view);
                        // With no items there are no paired results, so the refresh ends here.
                        // Otherwise the handler ends it when the paired results arrive.
                        handleRefresh();
                    }
                } catch (Exception e) {
                    hideProgress();
                    handleRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows a toast and swaps in the error view, so an empty list after a failed
                // request looks different from an empty result.
                SnackUtil.ShowToast(mActivity,getString(R.string.error_invalid_faile));
                View view = LayoutInflater.from(mActivity).inflate(R.layout.error_view,null);
                saleAdpater.setEmptyView(view);
                hideProgress();
                handleRefresh();
            }
        });
    }

    /**
     * Posts xmids; on success, updateWisdom sets each bean's ifShow flag. isLoadMore picks which
     * handler counter the result reports to, and the failure paths report as well, so the pair can
     * complete.
     */
    private void initWisdom(final List<JudicialSale.ObjectBean> list, final boolean isLoadMore) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids",xmids);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/detail/showzhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    LogUtil.json(TAG,result);
                    JSONObject json = new JSONObject(result);
                    if(!json.getBoolean("success")){
                        if(isLoadMore){
                            handler.sendEmptyMessage(MSG_LOADMORE);
                        }else {
                            handler.sendEmptyMessage(MSG_REFRESH);
                        }
                    }else {
                        final Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG,"当前线程："+Thread.currentThread().getName());
                                updateWisdom(wisdom,list,isLoadMore);
                            }
                        });
                    }
                } catch (Exception e) {
                    if(isLoadMore){
                        handler.sendEmptyMessage(MSG_LOADMORE);
                    }else {
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if(isLoadMore){
                    handler.sendEmptyMessage(MSG_LOADMORE);
                }else {
                    handler.sendEmptyMessage(MSG_REFRESH);
                }
            }
        });
    }
    /**
     * Compares each projectId with the bean's XMID converted to a string. The first match sets
     * ifShow and ends the inner search; beans with no match keep their current value. The work
     * runs under the activity lock, the same one updateList and initData's clear use.
     */
    private void updateWisdom(Wisdom wisdom, List<JudicialSale.ObjectBean> list, boolean isLoadMore){
        synchronized (this){
            List<Wisdom.ObjectBean.ListBean> curlist = wisdom.getObject().getList();
            for (int i = 0; i < list.size(); i++) {
                JudicialSale.ObjectBean objectBean = list.get(i);
                for (int j = 0; j < curlist.size(); j++) {
                    Wisdom.ObjectBean.ListBean listBean = curlist.get(j);
                    if(listBean.getProjectId().equals(String.valueOf(objectBean.getXMID()))){
                        objectBean.setIfShow(listBean.isIfShow());
                        break;
                    }
                }
            }
            if(isLoadMore){
                handler.sendEmptyMessage(MSG_LOADMORE);
            }else {
                handler.sendEmptyMessage(MSG_REFRESH);
            }
            Log.e(TAG,"updateList:刷新智汇拍： "+(updateWisdomCount++));
        }
    }
    /**
     * The dialog exists only after initData's onStart, hence the null check.
     */
    private void hideProgress() {
        if (colaProgress != null && colaProgress.isShowing()) {
            colaProgress.dismiss();
        }
    }

    /**
     * Ends the reload state. finishRefresh is called only when the layout shows its pull
     * indicator, since filter changes set isRefresh without a pull.
     */
    private void handleRefresh() {
        if(isRefresh){
            isRefresh = false;
            if(judicial_menu_refreshLayout.isRefreshing()) {
                judicial_menu_refreshLayout.finishRefresh();
            }
        }
    }


    /**
     * First-page counterpart of loadMoreUpdate: posts itemNos together with pageNo and pageSize,
     * merges the result into list, and reports on MSG_REFRESH.
     */
    private void initUpdateData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageSize",pageSize);
        params.addBodyParameter("itemnos",itemNos);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    LogUtil.json(TAG,result);
                    JSONObject json = new JSONObject(result);
                    if(!json.getBoolean("success")){
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }else {
                        final JudicialSaleUpdate saleUpdate = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG,"当前线程："+Thread.currentThread().getName());
                                updateList(saleUpdate,list,false);
                            }
                        });
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(MSG_REFRESH);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        });
    }

    /**
     * For each bean, finds the entry with the same itemno and copies the times, price, counts and
     * state codes; handleState then recomputes the label because type may have changed. Beans
     * without a match are left unchanged. The message is sent inside the lock only after every
     * bean is processed.
     */
    private void updateList(JudicialSaleUpdate saleUpdate, List<JudicialSale.ObjectBean> curList, boolean isLoadMore) {
        synchronized (this){
            for (int i = 0; i < curList.size(); i++) {
                JudicialSale.ObjectBean objectBean = curList.get(i);
                for (int j = 0; j < saleUpdate.getObject().getDataList().size(); j++) {
                    JudicialSaleUpdate.ObjectBean.DataListBean dataListBean = saleUpdate.getObject().getDataList().get(j);
                    if(!dataListBean.getItemno().equals(objectBean.getItemno())){
                        continue;
                    }else {
                        objectBean.setOpentime(dataListBean.getOpentime());
                        objectBean.setEndtime(dataListBean.getEndtime());
                        objectBean.setCurentPrice(dataListBean.getCurentPrice());
                        objectBean.setSingUpCount(dataListBean.getSingUpCount());
                        objectBean.setBidCount(dataListBean.getBidCount());
                        objectBean.setJyzt(dataListBean.getJyzt());
                        objectBean.setStatus(dataListBean.getStatus());
                        objectBean.setType(dataListBean.getType());
                        handleState(objectBean);
                        break;
                    }
                }
            }
            if(isLoadMore){
                handler.sendEmptyMessage(MSG_LOADMORE);
            }else {
                handler.sendEmptyMessage(MSG_REFRESH);
            }
            Log.e(TAG,"updateList:刷新标的列表 "+(updateListCount++));
        }
    }
    private void handleUpdateRefresh() {
        if(isRefresh){
            isRefresh = false;
            saleAdpater.setNewData(list);
            if(judicial_menu_refreshLayout.isRefreshing()) {
                judicial_menu_refreshLayout.finishRefresh();
            }
        }
        saleAdpater.notifyDataSetChanged();
        mListView.scrollToPosition(0);
    }
    /**
     * Maps the type code to a display label; a code not listed leaves the existing label as it is.
     * It is called at parse time and again after each update merge.
     */
    private void handleState(JudicialSale.ObjectBean bean) {
        String type = bean.getType();
        switch (type){
            case "wks":
                bean.setStateName("即将开始");//未开始
                break;
            case "jpz":
                bean.setStateName("竞价中");
                break;
            case "cj":
                bean.setStateName("竞价结束");
                break;
            case "qx":
                bean.setStateName("取消");
                break;
            case "lp":
                bean.setStateName("流拍");
                break;
            case "zt":
                bean.setStateName("竞价暂停");
                break;
            case "zh":
                bean.setStateName("暂缓");
                break;
            case "ch":
                bean.setStateName("撤回");
                break;
            case "cp":
                bean.setStateName("撤拍");
                break;
            case "zz":
                bean.setStateName("中止");
                break;
        }
    }



    /**
     * Always sends pageNo and pageSize. Each filter is added only when set, under its request key;
     * for example, fyszd goes as bdwszfydq, kdk as dk, bxg as xg, and the dates as kpsjbegin and
     * kpsjend.
     */
    private void setDefParams(RequestParams params) {
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageSize",pageSize);
        if (StringUtil.isNotNull(order)) {
            params.addBodyParameter("order",order);
        }
        if (StringUtil.isNotNull(fyszd)) {
            params.addBodyParameter("bdwszfydq",fyszd);
        }
        if (StringUtil.isNotNull(bdwlx)) {
            params.addBodyParameter("bdwlx",bdwlx);
        }
        if (StringUtil.isNotNull(bdwszd)) {
            params.addBodyParameter("bdwszd",bdwszd);
        }
        if (StringUtil.isNotNull(pmjd)) {
            params.addBodyParameter("pmjd",pmjd);
        }
        if (StringUtil.isNotNull(kdk)) {
            params.addBodyParameter("dk",kdk);
        }
        if (StringUtil.isNotNull(bxg)) {
            params.addBodyParameter("xg",bxg);
        }
        if (StringUtil.isNotNull(pmzt)) {
            params.addBodyParameter("pmzt",pmzt);
        }
        if (StringUtil.isNotNull(jgBegin)) {
            params.addBodyParameter("jgbegin",jgBegin);
        }
        if (StringUtil.isNotNull(jgEnd)) {
            params.addBodyParameter("jgend",jgEnd);
        }
        if (StringUtil.isNotNull(dateStart)) {
            params.addBodyParameter("kpsjbegin",dateStart);
        }
        if (StringUtil.isNotNull(dateEnd)) {
            params.addBodyParameter("kpsjend",dateEnd);
        }
    }

    /**
     * Each setter stores its filter and restarts from page 1 with isRefresh set, so the handler
     * replaces the adapter data and scrolls to the top when both follow-ups report.
     */
    public void setbdwLx(String cType) {
        bdwlx = cType;
        isRefresh = true;
        pageNo = 1;
        initData();
    }
    public void setbdwSzd(String bdwSzd) {
        bdwszd = bdwSzd;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    public void setOrder(String order) {
        this.order = order;
        isRefresh = true;
        pageNo = 1;
        initData();
    }
    public void setbdwZt(String pmjd,String kdk,String bxg,String pmzt,String jgBegin,String jgEnd,String fyszd,String dateStart,String dateEnd) {
        this.pmjd = pmjd;
        this.kdk = kdk;
        this.bxg = bxg;
        this.pmzt = pmzt;
        this.jgBegin = jgBegin;
        this.jgEnd = jgEnd;
        this.fyszd = fyszd;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    /**
     * Closes the popups first, then labels the sort tab through getName and reloads with the
     * chosen order.
     */
    @Override
    public void onDefaultClick(int id, String order) {
        popBack();
        curPos = id;
        String name = getName(id);
        judicial_mrpx.setText(name);
        setOrder(order);
    }

    /**
     * Ids 0 to 4 pick the label and arrow icon; 1 and 2 share a label, as do 3 and 4, and differ
     * only in the down or up icon. Id 0 restores the normal color and icon; any other id returns
     * the default label without restyling.
     */
    private String getName(int id) {
        String name = "默认排序";
        switch (id){
            case 0://默认
                name = "默认排序";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.text_black));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_normal));
                break;
            case 1://当前价格降序
                name="当前价格";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                break;

            case 2://当前价格升序
                name="当前价格";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                break;
            case 3://出价次数降序
                name="出价次数";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                break;
            case 4://出价次数升序
                name="出价次数";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                break;
        }
        return name;
    }
    @Override
    public void onTypeClick(String chineseName, String bdwName) {
        popBack();
        judicial_sort.setText(chineseName);
        setbdwLx(bdwName);
    }

    @Override
    public void onCityClick(String cityName, String letter) {
        popBack();
        judicial_city.setText(cityName);
        setbdwSzd(letter);
    }

    @Override
    public void onMoreClick(String pmjd, String kdk, String bxg, String pmzt, String jgBegin, String jgEnd, String fyszd, String dateStart, String dateEnd) {
        popBack();
        setbdwZt(pmjd, kdk, bxg, pmzt, jgBegin, jgEnd, fyszd, dateStart, dateEnd);

    }
}
