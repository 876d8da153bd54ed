/*
 * Lets the user narrow a market list by five groups of options: disclosure type, reference price,
 * region, disclosure deadline and industry. The options are fetched once from the server and
 * cached in GlobalContants.qyhlmarketfilter. Later openings reuse the cached objects together with
 * their selected flags. Each group's list starts with an "all" entry whose value is empty, and
 * that entry is selected by default. Confirming returns the selected value of each group with
 * result code FILTER. Back returns -2, and cancel or tapping outside returns no result.
 */
package com.evvirio.cbex.ui.qyhllq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MarketFilterAdapter;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QYHLMarketFilterActivity extends BaseSingleActivity {

    @ViewInject(R.id.cancel_tv)
    private TextView cancel_tv;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.finish_tv)
    private TextView finish_tv;

    @ViewInject(R.id.expandableListView)
    private ListView expandableListView;

    @ViewInject(R.id.btn_clear)
    private Button btn_clear;

    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    @ViewInject(R.id.gragview)
    private View gragview;

    private MarketFilterAdapter propertyFilterAdapter;
    /**
     * Comes from the "menu" extra. Its jypl value is sent with the option request.
     */
    Menu menu;
    private String zzf = "";//债种分
    private String xxplfs;//信息披露方式
    private String zrdjs;//转让定金额
    private String szdq;//所在地区
    private String pljjsj = "";//披露截至时间
    private String hy;//行业
    private String jypl;

    /**
     * Result code the caller checks to know that filter values were returned in the intent.
     */
    public static int FILTER = 0x104;

    /**
     * Index 0 to 4 holds the groups in the order of group[]. setResult reads each group by that
     * index, so the order must not change.
     */
    private ArrayList<MarketFilter> promarketfilter;
    private ArrayList<Filter> gpfsList;
    private ArrayList<Filter> zrdjList;
    private ArrayList<Filter> hyList;
    private ArrayList<Filter> sfList;
    private ArrayList<Filter> pljjsjList;
    private ArrayList<Filter> jyplList;
    private ArrayList<Filter> zzfList;
    /**
     * Its length (five) is also the group count setResult requires before it reports a selection.
     */
    String[] group;
    ColaProgress cp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyhl_market_filter);
        ViewUtils.inject(this);
        initView();
    }

    protected void initView() {
        menu = (Menu) getIntent().getSerializableExtra("menu");
        jypl = (menu.getJypl());
        group =  new String[]{"披露方式", "参考价格", "所在地区", "披露截止时间", "所属行业"};
        title_tv.setText(getString(R.string.title_sx));
        // The cached list holds the same Filter objects the user ticked before, so earlier
        // selections show again.
        if (GlobalContants.qyhlmarketfilter != null) {
            promarketfilter = GlobalContants.qyhlmarketfilter;

        } else {
            // The adapter below starts on empty lists. The request callback fills promarketfilter
            // and calls notifyDataSetChanged, which runs after the adapter is assigned because
            // callbacks come on the main thread.
            getDate();
            generateProClass();
        }
        propertyFilterAdapter = new MarketFilterAdapter(this, promarketfilter);
        expandableListView.setAdapter(propertyFilterAdapter);
    }

    @OnClick({R.id.btn_clear,
            R.id.btn_ok,
            R.id.cancel_tv,
            R.id.finish_tv,
            R.id.gragview
    })
    private void onClick(View v) {
        switch (v.getId()) {
            // Resets every group to its "all" entry and blanks the value fields. It does not close
            // the screen or send a result.
            case R.id.btn_clear:
                clear();
                propertyFilterAdapter.notifyDataSetChanged();
                xxplfs= "";
                zrdjs = "";
                szdq = "";
                pljjsj = "";
                hy = "";
                hy = "";
                jypl = "";
                break;
            case R.id.finish_tv:
            case R.id.btn_ok:
                setResult();
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            // Closes without calling setResult, so the caller gets the default canceled result.
            case R.id.cancel_tv:
            case R.id.gragview:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
        }
    }


    /**
     * get(0) relies on each group list having at least one entry. generateProClass always adds the
     * "all" entry first, even for an empty server array.
     */
    private void clear() {
        for (MarketFilter filterClass : promarketfilter) {
            for (Filter filter : filterClass.getFilterList()) {
                filter.setFlag(false);
            }
            filterClass.getFilterList().get(0).setFlag(true);
        }
    }

    /**
     * Takes the first flagged entry of each group. If a group has none flagged, its field keeps
     * its previous value, which starts as null for most fields and "" for pljjsj. Example:
     * selecting a region with VALUE "11" puts "11" under "szsf", while "all" puts "".
     */
    private void setResult() {
        if (promarketfilter.size() < group.length) {
            // Options not loaded: report the screen as dismissed without confirming.
            setResult(-2);
            return;
        }
        // Caching here keeps the current ticks for the next opening, including ticks only
        // confirmed, not cleared.
        GlobalContants.qyhlmarketfilter = promarketfilter;
        Intent intent = new Intent();
        for (Filter filter : promarketfilter.get(0).getFilterList()) {
            if (filter.isFlag()) {
                xxplfs = filter.getValue();
                break;
            }
        }


        for (Filter filter : promarketfilter.get(1).getFilterList()) {
            if (filter.isFlag()) {
                zrdjs = filter.getValue();
                break;
            }
        }



        for (Filter filter : promarketfilter.get(2).getFilterList()) {
            if (filter.isFlag()) {
                szdq = filter.getValue();
                break;
            }
        }

        for (Filter filter : promarketfilter.get(3).getFilterList()) {
            if (filter.isFlag()) {
                pljjsj = filter.getValue();
                break;
            }
        }

        for (Filter filter : promarketfilter.get(4).getFilterList()) {
            if (filter.isFlag()) {
                hy = filter.getValue();
                break;
            }
        }
        // The extra keys differ from the field names: zrdjs goes out as "ckjg", szdq as "szsf",
        // pljjsj as "pljzsj" and hy as "sshy".
        intent.putExtra("xxplfs", xxplfs);//信息披露方式
        intent.putExtra("ckjg", zrdjs);//参考价格
        intent.putExtra("szsf", szdq);//所在省份
        intent.putExtra("pljzsj", pljjsj);//披露截止时间
        intent.putExtra("sshy", hy);//所属行业
        setResult(FILTER, intent);
    }

    /**
     * Creates the empty lists that generateProClass fills. They must exist before the request
     * callback adds to them.
     */
    private void getDate() {
        promarketfilter = new ArrayList<MarketFilter>();
        gpfsList = new ArrayList<>();
        zrdjList = new ArrayList<>();
        hyList = new ArrayList<>();
        sfList = new ArrayList<>();
        pljjsjList = new ArrayList<>();
    }

    /**
     * Posts jypl from the menu with a fixed xtlx value. The response is JSON with success, msg and
     * object. The object is a string holding JSON with the keys PLLX, CKJG, SZDQ, PLJSSJ and SSHY,
     * each a JSON array of NAME/VALUE items.
     */
    private void generateProClass() {
        cp = ColaProgress.showCP(this, "加载中", true, true, null);
        cp.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
            params.addBodyParameter("jypl_xls", "");
            params.addBodyParameter("jypl",jypl);
            params.addBodyParameter("xtlx","qyhl");
        String url =   "https://otc.exchange.example/service/xmjs/prj/list_param";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The dialog is dismissed before parsing, so it also closes when the
                        // server reports failure or the JSON is malformed.
                        cp.dismiss();
                        try {
                            JSONObject object = new JSONObject(info.result);
                            //请求服务器是否成功
                            boolean success = object.getBoolean("success");
                            // On a server-side failure the server's msg is shown, and no groups
                            // are added.
                            if (!success) {
                                SnackUtil.ShowToast(QYHLMarketFilterActivity.this.getBaseContext(),
                                        object.getString("msg"));

                            } else {

                                    JSONObject object1 = new JSONObject(object.getString("object"));
                                    //披露类型
                                    if (object1.getString("PLLX").equals("[]")) {
                                        gpfsList.add(new Filter("全部", "", true));
                                    } else {
                                        JSONArray jsonArray = new JSONArray(object1.getString("PLLX"));
                                        gpfsList.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            gpfsList.add(new Filter(jsonObject.getString("NAME"), jsonObject.getString("VALUE")));
                                        }
                                    }
                                    // Appending in this fixed order makes index 0 the disclosure
                                    // type, 1 the price, 2 the region, 3 the deadline and 4 the
                                    // industry, as setResult expects.
                                    promarketfilter.add(new MarketFilter(group[0], false, gpfsList));
                                    //参考价格
                                    if (object1.getString("CKJG").equals("[]")) {
                                        zrdjList.add(new Filter("全部", "", true));
                                    } else {
                                        JSONArray jsonArray = new JSONArray(object1.getString("CKJG"));
                                        zrdjList.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            zrdjList.add(new Filter(jsonObject.getString("NAME"), jsonObject.getString("VALUE")));
                                        }
                                    }
                                    promarketfilter.add(new MarketFilter(group[1], false, zrdjList));
                                    //所在省份
                                    if (object1.getString("SZDQ").equals("[]")) {
                                        sfList.add(new Filter("全部", "", true));
                                    } else {
                                        JSONArray jsonArray = new JSONArray(object1.getString("SZDQ"));
                                        sfList.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            sfList.add(new Filter(jsonObject.getString("NAME"), jsonObject.getString("VALUE")));
                                        }
                                    }
                                    promarketfilter.add(new MarketFilter(group[2], false, sfList));


                                    //披露截止时间
                                    if (object1.getString("PLJSSJ").equals("[]")) {
                                        pljjsjList.add(new Filter("全部", "", true));
                                    } else {
                                        JSONArray jsonArray = new JSONArray(object1.getString("PLJSSJ"));
                                        pljjsjList.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            pljjsjList.add(new Filter(jsonObject.getString("NAME"), jsonObject.getString("VALUE")));
                                        }
                                    }
                                    promarketfilter.add(new MarketFilter(group[3], false, pljjsjList));

                                //所属行业
                                if (object1.getString("SSHY").equals("[]")) {
                                        hyList.add(new Filter("全部", "", true));
                                    } else {
                                        JSONArray jsonArray = new JSONArray(object1.getString("SSHY"));
                                        hyList.add(new Filter("全部", "", true));
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            hyList.add(new Filter(jsonObject.getString("NAME"), jsonObject.getString("VALUE")));
                                        }
                                    }

                                    promarketfilter.add(new MarketFilter(group[4], false, hyList));

                                // The cache is stored only after all five groups parse. If a
                                // JSONException hits midway, the groups added so far stay
                                // uncached, and setResult sees fewer than five and reports -2.
                                GlobalContants.qyhlmarketfilter = promarketfilter;
                                propertyFilterAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The lists stay empty after a network failure, so a later confirm takes
                        // the -2 path in setResult.
                        SnackUtil.ShowToast(getBaseContext(), getString(R.string.error_invalid_faile));
                        cp.dismiss();
                    }
                });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(-2);
        finish();
        // Uses the same slide-out animation as the confirm and cancel paths.
        overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
    }
}
