/*
 * A vertical compound view that inflates foot_biddetail_view and shows the prices, deposit and
 * times of one project from a BusDetail. It also loads a paged list of Entrust records for that
 * project from the server. setData must run before setSure and before any click on bid_bjjl or
 * bus_jjjg, because all of these read busProject. The server response sets btntype, which decides
 * whether tapping the record header opens BusBidEntrustActivity. The response also fills
 * EListItems, the list the adapter shows.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusBidOfficeAdpater;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.bean.BusProject;
import com.evvirio.cbex.bean.Entrust;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.HotListView;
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

public class BusDetailView extends LinearLayout {

    @ViewInject(R.id.lin_qsj)
    TextView lin_qsj;

    @ViewInject(R.id.lin_pgj)
    TextView lin_pgj;

    @ViewInject(R.id.lin_fsbl)
    TextView lin_fsbl;

    @ViewInject(R.id.lin_zgxj)
    TextView lin_zgxj;

    @ViewInject(R.id.lin_bzj)
    TextView lin_bzj;

    @ViewInject(R.id.lin_bjkssj)
    TextView lin_bjkssj;

    @ViewInject(R.id.ggtext)
    TextView ggtext;


    @ViewInject(R.id.jztext)
    TextView jztext;


    @ViewInject(R.id.bid_title)
    TextView bid_title;

    @ViewInject(R.id.bus_title)
    TextView bus_title;

    @ViewInject(R.id.bus_jjjg)
    RelativeLayout bus_jjjg;

    @ViewInject(R.id.bus_zgxjcount)
    TextView bus_zgxjcount;

    @ViewInject(R.id.tv_howPay_bzj)
    TextView tv_howPay_bzj;

    /**
     * URL taken from BusDetail in setData and opened in BaseWebActivity when tv_howPay_bzj is
     * tapped; null until setData runs.
     */
    private String bzjTip;

    /**
     * Bound through xUtils OnClick to three ids; the bid_bjjl and bus_jjjg cases dereference
     * busProject, so they need setData to have run first.
     */
    @OnClick({ R.id.tv_howPay_bzj, R.id.bid_bjjl,R.id.bus_jjjg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_howPay_bzj:
                BaseWebActivity.start(mContext,"如何交纳保证金",bzjTip);
                break;
            case R.id.bid_bjjl:
                // Opens the entrust screen only when GlobalUtil.isDoubleClick returns true and the
                // last response left btntype at 0. In states 1 to 3 the tap does nothing.
                if (GlobalUtil.isDoubleClick()&&btntype==0){
                    BusBidEntrustActivity.start(mContext,busProject.getKEYID(), busProject.getJJCC(),false);
                }

                break;
            case R.id.bus_jjjg:
                ResultBidEntrustActivity.start(mContext,busProject.getKEYID());
                break;
        }
    }

    @ViewInject(R.id.buslistview)
    private HotListView bidlsitview;

    View contentView;

    private BusBidOfficeAdpater bidOfficeAdpater;
    /**
     * The same list instance is handed to the adapter in initEntrust, so clearing or appending
     * here followed by notifyDataSetChanged changes the rows shown.
     */
    private List<Entrust> EListItems;

    /**
     * Sent as request parameters; pageNo 1 also makes the response replace the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 3;
    /**
     * Set from totalCount in each successful response; shown in the record title and passed to the
     * adapter's notifyDataSetChanged.
     */
    private int total;
    Context mContext;
    BusProject busProject;

    // 0: records shown, 1: not logged in, 2: bidding ended, 3: deposit required
    private int btntype = 0;

    private int zgxjCount = 0;

    public BusDetailView(Context context) {
        super(context);
    }


    /**
     * Only this constructor stores the context and runs init, which inflates the layout and fills
     * the ViewInject fields.
     */
    public BusDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // the injection below searches the inflated children.
        contentView = inflate(getContext(), R.layout.foot_biddetail_view, this);
        ViewUtils.inject(this, contentView);
        initEntrust();
    }

    /**
     * Creates a fresh list and adapter each call, so a repeated call drops the records loaded
     * before.
     */
    public void initEntrust() {
        bus_title.setText("竞价结果");
        EListItems = new ArrayList<>();
        bidOfficeAdpater = new BusBidOfficeAdpater(mContext, EListItems);
        bidlsitview.setAdapter(bidOfficeAdpater);
    }


    /**
     * The money fields are passed through TextUtils.readMoney and prefixed with a yuan sign.
     * lin_fsbl shows one of two labels depending on whether TextUtils.isNull reports BLJ as empty.
     */
    public void setData(BusDetail busDetail) {
        bzjTip = busDetail.getRhjnbzjUrl();
        busProject = busDetail.getDetail();
        lin_qsj.setText("¥" + TextUtils.readMoney(busProject.getQSJ()));
        lin_pgj.setText("¥" + TextUtils.readMoney(busProject.getPGJ()));
        lin_fsbl.setText(TextUtils.isNull(busProject.getBLJ()) ? "否" : "是");
        lin_zgxj.setText("¥" + TextUtils.readMoney(busProject.getZGXJ()));
        lin_bzj.setText("¥" + TextUtils.readMoney(busProject.getBZJ()));
        lin_bjkssj.setText(busProject.getJJKSSJ1());
        ggtext.setText(busProject.getBMKSSJ().trim());
        jztext.setText(busProject.getBMJZSJ().trim()+"（以到账为准）");
    }

    public void setSure() {
        generateMySure();
    }

    private boolean isWan;

    /**
     * The request is built from GlobalUtil.getJpParams plus paging and project fields. The
     * response is handled asynchronously in the callback, which updates the views directly.
     */
    private void generateMySure() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getJpParams(mContext);
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        params.addBodyParameter("cpdm", busProject.getKEYID());
        params.addBodyParameter("jjcc", busProject.getJJCC());
        params.addBodyParameter("zgxj", busProject.getZGXJ());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://bid.example/service/jpxkc/prj/appWtList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The expected body has a success flag and an object field holding a JSON
                    // string. That string carries wtResult, totalCount and zgxjCount.
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getBoolean("success")) {
                        JSONObject object = new JSONObject(json.getString("object"));
                        JSONObject obj = object.getJSONObject("wtResult");
                        total = object.getInt("totalCount");
                        bid_title.setText("竞价记录(" + String.valueOf(total) + ")");
                        if ("cj".equals(busProject.getStyle())) {
                            bus_jjjg.setVisibility(VISIBLE);
                        } else {
                            bus_jjjg.setVisibility(GONE);
                        }
                        // The wtResult code picks the state. NO_LOGIN gives 1. NO_BZJ gives 2 for
                        // styles lp, yjs and cj, and 3 for any other style. Any other code parses
                        // records and gives 0; for example, code OK with style cj sets btntype to
                        // 0.
                        if ("NO_LOGIN".equals(obj.getString("code"))) {
                            bid_title.setText("竞价记录(登录后交纳保证金查看)");
                            btntype = 1;
                        } else if ("NO_BZJ".equals(obj.getString("code"))) {
                            if ("lp".equals(busProject.getStyle()) || "yjs".equals(busProject.getStyle()) || "cj".equals(busProject.getStyle())) {
                                btntype = 2;
                                bid_title.setText("竞价记录(报价已结束)");
                            } else {
                                bid_title.setText("竞价记录(交纳保证金后查看)");
                                btntype = 3;
                            }
                        } else {
                            // Page 1 replaces the list and later pages append to it.
                            if (pageNo == 1) {
                                EListItems.clear();
                            }

                            // Gson parses the wtResult object string as a JSON array of Entrust.
                            List<Entrust> results = new Gson().fromJson(obj.getString("object"), new TypeToken<List<Entrust>>() {
                            }.getType());
                            EListItems.addAll(results);
                            bidOfficeAdpater.notifyDataSetChanged(total);
                            btntype = 0;
                        }
                        // Read after every branch of the code check. A count of 4 shows the label
                        // with 4, while 0 hides it.
                        zgxjCount = object.getInt("zgxjCount");
                        if (object.getInt("zgxjCount") > 0) {
                            bus_zgxjcount.setVisibility(VISIBLE);
                            bus_zgxjcount.setText("最高限价报价人数："+zgxjCount +"人");
                        } else {
                            bus_zgxjcount.setVisibility(GONE);
                        }
                    } else {
                        // On success false, only the server's msg is shown as a toast; lists,
                        // titles and btntype stay as they were.
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }

        });
    }


}
