/*
 * Shows the user's automatic quotes as a paged list with pull-to-refresh and load-more, all
 * fetched from the same POST endpoint with pageNo and pageSize. getList loads from page one on
 * every resume and on refresh and replaces the list, while loadMore appends the page that pageNo
 * names. Both advance pageNo after each successful response, so it holds the next page to fetch.
 * Item buttons open the project detail screen, and a header button fetches a file list and shows
 * it in a dialog.
 */
package com.evvirio.cbex.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.PriceManageAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.AutoPrice;
import com.evvirio.cbex.bean.AutoPriceBean;
import com.evvirio.cbex.bean.AutoPriceDq;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.unified.user.UrlMsgDialog;
import com.evvirio.cbex.util.ColaProgress;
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

/**
 * 价格管理界面
 */
public class PriceManageActivity extends BaseActivity {
    @ViewInject(R.id.price_manage_rcy)
    RecyclerView price_manage_rcy;
    @ViewInject(R.id.price_manage_srf)
    private SmartRefreshLayout price_manage_srf;
    private PriceManageAdapter mAdapter;

    /**
     * True while a first-page reload runs; it blocks a second pull-to-refresh and tells the
     * response handlers to end the refresh animation.
     */
    private boolean isRefresh;
    /**
     * Backing list handed to the adapter; getList clears and refills it in place.
     */
    private List<AutoPriceBean> priceList = new ArrayList<>();
    @ViewInject(R.id.title_tv)
    private TextView title;
    /**
     * Next page to request: it starts at 1, becomes 2 after the first page arrives, then 3 after
     * one load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_manage);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list from page
        // one.
        getList();
    }

    /**
     * 数据初始化
     */
    private void getList() {
        // Only a non-empty list counts as a reload; the first call keeps pageNo at its initial 1
        // and isRefresh false.
        if (priceList.size() > 0) {
            isRefresh = true;
            //页数重置为1, 重新加载第一页的列表
            pageNo = 1;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/zdcjgl/app_zdcjgl", params, new RequestCallBack<String>() {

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
                    // Old rows are cleared even when the response later reports failure, and the
                    // adapter is told at once so it stops drawing removed rows.
                    if (priceList.size() > 0) {
                        priceList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // Advanced before parsing, so a response that reports failure or fails to
                    // parse still moves pageNo on.
                    pageNo++;
                    String jsonAll = responseInfo.result;
                    AutoPrice autoPrice = GsonImpl.get().toObject(jsonAll, AutoPrice.class);
                    boolean success = autoPrice.isSuccess();
                    if (!success) {
                        SnackUtil.ShowToast(mActivity, autoPrice.getMsg());
                        if (isRefresh) {
                            isRefresh = false;
                            price_manage_srf.finishRefresh();
                        }
                    } else {
                        // The page rows sit at object.pageBean.object in the response.
                        List<AutoPriceBean> auto = autoPrice.getObject().getPageBean().getObject();
                        priceList.addAll(auto);
                        if (isRefresh) {
                            // On a reload the adapter is pointed back at priceList before the
                            // refresh indicator closes.
                            mAdapter.setNewData(priceList);
                            isRefresh = false;
                            price_manage_srf.finishRefresh();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
                // A network failure only resets the refresh state; the list keeps its old rows.
                if (isRefresh) {
                    isRefresh = false;
                    price_manage_srf.finishRefresh();
                }
            }
        });
    }

    /**
     * 加载更多的数据
     */
    private void loadMore() {
        // Uses the pageNo left by the last response without resetting it, and shows no progress
        // dialog.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", String.valueOf(pageNo));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/zdcjgl/app_zdcjgl", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    pageNo++;
                    String info = responseInfo.result;
                    AutoPrice res = GsonImpl.get().toObject(info, AutoPrice.class);
                    List<AutoPriceBean> priceBean = res.getObject().getPageBean().getObject();
                    // An empty page tells the adapter there is no more data, so it stops asking;
                    // otherwise the rows are appended one by one and the adapter is told this page
                    // is done.
                    if (priceBean.size() == 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        for (int i = 0; i < priceBean.size(); i++) {
                            mAdapter.addData(priceBean.get(i));
                        }
                        mAdapter.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Marks the load as failed so the adapter can offer the load again.
                mAdapter.loadMoreFail();
            }
        });
    }

    private void initView() {
        title.setText("自动报价");
        price_manage_rcy.setLayoutManager(new LinearLayoutManager(this));
        price_manage_rcy.setHasFixedSize(true);
        // The adapter wraps priceList directly, so clearing or filling that list changes what it
        // shows once notified.
        mAdapter = new PriceManageAdapter(mActivity, R.layout.item_price_manage, priceList);
        mAdapter.setOnItemClick(new PriceManageAdapter.onItemClick() {
            @Override
            public void onCancelClick(AutoPriceBean autoPriceBean) {
                // Opens the detail screen for this quote's KEYID with cancelPrice set; the detail
                // button below opens it without that flag.
                Intent intent = new Intent(mActivity, ProjectDetaActivity.class);
                intent.putExtra("KEYID", autoPriceBean.getKEYID());
                intent.putExtra("cancelPrice", true);
                startActivity(intent);
            }

            @Override
            public void onDetailClick(AutoPriceBean autoPriceBean) {
                Intent intent = new Intent(mActivity, ProjectDetaActivity.class);
                intent.putExtra("KEYID", autoPriceBean.getKEYID());
                startActivity(intent);
            }

        });
        // Called by the adapter when the RecyclerView scrolls to its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, price_manage_rcy);
        price_manage_rcy.setAdapter(mAdapter);
        //刷新监听
        price_manage_srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ignores pulls while a reload is already running, so two page-one requests cannot
                // overlap.
                if (!isRefresh) {
                    isRefresh = true;
                    //将页数归位
                    pageNo = 1;
                    getList();
                }
            }
        });
    }

    @OnClick({R.id.rl_down_dq, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.rl_down_dq:
                getDq();
                break;
        }
    }

    /**
     * 查询文件列表并弹窗展示
     */
    private void getDq() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // Posts only the common parameters; a network failure is ignored without feedback.
        utils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/zdcjgl/queryDqwj", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String info = responseInfo.result;
                    AutoPriceDq res = GsonImpl.get().toObject(info, AutoPriceDq.class);
                    // The dialog appears only when the file list is non-null; a parse error only
                    // prints the stack trace.
                    if (res.getObject().getFileList() != null)
                        showDialog(res.getObject().getFileList());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void showDialog(List<AutoPriceDq.ObjectBean.FileListBean> fileList) {
        // Built with the file list and "知道了" as its button text; pressing that button dismisses
        // the dialog.
        final UrlMsgDialog urlMsgDialog = new UrlMsgDialog(this, fileList, "知道了");
        urlMsgDialog.showDialog(getSupportFragmentManager());
        urlMsgDialog.setOnInteractionListener(new UrlMsgDialog.OnInteractionListener() {
            @Override
            public void onInteraction() {
                urlMsgDialog.dismiss();
            }
        });
        urlMsgDialog.setBackGroundId(R.color.translate);
    }
}
