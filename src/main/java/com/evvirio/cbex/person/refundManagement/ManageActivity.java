/*
 * Refund-management screen that loads Tpgl records page by page from the server into mListItems,
 * which TPGLListAdapter shows. A reload from page 1 happens on every resume, on swipe-to-refresh
 * and after a successful resubmission. Scrolling to the bottom while idle requests the next page,
 * and loadState keeps one such request from stacking on another. The adapter's per-row action
 * opens a TpglDialog for bank details, and showRefund copies the entered values into the
 * yhdm/jgdm/yhkh/zhmc/lhh/yhmc fields. It then calls generateBtn, which reads those fields when it
 * builds its POST.
 */
package com.evvirio.cbex.person.refundManagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.TPGLListAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Tpgl;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView title;
    /**
     * One-based page index sent with each list request; 1 means the response replaces the list
     * rather than extending it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int dataCount;
    private int pageCount;
    private List<Tpgl> mListItems;
    private TPGLListAdapter myOrderAdpater;
    /**
     * 0 while idle; set to 1 when a bottom-of-list scroll starts a page load, and back to 0 in the
     * list request's onSuccess.
     */
    private int loadState;
    @ViewInject(R.id.order_listview)
    private ListView order_listview;
    @ViewInject(R.id.order_swipe)
    private SwipeRefreshLayout order_swipe;
    /**
     * colaProgress belongs to the resubmission request and cp to the list request, so each
     * callback dismisses its own dialog.
     */
    ColaProgress colaProgress, cp;
    /**
     * Bank details from the refund dialog, stored here so generateBtn can read them when building
     * its request.
     */
    String yhdm, jgdm, yhkh, zhmc, lhh, yhmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the first, from page 1.
        pageNo = 1;
        generateOrder();
        super.onResume();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            default:
                break;
        }
    }

    private void initView() {
        title.setText("退票管理");
        mListItems = new ArrayList<>();
        myOrderAdpater = new TPGLListAdapter(mContext, mListItems);
        myOrderAdpater.setKsbjListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int index) {
                // The adapter's index is a position in mListItems; the record's zhm goes into the
                // dialog and later into the request.
                Tpgl order = mListItems.get(index);
                showRefund(order, order.getZhm());
            }
        });
        order_listview.setAdapter(myOrderAdpater);
        order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

                // Fires only when scrolling has stopped with the last row visible. With 10 rows,
                // the last visible position 9 equals getCount() - 1 (10 - 1), so pageNo goes from
                // 1 to 2 and the next page is requested.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The call is asynchronous, so loadState is set to 1 right after sending, and
                    // further bottom scrolls are ignored until onSuccess resets it. An empty page
                    // appends nothing, but the next bottom scroll still raises pageNo.
                    if (loadState == 0) {
                        pageNo += 1;
                        generateOrder();
                        loadState = 1;
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the list before adding the fresh
                // results.
                pageNo = 1;
                generateOrder();
            }
        });
    }

    public void showRefund(final Tpgl order, final String zhm) {
        // A new dialog per tap, built with the tapped record's account value.
        final TpglDialog refundDialog = new TpglDialog(zhm);
        refundDialog.showDialog(ManageActivity.this.getSupportFragmentManager());
        refundDialog.setOnInteractionListener(new TpglDialog.OnInteractionListener() {
            @Override
            public void onInteraction(String yhkh, String yhdm, String zhmc, String lhh, String jgdm, String yhmc) {
                ManageActivity.this.yhmc = yhmc;
                ManageActivity.this.yhdm = yhdm;
                ManageActivity.this.jgdm = jgdm;
                ManageActivity.this.yhkh = yhkh;
                ManageActivity.this.zhmc = zhmc;
                ManageActivity.this.lhh = lhh;
                // Payment serial, amount and channel come from the tapped record; the bank details
                // come from the fields just set.
                generateBtn(order.getTPZFLSH(), order.getTPJE(), order.getZFQD(), zhm);
                refundDialog.dismiss();
            }
        });
        refundDialog.setBackGroundId(R.color.translate);
    }

    /**
     * Sends the refund details again for one record; on success the list is reloaded from page 1.
     */
    private void generateBtn(String tpzflsh, String tpje, String zfqd, String zhm) {
        HttpUtils http = new HttpUtils();
        // GlobalUtil.getParams supplies the common parameters, and the body parameters below are
        // added on top of them.
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("yhmc", yhmc);
        params.addBodyParameter("yhdm", yhdm);
        params.addBodyParameter("jgdm", jgdm);
        params.addBodyParameter("yhkh", yhkh);
        params.addBodyParameter("zhmc", zhmc);
        params.addBodyParameter("lhh", lhh);
        params.addBodyParameter("tpzflsh", tpzflsh);
        params.addBodyParameter("tpje", tpje);
        params.addBodyParameter("zfqd", zfqd);
        params.addBodyParameter("zhm", zhm);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/psncenter/tpgl/cxcj",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext,
                                "加载中",
                                true, true, null);
                        colaProgress.show();
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            // The reply must hold a boolean "success"; if it is missing,
                            // getBoolean throws and the catch block only dismisses the progress
                            // dialog.
                            JSONObject object = new JSONObject(responseInfo.result);
                            boolean flag = object.getBoolean("success");

                            if (!flag) {
                                SnackUtil.ShowToast(getBaseContext(),
                                        object.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext,
                                        "重新出金已提交成功！");
                                // Reloading from page 1 replaces the whole list so it shows the
                                // resubmitted state.
                                pageNo = 1;
                                generateOrder();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            colaProgress.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext,
                                getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    private void generateOrder() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/tpgl/app_tpgl",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        cp = ColaProgress.showCP(mContext,
                                "加载中",
                                true, true, null);
                        cp.show();
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The swipe spinner is stopped on success and on failure so a
                        // pull-to-refresh never stays spinning.
                        order_swipe.setRefreshing(false);
                        cp.dismiss();
                        loadState = 0;
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            // The nested "object" and "pageBean" values are parsed before the
                            // success flag is read, so a reply without them goes to the catch
                            // block and shows no message.
                            JSONObject object = new JSONObject(jObject.getString("object"));
                            JSONObject object2 = new JSONObject(object.getString("pageBean"));
                            boolean flag = jObject.getBoolean("success");

                            if (!flag) {
                                SnackUtil.ShowToast(getBaseContext(),
                                        jObject.getString("msg"));
                            } else {
                                // 重置list
                                if (pageNo == 1) {
                                    mListItems.clear();
                                }
                                Type type = new TypeToken<List<Tpgl>>() {
                                }.getType();
                                List<Tpgl> listTemp = new Gson().fromJson(object2.getString("object"),
                                        type);

                                // Pages are appended: after page 1 clears the list, 10 rows from
                                // page 2 extend the first 10 to 20.
                                mListItems.addAll(listTemp);
                                myOrderAdpater.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cp.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        order_swipe.setRefreshing(false);
                        SnackUtil.ShowToast(mContext,
                                getString(R.string.error_invalid_faile));
                        cp.dismiss();
                    }
                });
    }
}
