/*
 * Lists the user's orders page by page from a server endpoint and lets the user act on each order.
 * Callers open the screen through one of the two start methods, which pass the project id and,
 * optionally, a type. Both values are read back in initView and sent with every list request.
 * generateOrder posts the current pageNo and pageSize, and its callback either replaces the list
 * (page 1) or appends to it. onResume, pull-to-refresh and scrolling to the bottom therefore all
 * work by setting pageNo before calling generateOrder. The adapter's two listeners lead either to
 * an item-number lookup that opens a judicial detail screen or to a payment screen.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MyOrderAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Order;
import com.evvirio.cbex.uisfpm.UJudicialDetailActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：MyOrderActivity
 * 类描述：我的订单界面
 */
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private String CJJLH = "";

    private Context mContext;
    private int pageNo = 1; // 当前加载页
    private int pageSize = 10; // 每页显示行数
    private int pageCount; // 总页数
    private int dataCount; // 数据总数
    /**
     * A value of 0 means another page may be requested. The scroll listener sets it to 1 after
     * asking for the next page, and a successful response sets it back to 0.
     */
    private int loadState; // 加载状态
    private String xmid = "";
    private String type = "";
    private double zfje;
    @ViewInject(R.id.order_swipe)
    private SwipeRefreshLayout order_swipe;
    @ViewInject(R.id.order_listview)
    private ListView order_listview;
    private MyOrderAdpater myOrderAdpater;
    private List<Order> mListItems;
    @ViewInject(R.id.pay_zfje)
    private TextView pay_zfje;
    @ViewInject(R.id.btn_hbfk)
    private Button btn_hbfk;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    ColaProgress cp;
    @ViewInject(R.id.lay_hb)
    private RelativeLayout lay_hb;
    /**
     * Without the type extra, getStringExtra returns null, so type is null for screens opened this
     * way.
     */
    public static void start(Context mContext, String xmid) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("xmid", xmid);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, String xmid, String type) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("xmid", xmid);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Injection follows setContentView so the annotated views exist. mContext is set before
        // initView because the adapter and listeners built there use it.
        ViewUtils.inject(this);
        mContext = this;
        initView();

    }
    /**
     * Reloads from page 1 each time the screen shows, so the list is cleared before the first
     * page is added again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //每次页面的显示均刷新数据
        pageNo = 1;
        generateOrder();

    }
    @OnClick({R.id.back_img})
    private void onClick(View view){
        if(view.getId()==(R.id.back_img)){
            finish();
        }
    }

    public void initView() {
        // 标题设置
        mtitle.setText(getString(R.string.person_order));
        mListItems = new ArrayList<>();
        // Both extras are read once here, and every later list request reuses these values.
        xmid = getIntent().getStringExtra("xmid");

        type = getIntent().getStringExtra("type");
        myOrderAdpater = new MyOrderAdpater(mContext, mListItems, order_listview);
        myOrderAdpater.setSfpmListener(new MyOrderAdpater.SFListener() {
            @Override
            public void onSFTap(String xmid) {
                getSfpmItemNo(xmid);
            }
        });
        myOrderAdpater.setLawListener(new MyOrderAdpater.LawListener() {
            @Override
            public void onLawTap(Order order) {
                Intent intent = new Intent(mContext,PayOrderActivity.class);
                intent.putExtra("order",order);
                // When TextUtils.isNull judges type empty, the payment screen is started plainly
                // with isBack false. Otherwise it is started for a result with request code 111
                // and isBack true, and onActivityResult closes this screen when a result code of
                // 111 comes back.
                if (TextUtils.isNull(type)) {
                    intent.putExtra("isBack", false);
                    mContext.startActivity(intent);
                } else {
                    intent.putExtra("isBack", true);
                    mActivity.startActivityForResult(intent,111);
                }
            }
        });
        order_listview.setAdapter(myOrderAdpater);

        // 设置ListView可多选
        order_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last row visible. For example, with 10
                // rows loaded, getCount is 10 and the last visible position must be 9. pageNo then
                // goes from 1 to 2, so the server returns rows 11 to 20, which are appended.
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    if (loadState == 0) {
                        pageNo++;
                        generateOrder();
                        // Set right after the request is sent so that further idle scroll events
                        // at the bottom do not request a page again before the response arrives.
                        loadState = 1;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        order_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success callback clear the list before adding, so refreshed
                // data replaces what is shown rather than duplicating it.
                pageNo = 1;
                generateOrder();
            }
        });
    }

    // 获取订单数据
    private void generateOrder() {
        // A new progress dialog is created on every call and kept in cp so both callbacks can
        // dismiss it.
        cp = ColaProgress.showCP(this, "加载中", true, true, null);
        cp.show();
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("id", xmid);
        params.addBodyParameter("type", type);
        utils.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/psncenter/wddd/app_wddd", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                order_swipe.setRefreshing(false);
                cp.dismiss();
                // Reset before parsing, so paging is allowed again even when the server reports
                // failure or the body cannot be parsed.
                loadState = 0; // 0-表示已经加载完成，可以继续加载
                try {
                    JSONObject resultObj = new JSONObject(responseInfo.result);
                    // The list sits inside the object field as a JSON string, which is parsed
                    // again here and then read from orderList.
                    JSONObject object = new JSONObject(resultObj.getString("object"));
                    if (!resultObj.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), resultObj.getString("msg"));
                    } else {
                        // 当pageNo=1时，清空一下数据列表
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        // Gson turns orderList into Order beans through a TypeToken, because a
                        // plain class literal cannot carry the List element type.
                        List<Order> orders = new Gson().fromJson(object.getString("orderList"),
                                new TypeToken<List<Order>>() {
                                }.getType());
                        mListItems.addAll(orders);
                        myOrderAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A JSONException leaves the list as it was, since the dialog and refresh
                    // spinner were already cleared above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 获取数据错误后，复位刷新状态
                order_swipe.setRefreshing(false);
                // The list keeps whatever was shown before the failed request.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(111==resultCode){
            // 支付页面返回后关闭当前页面
            finish();
        }
    }

    /**
     * Asks the server for the item number linked to a project id, then opens the judicial detail
     * screen for it. The dialog is created in onStart, so it exists before either outcome callback
     * dismisses it.
     */
    private void getSfpmItemNo(String xmid) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", xmid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.exchange.example/service/sfpm/detail/getItemno", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        JSONObject object = json.getJSONObject("object");
                        // The expected shape is object.itemnoInfo.itemno. A missing key throws and
                        // is caught below, so nothing opens and no message shows.
                        JSONObject itemnoInfo = object.getJSONObject("itemnoInfo");
                        String no = itemnoInfo.getString("itemno");
                        // An empty item number opens nothing.
                        if (!"".equals(no)) {
                            Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
                            intent.putExtra("itemno", no);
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
}
