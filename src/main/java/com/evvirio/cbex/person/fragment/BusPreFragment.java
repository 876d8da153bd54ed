/*
 * Shows a paged list of the user's bus trades, ten per page, fetched by POST with jylx set to 0.
 * Page one is reloaded on every resume and on pull to refresh, and the next page is appended when
 * scrolling stops with the last row in view. The scroll and refresh listeners and the request
 * callback share pageNo, loadState and mListItems. A page-one reply replaces the list, later pages
 * append to it, and a reply with success false steps pageNo back. Two adapter row callbacks open
 * the bid detail screen or the deposit dialog for the tapped trade.
 */
package com.evvirio.cbex.person.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyBusOrderAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.minibus.BusBidDetailActivity;
import com.evvirio.cbex.ui.minibus.JKMsgDialog;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusPreFragment extends BaseFragment {

    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    /**
     * Page number sent to the server, starting at 1. The scroll listener raises it before a load,
     * and a reply with success false lowers it again, so the same page is asked for on the next
     * scroll.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @ViewInject(R.id.bus_pre_list)
    private ListView order_listview;
    private List<com.evvirio.cbex.bean.MyBusTrade> mListItems;
    /**
     * 0 when no scroll load is running, 1 once one has started. onSuccess puts it back to 0, so
     * repeated idle events at the bottom do not ask for the same next page twice.
     */
    private int loadState;
    @ViewInject(R.id.bus_pre_swipe)
    private SwipeRefreshLayout order_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;
    private View view;
    private MyBusOrderAdpater myOrderAdpater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bus_pre, container, false);
        // The @ViewInject fields are null until this runs, and initView dereferences them, so this
        // order is required.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        // A resume reloads from page one, for example after returning from the detail screen. The
        // page-one reply then replaces the list instead of appending to it.
        super.onResume();
        pageNo = 1;
        generateOrder();
    }

    public void initView() {
        mListItems = new ArrayList<>();
        myOrderAdpater = new MyBusOrderAdpater(getActivity(), mListItems);
        order_listview.setAdapter(myOrderAdpater);
        order_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Row callback that opens the bid detail screen with the tapped trade's KEYID and BDWMC,
        // looked up by its position in mListItems.
        myOrderAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MyBusTrade myBusTrade = mListItems.get(position);
                BusBidDetailActivity.start(getActivity(),myBusTrade.getKEYID(),myBusTrade.getBDWMC());
            }
        });
        // Second row callback, reusing the same interface type, that opens the deposit dialog for
        // the tapped trade.
        myOrderAdpater.setJkckListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                MyBusTrade myBusTrade = mListItems.get(position);
                showBzjSumbit(myBusTrade);
            }
        });

        order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int state) {
                // Loads only after scrolling has come to rest on the final row. With 10 rows,
                // getCount() - 1 is 9, so the last visible position must be 9.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
                    if (loadState == 0) {
                        pageNo += 1;
                        generateOrder();
                        // Stays 1 until onSuccess resets it, which blocks further bottom loads in
                        // the meantime.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });


        order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is cleared here. Old rows stay on screen until the page-one reply clears
                // them.
                pageNo = 1;
                generateOrder();
            }
        });
    }

    /**
     * Adds jylx, pageNo and pageSize to the common parameters from GlobalUtil.getJpParams. With
     * pageNo 3 and pageSize 10, this asks for the third page of ten.
     */
    private void generateOrder(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getJpParams(getActivity());
        requestParams.addBodyParameter("jylx", "0");
        requestParams.addBodyParameter("pageNo", Integer.toString(pageNo));
        requestParams.addBodyParameter("pageSize", Integer.toString(pageSize));

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://market.example/service/jpxkc/psncenter/wdjy/app_list", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Runs before any parsing, so a malformed reply still stops the spinner and frees
                // scroll loading.
                order_swipe.setRefreshing(false);
                loadState =0;
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {
                        // Undoes the raise made by the scroll listener, for example 3 back to 2,
                        // so page 3 is requested again. Page one is never lowered. The server's
                        // msg is shown in nulldate.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        nulldate.setVisibility(View.VISIBLE);
                        nulldate.setText(jsonObject.getString("msg"));
                    } else {
                        LogUtil.json(TAG, responseInfo.result);
                        try {
                            // Emptying on a page-one reply is what makes refresh and resume
                            // replace the list instead of duplicating it.
                            if (pageNo == 1) {
                                mListItems.clear();
                                myOrderAdpater.notifyDataSetChanged();
                            }
                            // The rows are nested as object, then listPage, then object. Each
                            // level is read as a string and parsed again, and Gson maps the
                            // innermost array to MyBusTrade.
                            JSONObject objectJson = new JSONObject(jsonObject.getString("object"));
                            JSONObject listPageJson = new JSONObject(objectJson.getString("listPage"));
                            List<MyBusTrade> orderLists = new Gson().fromJson(listPageJson.getString("object"), new TypeToken<List<MyBusTrade>>() {
                            }.getType());
                            mListItems.addAll(orderLists);
                            // The placeholder depends on the whole accumulated list, so an empty
                            // later page leaves the earlier rows showing.
                            if(mListItems.size()==0){
                                nulldate.setText("无相应数据");
                                nulldate.setVisibility(View.VISIBLE);
                            }else{
                                nulldate.setVisibility(View.GONE);
                            }
                            myOrderAdpater.notifyDataSetChanged();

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
                order_swipe.setRefreshing(false);
                // getActivity and getString need the fragment to be attached, hence the isAdded
                // check.
                if (isAdded()) {
                    SnackUtil.ShowToast(getActivity(), getString(R.string.error_invalid_faile));
                }
            }
        });
    }





    /**
     * 显示保证金提交弹窗
     */
    public void showBzjSumbit(MyBusTrade myBusTrade) {
        // The dialog goes through the child fragment manager, which ties it to this fragment. Its
        // background is set after showDialog.
        JKMsgDialog dialog = new JKMsgDialog(myBusTrade);
        dialog.showDialog(getChildFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }


}
