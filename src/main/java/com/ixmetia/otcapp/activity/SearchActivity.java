/*
 * Runs a paged project search and, on create, shows a separate hot list. getNodatas renders up to
 * five hot entries, each opening DGProjectDetailsWebviewActivity by its id. The search key on the
 * keyboard or a pull-down queries page 1, and a pull-up queries mPagId, the next page recorded
 * after the last success. getDataFromNet merges each page into datas, dropping ids it already
 * holds, and rebinds searchList. After the last page the list allows only pull-down and tags is
 * shown. Every request is tagged with this activity and cancelled in onDestroy.
 */
package com.ixmetia.otcapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.SearchListAdapter;
import com.ixmetia.otcapp.bean.NewSeachHotBean;
import com.ixmetia.otcapp.bean.SearchBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.view.MyGridView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlSearch;
    private EditText searchCondition;
    private TextView searchCancle;
    private PullToRefreshScrollView lvSpecialList;
    private MyGridView searchList;
    private LinearLayout mEmptydspecialetaols;
    /**
     * This is the last submitted query, reused by both pull handlers; while it is empty neither
     * pull sends a request.
     */
    private String condition = "";
    /**
     * After each successful search this holds the page that the next pull-up will request.
     */
    private int mPagId;//当前页码
    /**
     * Results gathered across pages; they are cleared when page 1 succeeds or when a response
     * brings no records or a non-success status.
     */
    private List<SearchBean.DataBeanX.DataBean> datas = new ArrayList<>();
    private SearchListAdapter searchListAdapter;
    private TextView tags;
    private ScrollView nodatasscrollview;
    private LinearLayout searchnodataslinerlayout,scrollviewuptitle,layTransroot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_activity_search);
        findViews();
        setListener();
        getNodatas();
    }

    /**
     * Asks for page 0 with ten hot entries per page. An empty result hides both the hot section
     * and its title.
     */
    private void getNodatas() {
        HttpParams params = new HttpParams();
        params.put("pageNo", 0);
        params.put("pageSize", 10);
        OkGo.get(Constant.BASE_URL + Constant.BEST_HOT).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                final NewSeachHotBean newSeachHotBean = new Gson().fromJson(s, NewSeachHotBean.class);
                if (newSeachHotBean.getData().size()==0){
                    nodatasscrollview.setVisibility(View.GONE);
                    scrollviewuptitle.setVisibility(View.GONE);
                }else{
                    // At most five entries are shown: eight entries show five, three entries show
                    // three.
                    int shownCount = 5;
                    if(newSeachHotBean.getData().size()<5){
                        shownCount = newSeachHotBean.getData().size();
                    }
                    for (int i =0;i<shownCount;i++){
                        // getChildAt(i) only points at the row just added if
                        // searchnodataslinerlayout held no rows before this loop.
                        searchnodataslinerlayout.addView(addactivityView());
                        final LinearLayout childAt = (LinearLayout) searchnodataslinerlayout.getChildAt(i);
                        LinearLayout nodatasItem = childAt.findViewById(R.id.nodatas_item);
                        TextView nodatasTitle = childAt.findViewById(R.id.nodatas_title);
                        TextView nodataTagone = childAt.findViewById(R.id.search_nodata_tagone);
                        TextView nodataTagTwo = childAt.findViewById(R.id.search_nodata_tagtwo);
                        TextView nodataTagthree = childAt.findViewById(R.id.search_nodata_tagthree);
                        ImageView nodatasDateimage = childAt.findViewById(R.id.nodatas_dateimage);
                        TextView nodatasDate = childAt.findViewById(R.id.nodatas_date);
                        TextView nodatasWatcher = childAt.findViewById(R.id.nodatas_watcher);
                        TextView nodatasWant = childAt.findViewById(R.id.nodatas_want);
                        nodatasTitle.setText(""+ newSeachHotBean.getData().get(i).getName());
                        // Only three tag slots exist, so tags past the third are not shown. Slots
                        // with no tag keep the visibility set in the layout.
                        if ( newSeachHotBean.getData().get(i).getTags().size()>0){
                            for (int j = 0;j<newSeachHotBean.getData().get(i).getTags().size();j++){
                                if (j==0){
                                    nodataTagone.setVisibility(View.VISIBLE);
                                    nodataTagone.setText(""+newSeachHotBean.getData().get(i).getTags().get(j));
                                }else if (j==1){
                                    nodataTagTwo.setVisibility(View.VISIBLE);
                                    nodataTagTwo.setText(""+newSeachHotBean.getData().get(i).getTags().get(j));
                                }else if (j==2){
                                    nodataTagthree.setVisibility(View.VISIBLE);
                                    nodataTagthree.setText(""+newSeachHotBean.getData().get(i).getTags().get(j));
                                }
                            }
                        }


                        // With both times the text reads "start 至 end". With only a start it shows
                        // the start alone. With no start both the icon and the text are hidden,
                        // even when an end time exists.
                        if (newSeachHotBean.getData().get(i).getDisclosureStartTime()!=null){
                            if (newSeachHotBean.getData().get(i).getDisclosureEndTime()!=null){
                                nodatasDateimage.setVisibility(View.VISIBLE);
                                nodatasDate.setText(""+newSeachHotBean.getData().get(i).getDisclosureStartTime()+" 至 "+newSeachHotBean.getData().get(i).getDisclosureEndTime());
                            }else{
                                nodatasDateimage.setVisibility(View.VISIBLE);
                                nodatasDate.setText(""+newSeachHotBean.getData().get(i).getDisclosureStartTime());

                            }

                        }else{
                            nodatasDateimage.setVisibility(View.GONE);
                            nodatasDate.setVisibility(View.GONE);
                        }

                        nodatasWatcher.setText(""+newSeachHotBean.getData().get(i).getAccessAmount()+"");
                        nodatasWant.setText(""+newSeachHotBean.getData().get(i).getFavoriteAmount()+"");

                        final int finalI = i;
                        nodatasItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Details open only for a non-null, non-empty id; the third
                                // argument is always an empty string here.
                                if (newSeachHotBean.getData().get(finalI).getId()!=null&&!newSeachHotBean.getData().get(finalI).getId().equals("")){
                                    DGProjectDetailsWebviewActivity.StartIntent(SearchActivity.this, newSeachHotBean.getData().get(finalI).getId() + "", "");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private View addactivityView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.search_nodatas_item, null);
        view.setLayoutParams(params);
        return view;
    }

    //获取控件
    private void findViews() {
        rlSearch = findViewById(R.id.rl_search);
        searchCondition = findViewById(R.id.search_condition);
        searchCancle = findViewById(R.id.search_cancle);
        lvSpecialList = findViewById(R.id.lv_special_list);
        searchList = findViewById(R.id.search_list);
        mEmptydspecialetaols = findViewById(R.id.layout_emptydspecialetaols);
        tags = findViewById(R.id.tv_tag);
        nodatasscrollview = findViewById(R.id.searchnodatas_scrollview);
        searchnodataslinerlayout = findViewById(R.id.searchnodatas_linerlayout);
        scrollviewuptitle = findViewById(R.id.scrollview_uptitle);
        rlSearch.setOnClickListener(this);
        searchCancle.setOnClickListener(this);
    }

    private void setListener() {
        searchCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query, and always from page 1. Other
                // actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    condition = searchCondition.getText().toString().trim();
                    if (condition.equals("")||condition==null){
                        Toast.makeText(SearchActivity.this,"请输入项目名称或编号",Toast.LENGTH_SHORT).show();
                    }else {
                        getDataFromNet(condition, 1);
                    }
                    return true;
                }
                return false;
            }
        });
        lvSpecialList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each empty-query branch calls onRefreshComplete so the pull indicator stops even
                // though no request is sent.
                if (condition.equals("")){
                    lvSpecialList.onRefreshComplete();
                    Toast.makeText(SearchActivity.this,"请输入项目名称或编号",Toast.LENGTH_SHORT).show();
                }else {
                    getDataFromNet(condition, 1);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (condition.equals("")){
                    lvSpecialList.onRefreshComplete();
                    Toast.makeText(SearchActivity.this,"请输入项目名称或编号",Toast.LENGTH_SHORT).show();
                }else {
                    // mPagId was already advanced after the last success, so this fetches the
                    // following page.
                    getDataFromNet(condition, mPagId);
                }
            }
        });
    }

    //联网加载数据
    private void getDataFromNet(String mCondition, final int pag) {
        // Records the requested page. onSuccess compares it with the total page count and then
        // advances it.
        mPagId = pag;
        HttpParams params = new HttpParams();
        params.put("condition", mCondition);
        params.put("fromPage", mPagId);
        params.put("pageSize", 10);
        OkGo.get(Constant.BASE_URL + Constant.SEARCH).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                // Before each request the end tag and empty view are hidden and both pull
                // directions are enabled again, so a previous last-page state does not block
                // pulling up for a new query.
                super.onBefore(request);
                if (progressDialog != null) {
                    progressDialog.show();
                }
                tags.setVisibility(View.GONE);
                mEmptydspecialetaols.setVisibility(View.GONE);
                lvSpecialList.setMode(PullToRefreshBase.Mode.BOTH);


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // On failure the empty view is shown but datas and the bound adapter are left as
                // they were.
                mEmptydspecialetaols.setVisibility(View.VISIBLE);
                lvSpecialList.onRefreshComplete();

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                lvSpecialList.onRefreshComplete();
                // A page-1 response replaces the list, which is what a new query or a pull-down
                // expects.
                if (pag == 1) {
                    datas.clear();
                }
                SearchBean searchBean = new Gson().fromJson(s, SearchBean.class);

                if (searchBean.getStatus().equals("success")) {
                    List<SearchBean.DataBeanX.DataBean> pageItems = searchBean.getData().getData();

                    if (searchBean.getData().getTotalRecordNum() > 0) {
                        if (pageItems.size() > 0 && pageItems != null) {
                            // Drops from the new page any item whose id already appears in datas;
                            // j-- keeps the index on the element that slid into the removed slot.
                            // For example, held ids A,B and page ids A,C,B leave only C. Items
                            // with a null id are never dropped.
                            for (int i = 0; i < datas.size(); i++) {
                                for (int j = 0; j < pageItems.size(); j++) {
                                    if (datas.get(i).getId() != null && pageItems.get(j).getId() != null) {
                                        if (datas.get(i).getId().equals(pageItems.get(j).getId())) {
                                            pageItems.remove(j);
                                            j--;
                                        }
                                    }
                                }
                            }
                            datas.addAll(pageItems);
                        } else {
                            datas.addAll(pageItems);
                        }
                        // The page count is total/10 when that divides evenly, otherwise
                        // (total+10)/10, which rounds up: 30 records give 3 pages and 25 give
                        // 35/10 = 3. When the requested page equals that count, the end tag shows
                        // and only pull-down remains.
                        if (searchBean.getData().getTotalRecordNum() % 10 == 0) {
                            if ((searchBean.getData().getTotalRecordNum() / 10 )==mPagId) {
                                tags.setVisibility(View.VISIBLE);
                                lvSpecialList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        } else {
                            if ((searchBean.getData().getTotalRecordNum() + 10) / 10 == mPagId) {
                                tags.setVisibility(View.VISIBLE);
                                lvSpecialList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                        // The page is advanced only after the last-page check, so the check uses
                        // the page that was just loaded.
                        mPagId++;
                        setData(datas);
                    } else {
                        // Zero total records clears the results, shows the empty view, and
                        // refreshes the existing adapter if there is one.
                        datas.clear();
                        mEmptydspecialetaols.setVisibility(View.VISIBLE);
                        lvSpecialList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (searchListAdapter != null) {
                            searchListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    datas.clear();
                    mEmptydspecialetaols.setVisibility(View.VISIBLE);
                    lvSpecialList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (searchListAdapter != null) {
                        searchListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Each call builds a fresh adapter over the whole accumulated list instead of appending to the
     * previous adapter.
     */
    private void setData(List<SearchBean.DataBeanX.DataBean> data) {
        searchListAdapter = new SearchListAdapter(this, data);
        searchList.setAdapter(searchListAdapter);
        searchListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity in getNodatas and getDataFromNet.
        OkGo.getInstance().cancelTag(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_search:

                break;
            case R.id.search_cancle:
                finish();
                break;
        }
    }
}
