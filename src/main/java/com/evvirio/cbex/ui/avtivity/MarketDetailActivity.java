/*
 * Shows one market entry handed over by the launching screen, loads its latest details from the
 * server on open and on pull-to-refresh, and lets the user submit a bid for it. initView reads the
 * Market and the "mmlx" extra and fills the fixed fields. It picks which rows are visible from the
 * entry's FID_WTLB ("F", "T" or "Z") and calls generateQuery, which fills the dictionary labels
 * and amounts and starts a countdown through TaskTime. Tapping the submit button validates the
 * inputs that category needs and fills wtjg and wtsl. It then shows onDialogBJ's confirmation, and
 * only the dialog's confirm button calls generateApply, which on success opens the success screen
 * and closes this one.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Market;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.MapTools;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.MarketDialog;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类:行情-明细
 *
 */
public class MarketDetailActivity extends BaseActivity {
    @ViewInject(R.id.back_img)
    private TextView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.market_swipe)
    private SwipeRefreshLayout market_swipe;
    @ViewInject(R.id.mar_mmlx)
    private TextView mar_mmlx;
    @ViewInject(R.id.mar_sbjg)
    private TextView mar_sbjg;
    @ViewInject(R.id.lin_bjjl)
    private RelativeLayout lin_bjjl;
    @ViewInject(R.id.mar_sbsl)
    private TextView mar_sbsl;
    @ViewInject(R.id.lin_sl)
    private RelativeLayout lin_sl;
    @ViewInject(R.id.mar_zybj)
    private TextView mar_zybj;
    @ViewInject(R.id.lin_jg)
    private RelativeLayout lin_jg;
    @ViewInject(R.id.mar_zg)
    private TextView mar_zg;
    @ViewInject(R.id.lin_zg)
    private LinearLayout lin_zg;
    @ViewInject(R.id.lin_djjy)
    private LinearLayout lin_djjy;
    @ViewInject(R.id.mar_jzj)
    private TextView mar_jzj;
    @ViewInject(R.id.mar_zd)
    private TextView mar_zd;
    @ViewInject(R.id.mar_jylx)
    private TextView mar_jylx;
    @ViewInject(R.id.mar_sysj)
    private TextView mar_sysj;
    @ViewInject(R.id.mar_syds)
    private TextView mar_syds;
    @ViewInject(R.id.mar_szq)
    private TextView mar_szq;
    @ViewInject(R.id.mar_zgcj)
    private TextView mar_zgcj;
    @ViewInject(R.id.sb_button)
    private Button sb_button;
    @ViewInject(R.id.et_jg)
    private EditText et_jg;
    @ViewInject(R.id.et_sl)
    private EditText et_sl;
    /**
     * Filled by initView, onClick and the validators; wtjg and wtsl hold the price and quantity
     * that onDialogBJ multiplies and generateApply posts.
     */
    private String mmlx, sbwth, wtlb, wtsl, wtjg;
    private Context mContext;
    private Market market;
    /**
     * Key-to-label map rebuilt on every successful query from SZQ_DIC and WTLB_DIC, used to turn
     * FID_WTLB and FID_QX codes into display text.
     */
    private Map<String, Object> valueMap = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        // Must run after setContentView so the @ViewInject fields can find their views, and before
        // initView, which uses them.
        ViewUtils.inject(this);
        mContext = this;
        initView();

    }


    private void initView() {
        title_tv.setText("应价");
        TextUtils.setPricePoint(et_jg);
        // Requires a Serializable Market under "pro"; appending "" makes a missing "mmlx" extra
        // the string "null", which falls to the buy label below.
        market = (Market) this.getIntent().getExtras().getSerializable("pro");
        mmlx = this.getIntent().getExtras().getSerializable("mmlx") + "";
        sbwth = market.getFID_SBWTH();
        mar_zybj.setText("￥" + market.getFID_ZXJ());
        mar_sbjg.setText("￥" + market.getFID_WTJG() + "(元/吨)");
        mar_sbsl.setText(market.getFID_WTSL() + "(吨)");
        // The saved preference holds three parts joined by "￥", so "a￥b￥c" puts a, b and c into
        // the three views; it needs at least three parts.
        String jzj = SharePrefsUtil.getInstance(mContext).getString("remmenber_jzj", "");
        mar_jzj.setText(jzj.split("￥")[0]);
        mar_zg.setText(jzj.split("￥")[1]);
        mar_zd.setText(jzj.split("￥")[2]);
        if (mmlx.equals("sell")) {
            mar_mmlx.setText("卖出");
        }else {
            mar_mmlx.setText("买入");
        }
        // The button is clickable and styled active only when remmenber_ismsg is true and
        // remmenber_msg differs from the entry's FID_JYZH; otherwise it is grayed out and not
        // clickable.
        if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_ismsg",false)&&!SharePrefsUtil.getInstance(mContext).getString("remmenber_msg","").equals(market.getFID_JYZH())) {
            sb_button.setClickable(true);
            sb_button.setBackgroundResource(R.drawable.shape_login_btn);
        }else {
            sb_button.setClickable(false);
            sb_button.setBackgroundResource(R.drawable.shape_gray_btn);
        }
        wtlb = market.getFID_WTLB();
        // "F" shows the price row and hides the quantity row, "T" shows both, and "Z" shows
        // quantity and lin_zg but hides price, lin_bjjl and lin_djjy; any other value keeps the
        // layout defaults; these branches match the checks in onClick.
        if (market.getFID_WTLB().equals("F")) {
            lin_bjjl.setVisibility(View.VISIBLE);
            lin_sl.setVisibility(View.GONE);
            lin_jg.setVisibility(View.VISIBLE);
            lin_zg.setVisibility(View.GONE);
            lin_djjy.setVisibility(View.VISIBLE);
        } else if (market.getFID_WTLB().equals("T")) {
            lin_bjjl.setVisibility(View.VISIBLE);
            lin_sl.setVisibility(View.VISIBLE);
            lin_jg.setVisibility(View.VISIBLE);
            lin_zg.setVisibility(View.GONE);
            lin_djjy.setVisibility(View.VISIBLE);
        } else if (market.getFID_WTLB().equals("Z")) {
            lin_bjjl.setVisibility(View.GONE);
            lin_sl.setVisibility(View.VISIBLE);
            lin_jg.setVisibility(View.GONE);
            lin_zg.setVisibility(View.VISIBLE);
            lin_djjy.setVisibility(View.GONE);
        }
        // The first load and every pull-to-refresh run the same query; the spinner is cleared only
        // in its success branch.
        generateQuery();
        market_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                generateQuery();
            }
        });
    }

    /**
     * @Description: Button_Click
     */
    @OnClick({R.id.back_img, R.id.lin_bjjl, R.id.sb_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                MarketDetailActivity.this.finish();
                break;
            case R.id.lin_bjjl:
                Intent intent = new Intent(mContext, HistoryMatDealActivity.class);
                intent.putExtra("sbwth",sbwth);
                startActivity(intent);
                break;
            case R.id.sb_button:
                // The category decides which values come from the inputs: F takes quantity from
                // FID_WTSL and price from et_jg, T takes both from the inputs, and Z takes price
                // from FID_WTJG and quantity from et_sl; any failed check returns before the
                // dialog.
                if (wtlb.equals("F")) {
                    wtsl = market.getFID_WTSL();
                    if (!VerifyJg()){
                        return;
                    }
                } else if (wtlb.equals("T")) {
                    if (!VerifyJg()){
                        return;
                    }
                    if (!VerifySl()){
                        return;
                    }
                } else if (wtlb.equals("Z")) {
                    wtjg = market.getFID_WTJG();
                    if (!VerifySl()){
                        return;
                    }
                }
                onDialogBJ();
                break;
        }
    }
    /**
     * @Description: 验证价格
     */
    private boolean VerifyJg() {
        // Cleared before the check so a failed attempt leaves no price from an earlier one; the
        // stored value is the trimmed input.
        wtjg = null;
        if (VerifyUtil.isNull(et_jg)) {
            SnackUtil.ShowToast(mContext, "请输入申报价格");
            et_jg.requestFocus();
            return false;
        }
        wtjg = et_jg.getText().toString().trim();
        return true;
    }
    /**
     * @Description: 验证数量
     */
    private boolean VerifySl() {
        // Same pattern as VerifyJg: cleared first, then set to the trimmed quantity only when the
        // field is not empty.
        wtsl = null;
        if (VerifyUtil.isNull(et_sl)) {
            SnackUtil.ShowToast(mContext, "请输入申报数量");
            et_sl.requestFocus();
            return false;
        }
        wtsl = et_sl.getText().toString().trim();
        return true;
    }
    /**
     * @Description: 申报
     */
    private void generateApply() {
        HttpUtils httpUtils = new HttpUtils();
        // Shared base parameters from GlobalUtil plus the entry number, price and quantity
        // gathered in onClick.
        RequestParams params = GlobalUtil.getParams(MarketDetailActivity.this);
        params.addBodyParameter("sbwth", sbwth);
        params.addBodyParameter("wtjg", wtjg);
        params.addBodyParameter("wtsl", wtsl);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/ce/trading/tradeBidPrice", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // On success "object" must parse as a JSON object, or the JSONException skips
                    // navigation; only then is the success screen opened and this activity
                    // finished. On failure the server's msg is shown.
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success) {
                        new JSONObject(json.getString("object"));
                        Intent intent = new Intent(mContext, ApplySuccActivity.class);
                        startActivity(intent);
                        MarketDetailActivity.this.finish();
                    } else {
                        SnackUtil.ShowToast(MarketDetailActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the library's failure message string as is.
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }
    /**
     * @Description: 详细
     */
    private void generateQuery() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(MarketDetailActivity.this);
        params.addBodyParameter("sbwth", sbwth);
        // The reply nests its data: "object" holds "market", whose own "object" string is a JSON
        // array of Market records.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/ce/market/marketDetail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success) {
                        market_swipe.setRefreshing(false);
                        JSONObject json_object = new JSONObject(json.getString("object"));
                        JSONObject jsonStr = new JSONObject(json_object.getString("market"));
                        // Both dictionaries are merged into one fresh map, so one lookup serves
                        // both the category and the period labels.
                        valueMap.clear();
                        valueMap = MapTools.getMapForJson(json_object.getString("SZQ_DIC"), valueMap);
                        valueMap = MapTools.getMapForJson(json_object.getString("WTLB_DIC"), valueMap);
                        // A code missing from the map shows the text "null", because null + ""
                        // yields that string.
                        mar_jylx.setText(valueMap.get(market.getFID_WTLB())+"");
                        List<Market> list = new Gson().fromJson(jsonStr.getString("object"), new TypeToken<List<Market>>() {}.getType());
                        // FID_QX is mapped through the dictionary unless it is null or "-", which
                        // are shown unchanged.
                        if (!"-".equals(market.getFID_QX()) && market.getFID_QX() != null) {
                            mar_szq.setText(valueMap.get(market.getFID_QX())+"");
                        } else {
                            mar_szq.setText(market.getFID_QX());
                        }
                        // Only the first record of the list fills the traded and remaining
                        // amounts; an empty remaining amount is shown as "--".
                        mar_zgcj.setText(list.get(0).getFID_CJSL());
                        if ("".equals(list.get(0).getFID_SYSL())) {
                            mar_syds.setText("--");
                        } else {
                            mar_syds.setText(list.get(0).getFID_SYSL());
                        }
                        // FID_XZSJ is parsed as a long and used as the countdown length in
                        // milliseconds; null or empty skips the countdown.
                        if (list.get(0).getFID_XZSJ() != null && !"".equals(list.get(0).getFID_XZSJ())) {
                            TaskTime(Long.valueOf(list.get(0).getFID_XZSJ()));
                        }
                    } else {
                        SnackUtil.ShowToast(MarketDetailActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }
    /**
     * Builds the confirmation from wtsl and wtjg; both must parse as numbers. The total is their
     * Double product as text, for example price "12.5" and quantity "4" give "50.0". Cancel adds
     * no action, and only confirm submits through generateApply.
     */
    public void onDialogBJ() {
        MarketDialog.Builder builder = new MarketDialog.Builder(mContext);
        String mmsl = wtsl;
        String jg = wtjg;
        String money = "" + Double.valueOf(jg) * Double.valueOf(mmsl);
        builder.setTitle(TextUtils.readMoney(mmsl));
        builder.setContent(TextUtils.readMoney(jg));
        builder.setContent2(TextUtils.readMoney(money));
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {
                    @Override
                    public void onClick(View v) {
                        generateApply();
                    }
                });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        builder.create().show();
    }


    /**
     * One timer per screen, so a refresh replaces the running countdown instead of starting a
     * second one.
     */
    CountDownTimer countDownTimer;

    private void TaskTime(long dateTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms, showing the remaining time through UtilDate.formatDuring, and shows
        // "结束" when it reaches zero.
        countDownTimer = new CountDownTimer(dateTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mar_sysj.setText(UtilDate.formatDuring(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mar_sysj.setText("结束");
            }


        }.start();
    }
}
