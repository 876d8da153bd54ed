/*
 * Lists projects from a search service with paging, pull-to-refresh, keyword search, filters and
 * several sort orders, all sent by generateShare from the fields pageNo, search, szdq, zrdj, zclb,
 * xxplfs and sortTag. Sort tabs post a message to the handler, which first calls clearAll to
 * restore tab styling, sortTag and pageNo, then toggles its own direction flag or the sort popup.
 * A popup entry sets sortTag to that Filter's value, and the search and filter screens report back
 * through onActivityResult, which updates the fields and reloads page 1. Each response clears the
 * list on page 1 and appends the parsed StapleProducts.
 */
package com.evvirio.cbex.ui.Realty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.RealtyProductsAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.StapleProducts;
import com.evvirio.cbex.ui.additional.AddShareFilterActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.StapleproductsPop;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtyStateActivity extends BaseActivity {
    @ViewInject(R.id.back_staple)
    private ImageView back_staple;
    @ViewInject(R.id.search_staple)
    private TextView search_staple;

    @ViewInject(R.id.tab_mr)
    private TextView tab_mr;
    @ViewInject(R.id.tab_plrq)
    private TextView tab_plrq;
    @ViewInject(R.id.tab_pljsrq)
    private TextView tab_pljsrq;
    @ViewInject(R.id.tab_sx)
    private TextView tab_sx;

    @ViewInject(R.id.btn_mr)
    private RelativeLayout btn_mr;
    @ViewInject(R.id.btn_qs)
    private RelativeLayout btn_qs;
    @ViewInject(R.id.btn_js)
    private RelativeLayout btn_js;
    @ViewInject(R.id.btn_dj)
    private RelativeLayout btn_dj;

    @ViewInject(R.id.staplelist)
    private ListView staplelist;
    @ViewInject(R.id.stapleswipe)
    private SwipeRefreshLayout stapleswipe;

    @ViewInject(R.id.stapleview)
    private View stapleview;

    /**
     * Built in initView over mListItems; generateShare and onActivityResult notify it after
     * changing the list.
     */
    private RealtyProductsAdapter stapleProductsAdapter;
    private List<StapleProducts> mListItems;
    private Context mContext;

    /**
     * 1-based page sent as pageNo; refresh, sort changes, search and filter results reset it to 1.
     */
    private int pageNo = 1;
    private int pageCount;
    private int dataCount;
    private int pageSize = 10;
    /**
     * 1 while a scroll-triggered load is pending; onSuccess and onFailure both set it back to 0 so
     * a failed load can be retried by scrolling.
     */
    private int loadState;
    /**
     * Keyword sent as keyWord; set from the search screen's result and blanked by refresh, popup
     * selection and filter results.
     */
    private String search;
    /**
     * Starts as "0"; the tabs set "3"/"4" or "5"/"6", the popup sets one of the pxList values and
     * clearAll resets it to "0".
     */
    private String sortTag = "0";


    //房地产特有查询条件信息
    private String szdq;//地区
    private String zrdj;//准入等级
    private String zclb;//资产类别
    private String xxplfs;//信息披露方式


    private LinearLayout radio_xb_group;
    private ArrayList<Filter> pxList;
    /**
     * Popup listing pxList; its item clicks and dismissal are wired in initView.
     */
    private StapleproductsPop stapleproductsPop;


    /**
     * Direction flag for tab_plrq: true means the next tap sends sortTag "3", false means "4".
     */
    private Boolean MJZE = true;
    /**
     * Direction flag for tab_pljsrq: true means the next tap sends sortTag "5", false means "6".
     */
    private Boolean CGBL = true;
    /**
     * True while the sort popup is closed; the dismiss listener also sets it, so a popup closed by
     * any means makes the next tap open it again.
     */
    private Boolean MR = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realty_products);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        generateShare();
    }

    /**
     * Created with the default constructor on the main thread, so messages posted by onClick are
     * handled there; what values 0, 1 and 2 come from the three sort tabs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://默认
                    // clearAll resets sortTag to "0" and pageNo to 1, so this tab always reloads
                    // with the default sort whether the popup opens or closes.
                    clearAll();
                    generateShare();
                    tab_mr.setTextColor(getResources().getColor(R.color.button_bg));
                    if (MR) {
                        stapleproductsPop.showPopupWindow(radio_xb_group);
                        stapleview.setVisibility(View.VISIBLE);
                        tab_mr.setText(getString(R.string.title_mrsa));
                        MR = false;
                    } else {
                        stapleproductsPop.dismiss();
                        tab_mr.setText(getString(R.string.xtitle_mrsa));
                        MR = true;
                    }
                    break;
                case 1:
                    clearAll();
                    tab_plrq.setTextColor(getResources().getColor(R.color.button_bg));
                    // clearAll does not touch MJZE, so the direction keeps alternating across
                    // taps: first tap "3", second "4", third "3" again, each reloading page 1.
                    if (MJZE) {
                        tab_plrq.setText(getString(R.string.title_plrq));
                        MJZE = false;
                        sortTag = "3";
                    } else {
                        tab_plrq.setText(getString(R.string.xtitle_plrq));
                        MJZE = true;
                        sortTag = "4";
                    }
                    generateShare();
                    break;
                case 2:
                    clearAll();
                    tab_pljsrq.setTextColor(getResources().getColor(R.color.button_bg));
                    // Same alternation with CGBL: "5" on the first tap, "6" on the next.
                    if (CGBL) {
                        tab_pljsrq.setText(getString(R.string.title_pljsrq));
                        CGBL = false;
                        sortTag = "5";
                    } else {
                        tab_pljsrq.setText(getString(R.string.xtitle_pljsrq));
                        CGBL = true;
                        sortTag = "6";
                    }
                    generateShare();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Unmarks every entry so the clicked one can be the only entry flagged.
     */
    private void clearList() {
        for (Filter v : pxList) {
            v.setFlag(false);
        }
    }

    public void initView() {
        radio_xb_group = (LinearLayout) findViewById(R.id.radio_xb_group);

        pxList = new ArrayList<>();
        // Each Filter pairs a label with the sortTag it sends; the first, built with the
        // three-argument constructor, starts flagged.
        pxList.add(new Filter("默认", "0",true));
        pxList.add(new Filter("挂牌价格升序", "1"));
        pxList.add(new Filter("挂牌价格降序", "2"));
        pxList.add(new Filter("项目编号升序", "7"));
        pxList.add(new Filter("项目编号降序", "8"));
        pxList.add(new Filter("点击数升序", "9"));
        pxList.add(new Filter("点击数降序", "10"));
        stapleproductsPop = new StapleproductsPop(mContext, pxList);
        stapleproductsPop.getdialogView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the chosen entry, resetting page and keyword and reloading happen before
                // the popup closes, so its dismiss listener then resets the tab text and MR.
                Filter v = pxList.get(position);
                clearList();
                v.setFlag(true);
                stapleproductsPop.notifyChanged();
                sortTag = v.getValue();
                pageNo = 1;
                search = "";
                generateShare();
                stapleproductsPop.dismiss();
            }
        });
        stapleproductsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the overlay view that case 0 made visible when it opened the popup.
                stapleview.setVisibility(View.GONE);
                tab_mr.setText(getString(R.string.xtitle_mrsa));
                MR = true;
            }
        });
        mListItems = new ArrayList<>();
        stapleProductsAdapter = new RealtyProductsAdapter(mContext, mListItems);
        staplelist.setAdapter(stapleProductsAdapter);
        staplelist.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state at the last visible row triggers a load, so a fling that
                // passes the end without stopping does not.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (0 == loadState) {
                        pageNo += 1;
                        generateShare();
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        stapleswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                // Refresh also drops the keyword and puts the search box's hint text back.
                search = "";
                search_staple.setText(getString(R.string.msg_search));
                generateShare();
            }
        });

    }


    /**
     * Bound by ViewUtils.inject in onCreate; the search and filter screens are opened for a result
     * that onActivityResult handles by result code.
     */
    @OnClick({R.id.back_staple, R.id.search_staple, R.id.tab_mr,
            R.id.tab_plrq, R.id.tab_pljsrq, R.id.tab_sx})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_staple:
                finish();
                break;
            case R.id.search_staple:
                Intent st = new Intent(mContext, SearchActivity.class);
                st.putExtra(SearchActivity.LAST, SearchActivity.STAPLE);
                startActivityForResult(st, 1000);
                break;
            case R.id.tab_mr://默认
                handler.sendEmptyMessage(0);
                break;
            case R.id.tab_plrq:
                handler.sendEmptyMessage(1);
                break;
            case R.id.tab_pljsrq:
                handler.sendEmptyMessage(2);
                break;
            case R.id.tab_sx:
                Intent intent = new Intent(mContext, RealtyFilterActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    /**
     * 生成房地产项目数据
     */
    private void generateShare() {
        HttpUtils httpUtils = new HttpUtils();
        // The request's parameters are only the ones added below; any of the four filters or the
        // keyword that is still null is passed to addBodyParameter as it is.
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("keyWord", search);
        params.addBodyParameter("xxplfs", xxplfs);
        params.addBodyParameter("zrdj", zrdj);
        params.addBodyParameter("zclb", zclb);
        params.addBodyParameter("szdq", szdq);
        params.addBodyParameter("sortTag", sortTag);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/service/dzsw/search/app_fdc", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        loadState=0;
                        // Stops the refresh spinner whatever the response contains.
                        stapleswipe.setRefreshing(false);
                        try {
                            JSONObject json = new JSONObject(info.result);
                            Boolean success = json.getBoolean("success");
                            if (!success) {
                                // On failure the server's msg text is shown as a toast and the
                                // list is left as it was.
                                SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                            } else {
                                try {
                                    JSONObject obj = new JSONObject(json.getString("object"));
                                    JSONObject pro = obj.getJSONObject("prjList");
                                    pro.getInt("total");

                                    // Page 1 empties the list and redraws it at once, before the
                                    // new results are parsed.
                                    if (pageNo == 1) {
                                        mListItems.clear();
                                        stapleProductsAdapter.notifyDataSetChanged();
                                    }
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<StapleProducts>>() {
                                    }.getType();
                                    List<StapleProducts> products = gson.fromJson(pro.getString("object"), type);
                                    mListItems.addAll(products);
                                    stapleProductsAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        loadState=0;
                        stapleswipe.setRefreshing(false);
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                    }
                });
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // A screen that closes without returning an Intent, for example on back, changes nothing.
        if (data == null) return;
        // Dispatches on the result code the child screen set, not on the request codes 1000 and
        // 100.
        if (res == SearchActivity.INTSTAPLE) {
            search = data.getExtras().getString("result");
            search_staple.setText(search);
            // The list is cleared and redrawn before the reload so the old rows don't stay on
            // screen while page 1 is being fetched.
            mListItems.clear();
            stapleProductsAdapter.notifyDataSetChanged();
            pageNo = 1;
            generateShare();
        } else if (res == AddShareFilterActivity.FILTER) {
            // Each filter is blanked first, then overwritten by its extra, so a filter the result
            // leaves out ends up null rather than keeping its old value. The keyword is dropped
            // along with the search box's text.
            xxplfs = "";
            zrdj = "";
            zclb = "";
            szdq = "";
            search = "";
            search_staple.setText("");
            mListItems.clear();
            stapleProductsAdapter.notifyDataSetChanged();
            xxplfs = data.getExtras().getString("xxplfs");
            zrdj = data.getExtras().getString("zrdj");
            zclb = data.getExtras().getString("zclb");
            szdq = data.getExtras().getString("szdq");
            pageNo = 1;
            generateShare();
        } else if (res == SearchActivity.NOTNULL) {
            // Only the search box text is cleared here; the stored keyword and the list are kept.
            search_staple.setText("");
        }
    }


    /**
     * 清空所有
     */
    public void clearAll() {
        // Restores the idle colour on the three sort tabs and the default labels on the two
        // direction tabs, then resets sortTag and pageNo; it leaves MR, MJZE, CGBL, the keyword
        // and the filters alone and loads nothing, so the callers call generateShare themselves.
        tab_mr.setTextColor(getResources().getColor(R.color.text_press));

        tab_plrq.setTextColor(getResources().getColor(R.color.text_press));
        tab_plrq.setText(getString(R.string.title_plrq));
        tab_pljsrq.setTextColor(getResources().getColor(R.color.text_press));
        tab_pljsrq.setText(getString(R.string.title_pljsrq));
        sortTag = "0";
        pageNo = 1;
    }
}
