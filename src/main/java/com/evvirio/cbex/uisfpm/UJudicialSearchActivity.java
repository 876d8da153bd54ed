/*
 * Runs a keyword search over judicial sale listings and shows the results in a paged list with
 * pull-to-refresh and load more. A search posts the keyword and page to the list endpoint and
 * fills list. It then starts two follow-up requests: one fetches fresh bid fields by item number,
 * the other fetches a show flag by XMID. Their results patch the rows on a background runnable,
 * and each posts a message to MyHandler, which redraws or appends only once both have replied.
 * isRefresh keeps pull-to-refresh and onResume from starting overlapping searches, and pageNo
 * advances with each list reply so that load more asks for the next page.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialSaleAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.JudicialSale;
import com.evvirio.cbex.bean.JudicialSaleUpdate;
import com.evvirio.cbex.bean.Wisdom;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.LogUtil;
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

public class UJudicialSearchActivity extends BaseActivity {

    /**
     * Source of the keyword; every request and the onResume check read its trimmed text, so a
     * keyword edited without searching is still used by the next load more.
     */
    @ViewInject(R.id.search_edit)
    private EditText			search_edit;

    @ViewInject(R.id.judicial_search_rcy)
    RecyclerView mRecyclerView;

    /**
     * Built over list in initView, so notifying it after list changes is enough to redraw the
     * first page.
     */
    private JudicialSaleAdapter saleAdpater;

    /**
     * Rows of the current first page. A successful search reply clears and refills it, and the
     * follow-up replies patch its rows in place.
     */
    private List<JudicialSale.ObjectBean> list = new ArrayList<>();

    /**
     * Comma-joined item numbers of the last page received, with a trailing comma; items 101 and
     * 102 give "101,102,". It is rebuilt for each page and sent to the update endpoint.
     */
    private String itemNos;

    /**
     * Comma-joined XMIDs, built the same way as itemNos; initWisdom reads this field, not its list
     * argument, when it builds its request.
     */
    private String xmids;

    /**
     * True while a search is replacing the list. onResume and the pull listener start no new
     * search while it is set, and handleRefresh clears it.
     */
    private boolean isRefresh;

    /**
     * Next page to request: set to 1 for a new search and advanced by each list reply, so a first
     * page leaves it at 2 for the first load more.
     */
    private int pageNo = 1;

    @ViewInject(R.id.judicial_search_refreshLayout)
    SmartRefreshLayout judicial_search_refreshLayout;

    /**
     * Sent unchanged as the page size of both the list and the update requests.
     */
    private String pageSize = "10";

    /**
     * Counts first-page follow-up replies from 0 up to 2; the handler resets it after the second.
     */
    public int flag;

    /**
     * Counts load-more follow-up replies from 0 up to 2, kept apart from flag so the two paths do
     * not mix counts.
     */
    public int loadMoreFlag;

    /**
     * 加载动画
     */
    private ColaProgress colaProgress;

    /**
     * Rows of the latest load-more page. It is cleared and reused for each page, and the handler
     * appends it to the adapter once both follow-up replies arrive.
     */
    private List<JudicialSale.ObjectBean> curList = new ArrayList<>();

    /**
     * True until the first searchData call; that first call leaves isRefresh unchanged, and every
     * later call sets it.
     */
    private boolean isFirst = true;

    /**
     * Only used to number log lines.
     */
    private int listUpdateCount;
    private int wisdomUpdateCount;

    /**
     * Created on the main thread with the default constructor, so messages sent from background
     * runnables are handled on the main looper, where adapter changes are allowed.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Both the list-update request and the wisdom request post one message each; flag counts those
     * replies for the first page and loadMoreFlag for load more, and the adapter refreshes only on
     * the second, so the rows are redrawn once with both
     * sets of fields applied.
     */
    static class MyHandler extends Handler {

        WeakReference<UJudicialSearchActivity> mWeakReference;

        public MyHandler (UJudicialSearchActivity activity){
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is held weakly so queued messages do not keep it alive; if it is
            // already gone, the message is dropped.
            UJudicialSearchActivity activity = mWeakReference.get();
            if (activity != null){
                switch (msg.what){
                    // Message 1 comes from the first-page path. When isRefresh is set, the adapter
                    // gets the rebuilt list, scrolls back to the top and the refresh ends. Otherwise
                    // it only redraws, because it already holds the same list object.
                    case 1:
                        // flag counts only first-page replies; load-more replies are counted
                        // by loadMoreFlag.
                        activity.flag ++;
                        if (activity.flag == 2){
                            activity.flag = 0;
                            if (activity.isRefresh){
                                activity.saleAdpater.setNewData(activity.list);
                                activity.saleAdpater.notifyDataSetChanged();
                                activity.mRecyclerView.scrollToPosition(0);
                                activity.handleRefresh();
                            }else {
                                activity.saleAdpater.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        // Second case of the pair: after both load-more replies have patched
                        // curList, its rows are appended and loadMoreComplete lets the adapter ask
                        // for the next page.
                        activity.loadMoreFlag ++;
                        if (activity.loadMoreFlag == 2){
                            activity.loadMoreFlag = 0;
                            activity.saleAdpater.addData(activity.curList);
                            activity.saleAdpater.loadMoreComplete();
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujudicial_search);
        // Fills the @ViewInject fields and binds the @OnClick handler; this must run before
        // initView, which uses search_edit, mRecyclerView and the refresh layout.
        ViewUtils.inject(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back with a keyword entered, for example after returning from the
        // detail screen, page 1 is fetched again so the rows show current values; this is skipped
        // while a refresh is still running.
        if (!StringUtil.isNull(search_edit.getText().toString().trim()) && (!isRefresh)) {
            isRefresh = true;
            pageNo = 1;
            searchData();
        }
    }

    @OnClick({ R.id.back_image, R.id.search_btn })
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.back_image)
            finish();
        else if (id == R.id.search_btn) {
            // pageNo is reset before the keyword check, so an empty keyword still leaves the next
            // load more at page 1.
            pageNo = 1;
            if (StringUtil.isNull(search_edit.getText().toString().trim()))
                SnackUtil.ShowToast(mActivity, "请输入搜索关键字!");
            else
                searchData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Queued messages are dropped so the handler does not touch the adapter after destruction;
        // replies that arrive later can still post new ones.
        if (handler.hasMessages(1)){
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)){
            handler.removeMessages(2);
        }
    }

    private void hideProgress() {
        if (colaProgress != null && colaProgress.isShowing()) {
            colaProgress.dismiss();
        }
    }

    private void searchData() {
        // Every search after the first counts as a refresh. On the second button search, for
        // example, isRefresh becomes true, so the handler hands the adapter the list again and
        // scrolls to the top.
        if (isFirst){
            isFirst = false;
        }else {
            isRefresh = true;
        }

        // A new HttpUtils is made for each request; nothing is shared between calls.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("keyWord", search_edit.getText().toString().trim());
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is kept in colaProgress so that hideProgress can dismiss it
                // on any later path.
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // Old rows are removed before the reply is parsed, so a reply that fails to
                    // parse leaves the list empty.
                    if (list.size() > 0){
                        synchronized (UJudicialSearchActivity.this){
                            list.clear();
                        }
                        saleAdpater.notifyDataSetChanged();
                    }
                    // Advanced before parsing; a search at page 1 leaves pageNo at 2, which both
                    // initUpdateData and the next load more send.
                    pageNo ++;
                    String result = arg0.result;
                    hideProgress();
                    JudicialSale judicialSearch = GsonImpl.get().toObject(result, JudicialSale.class);
                    if (judicialSearch.isSuccess()){
                        if (judicialSearch.getObject().size() > 0){
                            itemNos = "";
                            xmids = "";
                            // Each result adds its item number and XMID to the joined strings,
                            // gets its state label, and is added to list before the two follow-up
                            // requests start.
                            for (int i = 0; i < judicialSearch.getObject().size(); i++){
                                JudicialSale.ObjectBean objectBean = judicialSearch.getObject().get(i);
                                itemNos = itemNos + objectBean.getItemno() + ",";
                                xmids = xmids + objectBean.getXMID() + ",";
                                handleState(objectBean);
                                list.add(objectBean);
                            }

                            //更新数据
                            initUpdateData();

                            //更新智汇拍信息
                            initWisdom(list, false);
                        }else {
                            // 当搜索结果为空
                            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                            // An empty result shows the empty view and sends no follow-up
                            // requests, so no handler message is posted for this search and the
                            // refresh ends here.
                            saleAdpater.setEmptyView(emptyView);
                            //刷新结束
                            handleRefresh();
                        }
                    }else {
                        // 数据获取失败
                        hideProgress();
                        // The server's own message is shown when it reports failure.
                        SnackUtil.ShowToast(mActivity, judicialSearch.getMsg());
                        //刷新结束
                        handleRefresh();
                    }
                } catch (Exception e) {
                    // Parse errors and errors from the row handling end the refresh and dismiss
                    // the progress dialog, so the screen is not left waiting.
                    hideProgress();
                    //刷新结束
                    handleRefresh();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // 网络加载失败
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                // 当加载失败时
                View errorView = LayoutInflater.from(mActivity).inflate(R.layout.error_view, null);
                // The error layout takes the empty view's place, so a failed search shows it over
                // the list area.
                saleAdpater.setEmptyView(errorView);
                //刷新结束
                handleRefresh();
                hideProgress();
            }
        });
    }

    /**
     * Patches the rows of the given list with the show flag. isLoadMore picks which handler
     * message ends the request, 2 for load more and 1 for the first page.
     */
    private void initWisdom(final List<JudicialSale.ObjectBean> curList, final boolean isLoadMore) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", xmids);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/detail/showzhp", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    String result = arg0.result;
                    LogUtil.json(TAG, result);
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getBoolean("success")){
                        final Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                        // The reply is parsed on the callback. The matching runs in a runnable
                        // handed to UtilThread, and updateWisdom posts the message itself.
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                updateWisdom(wisdom, curList, isLoadMore);
                            }
                        });

                    }else {
                        // An unsuccessful reply, a parse error or a network failure still posts
                        // the message, so the handler's count of two can complete and the list
                        // redraws with the fields that did arrive.
                        if (isLoadMore){
                            // 加载更多
                            handler.sendEmptyMessage(2);
                        } else {
                            // 下拉刷新
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    if (isLoadMore){
                        // 加载更多
                        handler.sendEmptyMessage(2);
                    } else {
                        // 下拉刷新
                        handler.sendEmptyMessage(1);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (isLoadMore){
                    // 加载更多
                    handler.sendEmptyMessage(2);
                } else {
                    // 下拉刷新
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * For each row, the show-flag list is searched for the first entry whose project id matches
     * the row's XMID, and that entry's flag is copied; rows with no match keep their flag.
     */
    private void updateWisdom(Wisdom wisdom, List<JudicialSale.ObjectBean> curList, boolean isLoadMore) {
        // The activity is the lock, the same one searchData takes while clearing list, so a clear
        // does not run in the middle of this patch loop.
        synchronized (this){
            List<Wisdom.ObjectBean.ListBean> wisdomList = wisdom.getObject().getList();
            for (int i = 0; i < curList.size(); i++){
                JudicialSale.ObjectBean objectBean = curList.get(i);
                for (int j = 0; j < wisdomList.size(); j++){
                    Wisdom.ObjectBean.ListBean listBean = wisdomList.get(j);
                    // XMID is turned into a string before comparing, so XMID 5 matches project id
                    // "5".
                    if (listBean.getProjectId().equals(String.valueOf(objectBean.getXMID()))){
                        objectBean.setIfShow(listBean.isIfShow());
                        break;
                    }
                }
            }
            // The message is sent only after every row has been patched, so the handler never
            // redraws a half-updated page.
            if (isLoadMore){
                // 加载更多
                handler.sendEmptyMessage(2);
            } else {
                // 下拉刷新
                handler.sendEmptyMessage(1);
            }

            Log.e(TAG, "updateList:" + "刷新智汇拍： " + wisdomUpdateCount++);
        }
    }

    /**
     * This only acts for a search started as a refresh. It clears isRefresh so the next pull or
     * resume can start another search. It is called when the first-page request ends without
     * follow-up requests, or by the handler once both replies of the pair have been applied.
     */
    private void handleRefresh() {
        if (isRefresh){
            isRefresh = false;
            // finishRefresh is only needed when the pull animation is running; searches from the
            // button, the keyboard or onResume do not start it.
            if (judicial_search_refreshLayout.isRefreshing()){
                judicial_search_refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Fetches fresh bid fields for the items in itemNos and patches the field list, always through
     * the first-page message 1.
     */
    private void initUpdateData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("itemnos", itemNos);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    String result = arg0.result;
                    LogUtil.json(TAG, result);
                    JSONObject jsonObject = new JSONObject(result);

                    // As in initWisdom, every outcome ends in message 1: on success through
                    // updateList, and otherwise directly.
                    if (jsonObject.getBoolean("success")){
                        final JudicialSaleUpdate judicialSaleUpdate = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                updateList(judicialSaleUpdate, list, false);
                            }
                        });

                    }else {
                        // 下拉刷新
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // 下拉刷新
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // 下拉刷新
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * For each row, finds the first update entry with the same item number and copies eight fields
     * onto it; rows with no entry keep the values from the search reply.
     */
    private void updateList(JudicialSaleUpdate judicialSaleUpdate, List<JudicialSale.ObjectBean> curList, boolean isLoadMore) {
        synchronized (this){
            for (int i = 0; i < curList.size(); i++){
                JudicialSale.ObjectBean objectBean = curList.get(i);
                for (int j = 0; j < judicialSaleUpdate.getObject().getDataList().size(); j++){
                    JudicialSaleUpdate.ObjectBean.DataListBean dataListBean = judicialSaleUpdate.getObject().getDataList().get(j);
                    if (dataListBean.getItemno().equals(objectBean.getItemno())){
                        objectBean.setOpentime(dataListBean.getOpentime());
                        objectBean.setEndtime(dataListBean.getEndtime());
                        objectBean.setCurentPrice(dataListBean.getCurentPrice());
                        objectBean.setSingUpCount(dataListBean.getSingUpCount());
                        objectBean.setBidCount(dataListBean.getBidCount());
                        objectBean.setJyzt(dataListBean.getJyzt());
                        objectBean.setStatus(dataListBean.getStatus());
                        objectBean.setType(dataListBean.getType());
                        // The type may have changed, so the state label is worked out again from
                        // it.
                        handleState(objectBean);
                        break;
                    }
                }
            }
            // Sent after the whole list has been patched, counting as one of the two replies the
            // handler waits for.
            if (isLoadMore){
                // 加载更多
                handler.sendEmptyMessage(2);
            } else {
                // 下拉刷新
                handler.sendEmptyMessage(1);
            }

            Log.e(TAG, "updateList:" + "刷新标的列表 " + listUpdateCount++);
        }
    }

    private void handleUpdateRefresh() {
        if (isRefresh){
            isRefresh = false;
            saleAdpater.setNewData(list);
        }
        saleAdpater.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Called by the adapter when the list nears its end. It asks the list endpoint for the current
     * pageNo with the same keyword and page size as a search.
     */
    private void loadMore() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("keyWord", search_edit.getText().toString().trim());
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    // Advanced as soon as a reply arrives, before the page is checked or parsed.
                    pageNo++;
                    String result = arg0.result;
                    JudicialSale judicialSearch = GsonImpl.get().toObject(result, JudicialSale.class);
                    // An empty page makes the adapter show its end state and stop asking for more.
                    if (judicialSearch.getObject().size() == 0){
                        // 数据加载结束
                        saleAdpater.loadMoreEnd();
                    }else {
                        // curList is cleared for this page only after the empty check, so the rows
                        // it held from the previous page remain until new ones arrive.
                        curList.clear();

                        itemNos = "";
                        xmids = "";
                        for (int i = 0; i < judicialSearch.getObject().size(); i++){
                            JudicialSale.ObjectBean objectBean = judicialSearch.getObject().get(i);
                            itemNos = itemNos + objectBean.getItemno() + ",";
                            xmids = xmids + objectBean.getXMID() + ",";
                            handleState(objectBean);
                            curList.add(objectBean);
                        }


                        // 收到的新数据
                        loadMoreUpdate(curList);

                        //更新智汇拍信息
                        initWisdom(curList, true);
                    }
                } catch (Exception e) {
                    // 数据加载失败
                    saleAdpater.loadMoreFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // 数据加载失败
                saleAdpater.loadMoreFail();
            }
        });
    }

    /**
     * Like initUpdateData, but sends only itemnos, patches the given load-more rows and ends every
     * path with message 2.
     */
    private void loadMoreUpdate(final List<JudicialSale.ObjectBean> curList) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("itemnos", itemNos);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    String result = arg0.result;
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.getBoolean("success")){
                        final JudicialSaleUpdate judicialSaleUpdate = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                updateList(judicialSaleUpdate, curList, true);
                            }
                        });
                    }else {
                        //  加载更多
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    //  加载更多
                    handler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                //  加载更多
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 初始化 View
     */
    private void initView() {
        // 设置搜索栏的监听
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled: the keyboard is hidden, and a
                // search starts at page 1 if a keyword is entered.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    if (!StringUtil.isNull(search_edit.getText().toString().trim())) {
                        pageNo = 1;
                        searchData();
                        // Returning true marks the action as handled; with an empty keyword the
                        // toast shows and false is returned.
                        return true;
                    }
                    SnackUtil.ShowToast(mActivity, "请输入关键字!");
                }
                return false;
            }

        });

        // The adapter is built over list, so the first-page path can change list and then only
        // notify.
        saleAdpater = new JudicialSaleAdapter(mActivity, R.layout.item_judicial_sale, list);
        saleAdpater.isFirstOnly(true);
        // Binding to mRecyclerView lets the adapter notice when the end is reached and call
        // loadMore.
        saleAdpater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        saleAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from list, which the adapter was built over, and its item
                // number is passed to the detail screen.
                String itemno = list.get(position).getItemno();
                Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
                intent.putExtra("itemno", itemno);
                startActivity(intent);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(saleAdpater);
        judicial_search_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull starts a page-1 search only when no refresh is in progress; the flag is
                // set first so a second pull is ignored until handleRefresh clears it.
                if (!isRefresh) {
                    isRefresh = true;
                    pageNo = 1;
                    searchData();
                }
            }
        });
    }

    /**
     * Sets the display label for ten known type codes; any other code leaves the label unchanged.
     * A null type throws NullPointerException from the string switch, which the catch blocks of
     * the list reply handlers receive.
     */
    private void handleState(JudicialSale.ObjectBean objectBean) {
        String type = objectBean.getType();
        switch (type){
            case "wks":
                objectBean.setStateName("即将开始");
                break;
            case "jpz":
                objectBean.setStateName("竞价中");
                break;
            case "cj":
                objectBean.setStateName("竞价结束");
                break;
            case "qx":
                objectBean.setStateName("取消");
                break;
            case "lp":
                objectBean.setStateName("流拍");
                break;
            case "zt":
                objectBean.setStateName("竞价暂停");
                break;
            case "zh":
                objectBean.setStateName("暂缓");
                break;
            case "ch":
                objectBean.setStateName("撤回");
                break;
            case "cp":
                objectBean.setStateName("撤拍");
                break;
            case "zz":
                objectBean.setStateName("中止");
                break;
            default:
                break;
        }
    }

}
