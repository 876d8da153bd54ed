/*
 * Shows a paged list of bid records for the values passed in the starting Intent. onCreate wires
 * the views and fetches the first page through getRecorder; pull-to-refresh resets pageNo to 1 and
 * calls getRecorder again, while the adapter's load-more callback calls loadMore for later pages.
 * Both requests post the same parameters to the same endpoint and share pageNo, which each
 * successful response advances. They also share isRefresh, which marks a pending pull-to-refresh
 * until handleRefresh or the success path clears it and stops the refresh animation.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialPriceRecorderAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.JudicialRecorder;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.json.GsonImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UJudicialRecorderActivity extends BaseActivity {
    /**
     * Read from the "xmid" extra in initView and sent as the "cpdm" body parameter of every
     * request.
     */
    private String xmid;
    /**
     * Read from the "jjcc" extra and sent under the same key in every request.
     */
    private String jjcc;
    @ViewInject(R.id.judicial_recorder_rcy)
    RecyclerView judicial_recorder_rcy;
    @ViewInject(R.id.judicial_recorder_refreshLayout)
    SmartRefreshLayout judicial_recorder_refreshLayout;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    private JudicialPriceRecorderAdapter adapter;
    /**
     * Next page to request. It starts at 1 and each successful response adds one: getRecorder
     * sends 1 and leaves 2, then the first loadMore sends 2 and leaves 3.
     */
    private int pageNo = 1;
    /**
     * Held as a String because it goes straight into the request body parameters.
     */
    private String pageSize = "10";
    /**
     * Backing list that the adapter is built over, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> recList = new ArrayList<>();

    /**
     * True from a pull-to-refresh until its response is handled; while true, further refresh
     * gestures are ignored.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ujudicial_recorder);
        // Must run after setContentView so the annotated view fields resolve, and before initView
        // uses them.
        ViewUtils.inject(this);
        initView();
        // First load, with pageNo at 1 and isRefresh false.
        getRecorder();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    private void initView() {
        // Extras are read before the first request, since both request methods send xmid and jjcc.
        Intent intent = getIntent();
        xmid = intent.getStringExtra("xmid");
        jjcc = intent.getStringExtra("jjcc");
        title_tv.setText("竞价记录");
        judicial_recorder_rcy.setLayoutManager(new LinearLayoutManager(this));
        judicial_recorder_rcy.setHasFixedSize(true);
        adapter =  new JudicialPriceRecorderAdapter(mActivity, R.layout.item_judicial_pricerecorder, recList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, judicial_recorder_rcy);
        judicial_recorder_rcy.setAdapter(adapter);
        judicial_recorder_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so getRecorder asks for page 1 again.
                if (!isRefresh) {
                    isRefresh = true;
                    pageNo = 1;
                    getRecorder();
                }
            }
        });
    }

    /**
     * Fetches page pageNo and appends its records straight to the adapter instead of through
     * recList.
     */
    private void loadMore() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", xmid);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/sfpm/detail/appWtList", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // Advanced before parsing, so a response that fails to parse still moves
                    // paging on by one page.
                    pageNo++;
                    String str = responseInfo.result;
                    JudicialRecorder judicialRecorder = GsonImpl.get().toObject(str, JudicialRecorder.class);
                    List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> object = judicialRecorder.getObject().getWtResult().getObject();
                    // An empty page calls loadMoreEnd so no further pages are requested; otherwise
                    // loadMoreComplete lets the next scroll ask for the next page.
                    if (object.size() == 0) {
                        adapter.loadMoreEnd();
                    }else {
                        for (int i = 0; i < object.size(); i++) {
                            JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean objectBean = object.get(i);
                            // Copies the response-level KHH value onto each record before it is
                            // shown.
                            objectBean.setKHH(judicialRecorder.getObject().getKHH());
                            adapter.addData(objectBean);
                        }
                        adapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Clears any pending refresh and marks this load as failed on the adapter.
                handleRefresh();
                adapter.loadMoreFail();
            }
        });
    }
    /**
     * Loads page pageNo into recList, replacing its old rows; used for the first load and for each
     * pull-to-refresh.
     */
    private void getRecorder() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("cpdm", xmid);
        params.addBodyParameter("jjcc", jjcc);
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/sfpm/detail/appWtList", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // Old rows are cleared before the success check, so a failed or empty reply
                    // also leaves the list empty.
                    if (recList.size()>0) {
                        recList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // After the first page this is 2, the page loadMore asks for next.
                    pageNo++;
                    String str = responseInfo.result;
                    JudicialRecorder judicialRecorder = GsonImpl.get().toObject(str, JudicialRecorder.class);
                    if (judicialRecorder.isSuccess()) {
                        List<JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean> object = judicialRecorder.getObject().getWtResult().getObject();
                        if (object.size() > 0) {
                            for (int i = 0; i < object.size(); i++) {
                                JudicialRecorder.ObjectBeanX.WtResultBean.ObjectBean objectBean = object.get(i);
                                objectBean.setKHH(judicialRecorder.getObject().getKHH());
                                recList.add(objectBean);
                            }
                            // On refresh the adapter is given recList again and the animation is
                            // stopped here instead of through handleRefresh.
                            if (isRefresh) {
                                adapter.setNewData(recList);
                                isRefresh = false;
                                judicial_recorder_refreshLayout.finishRefresh();
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // No records: stop any refresh and show the null_view layout as the
                            // adapter's empty view.
                            handleRefresh();

                            View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.null_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                    }
                    else {
                        handleRefresh();
                        // The server reported failure; its msg is shown as a toast.
                        SnackUtil.ShowToast(mActivity, judicialRecorder.getMsg());
                    }

                } catch (Exception e) {
                    // A parse error or missing field ends the refresh so the next pull is
                    // accepted.
                    handleRefresh();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                handleRefresh();
            }
        });
    }

    /**
     * Ends a pending pull-to-refresh by clearing the flag and stopping the animation. It does
     * nothing when no refresh is pending, so every error path can call it without checking first.
     */
    private void handleRefresh() {
        if(isRefresh) {
            isRefresh = false;
            judicial_recorder_refreshLayout.finishRefresh();
        }
    }
}
