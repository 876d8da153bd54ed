/*
 * Shows a short list of judicial-sale auction items, at most four, in a RecyclerView, and enriches
 * each item with data from two follow-up requests before the list is redrawn. A load starts from
 * setFyAndLx, setOrder or refresh, which fetch the list, or from setRecommand, which takes a list
 * from the caller. Both paths fill the shared list, then start one status-update request and one
 * request for the per-item show flag. Each of those follow-ups ends by posting one message to
 * MyHandler, which redraws only after the second of the pair has arrived. Load-more follows the
 * same two-request pattern using curList and message 2.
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
import android.widget.RelativeLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialSaleAdapter;
import com.evvirio.cbex.base.BaseFragment;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JudicialMajorFragment  extends BaseFragment {


    /**
     * Its backing list is the same list object as the list field, so clearing or filling that
     * field changes what the adapter shows once it is notified.
     */
    public JudicialSaleAdapter saleAdpater;
    @ViewInject(R.id.rl_more)
    private RelativeLayout rl_more;
    /**
     * Items currently on screen, shared by the request callbacks, the worker runnables and the
     * click listener. Clears and in-place updates run under the fragment's own monitor.
     */
    private List<JudicialSale.ObjectBean> list = new ArrayList<>();
    @ViewInject(R.id.id_stickynavlayout_innerscrollview)
    private RecyclerView mListView;
    /**
     * Starts at 1 on each fresh load and goes up by one on every successful list response. After
     * setOrder, for example, it is 1 before the request and 2 when initUpdateData sends it.
     */
    private int pageNo = 1;
    /**
     * Kept as a String because it is sent unchanged as a request body value. It matches the cap of
     * four items that the fill loops apply.
     */
    private String pageSize = "4";
    /**
     * Set by setFyAndLx, setOrder and setRecommand, and cleared together with isIndexRefresh in
     * handleRefresh. While either flag is set, MyHandler replaces the adapter data and scrolls to
     * the top instead of only notifying.
     */
    private boolean isRefresh;
    /**
     * Set only by refresh(), so an outside refresh can be told apart from a filter change. Both
     * lead to the same finish callback.
     */
    private boolean isIndexRefresh;
    private View footer;
    /**
     * Holds one page of load-more results between the list response and the MyHandler message 2
     * that appends them to the adapter.
     */
    private List<JudicialSale.ObjectBean> curList = new ArrayList<>();
    private String jgEnd;
    private String jgBegin;
    private String pmzt;
    private String order;
    private String bdwlx;
    private String pmjd;
    private String bdw;
    private String kdk;
    private LinearLayoutManager manager;
    private String province;
    private String bdwszd;
    private String bdwszfydq;
    private String bxg;
    /**
     * Filled in initView by casting getActivity(), so the fragment must be attached to a
     * JudicalMajorActivity, or the cast throws.
     */
    private JudicalMajorActivity mActivity;
    /**
     * True after setRecommand fills the list and false after initData succeeds. While true,
     * refresh() skips reloading and MyHandler leaves out the footer.
     */
    public boolean isRecommand;
    /**
     * Counts the messages from the pair of follow-up requests. MyHandler acts when it reaches 2,
     * then resets it to 0, so each pair causes one redraw.
     */
    public int flag;
    /**
     * A Handler built with the no-argument constructor is tied to the looper of the thread that
     * creates the fragment. Messages posted from worker runnables are therefore handled on that
     * thread.
     */
    private Handler handler = new MyHandler(this);
    private String itemNos;//出价标的物相对应的ids
    private String xmids;//出价标的物相对应的xmid
    /**
     * Only incremented and logged in updateWisdom, as a running count of show-flag merges.
     */
    public int wisdomRefreshCount;
    public onIndexRefresh onIndexRefresh;
    /**
     * Only incremented and logged in updateList, as a running count of status merges.
     */
    public int listRefreshCount;
    private ColaProgress colaProgress;

    /**
     * Returns a new fragment on every call. No arguments are set, so filters arrive later through
     * the setters.
     */
    public static JudicialMajorFragment getInstance() {
        return new JudicialMajorFragment();
    }

    /*创建view*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewUtils.inject must run before initView, because initView uses mListView, which the
        // injection fills from the inflated layout.
        View view = inflater.inflate(R.layout.fragment_judicial_sale, container, false);
        ViewUtils.inject(this, view);
        initView();

        return view;
    }

    /**
     * Drops pending redraw messages so MyHandler does not touch the adapter or list view after the
     * view is gone. The weak reference only covers a fragment that is fully collected.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    /**
     * Adds each filter only when StringUtil.isNotNull accepts it, so unset filters are left out of
     * the request rather than sent empty.
     */
    private void setDefParams(RequestParams params) {
        if (StringUtil.isNotNull(bdwlx)) {
            params.addBodyParameter("bdwlx", bdwlx);
        }
        if (StringUtil.isNotNull(bdwszfydq)) {
            params.addBodyParameter("bdwszfydq", bdwszfydq);
        }
        if (StringUtil.isNotNull(order)) {
            params.addBodyParameter("order", order);
        }

    }

    /**
     * Stores the court area, item type and bdw filters, then restarts from page 1 as a refresh.
     * bdw is not sent with the list request; the footer's menu intent is its only use.
     */
    public void setFyAndLx(String bdwszfydq, String bdwlx, String bdw) {
        this.bdwlx = bdwlx;
        this.bdw = bdw;
        this.bdwszfydq = bdwszfydq;
        isRefresh = true;
        pageNo = 1;
        initData();

    }

    /**
     * Changes the sort value, then reloads from page 1 in refresh mode, so the finish callback
     * fires afterwards.
     */
    public void setOrder(String order) {
        this.order = order;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    /**
     * Loads the first batch, shows a progress dialog while it runs, and fills the list with up to
     * four items. It then starts initUpdateData and initWisdom, whose two replies drive the final
     * redraw through MyHandler.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        String url = "https://api.auction.example/service/sfpm/list/app_list_li_jjy";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is only created with a known activity and only shown while that
                // activity is not finishing.
                if (mActivity != null) {
                    colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                    if (!mActivity.isFinishing()) {
                        colaProgress.show();
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Any exception in parsing or filling, such as a missing object array, goes to the
                // catch block. The catch still hides the dialog and ends the refresh, but starts
                // neither follow-up request.
                try {
                    // Old items are cleared and the adapter notified before new ones are added, so
                    // the view never holds positions for removed items.
                    if (list.size() > 0) {
                        synchronized (JudicialMajorFragment.this) {
                            list.clear();
                        }
                        saleAdpater.notifyDataSetChanged();
                    }
                    isRecommand = false;
                    // Moves the page number forward before initUpdateData reads it, so the update
                    // request carries the next page number.
                    pageNo++;
                    String jsonStr = responseInfo.result;
                    LogUtil.json(TAG, jsonStr);
                    JudicialSale judicialSale = GsonImpl.get().toObject(jsonStr, JudicialSale.class);
                    hideProgress();
                    // With results, builds comma-joined id strings that end in a trailing comma.
                    // Two items A and B give "A,B,". Without results, shows the empty layout
                    // instead.
                    if (judicialSale.getObject().size() > 0) {
                        itemNos = "";
                        xmids = "";
                        // Takes at most four items even if the server returns more, the same cap
                        // used by setRecommand.
                        for (int i = 0; i < judicialSale.getObject().size() && i < 4; i++) {
                            JudicialSale.ObjectBean objectBean = judicialSale.getObject().get(i);
                            itemNos += objectBean.getItemno() + ",";
                            xmids += objectBean.getXMID() + ",";
                            handleState(objectBean);
                            list.add(objectBean);
                        }
                        // Both follow-up requests are started here; each one later posts exactly
                        // one message 1, whether it succeeds, fails or throws.
                        initUpdateData();
                        initWisdom(list, false);
                    } else {
                        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                        saleAdpater.setEmptyView(emptyView);
                    }
                    handleRefresh();

                } catch (Exception e) {

                    hideProgress();
                    handleRefresh();
                    e.printStackTrace();

                }
            }

            // On network failure the old list stays in place, and the adapter's empty view is
            // swapped for the error layout, which shows only if the list is empty.
            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
                View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.error_view, null);
                saleAdpater.setEmptyView(emptyView);
                hideProgress();
                handleRefresh();

            }
        });
    }

    /**
     * Safe to call when no dialog was ever created, because of the null check.
     */
    private void hideProgress() {
        if (colaProgress != null && colaProgress.isShowing()) {
            colaProgress.dismiss();
        }
    }

    /**
     * Fires the finish callback only once per refresh by clearing both flags first. onIndexRefresh
     * must already be set through setOnIndexRefresh when either flag is true.
     */
    private void handleRefresh() {
        if (isRefresh || isIndexRefresh) {
            isRefresh = false;
            isIndexRefresh = false;
            onIndexRefresh.onFinishRefresh();
        }
    }

    /*初始化智汇拍*/
    private void initWisdom(final List<JudicialSale.ObjectBean> list, final boolean isLoadMore) {
        // Asks for a per-project show flag using the xmids string built by the caller. On every
        // outcome it ends in one handler message: 2 for load-more and 1 otherwise. The list
        // parameter picks which items receive the flags.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", xmids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/detail/showzhp", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    String jsonStr = responseInfo.result;
                    LogUtil.json(TAG, jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A reply whose success field is false is treated like a failure: no merge
                    // happens, but the message is still sent so the pair count in MyHandler still
                    // reaches 2.
                    if (jsonObject.getBoolean("success")) {
                        final Wisdom wisdom = GsonImpl.get().toObject(jsonStr, Wisdom.class);
                        // The merge runs inside a runnable handed to UtilThread.excuteLoadIcon.
                        // updateWisdom posts the message from there instead of changing views
                        // directly.
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                updateWisdom(wisdom, list, isLoadMore);
                            }
                        });
                    } else {
                        if (isLoadMore) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }


                } catch (Exception e) {
                    if (isLoadMore) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (isLoadMore) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }

            }
        });
    }

    /**
     * Copies ifShow onto each list item whose XMID, as text, equals a returned projectId. Items
     * with no match keep their current value.
     */
    private void updateWisdom(Wisdom wisdom, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        // Holds the fragment monitor, the same lock used by list.clear and updateList, so a clear
        // cannot interleave with the merge loop.
        synchronized (this) {
            List<Wisdom.ObjectBean.ListBean> listBeen = wisdom.getObject().getList();
            for (int i = 0; i < list.size(); i++) {
                JudicialSale.ObjectBean objectBean = list.get(i);
                for (int j = 0; j < listBeen.size(); j++) {
                    Wisdom.ObjectBean.ListBean listBean = listBeen.get(j);
                    // Compares in string form because XMID is turned to text with String.valueOf
                    // before matching getProjectId.
                    if (listBean.getProjectId().equals(String.valueOf(objectBean.getXMID()))) {
                        objectBean.setIfShow(listBean.isIfShow());
                        break;
                    }
                }
            }
            Log.e("JudicialSaleFragment", "updateList:刷新智汇拍： " + wisdomRefreshCount++);
            // Only the message is sent here; the adapter is changed later by MyHandler on the
            // handler's thread.
            if (isLoadMore) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /*初始化更新数据*/
    private void initUpdateData() {
        // Fetches fresh prices, times, counts and status for the items named in itemNos. It then
        // merges them into list through updateList and sends message 1 on every outcome.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends the page number that initData has already moved forward, together with the fixed
        // page size of four.
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String jsonStr = responseInfo.result;
                    LogUtil.json(TAG, jsonStr);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A false success field skips the merge but still sends message 1, keeping the
                    // pair count in MyHandler in step.
                    if (jsonObject.getBoolean("success")) {
                        final JudicialSaleUpdate judicialSaleUpdate = GsonImpl.get().toObject(jsonStr, JudicialSaleUpdate.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                updateList(judicialSaleUpdate, list, false);
                            }
                        });

                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Fills the list from a caller-supplied list instead of a list request, marking it as a
     * recommendation so refresh() will not replace it. It starts the same two follow-up requests
     * as initData.
     */
    public void setRecommand(final List<JudicialSale.ObjectBean> recommand_list, boolean isRefresh) {
        try {
            // Clears under the same lock as the merge methods before the adapter is notified.
            if (list.size() > 0) {
                synchronized (this) {
                    list.clear();
                }
                saleAdpater.notifyDataSetChanged();
            }
            isRecommand = true;
            this.isRefresh = isRefresh;
            // Resets paging to 1 and, unlike initData, does not move it forward, so initUpdateData
            // sends page 1 here.
            pageNo = 1;
            if (recommand_list.size() > 0) {
                itemNos = "";
                xmids = "";
                // Copies at most four entries; the remaining ones in recommand_list are ignored.
                for (int i = 0; i < recommand_list.size() && i < 4; i++) {
                    JudicialSale.ObjectBean objectBean = recommand_list.get(i);
                    itemNos += objectBean.getItemno() + ",";
                    xmids += objectBean.getXMID() + ",";
                    handleState(objectBean);
                    list.add(objectBean);
                }
                initUpdateData();
                initWisdom(list, false);
            } else {
                View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                saleAdpater.setEmptyView(emptyView);
            }
            handleRefresh();

        } catch (Exception e) {

            hideProgress();
            handleRefresh();
            e.printStackTrace();

        }

    }

    /**
     * Matches update rows to list items by item number and copies the current auction fields
     * across. Each matched item's state label is then recomputed. isLoadMore picks the message, 2
     * or 1, sent at the end.
     */
    private void updateList(JudicialSaleUpdate judicialSaleUpdate, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        synchronized (this) {
            for (int i = 0; i < list.size(); i++) {
                JudicialSale.ObjectBean objectBean = list.get(i);
                // A nested scan for each item, with the inner loop stopping at the first row whose
                // item number matches.
                for (int j = 0; j < judicialSaleUpdate.getObject().getDataList().size(); j++) {
                    JudicialSaleUpdate.ObjectBean.DataListBean dataListBean = judicialSaleUpdate.getObject().getDataList().get(j);
                    if (dataListBean.getItemno().equals(objectBean.getItemno())) {
                        objectBean.setOpentime(dataListBean.getOpentime());
                        objectBean.setEndtime(dataListBean.getEndtime());
                        objectBean.setCurentPrice(dataListBean.getCurentPrice());
                        objectBean.setSingUpCount(dataListBean.getSingUpCount());
                        objectBean.setBidCount(dataListBean.getBidCount());
                        objectBean.setJyzt(dataListBean.getJyzt());
                        objectBean.setStatus(dataListBean.getStatus());
                        objectBean.setType(dataListBean.getType());
                        // Recomputed after setType because the display label comes from the type
                        // code.
                        handleState(objectBean);
                        break;
                    }
                }
            }
            Log.e("JudicialSaleFragment", "updateList:刷新标的列表 " + listRefreshCount++);
            if (isLoadMore) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Static and weakly referenced so pending messages do not keep the fragment alive. The two
     * message types handled are 1 for a first-page redraw and 2 for a load-more append.
     */
    static class MyHandler extends Handler {
        WeakReference<JudicialMajorFragment> mWeakReference;

        public MyHandler(JudicialMajorFragment mFragment) {
            mWeakReference = new WeakReference<JudicialMajorFragment>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment makes the message a no-op.
            JudicialMajorFragment fragment = mWeakReference.get();

            if (fragment != null) {

                switch (msg.what) {
                    case 1:
                        // A redraw happens only on the second message. Starting from 0, the first
                        // message sets flag to 1 and the second to 2, which triggers the redraw
                        // and resets flag to 0.
                        fragment.flag++;
                        if (fragment.flag == 2) {
                            fragment.flag = 0;
                            // Outside a refresh a plain notify is enough, because the adapter
                            // already shares list. During a refresh the data is set again and the
                            // view jumps to the first row.
                            if (!fragment.isRefresh && !fragment.isIndexRefresh) {
                                fragment.saleAdpater.notifyDataSetChanged();
                            } else {
                                fragment.saleAdpater.setNewData(fragment.list);
                                fragment.saleAdpater.notifyDataSetChanged();
                                fragment.mListView.scrollToPosition(0);
                            }
                            // Ends load-more so no further pages are asked for. When not in
                            // recommendation mode, the footer that opens the full menu is added in
                            // its place.
                            fragment.saleAdpater.loadMoreEnd(true);
                            fragment.saleAdpater.removeAllFooterView();
                            if (!fragment.isRecommand) {
                                fragment.saleAdpater.setFooterView(fragment.footer);

                            }
                        }
                        break;

                    case 2:
                        fragment.flag++;
                        if (fragment.flag == 2) {
                            fragment.flag = 0;
                            // Appends the load-more page only after both its status merge and its
                            // show-flag merge have reported.
                            fragment.saleAdpater.addData(fragment.curList);
                            fragment.saleAdpater.loadMoreComplete();

                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Notifies the adapter that its whole data set may have changed.
     */
    private void handleUpdateRefresh() {
        saleAdpater.notifyDataSetChanged();
    }

    /**
     * Must be called before any refresh finishes, since handleRefresh calls the listener without a
     * null check.
     */
    public void setOnIndexRefresh(onIndexRefresh onIndexRefresh) {
        this.onIndexRefresh = onIndexRefresh;
    }

    /**
     * Callback sent once a list refresh has finished, whether it succeeded or failed.
     */
    public interface onIndexRefresh {
        void onFinishRefresh();
    }

    /**
     * Sets a display label from the item's type code. A code not in the list leaves the label as
     * it was.
     */
    private void handleState(JudicialSale.ObjectBean listBean) {
        switch (listBean.getType()) {//根据状态类型设置状态名称
            case "wks":
                listBean.setStateName("即将开始");
                break;
            case "cp":
                listBean.setStateName("撤拍");
                break;
            case "jpz":
                listBean.setStateName("竞价中");
                break;
            case "ch":
                listBean.setStateName("撤回");
                break;
            case "cj":
                listBean.setStateName("竞价结束");
                break;
            case "lp":
                listBean.setStateName("流拍");
                break;
            case "zh":
                listBean.setStateName("暂缓");
                break;
            case "qx":
                listBean.setStateName("取消");
                break;
            case "zz":
                listBean.setStateName("中止");
                break;
            case "zt":
                listBean.setStateName("竞价暂停");
                break;
        }

    }

    /**
     * Wires the adapter, footer and listeners to the injected list view. The list field must
     * already exist, because the adapter is built around it.
     */
    private void initView() {
        mActivity = (JudicalMajorActivity) getActivity();
        // The saved province, or an empty string, is passed on when the footer opens the menu
        // screen.
        province = SharePrefsUtil.getInstance(mActivity).getString("judicial_index", "");

        saleAdpater = new JudicialSaleAdapter(mActivity, R.layout.item_judicial_sale, list);
        saleAdpater.isFirstOnly(true);

        // Inflated once and reused; MyHandler removes and re-adds it on each first-page redraw.
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.judicial_footer, null);
        // Opens the menu screen with the current bdw, bdwlx and province values, read when the
        // footer is clicked, and index 0.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UJudicialMenuActivity.class);
                intent.putExtra("bdw", bdw);
                intent.putExtra("bdwlx", bdwlx);
                intent.putExtra("index", 0);
                intent.putExtra("province", province);
                startActivity(intent);
            }
        });
        //加载更多
        saleAdpater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mListView);
        //点击事件
        saleAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Reads the item from list by adapter position. This relies on list and the adapter
            // data being the same list with no header rows before it.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String itemNo = list.get(position).getItemno();
                Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
                intent.putExtra("itemno", itemNo);
                startActivity(intent);
            }
        });

        // setHasFixedSize tells RecyclerView that item changes do not change its own size, so it
        // can skip some layout passes.
        manager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(manager);
        mListView.setHasFixedSize(true);
        mListView.setAdapter(saleAdpater);
    }

    /*加载更多*/
    private void loadMore() {
        // Requests another page with the same filters, keeping every returned item in curList. It
        // then starts loadMoreUpdate and initWisdom with the load-more flag, so their two messages
        // 2 append the page.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();

        setDefParams(params);


        String url = "https://api.auction.example/service/sfpm/list/app_list_li";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // Moves the page forward on any parsed reply, even one with no items.
                    pageNo++;
                    String jsonStr = responseInfo.result;
                    JudicialSale judicialSale = GsonImpl.get().toObject(jsonStr, JudicialSale.class);
                    // An empty page ends load-more; no follow-up requests or messages are made for
                    // it.
                    if (judicialSale.getObject().size() == 0) {
                        saleAdpater.loadMoreEnd();
                    } else {
                        // curList is reused, so it is cleared before new items are added. Unlike
                        // the first load, this loop has no four-item cap.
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

                        // Both requests receive curList, so their merges change only the new page,
                        // not the items already shown.
                        loadMoreUpdate(curList);
                        initWisdom(curList, true);
                    }

                } catch (Exception e) {
                    saleAdpater.loadMoreFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                saleAdpater.loadMoreFail();
            }
        });
    }

    /*加载更多  更新数据*/
    private void loadMoreUpdate(final List<JudicialSale.ObjectBean> list) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sends only the item numbers; unlike initUpdateData, no page values are included.
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String jsonStr = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if (jsonObject.getBoolean("success")) {
                        final JudicialSaleUpdate judicialSaleUpdate = GsonImpl.get().toObject(jsonStr, JudicialSaleUpdate.class);
                        UtilThread.excuteLoadIcon(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                // Passes true so updateList sends message 2, the load-more half of
                                // the pair.
                                updateList(judicialSaleUpdate, list, true);
                            }
                        });

                    } else {
                        // Failures still send message 2, so the page is appended without fresh
                        // status once initWisdom also reports.
                        handler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Marks an outside refresh and reloads from page 1. In recommendation mode nothing reloads,
     * and the finish callback is not called here.
     */
    public void refresh() {
        isIndexRefresh = true;
        if (!isRecommand) {
            pageNo = 1;
            initData();
        }
    }
}
