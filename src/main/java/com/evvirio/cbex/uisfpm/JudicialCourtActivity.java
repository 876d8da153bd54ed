/*
 * Shows a paged list of judicial auction items for one court, filtered and sorted through three
 * pop-up menu fragments whose callbacks reset paging and reload the first page. Each list page
 * comes from one POST. Two follow-up POSTs then fetch the live bid state and a display flag for
 * the page's items, and runnables handed to UtilThread merge those results into the same item
 * objects while holding a lock on the activity. Each follow-up reports back with one handler
 * message on failure as well as on success. The handler redraws only when the second report of a
 * page arrives, using message 1 for the first page and message 2 for an appended page. The filter
 * fields, pageNo and isRefresh are shared state that every setter changes before it calls
 * initData.
 */
package com.evvirio.cbex.uisfpm;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 法院
 */
public class JudicialCourtActivity extends BaseActivity implements PopMenuSortFragment.onDefaultSelect,
        PopMenuCategoryFragment.onConfirmSelect, PopMenuMoreFragment.onConfirmSelect {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.judicial_mrpx)
    private TextView judicial_mrpx;
    @ViewInject(R.id.judicial_mrpx_icon)
    ImageView judicial_mrpx_icon;
    @ViewInject(R.id.judicial_sort)
    private TextView judicial_sort;
    @ViewInject(R.id.court_name)
    TextView court_name;
    @ViewInject(R.id.court_notice)
    TextView court_notice;
    @ViewInject(R.id.judicial_more)
    private TextView judicial_more;
    @ViewInject(R.id.pop_bg)
    private View pop_bg;
    /**
     * True while a menu fragment is on screen; the three menu buttons and the back button read it
     * to choose between opening, switching and closing a menu.
     */
    private boolean isShowPop;
    /**
     * 碎片管理者
     */
    private FragmentManager fm;
    /**
     * 当页展示页面
     */
    private int mType;
    /**
     * 默认排序
     */
    private int curPos;
    /**
     * Values stored in mType and passed to showPop to pick which menu fragment goes into pop_fl.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_CATEGORY = 1;
    private final int TYPE_CITY = 2;
    private final int TYPE_MORE = 3;
    /**
     * The menu fragments are created on first use and kept, so a menu shows its earlier state when
     * it is opened again.
     */
    private PopMenuSortFragment defaultFragment;
    private PopMenuCategoryFragment fragment;
    private PopMenuMoreFragment judicialMoreFragment;
    /**
     * Read from preferences in initView; the category and more menus are built with it, and they
     * refuse to open while it is empty.
     */
    private String province;
    @ViewInject(R.id.judicial_court_rcy)
    private RecyclerView mListView;
    private JudicialSaleAdapter saleAdpater;
    private LinearLayoutManager manager;
    /**
     * Items of the first page; the adapter is built on this list, and item clicks read the itemno
     * from it by adapter position.
     */
    private List<JudicialSale.ObjectBean> list = new ArrayList<>();
    /**
     * Items of the latest load-more page only; it is cleared and refilled for each page and handed
     * to the adapter once both follow-up reports for that page are in.
     */
    private List<JudicialSale.ObjectBean> curList = new ArrayList<>();
    private ColaProgress colaProgress;
    /**
     * The page number the next list request asks for. It starts at 1, every filter setter resets
     * it to 1, and each parsed list response adds 1, so after the first page returns it reads 2
     * and loadMore asks for page 2.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    /**
     * Filter values that setDefParams sends only when they are non-empty; they stay null until
     * initView or a menu callback sets them.
     */
    private String dateStart;
    private String dateEnd;
    private String jgBegin;
    private String jgEnd;
    private String order;
    private String fy;
    private String szd;
    private String bdwlx;
    private String pmjd;
    private String kdk;
    private String bxg;
    private String pmzt;
    /**
     * Set by every filter setter; it tells the handler's first-page branch to hand list to the
     * adapter again and scroll to the top, instead of only redrawing.
     */
    private boolean isRefresh;
    /**
     * The court id taken from the "fy" extra; it is used as a list filter when no code is given
     * and as the courtId for the notice screen.
     */
    private String fayuan;
    /**
     * Comma-joined item numbers and project ids of the page just parsed, each entry followed by a
     * comma: items A1 and B2 give "A1,B2,". They are rebuilt for every page and read by the
     * follow-up requests that are fired right after.
     */
    private String itemNos;
    private String xmids;
    private String fyszd;
    /**
     * Created with this activity, but it holds it only weakly, so queued messages do not keep a
     * closed screen in memory.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Only incremented inside log calls in updateList and updateWisdom.
     */
    private int listUpdateCount;
    private int wisdomUpdateCount;

    /**
     * Static, so it holds no implicit reference to the activity; the activity is reached only
     * through the weak reference.
     */
    static class MyHandler extends Handler {
        WeakReference<JudicialCourtActivity> mWeakReference;

        public MyHandler(JudicialCourtActivity activity) {
            mWeakReference = new WeakReference<JudicialCourtActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped without touching
            // any views.
            JudicialCourtActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // Example: a first page of ten items fires the update and wisdom requests. The
                    // first report makes flag 1 and nothing is drawn; the second makes it 2, and
                    // the list is drawn once with both merges in place.
                    case 1:
                        activity.flag++;
                        if (activity.flag == 2) {
                            // The count goes back to zero so the next refresh cycle again waits
                            // for two messages.
                            activity.flag = 0;
                            // After a filter change the adapter is given list again and the view
                            // jumps to the top. A plain first-page report only redraws.
                            if (activity.isRefresh) {
                                activity.saleAdpater.setNewData(activity.list);
                                activity.saleAdpater.notifyDataSetChanged();
                                activity.mListView.scrollToPosition(0);
                                activity.isRefresh = false;
                            } else {
                                activity.saleAdpater.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        // Message 2 follows the same two-message rule for a loaded-more page: the
                        // new items are appended only after both the update and the wisdom
                        // results, or their failures, have been counted, in its own counter.
                        activity.loadMoreFlag++;
                        if (activity.loadMoreFlag == 2) {
                            activity.loadMoreFlag = 0;
                            // curList is appended only here, after both merges for the page have
                            // run or failed, so the new rows appear already updated.
                            activity.saleAdpater.addData(activity.curList);
                            activity.saleAdpater.loadMoreComplete();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Counts the completion messages of the current cycle, first page in flag and load-more in
     * loadMoreFlag. They are read and written only on the main thread, through the handler.
     */
    public int flag;
    public int loadMoreFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are injected before initView, because initView reads every injected field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judicial_court);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored province prefix and drops any queued completion messages, so no redraw
        // runs after the screen is gone.
        SharePrefsUtil.getInstance(mActivity).putString("judicial_court_two", "");
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
    }

    /**
     * Writes default values under the "_two" preference keys before anything else runs, so values
     * left from an earlier visit are overwritten.
     */
    private void initView() {
        SharePrefsUtil.getInstance(mActivity).putString("judicial_category_two", "");
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_order_two", 0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmjd_two", 0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_yes_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_no_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_kdk_nosure_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_yes_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_no_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_bxg_nosure_two", -1);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_pmzt_two", 0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_jjj_two", 0);
        SharePrefsUtil.getInstance(mActivity).putInt("judicial_more_fyszd_two", 0);
        SharePrefsUtil.getInstance(mActivity).putString("judicial_start_date_two", "");
        SharePrefsUtil.getInstance(mActivity).putString("judicial_date_two", "");
        province = SharePrefsUtil.getInstance(mActivity).getString("judicial_index", "");
        title_tv.setText("司法拍卖-法院");
        // Touching the dimmed backdrop closes the open menu; returning false lets the touch
        // continue to other listeners.
        pop_bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popBack();
                return false;
            }
        });
        // 数据适配器
        saleAdpater = new JudicialSaleAdapter(mActivity, R.layout.item_judicial_sale, list);
        saleAdpater.isFirstOnly(true);
        // 加载更多
        saleAdpater.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mListView);
        saleAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes list directly, so list has to stay in the same
                // order as the rows on screen.
                String itemno = list.get(position).getItemno();
                Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
                intent.putExtra("itemno", itemno);
                startActivity(intent);
            }
        });
        manager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(manager);
        mListView.setHasFixedSize(true);
        mListView.setAdapter(saleAdpater);
        Intent intent = getIntent();
        fayuan = intent.getStringExtra("fy");
        String code = intent.getStringExtra("code");
        // Only the first two characters of the province code are kept, padded with four zeros:
        // "440305" becomes "440000". A value of two characters or fewer stores nothing.
        if (intent.hasExtra("province")) {
            String prov = intent.getStringExtra("province");
            if (StringUtil.isNotNull(prov) && prov.length() > 2) {
                prov = prov.substring(0, 2);
                String pr = prov + "" + "0000";
                SharePrefsUtil.getInstance(mActivity).putString("judicial_court_two", pr);
            }
        }
        String fyName = intent.getStringExtra("name");
        court_name.setText(fyName);
        // isNoLimit set to true hides the court notice link; without the extra, or when it is
        // false, the link stays visible.
        if (intent.hasExtra("isNoLimit")) {
            boolean isNoLimit = intent.getBooleanExtra("isNoLimit", false);
            if (isNoLimit) {
                court_notice.setVisibility(View.GONE);
            }
        }
        // A non-empty code filters by court location. An empty or missing code filters by the court
        // id passed in "fy".
        if (code != null && !"".equals(code)) {
            // Either branch starts the first load, so exactly one initData call comes out of
            // initView.
            setFyszd(code);
        } else {
            setfy(fayuan);
        }
    }


    /**
     * Each menu button opens its menu when none is shown, switches to its own menu when another is
     * shown, and closes the menu when its own is already shown.
     */
    @OnClick({R.id.judicial_mrpx, R.id.judicial_more, R.id.judicial_sort, R.id.court_notice, R.id.back_img})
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
                    clearAll();
                    // Only the default position needs the focus icon here; the other sort
                    // positions keep the arrow icon that getName set.
                    if (curPos == 0) {
                        judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                    }
                    judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_DEFAULT, true);
                } else {
                    // 判断是否切换显示界面
                    if (mType != TYPE_DEFAULT) {
                        clearAll();
                        if (curPos == 0) {
                            judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_focus));
                        }
                        judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_DEFAULT, false);
                    } else {
                        popBack();
                    }
                }
                break;
            case R.id.judicial_more:
                if (!isShowPop) {
                    // Both the category and more menus are built with province, so they stay
                    // closed with a toast while it is empty.
                    if (StringUtil.isNull(province)) {
                        SnackUtil.ShowToast(mActivity, "数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_MORE, true);
                } else {
                    if (mType != TYPE_MORE) {
                        if (StringUtil.isNull(province)) {
                            SnackUtil.ShowToast(mActivity, "数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_more.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_MORE, false);
                    } else {
                        popBack();
                    }
                }
                break;
            case R.id.judicial_sort:
                if (!isShowPop) {
                    if (StringUtil.isNull(province)) {
                        SnackUtil.ShowToast(mActivity, "数据初始化失败!");
                        return;
                    }
                    clearAll();
                    judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                    isShowPop = true;
                    showPop(TYPE_CATEGORY, true);
                } else {
                    if (mType != TYPE_CATEGORY) {
                        if (StringUtil.isNull(province)) {
                            SnackUtil.ShowToast(mActivity, "数据初始化失败!");
                            return;
                        }
                        clearAll();
                        judicial_sort.setTextColor(getResources().getColor(R.color.button_bg));
                        showPop(TYPE_CATEGORY, false);
                    } else {
                        popBack();
                    }
                }
                break;
            case R.id.court_notice:
                // Opens the notice screen for the court id received in "fy", whichever filter
                // initView chose.
                Intent intent = new Intent(mActivity, UJudicialNoticeActivity.class);
                intent.putExtra("courtId", fayuan);
                startActivity(intent);
                break;
        }
    }

    /**
     * Puts the fragment for type into pop_fl and shows the backdrop. It records the type in mType,
     * which the menu buttons compare to decide whether to switch or close.
     */
    private void showPop(int type, boolean first) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // The slide animation runs only when a menu opens from the closed state; switching between
        // open menus replaces the fragment without it.
        if (first) {
            transaction.setCustomAnimations(R.anim.push_up_in, R.anim.back_right_out, R.anim.push_up_in, R.anim.back_right_out);
        }
        mType = type;
        switch (type) {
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
            case TYPE_MORE:
                if (judicialMoreFragment == null) {
                    judicialMoreFragment = PopMenuMoreFragment.getInstance(province);
                    judicialMoreFragment.setOnConfirmSelect(this);
                }
                transaction.replace(R.id.pop_fl, judicialMoreFragment);
                break;
        }
        // Every show or switch adds a back stack entry, which is why popBack pops the whole stack
        // and not just one entry.
        transaction.addToBackStack(null);
        transaction.commit();
        pop_bg.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on fm having been set by showPop. Popping with a null name and
     * POP_BACK_STACK_INCLUSIVE removes every entry that showPop added, however many menu switches
     * happened.
     */
    private void popBack() {
        clearAll();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        pop_bg.setVisibility(View.GONE);
        isShowPop = false;
    }

    /**
     * Leaves judicial_mrpx alone, because its colour and icon reflect the chosen sort order that
     * getName sets.
     */
    public void clearAll() {
        judicial_sort.setTextColor(getResources().getColor(R.color.text_black));
        judicial_more.setTextColor(getResources().getColor(R.color.text_black));
    }

    /**
     * Loads the first page with the current filters, replacing list. When the page has items, two
     * follow-up requests start, and the handler draws once both have reported.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog is stored in a field so hideProgress can close it
                        // from the success, empty or failure path.
                        colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The clear happens under the same lock that updateList and
                            // updateWisdom hold while they walk list from the runnable, so a merge
                            // still running from an earlier load does not see the list change
                            // under it.
                            if (list.size() > 0) {
                                //刷新
                                synchronized (JudicialCourtActivity.this) {
                                    list.clear();
                                }
                                saleAdpater.notifyDataSetChanged();
                            }
                            hideProgress();
                            // The page counter advances before parsing, so a response that fails
                            // to parse still counts as a page.
                            pageNo++;
                            String result = responseInfo.result;
                            JudicialSale judicialSale = GsonImpl.get().toObject(result, JudicialSale.class);
                            // Each item gets its state name at once, and its number and project id
                            // are joined into itemNos and xmids for the follow-ups.
                            if (judicialSale.getObject().size() > 0) {
                                itemNos = "";
                                xmids = "";
                                for (int i = 0; i < judicialSale.getObject().size(); i++) {
                                    JudicialSale.ObjectBean bean = judicialSale.getObject().get(i);
                                    itemNos += (bean.getItemno() + ",");
                                    xmids += (bean.getXMID() + ",");
                                    handleState(bean);
                                    list.add(bean);
                                }
                                initUpdateData();
                                initWisdom(list, false);
                            } else {
                                View empty = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                                saleAdpater.setEmptyView(empty);
                                handleRefresh();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing, including a null object list, ends the
                            // load without follow-ups, the same way as an empty page.
                            hideProgress();
                            handleRefresh();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        // On a network failure the adapter shows the error layout as its empty
                        // view, and the refresh flag is dropped.
                        SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
                        View faile = LayoutInflater.from(mActivity).inflate(R.layout.error_view, null);
                        saleAdpater.setEmptyView(faile);
                        hideProgress();
                        handleRefresh();
                    }
                });
    }

    /**
     * Sends the xmids field as it stands when called, which is the page just parsed. isLoadMore
     * chooses whether reports go out as message 1 or message 2.
     */
    private void initWisdom(final List<JudicialSale.ObjectBean> list, final boolean isLoadMore) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("xmids", xmids);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/detail/showzhp", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            // A response with success false still counts as one report, so the
                            // handler is not left waiting for a second message.
                            if (!success) {
                                if (isLoadMore) {
                                    handler.sendEmptyMessage(2);
                                } else {
                                    handler.sendEmptyMessage(1);
                                }

                            } else {
                                // The merge runs inside a runnable given to UtilThread;
                                // updateWisdom sends the report message when the merge is done.
                                final Wisdom wisdom = GsonImpl.get().toObject(result, Wisdom.class);
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateWisdom(wisdom, list, isLoadMore);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A malformed response counts as a report as well, keeping the
                            // two-message count for the page in step.
                            if (isLoadMore) {
                                handler.sendEmptyMessage(2);
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        if (isLoadMore) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
    }

    /**
     * For each bean, takes the ifShow of the first wisdom entry whose projectId equals the bean's
     * XMID as a string: XMID 57 matches projectId "57". A bean with no match keeps its earlier
     * value.
     */
    private void updateWisdom(Wisdom wisdom, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        synchronized (this) {
            List<Wisdom.ObjectBean.ListBean> listBeen = wisdom.getObject().getList();
            for (int j = 0; j < list.size(); j++) {
                JudicialSale.ObjectBean bean = list.get(j);
                for (int k = 0; k < listBeen.size(); k++) {
                    Wisdom.ObjectBean.ListBean listBean = listBeen.get(k);
                    if (listBean.getProjectId().equals(String.valueOf(bean.getXMID()))) {
                        bean.setIfShow(listBean.isIfShow());
                        break;
                    }
                }
            }
            // The report is sent while the lock is still held, after every bean has been visited.
            if (isLoadMore) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
            Log.e(TAG, "updateList:刷新智汇拍： " + wisdomUpdateCount++);
        }
    }

    /**
     * Safe to call when no dialog was ever created, or when it has already been closed.
     */
    private void hideProgress() {
        if (colaProgress != null && colaProgress.isShowing()) {
            colaProgress.dismiss();
        }
    }

    /**
     * Called when the first-page request ends without follow-up requests, so one refresh cannot
     * carry over into later pages. Otherwise the handler clears the flag after applying it.
     */
    private void handleRefresh() {
        if (isRefresh)
            isRefresh = false;
    }


    /**
     * Fetches fresh bid data for the first page's items. pageNo here is the value after the
     * increment in initData, 2 after the first page. Every outcome sends message 1.
     */
    private void initUpdateData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            LogUtil.json(TAG, result);
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            // A failed or malformed reply still sends message 1, so the list is
                            // drawn with the data from the first request.
                            if (!success) {
                                handler.sendEmptyMessage(1);
                            } else {
                                final JudicialSaleUpdate judicialSale = GsonImpl.get().toObject(result, JudicialSaleUpdate
                                        .class);
                                // The merge into list runs inside a runnable given to UtilThread,
                                // and updateList sends the message when it finishes.
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateList(judicialSale, list, false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(1);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        handler.sendEmptyMessage(1);

                    }
                });
    }


    /**
     * For each bean, finds the first update entry with the same itemno and copies over its times,
     * price, counts and status fields. handleState is then rerun, because the type may have
     * changed. Beans without a match are left as they were.
     */
    private void updateList(JudicialSaleUpdate update, List<JudicialSale.ObjectBean> list, boolean isLoadMore) {
        synchronized (this) {
            for (int j = 0; j < list.size(); j++) {
                JudicialSale.ObjectBean bean = list.get(j);
                for (int k = 0; k < update.getObject().getDataList().size(); k++) {
                    JudicialSaleUpdate.ObjectBean.DataListBean dataListBean = update.getObject().getDataList().get(k);
                    if (dataListBean.getItemno().equals(bean.getItemno())) {
                        bean.setOpentime(dataListBean.getOpentime());
                        bean.setEndtime(dataListBean.getEndtime());
                        bean.setCurentPrice(dataListBean.getCurentPrice());
                        bean.setSingUpCount(dataListBean.getSingUpCount());
                        bean.setBidCount(dataListBean.getBidCount());
                        bean.setJyzt(dataListBean.getJyzt());
                        bean.setStatus(dataListBean.getStatus());
                        bean.setType(dataListBean.getType());
                        handleState(bean);
                        break;
                    }
                }
            }
            if (isLoadMore) {
                handler.sendEmptyMessage(2);
            } else {
                handler.sendEmptyMessage(1);
            }
            Log.e(TAG, "updateList:刷新标的列表 " + listUpdateCount++);
        }
    }

    /**
     * Puts list back into the adapter if a refresh is pending, clearing the flag, then redraws and
     * scrolls to the top in every case.
     */
    private void handleUpdateRefresh() {
        if (isRefresh) {
            isRefresh = false;
            saleAdpater.setNewData(list);
        }
        saleAdpater.notifyDataSetChanged();
        mListView.scrollToPosition(0);
    }

    /**
     * Fetches the page numbered pageNo with the current filters into curList. As in initData, its
     * two follow-ups each send message 2, and the handler appends the page after the second one.
     */
    private void loadMore() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        setDefParams(params);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/app_list_li", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The counter advances as soon as a response arrives, so the next
                            // scroll asks for the following page even if this one fails to parse.
                            pageNo++;
                            String result = responseInfo.result;
                            JudicialSale judicialSale = GsonImpl.get().toObject(result, JudicialSale.class);
                            if (judicialSale.getObject().size() == 0) {
                                // An empty page tells the adapter that there is nothing more to
                                // load, and no follow-ups or handler messages are sent.
                                saleAdpater.loadMoreEnd();
                            } else {
                                // curList is reused for each page, so the previous page's items
                                // are removed before the new ones are added.
                                curList.clear();
                                itemNos = "";
                                xmids = "";
                                for (int i = 0; i < judicialSale.getObject().size(); i++) {
                                    JudicialSale.ObjectBean bean = judicialSale.getObject().get(i);
                                    itemNos += (bean.getItemno() + ",");
                                    xmids += (bean.getXMID() + ",");
                                    handleState(bean);
                                    curList.add(bean);
                                }
                                loadMoreUpdate(curList);
                                initWisdom(curList, true);
                            }
                        } catch (Exception e) {
                            // Parse errors and network failures both let the adapter offer a
                            // retry; pageNo has already advanced in the parse error case.
                            saleAdpater.loadMoreFail();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        saleAdpater.loadMoreFail();
                    }
                });

    }

    /**
     * Unlike initUpdateData, it sends only the item numbers, without paging fields. Each outcome
     * sends message 2, and the merge writes into the curList that was passed in.
     */
    private void loadMoreUpdate(final List<JudicialSale.ObjectBean> curList) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("itemnos", itemNos);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.auction.example/service/sfpm/list/updataList", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            String result = responseInfo.result;
                            JSONObject obj = new JSONObject(result);
                            boolean success = obj.getBoolean("success");
                            if (!success) {
                                handler.sendEmptyMessage(2);
                            } else {
                                final JudicialSaleUpdate judicialSale = GsonImpl.get().toObject(result, JudicialSaleUpdate
                                        .class);
                                UtilThread.excuteLoadIcon(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e(TAG, "当前线程：" + Thread.currentThread().getName());
                                        updateList(judicialSale, curList, true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            handler.sendEmptyMessage(2);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        handler.sendEmptyMessage(2);

                    }
                });
    }

    /**
     * Maps the type code to the display name shown for the item. An unknown code leaves stateName
     * as it was, and a null type makes the string switch throw a NullPointerException.
     */
    private void handleState(JudicialSale.ObjectBean bean) {
        String type = bean.getType();
        switch (type) {
            case "jpz"://竞价中
                bean.setStateName("竞价中");
                break;
            case "lp"://流拍
                bean.setStateName("流拍");
                break;
            case "zh"://暂缓
                bean.setStateName("暂缓");
                break;
            case "cp"://撤拍
                bean.setStateName("撤拍");
                break;
            case "ch"://撤回
                bean.setStateName("撤回");
                break;
            case "zz"://中止
                bean.setStateName("中止");
                break;
            case "qx"://取消
                bean.setStateName("取消");
                break;
            case "zt"://竞价暂停
                bean.setStateName("竞价暂停");
                break;
            case "wks"://即将开始
                bean.setStateName("即将开始");
                break;
            case "cj"://竞价结束
                bean.setStateName("竞价结束");
                break;
        }

    }


    /**
     * pageNo and pageSize are always sent. Each filter is added only when StringUtil.isNotNull
     * accepts it, under the server's key: fyszd goes as bdwszfydq, szd as bdwszd, fy as courtid,
     * kdk as dk and bxg as xg.
     */
    private void setDefParams(RequestParams params) {
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        if (StringUtil.isNotNull(order)) {
            params.addBodyParameter("order", order);
        }
        if (StringUtil.isNotNull(fyszd)) {
            params.addBodyParameter("bdwszfydq", fyszd);
        }
        if (StringUtil.isNotNull(bdwlx)) {
            params.addBodyParameter("bdwlx", bdwlx);
        }
        if (StringUtil.isNotNull(szd)) {
            params.addBodyParameter("bdwszd", szd);
        }
        if (StringUtil.isNotNull(fy)) {
            params.addBodyParameter("courtid", fy);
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
     * Each filter setter follows the same steps: it stores the value, marks a refresh, returns to
     * page 1 and reloads. Filters set earlier stay in force.
     */
    public void setbdwLx(String bdwLx) {
        bdwlx = bdwLx;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    private void setFyszd(String code) {
        this.fyszd = code;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    public void setSzd(String code) {
        szd = code;
        isRefresh = true;
        pageNo = 1;
        initData();
    }

    public void setfy(String fy) {
        this.fy = fy;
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
     * The szd argument is stored in fyszd, so the location chosen in the more menu replaces the
     * court location filter that is sent as bdwszfydq.
     */
    public void setbdwZt(String pmjd, String kdk, String bxg, String pmzt, String jgBegin, String jgEnd, String
            szd, String dateStart, String dateEnd) {
        this.pmjd = pmjd;
        this.kdk = kdk;
        this.bxg = bxg;
        this.pmzt = pmzt;
        this.jgBegin = jgBegin;
        this.jgEnd = jgEnd;
        this.fyszd = szd;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        isRefresh = true;
        pageNo = 1;
        initData();
    }


    @Override
    public void onDefaultClick(int pos, String value) {
        // The menu is closed before the sort button is restyled and the first page is reloaded in
        // the new order.
        popBack();
        curPos = pos;
        String name = getName(pos);
        judicial_mrpx.setText(name);
        setOrder(value);
    }

    /**
     * Picks the label for a sort position and styles the sort button to match. Positions 1 and 2
     * are price with a down or an up arrow, and 3 and 4 are bid count with a down or an up arrow.
     * Position 0 resets the colour and icon.
     */
    private String getName(int pos) {
        String name;
        switch (pos) {
            case 0:
                name = "默认排序";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.text_black));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_normal));
                break;
            case 1:
                name = "当前价格";
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                break;
            case 2:
                name = "当前价格";
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                break;
            case 3:
                name = "出价次数";
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_down));
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                break;
            case 4:
                name = "出价次数";
                judicial_mrpx.setTextColor(getResources().getColor(R.color.button_bg));
                judicial_mrpx_icon.setBackground(getResources().getDrawable(R.mipmap.sfpm_icon_select_up));
                break;
            default:
                // An unexpected position gets the default label but keeps whatever colour and icon
                // the button already had.
                name = "默认排序";
                break;
        }
        return name;
    }

    @Override
    public void onTypeClick(String name, String type) {
        popBack();
        judicial_sort.setText(name);
        setbdwLx(type);
    }

    @Override
    public void onMoreClick(String pmjd, String kdk, String bxg, String pmzt, String jgStart, String jgEnd, String
            szd, String start, String end) {
        popBack();
        setbdwZt(pmjd, kdk, bxg, pmzt, jgStart, jgEnd, szd, start, end);
    }
}
