/*
 * Shows car listings in a two-column grid, loading them ten at a time from the car search service
 * and keeping their bid figures current. The host passes filters to RequestInternet, which stores
 * them in fields. Once initData has built the RecyclerView, the scroll listener reuses those
 * fields and the stored page number to fetch the next page when the user reaches the end and the
 * MemoryData flag still allows more. Each page is merged into datas, which the adapter shows
 * through a wrapper that can hold an end-of-list footer, and every ten seconds a Handler sends the
 * ids in datas to a quotation service and writes the returned figures back into the same items.
 */
package com.ixmetia.otcapp.newlist;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.MyCarBean;
import com.ixmetia.otcapp.bean.QuotationBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.utils.StrConvertTool;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Expects a CarNewActivity host: the request path and its callbacks cast getActivity() to it to
 * hide or show the activity's message area and set its text.
 */
public class ItemFragment extends BaseFragment {
    /**
     * Span count for the GridLayoutManager built in initData.
     */
    private int mColumnCount = 2;
    private RecyclerView list;

    /**
     * Holds the latest page from the server; items already in datas are removed from it before the
     * rest is appended.
     */
    private List<MyCarBean.DataBeanX.DataBean> data;
    private CarRecycleviewAdapter carRecycleviewAdapter;
    private GridLayoutManager gridLayoutManager;
    private String property;
    private String type;
    /**
     * Multi-valued filters; each key with a non-empty set becomes repeated URL parameters.
     */
    private Map<String, Set<String>> qzMap;
    /**
     * Sent under the parameter name held in titlecode, and only when it is non-null.
     */
    private String itemcode;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Page to request next. It is set to the requested page when a request starts and raised by
     * one after each non-empty page is merged, so the scroll listener asks for the following page.
     */
    private int mPage = 1;
    /**
     * End-of-list footer, added to the wrapper only when the last page arrives or a page comes
     * back empty.
     */
    private TextView tags;
    private String titlecode;
    private String carid;
    /**
     * Message code for the ten-second quotation refresh.
     */
    private final int CARHANDLER = 9;

    /**
     * Items shown by the adapter. A page is appended on each success, and the list is cleared for
     * page one, a zero-result answer and every failure.
     */
    private List<MyCarBean.DataBeanX.DataBean> datas = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment. Handling CARHANDLER
     * refreshes the quotes and posts the same message again, so one message keeps a ten-second
     * loop alive until onDestroyView removes it.
     */
    private Handler carhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CARHANDLER) {
                upDateDatastwo();
                carhandler.sendEmptyMessageDelayed(CARHANDLER, 10 * 1000);
            }
        }
    };

    public ItemFragment() {
    }
    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_item_list1, null);
        list = (RecyclerView) view.findViewById(R.id.list);
        // The root of R.layout.tag must be a TextView for this cast to succeed; the view is kept
        // as the footer rather than attached here.
        tags = (TextView) addactivityView();
        return view;
    }

    private View addactivityView() {
        // The view is inflated without a parent, so width and height params are set by hand.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.tag, null);
        view.setLayoutParams(params);
        return view;
    }
    @Override
    public void initData() {
        super.initData();
        gridLayoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        list.setLayoutManager(gridLayoutManager);
        // The adapter shares datas with this fragment, so changes to datas appear once the wrapper
        // is notified.
        carRecycleviewAdapter = new CarRecycleviewAdapter(context,datas);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(carRecycleviewAdapter);
        list.setHasFixedSize(true);
        list.setItemAnimator(new DefaultItemAnimator());
        carRecycleviewAdapter.registerOnScrollViewScrollToBottom(new CarRecycleviewAdapter.OnViewCompleteListener() {
            @Override
            public void loadcomplete() {
                // The adapter's completion callback only closes the progress dialog.
                progressDialog.dismiss();
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.getItemCount() - 1 && MemoryData.getInstance().isNewhavemoreDatas()) {
                    // Runs once scrolling stops with the last position in view; that count
                    // includes any footer. The page number comes from mPage, which the previous
                    // success advanced.
                    RequestInternet(property, type, qzMap, mPage, itemcode,titlecode,carid);
                }
            }
        });
        // Attaching the adapter is what lets RequestInternet past its early return, so it must
        // come before the stored query is sent below.
        list.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();
        setOnListener();
        // The first quote refresh comes ten seconds after the list is built; the handler chains
        // the later ones itself.
        carhandler.sendEmptyMessageDelayed(CARHANDLER, 10 * 1000);
        // Sends the query that RequestInternet kept while the list did not exist yet.
        RequestInternet(property, type, qzMap, 1, itemcode, titlecode, carid);
    }

    /**
     * Loads one page of 10 cars for the given filters. The arguments are stored so the scroll
     * listener can ask for the next page with the same filters. Any failure clears the list and
     * stops paging. Before initData has built the list they are only stored, and initData sends
     * them, so that the answer finds the list however soon it comes.
     */
    public void RequestInternet(final String property, final String type, Map<String, Set<String>> qzMap, int mPage, String itemcode,String titlecode,String carid) {
        this.property = property;
        this.type = type;
        this.qzMap = qzMap;
        this.itemcode = itemcode;
        this.titlecode = titlecode;
        this.carid = carid;
        this.mPage = mPage;
        // Before initView and initData have run, the call stops here; the fields above still hold
        // the query for initData to send.
        if (list == null || list.getAdapter() == null) {
            return;
        }

        HttpParams params = new HttpParams();
        params.put("projectTypeId", carid);
        // pageNo counts from 1. A pageSize of 10 matches the divisions by 10 in the last-page
        // check.
        params.put("pageNo", mPage);
        params.put("pageSize", 10);
        params.put("type","CAR");
        if(itemcode!=null){
            params.put(titlecode, itemcode);
        }
        // Each set is copied into a list for putUrlParams, and keys whose set is null or empty are
        // left out.
        if (qzMap != null&&qzMap.size()>0) {
            Set<Map.Entry<String, Set<String>>> entrySet = qzMap.entrySet();
            List<String> list;
            for (Map.Entry<String, Set<String>> entry : entrySet) {
                if(entry.getValue()!=null&&entry.getValue().size()!=0){
                    list = new ArrayList<>();
                    list.addAll(entry.getValue());
                    params.putUrlParams(entry.getKey(), list);
                }
            }
        }
        // property names the parameter and type is its value; both are skipped when property is
        // null or empty.
        if (!TextUtils.isEmpty(property)) {
            params.put(property, type);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // A footer left from an earlier last page is removed before any new request, so it is not
        // shown while more pages may follow.
        if (list != null && carRecycleviewAdapter != null && headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
            headerAndFooterWrapper.removefootview();
        }
        CarNewActivity activity = (CarNewActivity) getActivity();
        if (activity != null) {
            // Hides the activity's message area; the empty and failure branches show it again.
            activity.setllGone();
        }
        OkGo.get(Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only page one replaces the list. The field is read when the answer arrives.
                if (ItemFragment.this.mPage == 1) {
                    datas.clear();
                }
                MyCarBean myCarBean = new Gson().fromJson(s, MyCarBean.class);
                if (myCarBean.getStatus().equals("success") && myCarBean.getData() != null) {
                    MyCarBean.DataBeanX data = myCarBean.getData();
                    if (data.getTotalRecordNum() > 0) {
                        if (data.getData().size() > 0) {
                            ItemFragment.this.data = data.getData();
                            if (datas != null && datas.size() > 0) {
                                for (int i = 0; i < datas.size(); i++) {
                                    for (int j = 0; j < ItemFragment.this.data.size(); j++) {
                                        // Drops from the new page each item whose projectId equals
                                        // one already in datas. After a removal j steps back, so
                                        // the item shifted into slot j is checked too. New items
                                        // with a null id are kept.
                                        if (datas.get(i).getProjectId() != null && ItemFragment.this.data.get(j).getProjectId() != null && datas.get(i).getProjectId().equals(ItemFragment.this.data.get(j).getProjectId())) {
                                            ItemFragment.this.data.remove(j);
                                            j--;
                                        }
                                    }
                                }
                                datas.addAll(ItemFragment.this.data);
                            } else {
                                datas.addAll(ItemFragment.this.data);
                            }
                            // Detects the last page, which is page ceil(total/10). For a total of
                            // 30, 30 % 10 is 0 and 30 / 10 = 3, so page 3 is last. For 25, (25 +
                            // 10) / 10 = 3, so page 3 is again last. On that page the footer is
                            // added once and the MemoryData flag turns paging off.
                            if (data.getTotalRecordNum() % 10 == 0) {
                                if (data.getTotalRecordNum() / 10 == ItemFragment.this.mPage) {
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setNewhavemoreDatas(false);
                                }
                            } else {
                                if ((data.getTotalRecordNum() + 10) / 10 == ItemFragment.this.mPage) {
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setNewhavemoreDatas(false);
                                }
                            }
                            headerAndFooterWrapper.notifyDataSetChanged();
                            // Advanced only after a non-empty page, so the next scroll request
                            // asks for the page after this one.
                            ItemFragment.this.mPage++;
                        } else {
                            //count大于零，但是data为空
                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                // The server reports results but sent none for this page, so it is
                                // treated as the end of the list.
                                tags.setVisibility(View.VISIBLE);
                                headerAndFooterWrapper.addFootView(tags);
                            }
                            MemoryData.getInstance().setNewhavemoreDatas(false);
                        }
                    } else {
                        // Zero results: the list empties, the activity shows its empty-state text
                        // and paging stops.
                        datas.clear();
                        CarNewActivity activity = (CarNewActivity) getActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("暂无数据!");
                        }
                        MemoryData.getInstance().setNewhavemoreDatas(false);
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success status is handled the same way as a network error.
                    datas.clear();
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                    CarNewActivity activity = (CarNewActivity) getActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常！");
                    }
                    MemoryData.getInstance().setNewhavemoreDatas(false);
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // onAfter runs after both success and error, so the dialog closes either way.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A failed request on any page clears every loaded item, not only the requested
                // page.
                datas.clear();
                CarNewActivity activity = (CarNewActivity) getActivity();
                if (activity != null) {
                    activity.setllVisable();
                    activity.settvText("请求异常！");
                }
                MemoryData.getInstance().setNewhavemoreDatas(false);
                if (headerAndFooterWrapper != null) {
                    headerAndFooterWrapper.removefootview();
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    private void setOnListener() {
    }

    /**
     * Reused buffer for the comma-separated ids; it is emptied at the start of each refresh.
     */
    private StringBuilder cpdms = new StringBuilder();
    private QuotationBean quotationBean;
    private void upDateDatastwo() {
        // With an empty list nothing is sent, but the handler still schedules the next try.
        if (datas == null || datas.size() == 0) {
            return;
        }
        cpdms.replace(0, cpdms.toString().length(), "");
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getProjectId() == null || datas.get(i).getProjectId().equals("")) {
                continue;
            }
            //过滤交易类型 A10001 及披露类型 PG3 的项目
            if (datas.get(i).getExchangeType() != null && datas.get(i).getExchangeType().equals("A10001")) {
                continue;
            }
            if (datas.get(i).getDisclosureType() != null && datas.get(i).getDisclosureType().equals("PG3")) {
                continue;
            }
            // Items whose trade status is 400, 390, 401, 350 or 340 are also left out of the
            // request.
            if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getJYZT() != null) {
                String jyzt = datas.get(i).getBidInfo().getJYZT();
                if (jyzt.equals("400") || jyzt.equals("390") || jyzt.equals("401") || jyzt.equals("350") || jyzt.equals("340")) {
                    continue;
                }
            }
            // A comma follows each id except one at the final index, so ids a, b and c give
            // "a,b,c".
            if (i < datas.size() - 1) {
                cpdms = cpdms.append(datas.get(i).getProjectId() + ",");
            } else {
                cpdms = cpdms.append(datas.get(i).getProjectId());
            }
        }
        HttpParams params = new HttpParams();
        params.put("cpdms", cpdms.toString());


        // Tagged with the fragment, so OkGo can cancel these calls by that tag.
        OkGo.get(Constant.BASE_URL + Constant.CAR_TREASURE_HQ).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                quotationBean = null;
                quotationBean = new Gson().fromJson(s, QuotationBean.class);
                if (quotationBean.getStatus().equals("success")) {
                    if (quotationBean.getData() == null || quotationBean.getData().size() <= 0) {
                        return;
                    }
                    // Treats the returned quotes as a queue in request order: each item is
                    // compared only with the head, and the head is removed after a match. The
                    // quotes must therefore come back in the same order as the list.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getProjectId() != null && quotationBean.getData().size() > 0 && datas.get(i).getProjectId().equals(quotationBean.getData().get(0).getCpdm())) {
                            if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getSTAMP() != null) {
                                datas.get(i).getBidInfo().setSTAMP(quotationBean.getData().get(0).getSTAMP() + "");
                            }
                            // The price becomes ZDBJ when ZGJ is "0" and ZGJ otherwise. Both must
                            // be non-null, and the item must already have a price.
                            if (datas.get(i).getObjectPrice() != null && quotationBean.getData().get(0).getZGJ() != null && quotationBean.getData().get(0).getZDBJ() != null) {
                                if (quotationBean.getData().get(0).getZGJ().equals("0")) {
                                    datas.get(i).setObjectPrice(StrConvertTool.fmtDouble2(Double.valueOf(quotationBean.getData().get(0).getZDBJ() + "")));
                                } else {
                                    datas.get(i).setObjectPrice(StrConvertTool.fmtDouble2(Double.valueOf(quotationBean.getData().get(0).getZGJ() + "")));
                                }
                            }
                            if (quotationBean.getData().get(0).getCOUNT() != null) {
                                // COUNT must be an integer string, since Integer.parseInt throws
                                // on anything else.
                                datas.get(i).setQuotedAmount(Integer.parseInt(quotationBean.getData().get(0).getCOUNT()));
                            }
                            if (datas.get(i).getBidInfo() != null && datas.get(i).getBidInfo().getJYZT() != null) {
                                // Trade status and end time are overwritten only with non-empty
                                // values. The end time joins the date and the time with one space.
                                if (quotationBean.getData().get(0).getJYZT() != null && !quotationBean.getData().get(0).getJYZT().equals("")) {
                                    datas.get(i).getBidInfo().setJYZT(quotationBean.getData().get(0).getJYZT() + "");
                                }
                            }
                            if (datas.get(i).getEndTime() != null && quotationBean.getData().get(0).getSJJSRQ() != null && !quotationBean.getData().get(0).getSJJSRQ().equals("")) {
                                if (quotationBean.getData().get(0).getSJJSSJ() != null) {
                                    datas.get(i).setEndTime(quotationBean.getData().get(0).getSJJSRQ() + " " + quotationBean.getData().get(0).getSJJSSJ());
                                }
                            }
                            quotationBean.getData().remove(0);
                        }
                    }
                    // One notification on the wrapper redraws all items updated in the loop.
                    headerAndFooterWrapper.notifyDataSetChanged();
                }

            }

        });

    }



    @Override
    public void onDestroyView() {
        // Stops the ten-second refresh loop so it does not run once the view is gone.
        carhandler.removeMessages(CARHANDLER);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
