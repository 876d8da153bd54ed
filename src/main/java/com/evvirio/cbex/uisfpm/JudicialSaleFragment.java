/*
 * Shows a paged list of judicial-sale items fetched by POST with optional filters, then enriches
 * each page through two more POSTs: one for live figures (updataList) and one for a per-item
 * ifShow flag (showzhp). initData or loadMore builds the page and comma-joined id strings, then
 * starts both follow-ups; each follow-up merges its result into the page's beans and posts a done
 * message to MyHandler. The handler counts these messages and redraws only after the second one,
 * using flag for first-page loads and loadMoreFlag for load-more pages. The filter setters and
 * refresh reset pageNo to 1, mark the load as a refresh and start initData again, so the fields
 * pageNo, itemNos and xmids are shared by both flows.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialSaleAdapter;
import com.evvirio.cbex.base.BaseFragment;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JudicialSaleFragment extends BaseFragment {


    /**
     * Message codes for MyHandler; each follow-up request of a first page sends BACK_DATA_DONE
     * once it ends, and each follow-up of a load-more page sends BACK_LOAD_DATA_DONE.
     */
    private static final int BACK_DATA_DONE = 1;//首页列表的请求已完成（成功、失败或异常）
    private static final int BACK_LOAD_DATA_DONE = 2;//加载更多的请求已完成（成功、失败或异常）
    @ViewInject(R.id.id_stickynavlayout_innerscrollview)
    private RecyclerView mListView;
    public JudicialSaleAdapter saleAdpater;
    private UJudicialSaleActivity mActivity;
    /**
     * Rows of the first page; this instance is passed to the adapter's constructor and is the list
     * that updateList and updateWisdom edit for first-page loads.
     */
    private List<JudicialSale.ObjectBean> list = new ArrayList<>();
    /**
     * Holds only the latest load-more page; it is cleared and refilled on each load-more, and
     * MyHandler appends it to the adapter after both follow-ups end.
     */
    private List<JudicialSale.ObjectBean> curList = new ArrayList<>();
    private ColaProgress colaProgress;
    /**
     * Next page to request; starts at 1, is reset to 1 by every setter and refresh, and is
     * advanced as soon as any list response succeeds, before it is parsed.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    private Handler handler = new MyHandler(this);
    private boolean isRefresh;//判断是搜索刷新
    private boolean isIndexRefresh;//判断是首页刷新
    /**
     * Filter values sent by setDefParams; each is sent only when StringUtil.isNotNull accepts it,
     * and several go out under a different parameter name than the field's.
     */
    private String order;
    private String bdwlx;
    private String bdwszd;
    private String pmjd;
    private String kdk;
    private String bxg;
    private String pmzt;
    private String jgBegin;
    private String jgEnd;
    /**
     * Number of follow-up requests finished for the current page, from 0 to 2, as counted by
     * MyHandler; loadMoreFlag counts those of a load-more page.
     */
    public int flag;
    public int loadMoreFlag;
    public onIndexRefresh onIndexRefresh;
    private String dateStart;
    private String dateEnd;
    private String fyszd;
    /**
     * Comma-joined ids of the latest page, rebuilt by both initData and loadMore; itemNos feeds
     * the live-figures request and xmids the ifShow request.
     */
    private String itemNos;
    private String xmids;
    private LinearLayoutManager manager;

    /**
     * Builds a fragment with no arguments; all state is set later through the setters.
     */
    public static JudicialSaleFragment getInstance() {
        JudicialSaleFragment fragment = new JudicialSaleFragment();
        return fragment;
    }

    /**
     * Injection must come before initView, which uses mListView, and initView must come before
     * initData, whose callbacks use saleAdpater and mActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_judicial_sale, container, false);
        ViewUtils.inject(this, rootView);
        initView();
        initData();
        return rootView;
    }

    /**
     * Drops done messages still queued, so MyHandler does not act on the adapter and list view of
     * a view that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler.hasMessages(BACK_DATA_DONE)) {
            handler.removeMessages(BACK_DATA_DONE);
        }
        if (handler.hasMessages(BACK_LOAD_DATA_DONE)) {
            handler.removeMessages(BACK_LOAD_DATA_DONE);
        }
    }

    /**
     * 设置参数
     *
     * @param params
     */
    private void setDefParams(RequestParams params) {
        // pageNo and pageSize are always sent; a filter left unset adds nothing to the request.
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        if (StringUtil.isNotNull(order)) {
            params.addBodyParameter("order", order);

        }
        if (StringUtil.isNotNull(bdwlx)) {
            params.addBodyParameter("bdwlx", bdwlx);
        }
        if (StringUtil.isNotNull(fyszd)) {
            params.addBodyParameter("bdwszfydq", fyszd);
        }
        if (StringUtil.isNotNull(bdwszd)) {
            params.addBodyParameter("bdwszd", bdwszd);
        }
        if (StringUtil.isNotNull(pmjd)) {
            params.addBodyParameter("pmjd", pmjd);
        }
        if (StringUtil.isNotNull(kdk)) {
            params.addBodyParameter("dk", kdk);
        }
        if (StringUtil.isNotNull(bxg)) {
            params.addBodyParameter("xg", bxg);
        }
        if (StringUtil.isNotNull(pmzt)) {
            params.addBodyParameter("pmzt", pmzt);
        }
        if (StringUtil.isNotNull(jgBegin)) {
            params.addBodyParameter("jgbegin", jgBegin);
        }
        if (StringUtil.isNotNull(jgEnd)) {
            params.addBodyParameter("jgend", jgEnd);
        }
        if (StringUtil.isNotNull(dateStart)) {
            params.addBodyParameter("kpsjbegin", dateStart);
        }
        if (StringUtil.isNotNull(dateEnd)) {
            params.addBodyParameter("kpsjend", dateEnd);
        }
    }

    /**
     * Each filter setter stores its value, marks the next load as a refresh and reloads from page
     * 1 with all current filters.
     */
    public void setbdwLx(String bdwLx) {
        this.bdwlx = bdwLx;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    public void setbdwSzd(String bdwSzd) {
        this.bdwszd = bdwSzd;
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

    /**
     * Sets the remaining filters at once; szfydq is kept in fyszd and sent as "bdwszfydq", and dk
     * and xg are kept in kdk and bxg.
     */
    public void setbdwZt(String pmjd, String dk, String xg, String pmzt, String jgBegin, String jgEnd, String szfydq, String dateStart, String dateEnd) {
        this.pmjd = pmjd;
        this.kdk = dk;
        this.bxg = xg;
        this.pmzt = pmzt;
        this.jgBegin = jgBegin;
        this.jgEnd = jgEnd;
        this.fyszd = szfydq;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loads the first page for the current filters; on success it replaces list and starts the
        // two follow-ups that MyHandler waits for.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-hub.example/service/sfpm/list/app_list_li", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog is created only when the host activity is known, and
                        // shown only while it is not finishing; hideProgress dismisses it later.
                        if (mActivity != null) {
                            //ColaProgress显示
                            colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                            if (!mActivity.isFinishing()) {
                                colaProgress.show();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Old rows are dropped before the new page is parsed, so a parse
                            // failure leaves the list empty.
                            if (list.size() > 0) {
                                synchronized (JudicialSaleFragment.this) {
                                    list.clear();
                                }
                                saleAdpater.notifyDataSetChanged();
                            }
                            pageNo++;
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JudicialSale judicialSale = GsonImpl.get().toObject(result, JudicialSale.class);
                            hideProgress();
                            // Builds itemNos and xmids with a trailing comma; items "A1" and "B2"
                            // give "A1,B2,". handleState fills each bean's state name before it is
                            // added.
                            if (judicialSale.getObject().size() > 0) {

                                itemNos = "";
                                xmids = "";
                                for (int i = 0; i < judicialSale.getObject().size(); i++) {
                                    JudicialSale.ObjectBean objectBean = judicialSale.getObject().get(i);
                                    itemNos += objectBean.getItemno() + ",";
                                    xmids += objectBean.getXMID() + ",";
                                    handleState(objectBean);
                                    list.add(objectBean);
                                }
                                //获取实时数据
                                initUpdateData();
                                //获取智汇拍
                                initWisdom(list, false);

                            } else {
                                // An empty page starts no follow-ups, so flag is not touched and
                                // only the empty view is set.
                                View view = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                                saleAdpater.setEmptyView(view);
                            }
                            // handleRefresh runs as soon as this response is handled and clears
                            // both refresh flags, without waiting for the follow-ups.
                            handleRefresh();
                        } catch (Exception e) {
                            hideProgress();
                            handleRefresh();
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure shows a toast and the error view in place of the list,
                        // then ends the refresh like the success path does.
                        SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.error_view, null);
                        saleAdpater.setEmptyView(view);
                        hideProgress();
                        handleRefresh();
                    }
                });
    }

    /**
     * 隐藏加载
     */
    private void hideProgress() {
        // Safe to call when no dialog was ever created or it is already gone.
        if (null != colaProgress && colaProgress.isShowing()) {
            colaProgress.dismiss();
        }
    }

    /**
     * 完成刷新
     */
    private void handleRefresh() {
        // Reports the end of a refresh only when one was requested, then clears both flags so
        // later loads do not report again.
        if (isRefresh || isIndexRefresh) {
            isRefresh = false;
            isIndexRefresh = false;
            // onIndexRefresh must be set before any filter change or refresh, since it is invoked
            // here directly.
            onIndexRefresh.onFinishRefresh();
        }

    }

    /**
     * Counts finished ifShow merges; it is only written to the log.
     */
    public int wisdomRefreshCount;

    /**
     * 获取智汇拍的标
     *
     * @param list
     */
    private void initWisdom(List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        // Asks showzhp for the flags of the items in xmids; isLoadMore picks which done message is
        // sent, and so which counter in MyHandler moves.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", xmids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-hub.example/service/sfpm/detail/showzhp", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            // A reply with success false still counts as a finished follow-up, so
                            // the handler's count of two is reached and the page is shown.
                            if (!success) {
                                if (isLoadMore)
                                    handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);
                                else
                                    handler.sendEmptyMessage(BACK_DATA_DONE);
                            } else {
                                // The merge is handed to UtilThread.excuteLoadIcon as a Runnable;
                                // updateWisdom sends the done message when it finishes.
                                Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateWisdom(wisdom, list, isLoadMore);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (isLoadMore)
                                handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);
                            else
                                handler.sendEmptyMessage(BACK_DATA_DONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        if (isLoadMore)
                            handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);
                        else
                            handler.sendEmptyMessage(BACK_DATA_DONE);
                    }
                });
    }


    /**
     * 更新列表数据（智汇拍）
     *
     * @param wisdom
     * @param list
     */
    private void updateWisdom(Wisdom wisdom, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        // For each item the first entry whose projectId equals the item's XMID as text wins; XMID
        // 42 matches projectId "42". Items with no entry keep their current ifShow.
        synchronized (this) {
            List<Wisdom.ObjectBean.ListBean> wisdomList = wisdom.getObject().getList();
            for (int i = 0; i < list.size(); i++) {
                JudicialSale.ObjectBean bean = list.get(i);
                for (int j = 0; j < wisdomList.size(); j++) {
                    Wisdom.ObjectBean.ListBean listBean = wisdomList.get(j);
                    if (listBean.getProjectId().equals(String.valueOf(bean.getXMID()))) {
                        bean.setIfShow(listBean.isIfShow());
                        break;
                    }
                }
            }
            Log.e("JudicialSaleFragment", "updateList:刷新智汇拍： " + wisdomRefreshCount++);
            if (isLoadMore)
                handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);
            else
                handler.sendEmptyMessage(BACK_DATA_DONE);
        }
    }

    /**
     * 刷新列表数据
     */
    private void initUpdateData() {
        // Asks updataList for live figures of the items in itemNos. pageNo has already been
        // advanced by initData at this point, so for the first page it sends 2.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-hub.example/service/sfpm/list/updataList",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            // Every outcome here sends BACK_DATA_DONE once, directly or through
                            // updateList, so the first-page count reaches two.
                            if (!success) {
                                handler.sendEmptyMessage(BACK_DATA_DONE);
                            } else {
                                JudicialSaleUpdate update = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);

                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateList(update, list, false);
                                    }
                                });
                            }
                        } catch (Exception e) {

                            handler.sendEmptyMessage(BACK_DATA_DONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        handler.sendEmptyMessage(BACK_DATA_DONE);

                    }
                });
    }

    /**
     * Sets the listener that handleRefresh calls when a refresh-driven load ends.
     */
    public void setOnIndexRefresh(JudicialSaleFragment.onIndexRefresh onIndexRefresh) {
        this.onIndexRefresh = onIndexRefresh;
    }

    /**
     * Counts finished live-figure merges; it is only written to the log.
     */
    public int listRefreshCount;
    /**
     * 更新列表数据（实时）
     *
     * @param update
     * @param list
     */
    private void updateList(JudicialSaleUpdate update, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        // Matches beans to update entries by itemno and copies eight fields, stopping at the first
        // match; unmatched beans keep their old values.
        synchronized (this) {
            for (int i = 0; i < list.size(); i++) {
                JudicialSale.ObjectBean bean = list.get(i);
                for (int j = 0; j < update.getObject().getDataList().size(); j++) {
                    JudicialSaleUpdate.ObjectBean.DataListBean updataBean = update.getObject().getDataList().get(j);
                    if (updataBean.getItemno().equals(bean.getItemno())) {
                        bean.setOpentime(updataBean.getOpentime());
                        bean.setEndtime(updataBean.getEndtime());
                        bean.setCurentPrice(updataBean.getCurentPrice());
                        bean.setSingUpCount(updataBean.getSingUpCount());
                        bean.setBidCount(updataBean.getBidCount());
                        bean.setJyzt(updataBean.getJyzt());
                        bean.setStatus(updataBean.getStatus());
                        bean.setType(updataBean.getType());
                        // The type code may have changed, so the state name is worked out again
                        // from it.
                        handleState(bean);
                        break;
                    }
                }
            }
            Log.e("JudicialSaleFragment", "updateList:刷新标的列表 " + listRefreshCount++);
            if (isLoadMore)
                handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);
            else
                handler.sendEmptyMessage(BACK_DATA_DONE);
        }
    }

    /**
     * Redraws all rows without changing the data.
     */
    private void handleUpdateRefresh() {
        saleAdpater.notifyDataSetChanged();
    }

    /**
     * Callback told when a load started by a filter change or refresh has ended, on success, on
     * failure or when parsing throws.
     */
    public interface onIndexRefresh {
        void onFinishRefresh();
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep it reachable; once it has
     * been collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<JudicialSaleFragment> mWeakReference;

        public MyHandler(JudicialSaleFragment fragment) {
            mWeakReference = new WeakReference<JudicialSaleFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            JudicialSaleFragment mFragment = mWeakReference.get();
            if (null == mFragment) {
                return;
            }
            // 实时数据与智汇拍两个请求都完成后才刷新列表
            switch (msg.what) {
                // BACK_DATA_DONE means one follow-up of a first-page load
                // finished, whether it succeeded, failed or threw. The list is redrawn only on the
                // second such message. flag counts only this message kind and goes back to 0
                // at 2.
                case BACK_DATA_DONE:
                    mFragment.flag++;
                    if (mFragment.flag == 2) {
                        mFragment.flag = 0;
                        // If a refresh flag is still set, list is handed to the adapter again and
                        // the view scrolls to the top; otherwise the existing rows are just
                        // redrawn.
                        if (mFragment.isRefresh || mFragment.isIndexRefresh) {
                            // 更新适配器数据
                            mFragment.saleAdpater.setNewData(mFragment.list);
                            mFragment.saleAdpater.notifyDataSetChanged();
                            mFragment.mListView.scrollToPosition(0);
                        } else {
                            mFragment.saleAdpater.notifyDataSetChanged();
                        }
                    }
                    break;
                // BACK_LOAD_DATA_DONE means one follow-up of a load-more page finished. After both
                // have finished, the page held in curList is appended and the adapter's loading
                // footer is released.
                case BACK_LOAD_DATA_DONE:
                    mFragment.loadMoreFlag++;
                    if (mFragment.loadMoreFlag == 2) {
                        mFragment.loadMoreFlag = 0;
                        // Appending curList and then calling loadMoreComplete lets the adapter ask
                        // for the next page again.
                        mFragment.saleAdpater.addData(mFragment.curList);
                        mFragment.saleAdpater.loadMoreComplete();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 刷新首页
     */
    public void refresh() {
        // Reloads from page 1 and marks the load as a home-page refresh, so onFinishRefresh is
        // called when it ends.
        isIndexRefresh = true;
        pageNo = 1;
        initData();
    }

    /**
     * 根据类型设置状态名称
     */
    private void handleState(JudicialSale.ObjectBean bean) {

        // Maps the server's type code to the label shown for the item; there are ten known codes,
        // and any other code leaves the state name unchanged.
        switch (bean.getType()) {
            case "jpz":
                bean.setStateName("竞价中");
                break;
            case "wks":
                bean.setStateName("即将开始");
                break;
            case "cj":
                bean.setStateName("竞价结束");
                break;
            case "zz":
                bean.setStateName("中止");
                break;
            case "qx":
                bean.setStateName("取消");
                break;
            case "zt":
                bean.setStateName("竞价暂停");
                break;
            case "lp":
                bean.setStateName("流拍");
                break;
            case "zh":
                bean.setStateName("暂缓");
                break;
            case "cp":
                bean.setStateName("撤拍");
                break;
            case "ch":
                bean.setStateName("撤回");
                break;
            default:
                break;
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {

        // The cast requires the fragment to be hosted by UJudicialSaleActivity; any other host
        // makes it throw.
        mActivity = (UJudicialSaleActivity) getActivity();
        saleAdpater = new JudicialSaleAdapter(mActivity, R.layout.item_judicial_sale, list);
        saleAdpater.isFirstOnly(true);
        // The adapter calls loadMore when it wants another page; mListView is the view it watches
        // for that.
        saleAdpater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mListView);
        saleAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's itemno is passed to the detail screen under the extra
                // "itemno".
                String itemno = list.get(position).getItemno();//用于传递标信息

                Intent itemintent = new Intent(mActivity, UJudicialDetailActivity.class)
                        .putExtra("itemno", itemno);
                startActivity(itemintent);
            }
        });
        manager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(manager);
        mListView.setHasFixedSize(true);
        mListView.setAdapter(saleAdpater);    // 设置适配器
    }

    /**
     * Fetches the next page with the same filters as initData; rows go to curList rather than
     * list, and only after both follow-ups end does MyHandler append them.
     */
    private void loadMore() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-hub.example/service/sfpm/list/app_list_li", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            pageNo++;
                            String result = responseInfo.result;
                            JudicialSale judicialSale = GsonImpl.get().toObject(result, JudicialSale.class);
                            // An empty page tells the adapter there is no more data, and no
                            // follow-ups are started.
                            if (judicialSale.getObject().size() == 0) {
                                saleAdpater.loadMoreEnd();
                            } else {
                                curList.clear();
                                itemNos = "";
                                xmids = "";
                                for (int i = 0; i < judicialSale.getObject().size(); i++) {
                                    JudicialSale.ObjectBean objectBean = judicialSale.getObject().get(i);
                                    itemNos += objectBean.getItemno() + ",";
                                    xmids += objectBean.getXMID() + ",";
                                    handleState(objectBean);
                                    curList.add(objectBean);
                                }
                                loadMoreUpdate(curList);
                                //获取智汇拍
                                initWisdom(curList, true);
                            }

                        } catch (Exception e) {
                            // A parse error or network failure marks the load-more as failed; no
                            // follow-up is started, so loadMoreFlag is not touched.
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
     * Same as initUpdateData, but for a load-more page. Every path sends one BACK_LOAD_DATA_DONE,
     * and no page number is sent.
     */
    private void loadMoreUpdate(final List<JudicialSale.ObjectBean> curList) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-hub.example/service/sfpm/list/updataList",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);

                            } else {
                                JudicialSaleUpdate update = GsonImpl.get().toObject(result, JudicialSaleUpdate.class);
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateList(update, curList, true);
                                    }
                                });
                            }
                        } catch (Exception e) {

                            handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        handler.sendEmptyMessage(BACK_LOAD_DATA_DONE);

                    }
                });
    }
}
