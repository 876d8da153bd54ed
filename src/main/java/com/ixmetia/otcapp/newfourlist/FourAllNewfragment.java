/*
 * Fetches and shows one of four kinds of project list in a RecyclerView, ten rows per request, all
 * from one search endpoint. fourType picks the adapter, the backing list, the response bean and
 * the type code that are used. initData builds the matching adapter inside a
 * HeaderAndFooterWrapper and sends the first page. A scroll listener then calls RequestInternet
 * with the stored query and mPage, but only while a shared MemoryData flag allows more pages. Each
 * answer merges rows by projectId and advances mPage; on the last page it adds the tags footer and
 * clears the flag.
 */
package com.ixmetia.otcapp.newfourlist;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.HouseSerachBean;
import com.ixmetia.otcapp.bean.MyDZSWBean;
import com.ixmetia.otcapp.bean.ScreenBean;
import com.ixmetia.otcapp.bean.SerahBean;
import com.ixmetia.otcapp.newlist.HeaderAndFooterWrapper;
import com.ixmetia.otcapp.newlist.MyLinearLayoutManager;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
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
 * 按四类项目类型分页请求并展示列表数据
 */
public class FourAllNewfragment extends BaseFragment {

    /**
     * Page number for the next request. RequestInternet overwrites it with its page argument, and
     * each successful non-empty answer adds one. So once page 1 has loaded it holds 2, and the
     * scroll listener sends that value next.
     */
    private int mPage = 1;//接口使用的页码
    /**
     * Null until initView runs. RequestInternet checks it, together with its adapter, to decide
     * whether the query can be sent yet or only stored.
     */
    private RecyclerView list;
    /**
     * initData creates only the adapter that matches fourType; the others stay null. Each request
     * branch checks its own adapter before it removes an old footer.
     */
    private CapitalRecycleAdapter capitalRecycleAdapter;
    private EquityRecycleAdapter equityRecycleAdapter;
    private BulkRecycleAdapter bulkRecycleAdapter;
    private HouseRecycleAdapter houseRecycleAdapter;
    /**
     * Wraps the active adapter so the tags view can be added or removed as a footer. It stays null
     * when fourType is null or matches none of the four types, and then the list is given no
     * adapter.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Assigned in initData after the scroll listener is registered. The listener reads it only
     * when a scroll ends, and by then it has been set.
     */
    private LinearLayoutManager gridLayoutManager;//item样式
    /**
     * Accumulated rows that each adapter displays, one list per type. They are cleared on page 1
     * and on empty or failed answers, and they grow by one merged page after each success.
     */
    private List<ScreenBean.DataBeanX.DataBean> capitaldatas = new ArrayList<>();//筛选
    private List<SerahBean.DataBeanX.DataBean> equitydatas = new ArrayList<>();//搜索
    private List<MyDZSWBean.DataBeanX.DataBean> bulkdatas = new ArrayList<>();
    private List<HouseSerachBean.DataBeanX.DataBean> housedatas = new ArrayList<>();//房地产列表

    /**
     * Single-choice filter: when itemcode is non-null, it is sent under the parameter name held in
     * titlecode.
     */
    private String itemcode;
    private String titlecode;
    /**
     * Compared against the Type constants to choose a branch, both in initData and in
     * RequestInternet.
     */
    private String fourType;//四类类型
    /**
     * Sent as projectTypeId on every request, whatever the type.
     */
    private String id;//四类共通
    /**
     * Footer view shown below the rows once the last page has arrived. It is built once in
     * initView and reused, so it is attached only while the wrapper has no footer.
     */
    private TextView tags;//没有数据显示字段
    /**
     * Latest page parsed from a response, one per type. Rows that match an already shown projectId
     * are removed from these lists before the rest is appended to the accumulated list.
     */
    private List<ScreenBean.DataBeanX.DataBean> capitaldata;//筛选数据
    private List<SerahBean.DataBeanX.DataBean> equitydata;//搜索数据
    private List<MyDZSWBean.DataBeanX.DataBean> bulkdata;//批发类数据
    private List<HouseSerachBean.DataBeanX.DataBean> housedata;//房地产

    /**
     * Builds the fragment view and the footer view. initData later dereferences list, so this must
     * have run first.
     */
    @Override
    public View initView() {
        View view = null;
        //初始化view
        view = View.inflate(context, R.layout.fragment_item_list1, null);
        list = (RecyclerView) view.findViewById(R.id.list);
        // The footer is created here but attached to the list only when a response shows that the
        // last page has been reached.
        tags = (TextView) addactivityView();
        return view;
    }

    /**
     * Inflating with a null parent leaves the view without layout parameters. Full-width,
     * wrap-height parameters are therefore set here so the footer spans the list.
     */
    private View addactivityView() {

        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        View childView = LayoutInflater.from(context).inflate(R.layout.tag, null);
        childView.setLayoutParams(mLayoutParams);

        return childView;
    }

    /**
     * Chooses the adapter by fourType, installs the scroll listener and the layout manager, then
     * sends page 1 of whatever query RequestInternet has stored. If fourType is still null, no
     * adapter is set and no request goes out. Any later RequestInternet call then only stores its
     * arguments, because its guard sees no adapter.
     */
    @Override
    public void initData() {
        super.initData();
        //设置适配器
        if (fourType != null) {
            if (fourType.equals(Type.QYZZ)) {
                capitalRecycleAdapter = new CapitalRecycleAdapter(context, capitaldatas);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(capitalRecycleAdapter);
            } else if (fourType.equals(Type.GQZR)) {//股权类
                equityRecycleAdapter = new EquityRecycleAdapter(context, equitydatas);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(equityRecycleAdapter);
            } else if (fourType.equals(Type.DZSW)) {//批发类
                bulkRecycleAdapter = new BulkRecycleAdapter(context, bulkdatas);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(bulkRecycleAdapter);
            }else if(fourType.equals(Type.FDC)){//房地产
                houseRecycleAdapter=new HouseRecycleAdapter(context,housedatas);
                headerAndFooterWrapper = new HeaderAndFooterWrapper<>(houseRecycleAdapter);
            }
        }
        // Default animations apply to the notifyDataSetChanged refreshes that follow each page.
        list.setItemAnimator(new DefaultItemAnimator());
        //设置滑动监听
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the last visible position is the
                // final item of the layout manager's count. Example: with 10 items, the count is
                // 10, so position 9 becoming visible triggers the next request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gridLayoutManager.findLastVisibleItemPosition() >= gridLayoutManager.getItemCount() - 1) {
                        // This file only ever sets the shared flag to false. Once a last page, an
                        // empty page or an error has cleared it, scrolling to the bottom sends
                        // nothing more.
                        if (MemoryData.getInstance().isFourhanvemoredatas()) {
                            // Repeats the stored filter query with mPage, which the previous
                            // success already advanced to the next page number.
                            RequestInternet(property,type,qzMap,mPage,itemcode,titlecode,id,fourType);//加载下一页数据
                        }
                }
            }
        });
        //设置布局管理者
        gridLayoutManager = new MyLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        //设置为垂直布局
        list.setLayoutManager(gridLayoutManager);

        //设置Adapter
        list.setAdapter(headerAndFooterWrapper);
        //刷新数据
        if (headerAndFooterWrapper != null) {
            // Refreshes the wrapper right after it is attached, so rows already held in the
            // backing list are drawn.
            headerAndFooterWrapper.notifyDataSetChanged();
        }
        // Sends the query that RequestInternet kept while the list did not exist yet.
        if (fourType != null) {
            // Always asks for page 1 here. Any page value stored earlier is replaced, and the list
            // starts from the top.
            RequestInternet(property, type, qzMap, 1, itemcode, titlecode, id, fourType);
        }
    }

    /**
     * @param property  筛选字段
     * @param type      筛选字段类型
     * @param qzMap     筛选 map
     * @param page      page
     * @param itemcode  条目值
     * @param titlecode 条目字段
     */

    public void RequestInternet(String property, String type, Map<String, Set<String>> qzMap, int page, String itemcode, String titlecode, String id, String fourType) {
        // Every argument is stored before anything else. This lets the scroll listener repeat the
        // same filter query for later pages, and lets initData send a query that arrived before
        // the list existed.
        this.property = property;
        this.type = type;
        this.qzMap = qzMap;
        this.itemcode = itemcode;
        this.titlecode = titlecode;
        this.id = id;
        this.fourType = fourType;
        this.mPage = page;
        // Before initData has built the list the query is only kept; initData sends it, so that
        // its answer finds the list however soon it comes.
        if (list == null || list.getAdapter() == null) {
            return;
        }
        //判断四大类型,区分请求数据
        if (fourType.equals(Type.QYZZ)) {
            String url = Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION;//请求服务器地址

            HttpParams params = new HttpParams();
            params.put("projectTypeId", id);
            params.put("pageNo", page);
            // Page size 10 must match the divisor 10 in onSuccess that finds the last page.
            // Changing one without the other breaks end-of-list detection.
            params.put("pageSize", 10);
            params.put("type", "QZ");
            // Only this branch empties its rows before page 1 is sent, so the old list disappears
            // at once. The other branches clear in onSuccess when mPage is 1.
            if (page == 1) {
                capitaldatas.clear();
                if (headerAndFooterWrapper != null) {
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            }
            // Adds the single-choice filter only when itemcode is set.
            if (itemcode != null)
                params.put(titlecode, itemcode);
            //如果条件有多选情况
            if (qzMap != null && qzMap.size() > 0) {
                //遍历这个map
                Set<Map.Entry<String, Set<String>>> entrySet = qzMap.entrySet();
                for (Map.Entry<String, Set<String>> entry : entrySet) {
                    //获取到values
                    Set<String> values = entry.getValue();
                    // Null or empty selections are skipped, so an untouched filter group adds no
                    // parameter.
                    if (values == null || values.size() == 0) {
                        continue;
                    }
                    List<String> valslist = new ArrayList<String>();
                    valslist.addAll(values);
                    // All selected values of one group go out as URL parameters under the same
                    // key.
                    params.putUrlParams(entry.getKey(), valslist);
                }
            }
            // Extra single field: property is the parameter name and type is its value. It is
            // skipped when property is null or empty.
            if (!TextUtils.isEmpty(property))
                params.put(property, type);
            // The dialog is shown only if it is not already up. onError and onAfter close it.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            //并且还有数据，移除尾部状态栏
            if (list != null && capitalRecycleAdapter != null) {
                // A footer left from an earlier last page is detached before the new request. A
                // new search with more pages then does not keep the end marker.
                if (headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
                    headerAndFooterWrapper.removefootview();
                }
            }

            /**
             * 重新加载数据的时候，隐藏重新加载按钮
             */
            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
            if (activity != null) {
                activity.setllGone();
            }

            // The request is tagged with this fragment, so OkGo can cancel it by that tag. OkGo
            // calls onBefore, then onSuccess or onError, then onAfter.
            OkGo.<String>get(url).tag(this).params(params).execute(new StringCallback() {

                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    //解析请求数据
                    if (mPage == 1) {
                        capitaldatas.clear();
                    }

                    // The whole body is parsed as ScreenBean. Rows are used only when the status
                    // is exactly "success".
                    ScreenBean screenBean = new Gson().fromJson(s, ScreenBean.class);
                    if (screenBean.getStatus().equals("success")) {
                        if (screenBean.getData() != null) {
                            ScreenBean.DataBeanX bean = screenBean.getData();
                            // Three outcomes follow. Rows can arrive. The total can be positive
                            // while this page is empty, which means the end of the data. Or the
                            // total can be zero, which means no match at all.
                            if (bean.getTotalRecordNum() > 0) {
                                if (bean.getData().size() > 0) {
                                    capitaldata = bean.getData();
                                    //重复的去掉
                                    if (capitaldatas != null && capitaldatas.size() > 0) {
                                        for (int i = 0; i < capitaldatas.size(); i++) {
                                            for (int j = 0; j < capitaldata.size(); j++) {
                                                if (capitaldatas.get(i).getProjectId() != null && capitaldata.get(j).getProjectId() != null
                                                        && capitaldatas.get(i).getProjectId().equals(capitaldata.get(j).getProjectId())) {
                                                    capitaldata.remove(j);
                                                }

                                            }
                                        }
                                        capitaldatas.addAll(capitaldata);
                                    } else {
                                        capitaldatas.addAll(capitaldata);
                                    }

                                    //没有请求完全部数据，移除以前的尾布局，结束以后添加尾布局
                                    if (bean.getTotalRecordNum() % 10 == 0) {
                                        if (bean.getTotalRecordNum() / 10 == mPage) {
                                            // Attaches the shared tags view only while no footer
                                            // is present, and then stops further paging through
                                            // the flag.
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    } else {
                                        if ((bean.getTotalRecordNum() + 10) / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    }
                                    //通知适配器刷新
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                    // Advanced only after a non-empty page. An empty or failed
                                    // answer leaves mPage on the same page number.
                                    mPage++;
                                } else {
                                    // A positive total with no rows on this page means the server
                                    // has nothing beyond the previous page. The end is marked
                                    // without advancing mPage.
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setFourhanvemoredatas(false);
                                }
                            } else {
                                // A total of zero means the query matched nothing. The rows and
                                // the footer are cleared, and the activity shows its no-data text
                                // instead.
                                capitaldatas.clear();
                                FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                                if (activity != null) {
                                    activity.setllVisable();
                                    activity.settvText("暂无数据!");
                                }
                                MemoryData.getInstance().setFourhanvemoredatas(false);
                                //清除数据，移除尾布局
                                if (headerAndFooterWrapper != null) {
                                    headerAndFooterWrapper.removefootview();
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A missing data block is treated like a failed request: the same
                            // clearing, error text and stopped paging as in onError.
                            capitaldatas.clear();
                            if (headerAndFooterWrapper != null) {
                                headerAndFooterWrapper.removefootview();
                                headerAndFooterWrapper.notifyDataSetChanged();
                            }
                            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                            if (activity != null) {
                                activity.setllVisable();
                                activity.settvText("请求异常！");
                            }
                            MemoryData.getInstance().setFourhanvemoredatas(false);
                        }
                    } else {
                        // A status other than "success" gets the same handling as a missing data
                        // block.
                        capitaldatas.clear();
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                        FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("请求异常！");
                        }
                        MemoryData.getInstance().setFourhanvemoredatas(false);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Also dismissed in onAfter. Calling dismiss on a dialog that is no longer
                    // showing does nothing.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // On any error the whole list is dropped, not just the page that failed. The
                    // wrapper is refreshed below so the screen matches.
                    capitaldatas.clear();
                    FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常！");
                    }
                    MemoryData.getInstance().setFourhanvemoredatas(false);
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    // onAfter runs after both success and error, so the dialog closes on both
                    // paths. The null check matters once onDestroyView has set the dialog to null.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }
            });

        } else if (fourType.equals(Type.GQZR)) {//股权类
            // Same endpoint as the first branch. The type parameter JC and the SerahBean parsing
            // are what set this branch apart.
            String url = Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION;

            HttpParams params = new HttpParams();
            params.put("projectTypeId", id);
            params.put("pageNo", page);
            params.put("pageSize", 10);
            params.put("type", "JC");
            // Unlike the first branch, rows are not cleared before page 1 is sent. onSuccess
            // clears them when mPage is 1, so the old rows stay visible until the answer comes.
            if (itemcode != null)
                params.put(titlecode, itemcode);
            //如果条件有多选情况
            if (qzMap != null && qzMap.size() > 0) {
                //遍历这个map
                Set<Map.Entry<String, Set<String>>> entrySet = qzMap.entrySet();
                for (Map.Entry<String, Set<String>> entry : entrySet) {
                    //获取到values
                    Set<String> values = entry.getValue();
                    if (values == null || values.size() == 0) {
                        continue;
                    }
                    List<String> valslist = new ArrayList<String>();
                    valslist.addAll(values);
                    params.putUrlParams(entry.getKey(), valslist);
                }
            }
            if (!TextUtils.isEmpty(property))
                params.put(property, type);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            //并且还有数据，移除尾布局
            if (list != null && equityRecycleAdapter != null) {
                // Detaches a footer left from an earlier last page before loading again, as in the
                // first branch.
                if (headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
                    headerAndFooterWrapper.removefootview();
                }
            }
            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
            if (activity != null) {
                activity.setllGone();
            }

            OkGo.<String>get(url).tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    //解析请求出的数据
                    if (mPage == 1) {
                        equitydatas.clear();
                    }

                    SerahBean serahBean = new Gson().fromJson(s, SerahBean.class);
                    if (serahBean.getStatus().equals("success")) {
                        if (serahBean.getData() != null) {
                            SerahBean.DataBeanX bean = serahBean.getData();
                            if (bean.getTotalRecordNum() > 0) {
                                if (bean.getData().size() > 0) {
                                    equitydata = bean.getData();
                                    //重复的去掉
                                    if (equitydatas != null && equitydatas.size() > 0) {
                                        // Drops incoming rows whose projectId matches a row
                                        // already shown, then appends the rest.
                                        for (int i = 0; i < equitydatas.size(); i++) {
                                            for (int j = 0; j < equitydata.size(); j++) {
                                                if (equitydatas.get(i).getProjectId() != null && equitydata.get(j).getProjectId() != null
                                                        && equitydatas.get(i).getProjectId().equals(equitydata.get(j).getProjectId())) {
                                                    equitydata.remove(j);
                                                }

                                            }
                                        }
                                        equitydatas.addAll(equitydata);
                                    } else {
                                        equitydatas.addAll(equitydata);
                                    }

                                    //没有请求完全部数据，移除以前的尾布局，结束以后添加尾布局
                                    if (bean.getTotalRecordNum() % 10 == 0) {
                                        if (bean.getTotalRecordNum() / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    } else {
                                        if ((bean.getTotalRecordNum() + 10) / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    }
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                    // Moves to the next page only after rows were added.
                                    mPage++;
                                } else {
                                    // Total above zero but an empty page: marks the end without
                                    // advancing the page number.
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }

                                    MemoryData.getInstance().setFourhanvemoredatas(false);
                                }
                            } else {
                                // Zero matches: clears the rows and footer and shows the no-data
                                // text through the activity.
                                equitydatas.clear();
                                FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                                if (activity != null) {
                                    activity.setllVisable();
                                    activity.settvText("暂无数据!");
                                }
                                MemoryData.getInstance().setFourhanvemoredatas(false);
                                if (headerAndFooterWrapper != null) {
                                    headerAndFooterWrapper.removefootview();
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // No data block in a success status is reported as a request error.
                            equitydatas.clear();
                            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                            if (activity != null) {
                                activity.setllVisable();
                                activity.settvText("请求异常!");
                            }
                            MemoryData.getInstance().setFourhanvemoredatas(false);
                            if (headerAndFooterWrapper != null) {
                                headerAndFooterWrapper.removefootview();
                                headerAndFooterWrapper.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Non-success status: the same reset and error text.
                        equitydatas.clear();
                        FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("请求异常!");
                        }
                        MemoryData.getInstance().setFourhanvemoredatas(false);
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The dialog is closed here and again in onAfter. The rows are then cleared
                    // and paging stops.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    equitydatas.clear();
                    FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常！");
                    }
                    MemoryData.getInstance().setFourhanvemoredatas(false);
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });

        } else if (fourType.equals(Type.DZSW)) {//批发类
            // Same query again with type DZSW. The answer is parsed into MyDZSWBean and kept in
            // bulkdatas.
            String url = Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION;

            HttpParams params = new HttpParams();
            params.put("projectTypeId", id);
            params.put("pageNo", page);
            params.put("pageSize", 10);
            params.put("type", "DZSW");
            // This branch also leaves rows in place until onSuccess sees mPage equal to 1.
            if (itemcode != null)
                params.put(titlecode, itemcode);

            //如果条件有多选情况
            if (qzMap != null && qzMap.size() > 0) {
                //遍历这个map
                Set<Map.Entry<String, Set<String>>> entrySet = qzMap.entrySet();
                for (Map.Entry<String, Set<String>> entry : entrySet) {
                    //获取到values
                    Set<String> values = entry.getValue();
                    if (values == null || values.size() == 0) {
                        continue;
                    }
                    List<String> valslist = new ArrayList<String>();
                    valslist.addAll(values);
                    params.putUrlParams(entry.getKey(), valslist);
                }
            }
            if (!TextUtils.isEmpty(property))
                params.put(property, type);

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            //并且还有数据，移除尾布局
            if (list != null && bulkRecycleAdapter != null) {
                // Detaches an old end-of-list footer before a new load.
                if (headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
                    headerAndFooterWrapper.removefootview();
                }
            }
            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
            if (activity != null) {
                activity.setllGone();
            }
            OkGo.<String>get(url).tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Page 1 replaces the rows; later pages are appended.
                    if (mPage == 1) {
                        bulkdatas.clear();
                    }
                    MyDZSWBean myDZSWBean = new Gson().fromJson(s, MyDZSWBean.class);
                    // Only the exact status "success" lets rows through. Anything else clears the
                    // list and shows the error text.
                    if (myDZSWBean.getStatus().equals("success")) {
                        if (myDZSWBean.getData() != null) {
                            MyDZSWBean.DataBeanX bean = myDZSWBean.getData();
                            if (bean.getTotalRecordNum() > 0) {
                                if (bean.getData().size() > 0) {
                                    bulkdata = bean.getData();
                                    //重复的去掉
                                    if (bulkdatas != null && bulkdatas.size() > 0) {
                                        // Duplicate check by non-null projectId against the rows
                                        // already shown.
                                        for (int i = 0; i < bulkdatas.size(); i++) {
                                            for (int j = 0; j < bulkdata.size(); j++) {
                                                if (bulkdatas.get(i).getProjectId() != null && bulkdata.get(j).getProjectId() != null &&
                                                        bulkdatas.get(i).getProjectId().equals(bulkdata.get(j).getProjectId())) {
                                                    bulkdata.remove(j);
                                                }

                                            }
                                        }
                                        bulkdatas.addAll(bulkdata);
                                    } else {
                                        bulkdatas.addAll(bulkdata);
                                    }

                                    //没有请求完全部数据，移除以前的尾布局，结束以后添加尾布局
                                    if (bean.getTotalRecordNum() % 10 == 0) {
                                        if (bean.getTotalRecordNum() / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    } else {
                                        // Example: a total of 41 gives (41 + 10) / 10 = 5, so page
                                        // 5, which carries the single last row, ends the list.
                                        if ((bean.getTotalRecordNum() + 10) / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    }
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                    // Advanced after the merge so the next scroll asks for the
                                    // following page.
                                    mPage++;
                                } else {
                                    // Empty page under a positive total: end of data.
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setFourhanvemoredatas(false);
                                }
                            } else {
                                // Zero total: list cleared, no-data text shown.
                                bulkdatas.clear();
                                FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                                if (activity != null) {
                                    activity.setllVisable();
                                    activity.settvText("暂无数据!");
                                }
                                MemoryData.getInstance().setFourhanvemoredatas(false);
                                if (headerAndFooterWrapper != null) {
                                    headerAndFooterWrapper.removefootview();
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Missing data block: handled as a request error.
                            bulkdatas.clear();
                            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                            if (activity != null) {
                                activity.setllVisable();
                                activity.settvText("请求异常!");
                            }
                            MemoryData.getInstance().setFourhanvemoredatas(false);
                            if (headerAndFooterWrapper != null) {
                                headerAndFooterWrapper.removefootview();
                                headerAndFooterWrapper.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Non-success status: handled as a request error.
                        bulkdatas.clear();
                        FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("请求异常!");
                        }
                        MemoryData.getInstance().setFourhanvemoredatas(false);
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Same error reset as the other branches.
                    super.onError(call, response, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    bulkdatas.clear();
                    FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常！");
                    }
                    MemoryData.getInstance().setFourhanvemoredatas(false);
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }else if(fourType.equals(Type.FDC)){//房地产
            // Fourth variant: type HOUSE, parsed into HouseSerachBean and held in housedatas.
            String url = Constant.BASE_URL + Constant.CAR_SEARCH_CONDITION;

            HttpParams params = new HttpParams();
            params.put("projectTypeId", id);
            params.put("pageNo", page);
            params.put("pageSize", 10);
            params.put("type", "HOUSE");
            // As in the two branches before it, page 1 clears its rows in onSuccess rather than
            // here.
            if (itemcode != null)
                params.put(titlecode, itemcode);

            //如果条件有多选情况
            if (qzMap != null && qzMap.size() > 0) {
                //遍历这个map
                Set<Map.Entry<String, Set<String>>> entrySet = qzMap.entrySet();
                for (Map.Entry<String, Set<String>> entry : entrySet) {
                    //获取到values
                    Set<String> values = entry.getValue();
                    if (values == null || values.size() == 0) {
                        continue;
                    }
                    List<String> valslist = new ArrayList<String>();
                    valslist.addAll(values);
                    params.putUrlParams(entry.getKey(), valslist);
                }
            }
            if (!TextUtils.isEmpty(property))
                params.put(property, type);

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            //并且还有数据，移除尾布局
            if (list != null && houseRecycleAdapter != null) {
                // A footer left from an earlier last page is removed before reloading.
                if (headerAndFooterWrapper != null && headerAndFooterWrapper.getFootersCount() == 1) {
                    headerAndFooterWrapper.removefootview();
                }
            }
            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
            if (activity != null) {
                activity.setllGone();
            }
            OkGo.<String>get(url).tag(this).params(params).execute(new StringCallback() {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Page 1 starts the list over when its answer arrives.
                    if (mPage == 1) {
                        housedatas.clear();
                    }
                    HouseSerachBean houseSerachBean = new Gson().fromJson(s, HouseSerachBean.class);
                    // Rows are used only under the exact status "success".
                    if (houseSerachBean.getStatus().equals("success")) {
                        if (houseSerachBean.getData() != null) {
                            HouseSerachBean.DataBeanX bean = houseSerachBean.getData();
                            if (bean.getTotalRecordNum() > 0) {
                                if (bean.getData().size() > 0) {
                                    housedata = bean.getData();
                                    //重复的去掉
                                    if (housedatas != null && housedatas.size() > 0) {
                                        // Rows already shown, matched by projectId, are taken out
                                        // of the new page before it is appended.
                                        for (int i = 0; i < housedatas.size(); i++) {
                                            for (int j = 0; j < housedata.size(); j++) {
                                                if (housedatas.get(i).getProjectId() != null && housedata.get(j).getProjectId() != null &&
                                                        housedatas.get(i).getProjectId().equals(housedata.get(j).getProjectId())) {
                                                    housedata.remove(j);
                                                }

                                            }
                                        }
                                        housedatas.addAll(housedata);
                                    } else {
                                        housedatas.addAll(housedata);
                                    }

                                    //没有请求完全部数据，移除以前的尾布局，结束以后添加尾布局
                                    if (bean.getTotalRecordNum() % 10 == 0) {
                                        if (bean.getTotalRecordNum() / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    } else {
                                        // Example: a total of 12 gives (12 + 10) / 10 = 2, so page
                                        // 2 ends the list.
                                        if ((bean.getTotalRecordNum() + 10) / 10 == mPage) {
                                            if (headerAndFooterWrapper.getFootersCount() == 0) {
                                                tags.setVisibility(View.VISIBLE);
                                                headerAndFooterWrapper.addFootView(tags);
                                            }
                                            MemoryData.getInstance().setFourhanvemoredatas(false);
                                        }
                                    }
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                    // Advanced only after a non-empty page.
                                    mPage++;
                                } else {
                                    // Positive total with an empty page: footer added, paging
                                    // stopped.
                                    if (headerAndFooterWrapper.getFootersCount() == 0) {
                                        tags.setVisibility(View.VISIBLE);
                                        headerAndFooterWrapper.addFootView(tags);
                                    }
                                    MemoryData.getInstance().setFourhanvemoredatas(false);
                                }
                            } else {
                                // Zero total: list and footer cleared, no-data text shown.
                                housedatas.clear();
                                FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                                if (activity != null) {
                                    activity.setllVisable();
                                    activity.settvText("暂无数据!");
                                }
                                MemoryData.getInstance().setFourhanvemoredatas(false);
                                if (headerAndFooterWrapper != null) {
                                    headerAndFooterWrapper.removefootview();
                                    headerAndFooterWrapper.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Missing data block: treated as a request error.
                            housedatas.clear();
                            FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                            if (activity != null) {
                                activity.setllVisable();
                                activity.settvText("请求异常!");
                            }
                            MemoryData.getInstance().setFourhanvemoredatas(false);
                            if (headerAndFooterWrapper != null) {
                                headerAndFooterWrapper.removefootview();
                                headerAndFooterWrapper.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Non-success status: treated as a request error.
                        housedatas.clear();
                        FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                        if (activity != null) {
                            activity.setllVisable();
                            activity.settvText("请求异常!");
                        }
                        MemoryData.getInstance().setFourhanvemoredatas(false);
                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.removefootview();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Error path: dialog closed, rows cleared, error text shown, paging stopped.
                    super.onError(call, response, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    housedatas.clear();
                    FourAllNewActivity activity = (FourAllNewActivity) getActivity();
                    if (activity != null) {
                        activity.setllVisable();
                        activity.settvText("请求异常!");
                    }
                    MemoryData.getInstance().setFourhanvemoredatas(false);
                    if (headerAndFooterWrapper != null) {
                        headerAndFooterWrapper.removefootview();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAfter(String s, Exception e) {
                    // Closes the dialog after either outcome, if it still exists.
                    super.onAfter(s, e);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Stored query fields, reused by the scroll listener to repeat the last filter. type is the
     * value sent under the name in property, and qzMap holds the multi-select groups.
     */
    private String type;
    private String property;
    private Map<String, Set<String>> qzMap;

    /**
     * Dismisses the dialog so it does not outlive the view. Setting it to null makes callbacks
     * that arrive later skip their show and dismiss calls.
     */
    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }
}
