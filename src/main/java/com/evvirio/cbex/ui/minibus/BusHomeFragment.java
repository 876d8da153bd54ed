/*
 * Builds a home screen: a header above a paged list of topics, with every part filled from POST
 * requests. The header holds a banner carousel, a scrolling notice line, a grid and seven fixed
 * link rows. loadData fires three independent requests. generateHeader fills the banners, grid and
 * rows, and generateNotice fills the notice scroller. generateList fetches one page of topics,
 * then calls generateIndex to add extra fields to those topics, matched by ID. Paging state
 * (pageNo, pageCount, loadState, search) is shared by the scroll listener, pull-to-refresh and an
 * EventBus subscriber that restarts the list with a new search term.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.transformer.TransitionEffect;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BannerBusHomeAdapter;
import com.evvirio.cbex.adapter.BusHomeGridAdpater;
import com.evvirio.cbex.adapter.TopicBusAdpater;
import com.evvirio.cbex.base.BaseLazyFragment;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Banner;
import com.evvirio.cbex.bean.BusTopic;
import com.evvirio.cbex.bean.CzznBean;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.Notice;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.HotGridView;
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
import com.paradoxie.autoscrolltextview.VerticalTextview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BusHomeFragment extends BaseLazyFragment {

    @ViewInject(R.id.buslistview)
    private ListView buslistview;
    @ViewInject(R.id.busswipe)
    private SwipeRefreshLayout busswipe;

    /**
     * Set to the hosting activity in onCreateView; every request callback and activity launch uses
     * it.
     */
    private Context mContext;
    private View view;
    private View vHead;
    ColaProgress cp;
    private VerticalTextview text_notice;

    /**
     * Sent as the "search" body parameter of each list request; empty until onEvent replaces it.
     */
    private String search = "";

    /**
     * One-based page number; refresh and onEvent set it back to 1, and the scroll listener raises
     * it by one per extra page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set only from a first-page response that has items, so it stays 0 until then; pageNo 1 >= 0
     * makes the scroll listener refuse further pages until that response arrives.
     */
    private int pageCount;
    private int dataCount;
    /**
     * 0 lets the scroll listener request another page; the listener sets it to 1 after starting a
     * request, and the list success callback puts it back to 0.
     */
    private int loadState;
    /**
     * Comma-joined IDs of every loaded topic, rebuilt by generateIndex before each enrichment
     * request.
     */
    private String ids;
    private TopicBusAdpater topoicAdpater;
    /**
     * Backs the grid adapter, so it is cleared and refilled in place rather than replaced;
     * replacing it would leave the adapter on the old list.
     */
    private List<CzznBean> cListItems;

    private HotGridView czznview;
    private BusHomeGridAdpater gridViewAdpater;

    private ArrayList<String> titleList = new ArrayList<>();
    private String img = new String(Base64.encodeBase64("200,480".getBytes()));
    private LMBanners home_banners;
    /**
     * Backs the topic list adapter and is mutated in place by paging, enrichment and onEvent.
     */
    private List<BusTopic> mListItems;

    private RelativeLayout lin_notice;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

    /**
     * Backs the seven fixed rows: row k+1 shows and opens entry k.
     */
    private List<CzznBean> nListItems;
    private TextView bus_zn1;
    private TextView bus_zn2;
    private TextView bus_zn3;
    private TextView bus_zn4;
    private TextView bus_zn5;
    private TextView bus_zn6;
    private TextView bus_zn7;
    private LinearLayout lin_1;
    private LinearLayout lin_2;
    private LinearLayout lin_3;
    private LinearLayout lin_4;
    private LinearLayout lin_5;
    private LinearLayout lin_6;
    private LinearLayout lin_7;

    //获取fragment实例
    public static BusHomeFragment  newInstance() {
        return new BusHomeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开启自动滚动
        text_notice.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动滚动
        text_notice.stopAutoScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused. initView therefore runs once per
        // fragment instance, which keeps the EventBus registration and the header view from being
        // added twice.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_bus_home, container, false);
            ViewUtils.inject(this, view);
            mContext = getActivity();
            initView();
        }
        return view;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; because initView runs only once, each
        // instance registers once.
        EventBus.getDefault().register(this);
        vHead = View.inflate(mContext, R.layout.item_bus_home, null);
        czznview = (HotGridView) vHead.findViewById(R.id.czznview);
        text_notice = (VerticalTextview) vHead.findViewById(R.id.text_notice);
        home_banners = (LMBanners) vHead.findViewById(R.id.home_banners);
        lin_notice = (RelativeLayout) vHead.findViewById(R.id.lin_notice);

        bus_zn1 = (TextView) vHead.findViewById(R.id.bus_zn1);
        bus_zn2 = (TextView) vHead.findViewById(R.id.bus_zn2);
        bus_zn3 = (TextView) vHead.findViewById(R.id.bus_zn3);
        bus_zn4 = (TextView) vHead.findViewById(R.id.bus_zn4);
        bus_zn5 = (TextView) vHead.findViewById(R.id.bus_zn5);
        bus_zn6 = (TextView) vHead.findViewById(R.id.bus_zn6);
        bus_zn7 = (TextView) vHead.findViewById(R.id.bus_zn7);

        lin_1 = (LinearLayout) vHead.findViewById(R.id.lin_1);
        lin_2 = (LinearLayout) vHead.findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) vHead.findViewById(R.id.lin_3);
        lin_4= (LinearLayout) vHead.findViewById(R.id.lin_4);
        lin_5 = (LinearLayout) vHead.findViewById(R.id.lin_5);
        lin_6 = (LinearLayout) vHead.findViewById(R.id.lin_6);
        lin_7 = (LinearLayout) vHead.findViewById(R.id.lin_7);

        // Each row opens the web page of the entry at its own index. The size guard stops an index
        // error before the header data arrives, or when fewer entries came back; with 3 entries,
        // rows 4 to 7 do nothing.
        lin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 0) return;
                BaseWebActivity.start(mContext, nListItems.get(0).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(0).getId());
            }
        });
        lin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 1) return;
                BaseWebActivity.start(mContext, nListItems.get(1).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(1).getId());
            }
        });
        lin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 2) return;
                BaseWebActivity.start(mContext, nListItems.get(2).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(2).getId());

            }
        });
        lin_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 3) return;
                BaseWebActivity.start(mContext, nListItems.get(3).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(3).getId());

            }
        });
        lin_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 4) return;
                BaseWebActivity.start(mContext, nListItems.get(4).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(4).getId());

            }
        });
        lin_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 5) return;
                BaseWebActivity.start(mContext, nListItems.get(5).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(5).getId());

            }
        });
        lin_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nListItems.size() <= 6) return;
                BaseWebActivity.start(mContext, nListItems.get(6).getTitle(), "https://web.example/page/s/info/app_detail?id=" + nListItems.get(6).getId());

            }
        });
        // The header is added before setAdapter is called below; older ListView versions reject
        // addHeaderView after an adapter is set.
        buslistview.addHeaderView(vHead);
        //设置对应的属性
        //字体大小
        text_notice.setText(14, 5, mContext.getResources().getColor(R.color.text_grag));
        //每次自动滚动的间隔时间
        text_notice.setTextStillTime(3000);
        //每次自动滚动动画的时间间隔
        text_notice.setAnimTime(300);
        text_notice.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BusInfoActivity.start(mContext);
            }
        });
        lin_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusInfoActivity.start(mContext);
            }
        });
        cListItems = new ArrayList<>();
        nListItems = new ArrayList<>();
        gridViewAdpater = new BusHomeGridAdpater(getActivity(), cListItems);
        czznview.setAdapter(gridViewAdpater);
        czznview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the clicked position indexes cListItems directly.
                CzznBean bean = cListItems.get(position);
                BaseWebActivity.start(mContext, bean.getName(), "https://web.example" + bean.getWapurl());
            }
        });
        mListItems = new ArrayList<>();
        topoicAdpater = new TopicBusAdpater(mContext, mListItems);
        buslistview.setAdapter(topoicAdpater);
        buslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies position 0, so a tap on position 3 opens mListItems index 2;
                // a tap on the header itself is ignored.
                if (position < 1) return;
                BusTopic topic = mListItems.get(position - 1);
                BusTopicListActivity.start(mContext, topic.getID());
            }
        });
        buslistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only after scrolling stops with the last row,
                // header included in getCount(), visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With pageCount 3, pages 1 and 2 may lead to a next request, but on page 3
                    // the listener stops.
                    if (pageNo >= pageCount) return;
                    if (loadState == 0) {
                        // pageNo is raised before generateList so the request carries the new page
                        // number.
                        pageNo++;
                        generateList();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        busswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page number is reset here; the list is cleared later, in the success
                // callback for page 1, so old rows stay visible until new ones arrive.
                pageNo = 1;
                generateList();
            }
        });

    }

    @Override
    protected void loadData() {
        // The three requests run independently and their responses may arrive in any order; each
        // fills its own part of the screen.
        generateHeader();
        generateNotice();
        generateList();
    }

    //入驻项目列表
    private void generateList() {

        // Each call stores a new dialog in cp, and the callbacks dismiss whatever dialog cp holds
        // when they run.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        // The pull-to-refresh spinner is stopped at once because the progress dialog now shows the
        // loading state.
        busswipe.setRefreshing(false);

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("search", search);
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/jpxkc/zt/app_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    // loadState is reset before parsing, so a malformed response still allows the
                    // next page request.
                    loadState = 0;
                    cp.dismiss();
                    JSONObject jresult = new JSONObject(stringResponseInfo.result);
                    if (!jresult.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jresult.getString("msg"));
                    } else {
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        JSONObject obj = new JSONObject(jresult.getString("object"));
                        JSONObject zjson = obj.getJSONObject("zcPageResult");
                        Gson gsonp = new Gson();
                        Type typep = new TypeToken<List<BusTopic>>() {
                        }.getType();
                        List<BusTopic> list = gsonp.fromJson(zjson.getString("object"), typep);
                        // pageCount is total / pageSize + 1; for example total 25 with pageSize 10
                        // gives 2 + 1 = 3.
                        if (pageNo == 1 && list.size() > 0) {
                            dataCount = Integer.parseInt(zjson.getString("total"));
                            pageCount = dataCount / pageSize + 1;
                        }
                        mListItems.addAll(list);
                        topoicAdpater.notifyDataSetChanged();
                        // An empty result shows the placeholder text instead of the list.
                        if (mListItems.size() == 0) {
                            nulldate.setVisibility(View.VISIBLE);
                        } else {
                            nulldate.setVisibility(View.GONE);
                            // Enrichment is requested after every non-empty page, with the IDs of
                            // all loaded topics, not just the new page.
                            generateIndex();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
                cp.dismiss();
                busswipe.setRefreshing(false);
            }
        });
    }

    //按列表项ID补充WGCS与zcbz数据
    private void generateIndex() {
        // For IDs 5 and 8 the loop builds "5,8," and the trim below leaves "5,8".
        ids = "";
        for (BusTopic bean : mListItems) {
            ids += bean.getID() + ",";
        }
        // The last character is cut off only when TextUtils.isNull does not flag the string;
        // generateList only calls this method with a non-empty list.
        if (!TextUtils.isNull(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ids", ids);
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/jpxkc/zt/index_data", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject jresult = new JSONObject(stringResponseInfo.result);
                    if (!jresult.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jresult.getString("msg"));
                    } else {
                        JSONObject obj = new JSONObject(jresult.getString("object"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BusTopic>>() {
                        }.getType();
                        List<BusTopic> wgcsList = gson.fromJson(obj.getString("wgcsList"), type);
                        List<BusTopic> zcInfoList = gson.fromJson(obj.getString("zcInfoList"), type);
                        // Each enrichment entry is compared with every loaded topic. An entry's
                        // ZCID that equals a topic's ID copies its WGCS onto that topic; entries
                        // with no match are skipped.
                        for (int i = 0; i < wgcsList.size(); i++) {
                            for (int j = 0; j < mListItems.size(); j++) {
                                if (wgcsList.get(i).getZCID().equals(mListItems.get(j).getID())) {
                                    mListItems.get(j).setWGCS(wgcsList.get(i).getWGCS());
                                }
                            }
                        }

                        // zcbz entries are matched by their own ID rather than ZCID, and each
                        // match copies zcbz onto the topic with that ID.
                        for (int m = 0; m < zcInfoList.size(); m++) {
                            for (int n = 0; n < mListItems.size(); n++) {
                                if (zcInfoList.get(m).getID().equals(mListItems.get(n).getID())) {
                                    mListItems.get(n).setZcbz(zcInfoList.get(m).getZcbz());
                                }
                            }
                        }

                        // One notify after both merge loops redraws the rows with the new fields.
                        topoicAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
            }
        });
    }

    //banner与表格
    private void generateHeader() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/jpxkc/s/app_index", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject jresult = new JSONObject(stringResponseInfo.result);
                    Log.v(TAG, stringResponseInfo.result);
                    if (!jresult.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jresult.getString("msg"));
                    } else {
                        //轮播图
                        JSONObject obj = new JSONObject(jresult.getString("object"));

                        Gson gsong = new Gson();
                        Type typeg = new TypeToken<List<Banner>>() {
                        }.getType();
                        List<Banner> bannerList = gsong.fromJson(obj.getString("banners"), typeg);
                        // The banner list is handed over as parsed; initLBanners derives the image
                        // paths from it.
                        initLBanners(bannerList);

                        //初始化表格
                        cListItems.clear();
                        // Both lists are cleared before refilling, so a repeated header load
                        // replaces entries instead of duplicating them.
                        nListItems.clear();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CzznBean>>() {
                        }.getType();
                        List<CzznBean> bzzxList = gson.fromJson(obj.getString("bzzxList"), type);
                        cListItems.addAll(bzzxList);
                        List<CzznBean> czznList = gson.fromJson(obj.getString("czznList"), type);
                        nListItems.addAll(czznList);
                        // The seven labels are set only when at least seven entries arrived;
                        // otherwise they keep their layout text, though the click guards still
                        // open any entries that exist.
                        if (nListItems.size() > 6) {
                            bus_zn1.setText(nListItems.get(0).getName());
                            bus_zn2.setText(nListItems.get(1).getName());
                            bus_zn3.setText(nListItems.get(2).getName());
                            bus_zn4.setText(nListItems.get(3).getName());
                            bus_zn5.setText(nListItems.get(4).getName());
                            bus_zn6.setText(nListItems.get(5).getName());
                            bus_zn7.setText(nListItems.get(6).getName());
                        }
                        // Only the grid needs a notify; the row labels were set directly above.
                        gridViewAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 初始化轮播图
     */
    private void initLBanners(List<Banner> list) {
        // One image path per banner, built from the banner ID, in the same order as the banner
        // list given to the adapter.
        List<String> urlList = new ArrayList<>();
        for (Banner b : list) {
            urlList.add("/LbFiles/tggw_app/" + b.getID() + ".jpg");
        }
        //设置banners属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenWidth() / 3));
        home_banners.setLayoutParams(params);
        //是否显示引导圆点
        home_banners.isGuide(false);
        //是否自动播放
        home_banners.setAutoPlay(true);
        //纵向轮播
        home_banners.setVertical(false);
        //滚动动画时长
        home_banners.setScrollDurtion(2000);
        //轮播间隔时长
        home_banners.setDurtion(6000);
        //轮播动画效果
        home_banners.setHoriZontalTransitionEffect(TransitionEffect.Accordion);
        //Indicator位置
        home_banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        //设置adapter
        home_banners.setAdapter(new BannerBusHomeAdapter(mContext, list), GlobalUtil.getBusHomeimg(urlList));

    }

    //轮播公告
    private void generateNotice() {
        HttpUtils http = new HttpUtils();
        // This request starts from GlobalUtil.getJpParams rather than empty parameters and always
        // asks for the first 10 notices.
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "10");
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/jpxkc/info/app_gg_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                try {
                    JSONObject jresult = new JSONObject(stringResponseInfo.result);
                    if (!jresult.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jresult.getString("msg"));
                    } else {
                        //公告
                        try {
                            JSONObject obj = new JSONObject(jresult.getString("object"));
                            JSONObject ggjson = obj.getJSONObject("ggList");
                            if (pageNo == 1) {
                                titleList.clear();
                            }
                            Gson gsong = new Gson();
                            Type typeg = new TypeToken<List<Notice>>() {
                            }.getType();
                            List<Notice> ggList = gsong.fromJson(ggjson.getString("object"), typeg);
                            // The list is cleared again here whatever pageNo is, so each response
                            // fully replaces the scroller's titles.
                            titleList.clear();
                            if (ggList.size() != 0) {
                                for (Notice bean : ggList) {
                                    titleList.add(bean.getGGMC());
                                }
                            } else {
                                // With no notices a single "--" entry is shown, so the scroller
                                // always gets at least one line.
                                titleList.add("--");
                            }
                            //设置要滚动的View
                            text_notice.setTextList(titleList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in initView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus订阅接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // A BUSTOPIC event restarts the list at page 1 with the event's text as the search term.
        // The list is cleared and redrawn right away so old results disappear before the new page
        // loads.
        if (event.what == MessageEvent.BUSTOPIC) {
            pageNo = 1;
            search = event.getMsg();
            mListItems.clear();
            topoicAdpater.notifyDataSetChanged();
            generateList();

        }
    }

}
