/*
 * Shows a two-column grid of listed items that are fetched page by page from a search endpoint,
 * and refreshes their price and bid fields from a quotation endpoint every ten seconds.
 * RequestInternet stores the query in fields and sends it. Its callback removes duplicates from
 * each page and appends the rest to datas, the list the adapter renders through
 * HeaderAndFooterWrapper. A scroll listener repeats the stored query for the next page while the
 * MemoryData more-data flag is true, and every end-of-data or failure path clears that flag.
 * onDestroyView stops the refresh loop and cancels every request tagged with this fragment.
 */
package com.ixmetia.otcapp.newtreasurelist;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.QuotationBean;
import com.ixmetia.otcapp.bean.typeTreasureBean;
import com.ixmetia.otcapp.newlist.HeaderAndFooterWrapper;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.utils.StrConvertTool;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.util.TextUtils;

public class TreasureFragment extends BaseFragment {
    /**
     * Number of grid columns given to the GridLayoutManager.
     */
    private int mColumnCount = 2;
    private RecyclerView list;
    private TreasRecycleviewAdapter treasRecycleviewAdapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged on the wrapper rather than replaced.
     */
    private List<typeTreasureBean.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * The items of the latest page that remain after duplicates already present in datas are
     * removed.
     */
    private List<typeTreasureBean.DataBeanX.DataBean> data;
    /**
     * The page number the next request asks for; RequestInternet sets it, and each reply that adds
     * items raises it by one.
     */
    private int mPage = 1;
    private TextView tags;
    private GridLayoutManager gridLayoutManager;
    /**
     * The stored query: property/type and titlecode/itemcode each become one parameter name and
     * value, and xzswid is sent as projectTypeId.
     */
    private String property;
    private String xzswid;
    private String type;
    private String titlecode;
    private String itemcode;
    /**
     * Maps a parameter name to its selected values; a null or empty set adds nothing to the
     * request.
     */
    private Map<String, Set<String>> qzMap;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The latest quotation reply; its data list is consumed while it is matched to items.
     */
    private QuotationBean quotationBean;

    @Override
    public View initView() {
        // The end-of-list footer view tags is created once here and is added to or removed from
        // the wrapper as needed.
        View view = View.inflate(context, R.layout.fragment_item_list1, null);
        list = view.findViewById(R.id.list);
        tags = (TextView) addactivityView();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The column count sets the number of items per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        list.setLayoutManager(gridLayoutManager);
        treasRecycleviewAdapter = new TreasRecycleviewAdapter(context, datas);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<TreasRecycleviewAdapter>(treasRecycleviewAdapter);
        list.setHasFixedSize(true);
        //设置item动画
        list.setItemAnimator(new DefaultItemAnimator());

        // The adapter calls this back when it has finished laying out its items, which closes the
        // loading dialog.
        treasRecycleviewAdapter.registerOnScrollViewScrollToBottom(new TreasRecycleviewAdapter.OnViewCompleteListener() {
            @Override
            public void loadcomplete() {
                progressDialog.dismiss();
            }
        });

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last visible position is the
                // wrapper's last item (footers included), and the shared flag still says more
                // pages exist; the stored query is resent with the page the last reply advanced
                // to.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.getItemCount() - 1 && MemoryData.getInstance().isNewtremoreDatas()) {
                    RequestInternet(property, type, qzMap, mPage, itemcode, titlecode, xzswid);
                }
            }
        });
        // The adapter must be set before the request below, because RequestInternet returns early
        // while the list has no adapter.
        list.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();
        // Starts the quotation refresh loop; the first refresh runs ten seconds after the list is
        // built.
        trehandler.sendEmptyMessageDelayed(TREASUREHANDLER, 10000);
        // Sends the query that RequestInternet kept while the list did not exist yet (with none
        // kept, the whole list).
        RequestInternet(property, type, qzMap, 1, itemcode, titlecode, xzswid);
    }

    /** The TreasureNewActivity that hosts this list, or null in another host (the main screen's 寻宝 tab). */
    private TreasureNewActivity treasureNewActivity() {
        return getActivity() instanceof TreasureNewActivity ? (TreasureNewActivity) getActivity() : null;
    }

    /**
     * Inflates the tag layout at full width and wrap-content height for use as the end-of-list
     * footer.
     */
    private View addactivityView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.tag, null);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Saves every argument into fields first so later page loads can repeat the same query.
     * Passing mPage = 1 starts a new search. Before initData has built the list the query is only
     * kept, and initData sends it, so that its answer finds the list however soon it comes.
     */
    public void RequestInternet(String property, String type, Map<String, Set<String>> qzMap, int mPage, String itemcode, String titlecode, String xzswid) {
        this.property = property;
        this.type = type;
        this.qzMap = qzMap;
        this.itemcode = itemcode;
        this.titlecode = titlecode;
        this.xzswid = xzswid;
        this.mPage = mPage;
        if (list == null || list.getAdapter() == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("projectTypeId", xzswid);
        params.put("pageNo", mPage);
        // The page size of 10 must match the 10 used in onSuccess to work out the last page.
        params.put("pageSize", 10);
        params.put("type", "ZP");
        // titlecode is used as the parameter name and itemcode as its value, and the pair is sent
        // only when itemcode is set.
        if (itemcode != null) {
            params.put(titlecode, itemcode);
        }
        if (qzMap != null && qzMap.size() > 0) {
            Iterator iter = qzMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (((Set) entry.getValue()) != null && ((Set) entry.getValue()).size() != 0) {
                    List<String> values = new ArrayList<>();
                    values.addAll((Set) entry.getValue());
                    // All values of one set go under the same key as URL parameters.
                    params.putUrlParams((String) entry.getKey(), values);
                }
            }
        }
        // property is the parameter name and type its value; an empty property sends nothing.
        if (!TextUtils.isEmpty(property)) {
            params.put(property, type);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        //如果有底部控件，就移除掉底部控件
        if (list != null && treasRecycleviewAdapter != null && headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
            headerAndFooterWrapper.removefootview();
        }
        TreasureNewActivity newActivity = treasureNewActivity();
        if (newActivity != null) {
            // Hides the host activity's message area while the request runs.
            newActivity.setllGone();
        }
        // Tagging the request with the fragment lets onDestroyView cancel it.
        OkGo.<String>get(Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION).tag(this)
                .params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The list is cleared for a first page only when the reply arrives, so the old
                // items stay visible while the search runs.
                if (TreasureFragment.this.mPage == 1) {
                    datas.clear();
                }
                typeTreasureBean bean = new Gson().fromJson(s, typeTreasureBean.class);
                // Only a "success" status with data is read as a page; any other reply takes the
                // error path below.
                if (bean.getStatus().equals("success") && bean.getData() != null) {
                    typeTreasureBean.DataBeanX pageData = bean.getData();
                    if (pageData.getTotalRecordNum() > 0) {
                        if (pageData.getData().size() > 0) {
                            int id = TreasureFragment.this.mPage;
                            data = pageData.getData();
                            //去掉重复的项目
                            if (datas != null && datas.size() > 0) {
                                // For each existing item, every page item with the same projectId
                                // is removed, and j-- keeps the index on the element that moved
                                // into the removed slot. Example: datas A,B and page A,C,B leaves
                                // only C. Repeats inside one page are kept.
                                for (int i = 0; i < datas.size(); i++) {
                                    for (int j = 0; j < data.size(); j++) {
                                        if (datas.get(i).getProjectId() != null && data.get(j).getProjectId() != null && datas.get(i).getProjectId().equals(data.get(j).getProjectId())) {
                                            data.remove(j);
                                            j--;
                                        }
                                    }
                                }
                                //去掉重复后，在添加
                                datas.addAll(data);
                            } else {
                                datas.addAll(data);
                            }

                            // The last page number is total/10 when the total divides evenly,
                            // otherwise (total+10)/10. Example: a total of 25 gives 35/10 = 3, so
                            // page 3 shows the footer and stops paging; a total of 20 gives 20/10
                            // = 2.
                            if (pageData.getTotalRecordNum() % 10 == 0) {
                                if (pageData.getTotalRecordNum() / 10 == TreasureFragment.this.mPage) {
                                    //数据完毕了
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setNewtremoreDatas(false);
                                }
                            } else {
                                if ((pageData.getTotalRecordNum() + 10) / 10 == TreasureFragment.this.mPage) {
                                    //数据完毕了
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setNewtremoreDatas(false);
                                }
                            }
                            headerAndFooterWrapper.notifyDataSetChanged();
                            // Incremented after the items are shown, so the next scroll load asks
                            // for the following page.
                            TreasureFragment.this.mPage++;
                        } else {
                            // A positive total with an empty page is treated as the end of the
                            // data.
                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                tags.setVisibility(View.VISIBLE);
                                headerAndFooterWrapper.addFootView(tags);
                            }
                            MemoryData.getInstance().setNewtremoreDatas(false);
                        }
                    } else {
                        // A total of zero shows the empty message in TreasureNewActivity (in another
                        // host only the emptied list) and removes any end-of-list footer.
                        datas.clear();
                        TreasureNewActivity activity = treasureNewActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("暂无数据!");

                        }

                        MemoryData.getInstance().setNewtremoreDatas(false);
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed status or missing data empties the list, shows "请求异常!" in
                    // TreasureNewActivity, and stops paging, the same as onError.
                    datas.clear();
                    TreasureNewActivity activity = treasureNewActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常!");
                    }
                    MemoryData.getInstance().setNewtremoreDatas(false);
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                datas.clear();
                TreasureNewActivity activity = treasureNewActivity();
                if (activity != null) {
                    activity.setllVisable();
                    activity.settvText("请求异常!");
                }
                MemoryData.getInstance().setNewtremoreDatas(false);
                if (headerAndFooterWrapper != null) {
                    headerAndFooterWrapper.removefootview();
                    headerAndFooterWrapper.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Message code of the periodic quotation refresh.
     */
    private final int TREASUREHANDLER = 10;
    private Handler trehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler posts the same message again each time it runs, so a single message
            // keeps the ten-second cycle going until onDestroyView removes it.
            if (msg.what == TREASUREHANDLER) {//定时刷新行情
                upDateDatastwo();
                trehandler.sendEmptyMessageDelayed(TREASUREHANDLER, 10000);
            }
        }
    };
    /**
     * Reused buffer for the comma-separated projectIds sent as cpdms.
     */
    private StringBuilder cpdms = new StringBuilder();

    private void upDateDatastwo() {
        // With no items this tick sends nothing, but the handler still schedules the next one.
        if (datas == null || datas.size() == 0) return;
        // Empties the buffer left over from the previous refresh.
        cpdms.replace(0, cpdms.toString().length(), "");
        for (int i = 0; i < datas.size(); i++) {
            //去掉错误的数据
            if (datas.get(i).getProjectId() != null && !datas.get(i).getProjectId().equals("")) {
                //跳过不需要刷新行情的数据
                if (datas.get(i).getExchangeType() != null && datas.get(i).getExchangeType().equals("A10001")) {
                    continue;
                }
                if (datas.get(i).getDisclosureType() != null && datas.get(i).getDisclosureType().equals("PG3")) {
                    continue;
                }
                if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getJYZT() != null) {
                    String jyzt = datas.get(i).getBidInfo().getJYZT();
                    if (jyzt.equals("400")) {
                        continue;
                    }
                    if (jyzt.equals("390")) {
                        continue;
                    }
                    if (jyzt.equals("401")) {
                        continue;
                    }
                    if (jyzt.equals("350")) {
                        continue;
                    }
                    if (jyzt.equals("340")) {
                        continue;
                    }

                }

                // Whether a comma follows an id depends on its index in datas.
                if (i < datas.size() - 1) {
                    cpdms.append(datas.get(i).getProjectId() + ",");
                } else {
                    cpdms.append(datas.get(i).getProjectId());
                }
            }
        }

        HttpParams params = new HttpParams();
        params.put("cpdms", cpdms.toString());
        // Tagged with the fragment so onDestroyView cancels it as well.
        OkGo.<String>get(Constant.BASE_URL + Constant.CAR_TREASURE_HQ).tag(this)
                .params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                quotationBean = null;
                quotationBean = new Gson().fromJson(s, QuotationBean.class);
                if (quotationBean.getStatus().equals("success")
                        && quotationBean.getData() != null && quotationBean.getData().size() > 0) {
                    // Each item is compared only with the first remaining quotation, which is
                    // removed once it matches, so quotations are applied in list order. Example:
                    // items A,B,C and quotations A,C give A→A and C→C, while B is left unchanged.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getProjectId() != null && quotationBean.getData().size() > 0 && datas.get(i).getProjectId().equals(quotationBean.getData().get(0).getCpdm())) {
                            //配置竞拍时间
                            if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getSTAMP() != null) {
                                // The bid time is overwritten only on items that already have one.
                                datas.get(i).getBidInfo().setSTAMP("" + quotationBean.getData().get(0).getSTAMP());
                            }
                            //配置当前价格
                            if (datas.get(i).getObjectPrice() != null && quotationBean.getData().get(0).getZGJ() != null && quotationBean.getData().get(0).getZDBJ() != null) {
                                // A ZGJ of "0" makes the price ZDBJ; otherwise ZGJ is used. Both
                                // are formatted by fmtDouble2, and nothing changes unless the item
                                // has a price and both values are present.
                                if (quotationBean.getData().get(0).getZGJ().equals("0")) {
                                    datas.get(i).setObjectPrice(StrConvertTool.fmtDouble2(Double.valueOf("" + (quotationBean.getData().get(0).getZDBJ()))));
                                } else {
                                    datas.get(i).setObjectPrice(StrConvertTool.fmtDouble2(Double.valueOf("" + (quotationBean.getData().get(0).getZGJ()))));
                                }
                            }
                            //竞拍次数
                            if (quotationBean.getData().get(0).getCOUNT() != null) {
                                // COUNT is parsed as an int to give the number of bids.
                                datas.get(i).setQuotedAmount(Integer.parseInt(quotationBean.getData().get(0).getCOUNT()));
                            }
                            // 配置竞拍状态
                            if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getJYZT() != null && quotationBean.getData().get(0).getJYZT() != null && !quotationBean.getData().get(0).getJYZT().equals("")) {
                                datas.get(i).getBidInfo().setJYZT("" + quotationBean.getData().get(0).getJYZT());
                            }
                            //配置竞拍结束时间
                            if (datas.get(i).getEndTime() != null && quotationBean.getData().get(0).getSJJSRQ() != null && !quotationBean.getData().get(0).getSJJSRQ().equals("") && quotationBean.getData().get(0).getSJJSSJ() != null) {
                                // The end time becomes SJJSRQ and SJJSSJ joined by one space, and
                                // is set only on items that already have an end time.
                                datas.get(i).setEndTime(quotationBean.getData().get(0).getSJJSRQ() + " " + quotationBean.getData().get(0).getSJJSSJ());
                            }
                            quotationBean.getData().remove(0);
                        }
                    }
                    // One notify after all items are updated redraws the whole wrapper once.
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Removing every pending message ends the refresh loop, and cancelling by tag stops
        // replies from reaching callbacks whose views are gone.
        trehandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
