/*
 * Shows the user's followed projects as a paged list, with a category filter drop-down, keyword
 * search, pull-to-refresh and per-row actions. generateShare is the single loader: onResume, the
 * filter list, pull-to-refresh, the search result and scrolling to the bottom each set pageNo (and
 * sometimes search or xmfl) and then call it. Its response fills mListItems and also rebuilds the
 * filter entries in pxList. Row buttons in FocusMarketAdapter call back with a position, which is
 * looked up in mListItems and leads to one of three POST requests: cancelling the follow, checking
 * a fwcz project before opening its web detail, or fetching an itemno before opening
 * UJudicialDetailActivity.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.FocusMarketAdapter;
import com.evvirio.cbex.adapter.ListAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFocus;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.uihouse.HouseJsWebActivity;
import com.evvirio.cbex.uisfpm.UJudicialDetailActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.SwipeListView;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.showMsgDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :我的关注
 */
public class NewMyFocusActivity extends BaseActivity {

    private Context mContext;

    //筛选列表是否收起
    private boolean expend=true;

    //当前页
    private int pageNo = 1;

    //每页数
    private int pageSize = 10;

    //搜索关键字
    private String search="";

    //搜索项目分类
    private String xmfl;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    /**
     * Not injected; initView looks it up by id, and tapping it toggles the filter drop-down
     * through onClick.
     */
    private LinearLayout nradio_xb_group;

    @ViewInject(R.id.tab_sea)
    private TextView tab_sea;

    /**
     * Drop-down list of category filters backed by pxList; it is shown and hidden together with
     * lin_lin.
     */
    @ViewInject(R.id.sortview)
    ListView sortview;

    /**
     * Shown with sortview while the filters are open; tapping it closes them and sets expend back
     * to true.
     */
    @ViewInject(R.id.lin_lin)
    LinearLayout lin_lin;

    @ViewInject(R.id.search_img)
    private ImageView search_img;

    @ViewInject(R.id.nfocuslist)
    private SwipeListView focuslist;

    /**
     * Made visible when a successful load leaves mListItems empty, and hidden otherwise.
     */
    @ViewInject(R.id.datanull)
    private TextView datanull;

    /**
     * Category filters for sortview, rebuilt on every successful load: a first entry 全部 with an
     * empty value, then one Filter per classList item. With two classList entries it holds three
     * filters.
     */
    private ArrayList<Filter> pxList;

    /**
     * Rows shown by proMarketAdapter. A successful page-1 load clears it before adding, later
     * pages append to it, and every row callback indexes into it by position.
     */
    private List<MarketFocus> mListItems;

    private ListAdapter listAdapter;

    private FocusMarketAdapter proMarketAdapter;

    /**
     * Its spinner is stopped when any generateShare request finishes, whether it succeeds or
     * fails.
     */
    @ViewInject(R.id.nfocusswipe)
    private SwipeRefreshLayout focusswipe;

    /**
     * Guard for the scroll loader: set to 1 after a next-page request is sent, and set back to 0
     * when a generateShare request succeeds. While it is 1, another idle stop at the bottom of the
     * list does not request a further page.
     */
    private int loadState;

    /**
     * Position of the row whose cancel button was tapped; the cancel success callback removes that
     * position from mListItems.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_focus);
        // Must follow setContentView, since injection fills the @ViewInject fields from the
        // inflated layout and initView then uses them.
        ViewUtils.inject(this);
        this.mContext = this;
        initView();
    }

    /**
     *重新调用可以刷新列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back to the front, always starting again
        // from the first page.
        pageNo=1;
        generateShare();
    }

    private void initView() {
        mtitle.setText("我的关注");
        nradio_xb_group=(LinearLayout)findViewById(R.id.nradio_xb_group);
        search_img.setVisibility(View.VISIBLE);

        pxList = new ArrayList<Filter>();
        mListItems = new ArrayList<MarketFocus>();

        listAdapter = new ListAdapter(mContext, pxList);
        sortview.setAdapter(listAdapter);

        proMarketAdapter = new FocusMarketAdapter(mContext, mListItems);
        focuslist.setAdapter(proMarketAdapter);

        // Each row callback receives the row position and reads the MarketFocus at that position
        // in mListItems; this one asks the server for the itemno of the row's xmid.
        proMarketAdapter.setSfpmListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int postion) {
                MarketFocus item=mListItems.get(postion);
                getSfpmItemNo(item.getXmid());
            }
        });

        // Opens a fwcz project through checkFwcz, which first asks the server whether it is still
        // listed.
        proMarketAdapter.setFwczListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int postion) {
                MarketFocus pm=mListItems.get(postion);
                checkFwcz(pm);
            }
        });

        // Cancels the follow for this row; index is stored so the success callback knows which row
        // to drop.
        proMarketAdapter.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int postion) {
                MarketFocus item=mListItems.get(postion);
                generateNotFocus(""+item.getXmid());
                index=postion;
            }
        });


        sortview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Selecting a filter stores its value in xmfl and its name on tab_sea, then
                // reloads from page 1 with the current search and closes the drop-down. The first
                // entry, 全部, sends an empty xmfl.
                Filter filter = pxList.get(position);
                xmfl = filter.getValue();
                tab_sea.setText(filter.getName());
                pageNo=1;

                generateShare();
                sortview.setVisibility(View.GONE);
                lin_lin.setVisibility(View.GONE);
            }
        });

        // Loads the next page once scrolling stops with the last row visible. With 10 rows loaded,
        // getLastVisiblePosition() is 9, which equals getCount() - 1, so pageNo goes from 1 to 2
        // and the new rows are appended.
        focuslist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && loadState == 0) {
                    // 页面++
                    pageNo++;
                    // 执行获取数据的方法
                    generateShare();
                    loadState=1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        focusswipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also clears the search keyword but keeps the chosen category
                // xmfl.
                pageNo=1;
                search="";
                generateShare();
            }
        });
    }

    /**
     * 取消关注项目
     * @param xmid
     */
    private void generateNotFocus(String xmid) {
        HttpUtils http = new HttpUtils();

        String url = "https://portal.example/service/psncenter/wdgzAll/cancelFocusPrj";

        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);

        // The progress dialog is created in onStart and dismissed in both onSuccess and onFailure.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                colaProgress.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // A false success flag shows the server's msg and leaves the list as it is.
                    if (!jsonObject.getBoolean("success")) {

                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));

                    } else {

                        SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                        // The row removed is the one remembered in index, not one found by xmid.
                        mListItems.remove(index);
                        proMarketAdapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }


    /*
    检查项目挂牌状态并打开详情
     */
    private void checkFwcz(MarketFocus sfpm) {
        // A plfs of "1" selects the ypl detail endpoint; any other value, including null, keeps
        // zspl. The request sends the project's fwcz id as the id field.
        boolean isSfpl = "1".equals(sfpm.getPlfs());
        String fwczurl = "https://portal.example/service/fwcz/prj/app_detail_zspl";
        if (isSfpl) {
            fwczurl = "https://portal.example/service/fwcz/prj/app_detail_ypl";
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(this);
        requestParams.addBodyParameter("id", sfpm.getFwcz_xmid());
        httpUtils.send(HttpRequest.HttpMethod.POST, fwczurl, requestParams, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A false success flag is taken to mean the project is no longer listed, so a
                    // dialog is shown instead of opening it.
                    if (!jsonObject.getBoolean("success")) {
                        failureShow("该项目已停止挂牌，感谢您的关注");
                    } else if ("1".equals(sfpm.getPlfs())) {
                        // A plfs of 1 opens the web page in preDetail mode and 2 opens it in
                        // detail mode; any other plfs value opens nothing.
                        HouseJsWebActivity.start(mContext, sfpm.getFwcz_xmid(), "preDetail", "http://10.8.12.105:8080/");
                    } else if ("2".equals(sfpm.getPlfs())) {
                        HouseJsWebActivity.start(mContext, sfpm.getFwcz_xmid(), "detail", "http://10.8.12.105:8080/");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /*
 项目停止挂牌提示
  */
    public void failureShow(String msg) {
        // Single-button notice dialog; the button's handler adds no action of its own.
        final showMsgDialog.Builder builder = new showMsgDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(msg);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }


    /**
     * 查询SFPMitemno
     *
     * @param xmid
     */
    private void getSfpmItemNo(String xmid) {
        HttpUtils http = new HttpUtils();

        String url = "https://portal.example/service/sfpm/detail/getItemno";

        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                colaProgress.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    if (!jsonObject.getBoolean("success")) {

                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));

                    } else {
                        // The itemno sits two objects deep, under object and then itemnoInfo.
                        JSONObject object = jsonObject.getJSONObject("object");
                        JSONObject obj = object.getJSONObject("itemnoInfo");
                        String itemno = obj.getString("itemno");
                        // An empty itemno opens nothing.
                        if (!"".equals(itemno)) {
                            Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
                            intent.putExtra("itemno", itemno);
                            startActivity(intent);
                        }

                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }


    /**
     * xUtils binds this method to the four listed view ids. expend true means the filter drop-down
     * is hidden, so tapping nradio_xb_group shows it when expend is true and hides it otherwise.
     */
    @OnClick({R.id.search_img,R.id.lin_lin, R.id.nradio_xb_group,R.id.back_img})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_img:
                finish();
                break;

            case R.id.nradio_xb_group:
                if (expend) {
                    expend = false;
                    sortview.setVisibility(View.VISIBLE);
                    lin_lin.setVisibility(View.VISIBLE);
                } else {
                    expend = true;
                    sortview.setVisibility(View.GONE);
                    lin_lin.setVisibility(View.GONE);
                }
                break;

            case R.id.lin_lin:
                expend = true;
                sortview.setVisibility(View.GONE);
                lin_lin.setVisibility(View.GONE);
                break;

            case R.id.search_img:
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra(SearchActivity.LAST, SearchActivity.PROMARKETS);
                // Uses request code 1000, but onActivityResult checks only the result code,
                // PROMARKETINT, before reading the keyword.
                startActivityForResult(intent, 1000);
                break;

        }
    }



    /*
    处理搜索返回的关键字
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with PROMARKETINT is handled. The keyword replaces search, and
        // the old rows are cleared at once so they are not shown during the reload. Loading then
        // restarts from page 1 with the current xmfl.
        if (data != null) {
            if(resultCode == SearchActivity.PROMARKETINT) {
                search = data.getExtras().getString("result");
                mListItems.clear();
                proMarketAdapter.notifyDataSetChanged();
                pageNo=1;
                generateShare();
            }
        }
    }

    /**
     * 获取用户名下的关注项目
     */
    private void generateShare() {

        HttpUtils http = new HttpUtils();

        String url = "https://portal.example/service/psncenter/wdgzAll/app_wdgz";

        RequestParams params = GlobalUtil.getParams(this);
        // Paging and filter values go as form fields: pageNo and pageSize as decimal strings, plus
        // the current search keyword and the category xmfl.
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("search", search);
        params.addBodyParameter("xmfl", xmfl);

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Runs before any parsing, so the scroll guard and the refresh spinner are
                // released even when the body cannot be read.
                loadState=0;
                focusswipe.setRefreshing(false);

                try {

                    JSONObject jsonObject = new JSONObject(responseInfo.result);

                    // object arrives as a string and is parsed again. Inside it, focusList is
                    // itself a JSON object whose own object field holds the MarketFocus array read
                    // below.
                    JSONObject main = new JSONObject(jsonObject.getString("object"));
                    String focusList=main.getString("focusList");
                    JSONObject focus=new JSONObject(focusList);

                    if (!jsonObject.getBoolean("success")) {

                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));

                    } else {

                        try {

                            // Page 1 replaces the list; later pages append to it.
                            if(pageNo==1){
                                mListItems.clear();
                                proMarketAdapter.notifyDataSetChanged();
                            }

                            Gson gson = new Gson();
                            List<MarketFocus> list = gson.fromJson(focus.getString("object"),
                                    new TypeToken<List<MarketFocus>>(){}.getType());
                            mListItems.addAll(list);

                            //列表为空时显示提示
                            if (mListItems.size()==0){
                                datanull.setVisibility(View.VISIBLE);
                            }else {
                                datanull.setVisibility(View.GONE);
                            }


                            // classList is read from the same object field, so the filter list is
                            // rebuilt on every page load, not just on page 1.
                            JSONObject mainList = new JSONObject(jsonObject.getString("object"));
                            String pxList=mainList.getString("classList");
                            JSONArray pxArray=new JSONArray(pxList);

                            NewMyFocusActivity.this.pxList.clear();

                            Filter filter = new Filter("全部", "");
                            NewMyFocusActivity.this.pxList.add(filter);

                            for (int k = 0; k < pxArray.length(); k++) {
                                JSONObject typeobj = pxArray.getJSONObject(k);
                                Filter filtert = new Filter(typeobj.getString("NAME"),
                                        typeobj.getString("VALUE"));
                                NewMyFocusActivity.this.pxList.add(filtert);
                            }

                            // Both adapters are refreshed only after mListItems and pxList are
                            // fully rebuilt.
                            listAdapter.notifyDataSetChanged();

                            proMarketAdapter.notifyDataSetChanged();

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
                // Failure shows a toast and stops the spinner. The rows and pageNo stay as they
                // were.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                focusswipe.setRefreshing(false);
            }
        });
    }


}
