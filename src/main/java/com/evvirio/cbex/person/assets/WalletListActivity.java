/*
 * Shows one wallet's deposit details and a paged list of its refund orders. The wallet arrives in
 * the intent extras under "wallet", and its product code cpdm keys every list request.
 * generateMySure posts pageNo, pageSize and cpdm, then replaces the list for page 1 or appends for
 * later pages, refreshing an adapter that shares mListItems and the two code maps. onResume and
 * pull-to-refresh restart at page 1. Scrolling to the last row asks for the next page, and
 * loadState holds off another request until the reply or failure comes back.
 */
package com.evvirio.cbex.person.assets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.WalletRefundAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Refund;
import com.evvirio.cbex.bean.Wallets;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包列表
 */
public class WalletListActivity extends BaseActivity {
   //返回按钮
	@ViewInject(R.id.back_img)
	private ImageView back_img;
    //标题
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    //钱包详情
    @ViewInject(R.id.wallet_title)
    private TextView wallet_title;
    @ViewInject(R.id.wallet_price)
    private TextView wallet_price;
    @ViewInject(R.id.wallet_zye)
    private TextView wallet_zye;
    @ViewInject(R.id.wallet_time)
    private TextView wallet_time;
    //刷新
    @ViewInject(R.id.refund_swipe)
    private SwipeRefreshLayout refund_swipe;
    //退款列表
    @ViewInject(R.id.refund_listview)
    private ListView refund_listview;

    private Context mContext;
    private WalletRefundAdpater walletRefundAdpater;
    private Wallets wallet;
    private String cpdm;

    /**
     * Page 1 means a full reload in the reply handler; any higher page is appended to what is
     * shown.
     */
    private int pageNo = 1; // 页码
    private int pageSize =10; // 页长
    private int dataCount; // 交易总数量
    private int pageCount; // 页数
    /**
     * 0 lets the scroll listener ask for the next page; it is 1 while a page request is pending.
     */
    private int loadState; //加载状态，0表示可以加载下一页
    private List<Refund> mListItems;//集合数据类
    /**
     * Both maps are handed to the adapter in initView and filled from the ddzt and ddlx objects of
     * each successful reply.
     */
    private Map<String, Object> ddztMap = new HashMap<>();
    private Map<String, Object> ddlxMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_refund);
        ViewUtils.inject(this);//注入View和事件
        mContext = WalletListActivity.this;

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first page is loaded here, and returning to the screen
        // reloads from page 1.
        pageNo = 1;
        generateMySure();
    }

    @SuppressLint("SetTextI18n")
    public void initView(){
        title_tv.setText("退保证金");

        Bundle bundle = getIntent().getExtras();//接收数据
        // Precondition: the starting intent carries a Wallets object under the key "wallet".
        wallet = (Wallets) bundle.get("wallet");
        cpdm = wallet.getFID_CPDM();//产品代码

        wallet_time.setText("付款时间："+UtilDate.getformatDay(wallet.getFID_CJRQ())+" "+wallet.getFID_CJSJ());//时间
        wallet_title.setText(wallet.getFID_CPMC());//标题
        wallet_price.setText("￥"+ TextUtils.readMoney(wallet.getFID_KYZJ()));//可用资金
        wallet_zye.setText("￥"+ TextUtils.readMoney(wallet.getFID_FSJE()));//总余额

        mListItems = new ArrayList<>();
        walletRefundAdpater = new  WalletRefundAdpater(mContext,mListItems, ddlxMap,ddztMap); //适配器
        refund_listview.setAdapter(walletRefundAdpater);

        refund_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row in view, for example row
                    // index 9 when 10 rows are loaded.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (loadState==0){
                            pageNo++;
                            generateMySure();
                            // This blocks further page requests until a response comes back.
                            // onSuccess and onFailure set it back to 0.
                            loadState=1;
                        }
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //刷新
        refund_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the reply clear mListItems before adding, so a refresh replaces
                // rows instead of duplicating them.
                pageNo=1;
                generateMySure();
            }
        });
    }

    @OnClick({R.id.back_img,})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();//退出当前Activity
                break;
            default:
                break;
        }
    }

    // 保证金退款列表
    private void generateMySure() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // pageNo is read when the request is built, so the scroll listener's increment just before
        // the call is the page sent.
        params.addBodyParameter("pageNo",Integer.toString(pageNo));// 当前页
        params.addBodyParameter("pageSize",Integer.toString(pageSize));// 页长
        params.addBodyParameter("cpdm",cpdm);
        http.send(HttpRequest.HttpMethod.POST,"https://otc.exchange.example/service/psncenter/wdzc/app_bzjqbtk", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                try {
                    refund_swipe.setRefreshing(false);
                    // Reset on any parsed reply, including success=false, so scrolling can trigger
                    // a retry. onFailure resets it too.
                    loadState = 0;
                    JSONObject object = new JSONObject(objectResponseInfo.result);
                    if (object.getBoolean("success") == false) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                        ddlxMap.clear();
                        ddztMap.clear();
                        ddlxMap =  MapTools.getMapForJson(new JSONObject(object.getString("object")).getString("ddlx"), ddlxMap);  //订单类型
                        ddztMap = MapTools.getMapForJson(new JSONObject(object.getString("object")).getString("ddzt"), ddztMap); // 订单状态
                        // Besides the server's order-type codes, ddlxMap carries the product code
                        // under xmid.
                        ddlxMap.put("xmid", cpdm);//产品代码
                        if (pageNo == 1) {
                            mListItems.clear();
                        }
                        // The rows sit two levels down: object holds orderPageResult as a JSON
                        // string, and that string's own object field is the array Gson turns into
                        // Refund items.
                        JSONObject o = new JSONObject(new JSONObject(object.getString("object")).getString("orderPageResult"));
                        List<Refund> list = new Gson().fromJson(o.getString("object"),
                                new TypeToken<List<Refund>>() {
                                }.getType());
                        mListItems.addAll(list);
                        walletRefundAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                refund_swipe.setRefreshing(false);
                loadState = 0;
                // Stepping back undoes the scroll listener's increment, so the next scroll asks
                // for the same page again; a failed page 3 leaves pageNo at 2, and the next scroll
                // requests 3.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
}
