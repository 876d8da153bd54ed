/*
 * Shows a paged list of MyProperty rows from a second server endpoint in a swipe-to-refresh list,
 * 15 rows per page. Becoming visible or pulling to refresh restarts at page 1 and calls
 * generateLastTrade. Scrolling to the last row while idle asks for the next page. The request runs
 * on a worker thread, and its outcome is posted to mHander as message 200 or 500. There the JSON
 * is parsed into mListItems, the list the adapter shows, and pageCount and the empty-state text
 * are updated.
 */
package com.evvirio.cbex.ui.property;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PropertyReadyAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyProperty;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PropertyReadyFragment extends BaseFragment{

    @ViewInject(R.id.proready_swipe)
    private SwipeRefreshLayout proready_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.proready_listview)
    private ListView proready_listview;
    private View view;
    private PropertyReadyAdapter propertyReadyAdapter;

    /**
     * The 1-based page for the next request. It is read on the worker thread when the request is
     * built, and the handler steps it back when a later page fails.
     */
    private int pageNo=1;
    /**
     * pageCount is 0 until a first page with rows arrives. While it is 0 the scroll listener never
     * asks for more, since 1 >= 0.
     */
    private int pageCount,dataCount,pageSize=15;
    /**
     * Guard for scroll paging: set to 1 after a next-page request is sent, and back to 0 after any
     * handler message.
     */
    private int loadState;
    private List<MyProperty> mListItems;
    /**
     * Handed to the adapter and not otherwise changed in this class.
     */
    private Map<String,Object> addshareMap = new HashMap<String,Object>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_proready, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the tab becomes visible it reloads from page 1.
        if (isVisibleToUser) {
            pageNo = 1;
            generateLastTrade();
        }
    }

    public void initView(){
        mListItems = new ArrayList<MyProperty>();
        propertyReadyAdapter = new PropertyReadyAdapter(getActivity(),mListItems,addshareMap);
        proready_listview.setAdapter(propertyReadyAdapter);
        proready_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The next page is asked for only when scrolling stops with the last row visible,
                // pageNo is below pageCount, and no scroll load is pending.
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        &&view.getLastVisiblePosition()==view.getCount()-1){
                    if(pageNo>=pageCount) return;
                    //仅加载后一页
                    if(loadState==0){
                        pageNo++;
                        generateLastTrade();
                        loadState = 1;
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        proready_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1. The old rows are dropped only when the reply
                // is handled.
                pageNo=1;
                generateLastTrade();
            }
        });
    }
    /**
     * Runs on the looper of the thread that creates the fragment, so the network callbacks reach
     * the views through messages rather than directly.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            loadState=0;
            proready_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result rs = (Result) msg.obj;
                    // On a server-side failure a later page is stepped back so the next scroll
                    // requests it again. The current rows stay as they are.
                    if(!rs.isSuccess()){
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), rs.getMsg());
                        }
                        return;
                    }
                    try {
                        // The empty text shown here is overridden below by the size check on the
                        // parsed page, unless parsing throws first.
                        boolean no=TextUtils.isNoData(rs.getObject());
                        if(no) {
                            nulldate.setVisibility(View.VISIBLE);
                        }
                       // The cleared list is only redrawn together with the new rows at the end of
                       // this block.
                       if(pageNo==1) mListItems.clear();
                       JSONObject json = new JSONObject(rs.getObject()).getJSONObject("result");
                       List<MyProperty>plist=new Gson().fromJson(json.getString("object"), new TypeToken<List<MyProperty>>(){}.getType());
                       // Example: a total of 31 gives 31 / 15 = 2, plus 1, so pageCount is 3. An
                       // empty first page keeps the earlier pageCount.
                       if(pageNo==1&&plist.size()>0){//仅第一页才进行总数计算
                        dataCount =Integer.parseInt(json.getString("total"));
                        pageCount = (dataCount / pageSize)+1;
                       }
                        // Visibility follows the page just received, so an empty later page shows
                        // the text over rows already listed.
                        if(plist.size()==0){
                            nulldate.setVisibility(View.VISIBLE);
                        }else{
                            nulldate.setVisibility(View.GONE);
                        }
                       mListItems.addAll(plist);
                       propertyReadyAdapter.notifyDataSetChanged();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Transport failure: later pages are stepped back as above, and a generic failure
                // toast is shown while the fragment is attached.
                case 500:
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (isAdded()) {
                        SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Sends xmmc, xmzt, pageNo and pageSize from a UtilThread worker via UtilNetCookie. A success
     * callback posts its Result as message 200, and a failure posts 500. pageNo is read when the
     * runnable runs.
     */
    private void generateLastTrade() {
        UtilThread.executeMore(new Runnable() {
            public void run() {
                try {
                    List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
                    BasicNameValuePair prjName = new BasicNameValuePair("xmmc", "");
                    BasicNameValuePair prjStatus = new BasicNameValuePair("xmzt", "");
                    BasicNameValuePair page = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    BasicNameValuePair pages= new BasicNameValuePair("pageSize", Integer.toString(pageSize));

                    urlParams.add(prjName);
                    urlParams.add(prjStatus);
                    urlParams.add(page);
                    urlParams.add(pages);
                    UtilNetCookie net = new UtilNetCookie("https://otc.example/service/cgq/psncenter/wdjy/app_cqzr_ypl");
                    net.send(urlParams, new NetCallBack() {
                        @Override
                        public void success(int currrentPage, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }
                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    // An exception here is only printed and posts no message, so the handler never
                    // resets loadState for this request.
                    e.printStackTrace();
                }
            }
        });
    }

}
