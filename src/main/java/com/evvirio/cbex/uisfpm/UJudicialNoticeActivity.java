/*
 * Lists auction notices in pages of ten from a POST endpoint, filtered by a court id when the
 * "courtId" extra is present. getNotice loads the first page behind a loading dialog and also
 * serves pull-to-refresh, replacing the list, while loadMore appends later pages when the adapter
 * asks for more. Both share pageNo, which each successful response moves forward by one, and
 * isRefresh, which blocks a second refresh until the current one ends. Tapping a notice opens its
 * detail page in UJudicialWebActivity, built from the notice code.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialNoticeAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.JudicialNotice;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

import org.json.JSONObject;

public class UJudicialNoticeActivity extends BaseActivity {

    @ViewInject(R.id.judicial_notice_rcy)
    RecyclerView judicial_notice_rcy;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    private JudicialNoticeAdapter noticeAdapter;
    /**
     * Data list handed to the adapter; getNotice empties it and refills it with the first page.
     */
    private List<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean> noticeList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; e.g. the first load asks for page 1 and moves this to
     * 2, so the first load-more asks for page 2.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String courtId;
    @ViewInject(R.id.judicial_notice_refreshLayout)
    SmartRefreshLayout judicial_notice_refreshLayout;
    /**
     * True from a pull-to-refresh until its request ends; every outcome of getNotice resets it and
     * calls finishRefresh, so the refresh header closes.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judicial_notice);
        ViewUtils.inject(this);
        initView();
        getNotice();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_img) {
            finish();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Left null when the extra is absent, and requests then carry no court filter.
            courtId = intent.getStringExtra("courtId");
        }
        title_tv.setText("司法拍卖-公告");
        judicial_notice_rcy.setLayoutManager(new LinearLayoutManager(this));
        judicial_notice_rcy.setHasFixedSize(true);
        noticeAdapter = new JudicialNoticeAdapter(mActivity, R.layout.item_judicial_notice, noticeList);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes noticeList directly, so the list must match the rows the
                // adapter shows.
                UJudicialWebActivity.start(mActivity, "司法拍卖-公告", "https://otc.auction-service.example/page/sfpm/gg/wap_detail?noticeCode=" + noticeList.get(position).getNotice_code(),false);
            }
        });
        // The adapter calls this when scrolling reaches the end of the list.
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, judicial_notice_rcy);
        judicial_notice_rcy.setAdapter(noticeAdapter);
        judicial_notice_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulls are ignored while a refresh is still running, and pageNo goes back to 1 so
                // the reload starts from the first page.
                if (!isRefresh) {
                    isRefresh = true;
                    pageNo = 1;
                    getNotice();
                }

            }
        });
    }

    private void loadMore() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // Sends the same filter and paging fields as getNotice, so appended pages come from the
        // same result set.
        if (!TextUtils.isNull(courtId)) {
            params.addBodyParameter("courtid", String.valueOf(courtId));
        }
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-service.example/service/sfpm/gg/app_gg_list", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Incremented before parsing, so a response that fails to parse still moves
                    // paging on to the next page.
                    pageNo += 1;
                    String result = responseInfo.result;
                    JudicialNotice notice = GsonImpl.get().toObject(result, JudicialNotice.class);
                    List<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean> object = notice.getObject().getGgList().getObject();
                    // An empty page ends paging so the adapter stops asking; otherwise the new
                    // rows are appended one by one and the footer is reset for the next request.
                    if (object.size() == 0) {
                        noticeAdapter.loadMoreEnd();
                    } else {
                        for (int i = 0; i < object.size(); i++) {
                            noticeAdapter.addData(object.get(i));
                        }
                        noticeAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Marks the load as failed without changing pageNo, so a retry asks for the same
                // page.
                noticeAdapter.loadMoreFail();
            }
        });
    }

    private void getNotice() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        if (!TextUtils.isNull(courtId)) {
            params.addBodyParameter("courtid", String.valueOf(courtId));
        }
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction-service.example/service/sfpm/gg/app_gg_list", params, new RequestCallBack<String>() {
            // Held per request so that onSuccess and onFailure dismiss the same dialog that
            // onStart opened.
            ColaProgress colaProgress;

            @Override
            public void onStart() {
                super.onStart();
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();

                try {
                    // Existing rows are removed before the first page is added, since pageNo is 1
                    // here on both the initial load and a refresh.
                    if (noticeList.size() > 0) {
                        noticeList.clear();
                        noticeAdapter.notifyDataSetChanged();
                    }
                    pageNo += 1;
                    String result = responseInfo.result;
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("object");
                    // The optional "ggimg" object's integer "ID" is handed to the adapter before
                    // the list is parsed; responses without it leave the adapter's value as it
                    // was.
                    if (object.has("ggimg")) {
                        int id = object.getJSONObject("ggimg").getInt("ID");
                        noticeAdapter.setGgId(id);
                    }
                    LogUtil.json(TAG, result);
                    JudicialNotice notice = GsonImpl.get().toObject(result, JudicialNotice.class);
                    // A response flagged as unsuccessful shows its message as a toast and stops
                    // here, leaving the list as cleared above.
                    if (!notice.isSuccess()) {
                        SnackUtil.ShowToast(mActivity, notice.getMsg());
                        if (isRefresh) {
                            isRefresh = false;
                            judicial_notice_refreshLayout.finishRefresh();
                        }
                        return;
                    }

                    List<JudicialNotice.ObjectBeanX.GgListBean.ObjectBean> object1 = notice.getObject().getGgList().getObject();
                    noticeList.addAll(object1);
                    if (isRefresh) {
                        // On refresh the adapter is given noticeList again so it shows the new
                        // rows, and then the refresh header is closed.
                        noticeAdapter.setNewData(noticeList);
                        isRefresh = false;
                        judicial_notice_refreshLayout.finishRefresh();
                    }
                    noticeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing errors still end a running refresh, so the list can be pulled again.
                    if (isRefresh) {
                        isRefresh = false;
                        judicial_notice_refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
                if (isRefresh) {
                    isRefresh = false;
                    judicial_notice_refreshLayout.finishRefresh();
                }
            }
        });

    }
}
