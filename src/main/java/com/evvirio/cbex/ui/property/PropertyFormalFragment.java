/*
 * Shows a paged list of MyProperty rows from the server in a swipe-to-refresh list, 15 rows per
 * page. Becoming visible or pulling to refresh resets pageNo to 1 and calls generateLastTrade.
 * Scrolling to the last row while idle asks for the next page. generateLastTrade runs the request
 * on a worker thread and posts the outcome to mHander as message 200 or 500. The handler parses
 * the JSON, fills mListItems (the list the adapter reads), sets pageCount and the empty-state
 * text, and clears loadState so another page may be requested.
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
import com.evvirio.cbex.adapter.PropertyFormalAdapter;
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

public class PropertyFormalFragment extends BaseFragment{

    @ViewInject(R.id.proformal_swipe)
    private SwipeRefreshLayout proformal_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    @ViewInject(R.id.proformal_listview)
    private ListView proformal_listview;
    private View view;

    /**
     * The 1-based page that the next request asks for. The worker thread in generateLastTrade
     * reads it when the request is built, and the handler steps it back when a later page fails.
     */
    private int pageNo=1;
    /**
     * pageCount is only set from the first page's total. It stays 0 until a first page with rows
     * arrives, so until then the scroll listener stops at once, since 1 >= 0.
     */
    private int pageCount,dataCount,pageSize=15;
    /**
     * Holds 1 after a next-page request is started by scrolling, and 0 otherwise. Every handler
     * message sets it back to 0.
     */
    private int loadState;
    /**
     * The adapter gets this same list instance, so changes here appear after notifyDataSetChanged.
     */
    private List<MyProperty> mListItems;
    /**
     * Shared with the adapter; the handler empties it on each successful response.
     */
    private Map<String,Object> addshareMap = new HashMap<String,Object>();

    private PropertyFormalAdapter proformalAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_proformal, container, false);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads from the first page. The old rows are
        // only dropped once the reply is handled.
        if (isVisibleToUser) {
            pageNo = 1;
            generateLastTrade();

        }
    }

    public void initView(){
        mListItems = new ArrayList<MyProperty>();
        proformalAdapter = new PropertyFormalAdapter(getActivity(),mListItems,addshareMap);
        proformal_listview.setAdapter(proformalAdapter);
        proformal_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The next page is requested only when scrolling stops with the last row in view
                // and pageNo is still below pageCount. Checking and setting loadState here keeps
                // at most one such request pending.
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        &&view.getLastVisiblePosition()==view.getCount()-1){
                    if(pageNo>=pageCount) return;
                    //仅加载后一页
                    if(loadState==0){
                        pageNo++;
                        generateLastTrade();
                        // loadState is set after the request is scheduled. Whichever message, 200
                        // or 500, the handler gets next clears it.
                        loadState = 1;
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        proformal_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at the first page and leaves loadState untouched.
                pageNo=1;
                generateLastTrade();
            }
        });
    }
    /**
     * Bound to the looper of the thread that creates the fragment. The network callbacks therefore
     * reach the views through messages instead of touching them directly.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Both outcomes end the pending load and stop the refresh spinner before anything
            // else.
            loadState=0;
            proformal_swipe.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    Result rs = (Result) msg.obj;
                    if(!rs.isSuccess()){
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        if (isAdded()) {
                            SnackUtil.ShowToast(getActivity(), rs.getMsg());
                        }
                        // On a server-side failure, the current rows stay as they are, nothing is
                        // appended and a failed next page is asked for again on the next scroll.
                        return;
                    }
                    try {
                        boolean no=TextUtils.isNoData(rs.getObject());
                        if(no && isAdded()) {
                            SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
                        }
                       // On the first page the old rows are dropped and the list is redrawn before
                       // parsing. If parsing throws below, the list then shows empty rather than
                       // stale rows.
                       if(pageNo==1) {
                           mListItems.clear();
                           proformalAdapter.notifyDataSetChanged();
                       }
                       JSONObject json = new JSONObject(rs.getObject()).getJSONObject("result");
                       addshareMap.clear();
                       List<MyProperty>plist=new Gson().fromJson(json.getString("object"), new TypeToken<List<MyProperty>>(){}.getType());
                       // Example: a total of 31 gives 31 / 15 = 2 in integer division, plus 1, so
                       // pageCount is 3 and scrolling stops once pageNo reaches 3. An empty first
                       // page leaves pageCount as it was.
                       if(pageNo==1&&plist.size()>0){//仅第一页才进行总数计算
                            dataCount =Integer.parseInt(json.getString("total"));
                            pageCount = (dataCount / pageSize)+1;
                       }
                       // The empty text follows the size of the page just received. An empty later
                       // page therefore shows it above rows already loaded.
                       if(plist.size()==0){
                            nulldate.setVisibility(View.VISIBLE);
                       }else{
                            nulldate.setVisibility(View.GONE);
                       }
                       mListItems.addAll(plist);
                       proformalAdapter.notifyDataSetChanged();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Transport failure: a later page is stepped back so the next scroll asks for it
                // again, while page 1 stays at 1.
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
     * Builds the form parameters on a UtilThread worker and sends them with UtilNetCookie. Success
     * posts the Result as message 200 and failure posts an empty message 500. pageNo is read when
     * the runnable runs, not when this method is called.
     */
    private void generateLastTrade() {
        UtilThread.executeMore(new Runnable() {
            public void run() {
                try {
                    List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
                    BasicNameValuePair prjName = new BasicNameValuePair("xmmc", "");
                    BasicNameValuePair prjStatus = new BasicNameValuePair("xmzt", "");
                    BasicNameValuePair prjdeptStatus = new BasicNameValuePair("bmzt", "");
                    BasicNameValuePair page = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
                    BasicNameValuePair pageSizes= new BasicNameValuePair("pageSize", Integer.toString(pageSize));
                    urlParams.add(pageSizes);
                    urlParams.add(prjName);
                    urlParams.add(prjStatus);
                    urlParams.add(prjdeptStatus);
                    urlParams.add(page);
                    UtilNetCookie net = new UtilNetCookie("https://otc.example/service/cgq/psncenter/wdjy/app_cqzr_zspl");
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
                    // An exception here is only printed and posts no message. loadState and the
                    // refresh spinner are left as they are.
                    e.printStackTrace();
                }
            }
        });
    }


}
