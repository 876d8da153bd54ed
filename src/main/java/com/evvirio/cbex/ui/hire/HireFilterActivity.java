/*
 * Shows a slide-in filter screen for the fwcz listing. It builds a list of option groups and lets
 * the user flag options through MarketFilterAdapter. On confirm it returns the first flagged
 * option of each group as string extras with result code FILTER. The group list comes either from
 * GlobalContants.fwczfilter, which holds the earlier picks, or from a POST whose JSON fills
 * per-group Filter lists in a fixed order. The adapter's grid callback can insert or remove an
 * extra group at index 3, so setResult reads the first three groups by position and the rest by
 * name.
 */
package com.evvirio.cbex.ui.hire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.MarketFilterAdapter;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.MarketFilter;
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
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HireFilterActivity extends BaseSingleActivity {
    @ViewInject(R.id.cancel_tv)
    private TextView  cancel_tv;
    @ViewInject(R.id.finish_tv)
    private TextView  finish_tv;
    @ViewInject(R.id.btn_clear)
    private Button    btn_clear;
    @ViewInject(R.id.btn_ok)
    private Button    btn_ok;
    @ViewInject(R.id.expandableListView)
    private ListView  expandableListView;
    @ViewInject(R.id.title_tv)
    private TextView  title_tv;
    @ViewInject(R.id.gragview)
    private View      gragview;
    TextView footer_btn;
    TextView footer_jg1;
    TextView footer_jg2;
    /**
     * Once a load succeeds, indexes 0 to 2 hold the three fixed groups. Entries from index 3 on
     * shift by one when the "境外地区" group is inserted or removed there.
     */
    private MarketFilterAdapter propertyFilterAdapter;
    private ArrayList<MarketFilter> promarketfilter;
    /**
     * Result code sent back with the chosen filters, 0x104 = 260. The back key returns -2 instead.
     */
    public static int FILTER = 0x104;
    /**
     * Chosen option values. Each stays null until setResult or the clear button assigns it, and a
     * "全部" pick yields the empty string.
     */
    private String plfs;
    private String zjfs;
    private String szdq;
    private String pljzsj;
    private String sshy;
    private String xmgb;
    private String rdbq;
    private String jgqj1;
    private String jgqj2;
    private ArrayList<Filter> plfsList;
    private ArrayList<Filter> zjfsList;
    private ArrayList<Filter> szdqList;
    private ArrayList<Filter> pljzsjList;
    private ArrayList<Filter> sshyList;
    private ArrayList<Filter> gjdmList;
    private ArrayList<Filter> hotList;
    private View vFooter;
    Context         mContext;
    /**
     * Labels for the five server-fed groups, in the order the response is parsed. The optional
     * groups get their labels inline.
     */
    String[]        group;
    ColaProgress cp;
    /**
     * Mirrored into GlobalContants, so a reopened screen restores these flags along with the
     * cached groups.
     */
    private boolean isShowLabel= false;
    private boolean isShowCounty=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fwcz_filter);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    protected  void  initView(){
        group = new String[]{"披露方式","租金方式","所在地区","披露截止时间","所属行业"};
        title_tv.setText(getString(R.string.title_sx));
        vFooter = View.inflate(mContext, R.layout.fwcz_footer,null);
        footer_btn = (TextView) vFooter.findViewById(R.id.footer_btn);
        footer_jg1 = (EditText) vFooter.findViewById(R.id.footer_jg1);
        footer_jg2 = (EditText) vFooter.findViewById(R.id.footer_jg2);
        expandableListView.addFooterView(vFooter);
        // A cached group list carries the flags from the last confirmed or loaded state. The
        // screen therefore reopens with those picks and sends no request.
        if (GlobalContants.fwczfilter != null){
            promarketfilter=GlobalContants.fwczfilter;
            isShowCounty=GlobalContants.isShowCounty;
            isShowLabel=GlobalContants.isShowLabel;
            gjdmList=GlobalContants.gjdmList;
        }else {
            // getDate must run first because the response handler appends to the lists it creates.
            // generateProClass only starts the request, so the adapter below is built while
            // promarketfilter is still empty; the list is filled when the response arrives.
            getDate();
            generateProClass();
        }
        propertyFilterAdapter=new MarketFilterAdapter(this,promarketfilter);
        propertyFilterAdapter.setOnGridItemClicker(new MarketFilterAdapter.onGridItemClicker() {
            @Override
            public void onItemClick(boolean flag) {
                // The group is added or removed only when a non-empty country list was loaded.
                // Example: [A,B,C,time,industry] with flag true becomes
                // [A,B,C,"境外地区",time,industry]. A second true call finds that name at index 3 and
                // adds nothing.
                if(GlobalContants.gjdmList != null && GlobalContants.gjdmList.size() != 0){
                    // The flag is reset first, so it ends true only when this call actually
                    // inserts the group.
                    isShowCounty=false;
                    GlobalContants.isShowCounty=false;
                    if(flag){
                        if(!"境外地区".equals(promarketfilter.get(3).getNAME())){
                            GlobalContants.isShowCounty=true;
                            isShowCounty=true;
                            promarketfilter.add(3,new MarketFilter("境外地区",false,gjdmList));
                        }
                    }else{
                        if("境外地区".equals(promarketfilter.get(3).getNAME())){
                            promarketfilter.remove(3);
                        }

                    }
                    propertyFilterAdapter.notifyDataSetChanged();
                }


            }
        });
        expandableListView.setAdapter(propertyFilterAdapter);
    }


    /**
     * Cancel and the dimmed background close without setting a result. Finish and OK store and
     * return the picks. Clear resets the flags in place and keeps the screen open.
     */
    @OnClick({R.id.cancel_tv, R.id.finish_tv, R.id.btn_clear, R.id.btn_ok, R.id.gragview})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            case R.id.gragview:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            case R.id.finish_tv:
            case R.id.btn_ok:
                setResult();
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            case R.id.btn_clear:
                clear();
                propertyFilterAdapter.notifyDataSetChanged();
                // These resets do not reach the caller by themselves. setResult rereads every
                // group's flags and both price fields before building the Intent.
                plfs = "";
                zjfs = "";
                szdq = "";
                pljzsj = "";
                sshy = "";
                xmgb = "";
                rdbq = "";
                jgqj1 = "";
                jgqj2 = "";
                break;
        }
    }

    /**
     * Relies on each group's first Filter being the "全部" entry with an empty value, which
     * generateProClass puts ahead of the server options in every list it builds. After clearing,
     * setResult therefore returns "" for every group.
     */
    private void clear() {
        for(MarketFilter mf : promarketfilter){
            for(Filter f : mf.getFilterList()){
                f.setFlag(false);
            }
            mf.getFilterList().get(0).setFlag(true);
        }
    }
    /**
     * Takes the first flagged Filter of each group. If no option is flagged, the field keeps its
     * previous value, which is null on a fresh screen. Saving promarketfilter to GlobalContants
     * makes the next opening show these picks.
     */
    private void setResult() {
        // Without the three fixed groups (the load failed) there is nothing to cache or return.
        if (promarketfilter.size() < 3) {
            return;
        }
        GlobalContants.fwczfilter = promarketfilter;
        Intent intent = new Intent();
        for(Filter f : promarketfilter.get(0).getFilterList()){
            if(f.isFlag()){
                plfs = f.getValue();
                break;
            }
        }

        for(Filter f : promarketfilter.get(1).getFilterList()){
            if(f.isFlag()){
                zjfs = f.getValue();
                break;
            }
        }
        for(Filter f : promarketfilter.get(2).getFilterList()){
            if(f.isFlag()){
                szdq = f.getValue();
                break;
            }
        }


        // Groups from index 3 on are matched by name because the inserted "境外地区" group shifts the
        // time and industry groups by one. A group absent from the list leaves its field
        // untouched; for example, xmgb keeps its earlier value when the country group is not
        // shown.
        for(int i=0;i < promarketfilter.size(); i++){
            String NAME =  promarketfilter.get(i).getNAME();
            if("披露截止时间".equals(NAME)){
                for (Filter f:promarketfilter.get(i).getFilterList()) {
                    if(f.isFlag()){
                        pljzsj = f.getValue();
                        break;
                    }
                }

            }else if("境外地区".equals(NAME)){
                for (Filter f:promarketfilter.get(i).getFilterList()) {
                    if(f.isFlag()){
                        xmgb = f.getValue();
                        break;
                    }
                }
            }else if("所属行业".equals(NAME)){
                for (Filter f:promarketfilter.get(i).getFilterList()) {
                    if(f.isFlag()){
                        sshy = f.getValue();
                        break;
                    }
                }
            }else if("热点标签".equals(NAME)){
                for (Filter f:promarketfilter.get(i).getFilterList()) {
                    if(f.isFlag()){
                        rdbq = f.getValue();
                        break;
                    }
                }
            }
        }

        // The range bounds come straight from the footer EditTexts, trimmed but not checked as
        // numbers, so the caller receives text that may be empty.
        jgqj1=footer_jg1.getText().toString().trim();
        jgqj2=footer_jg2.getText().toString().trim();

        intent.putExtra("plfs", plfs);
        intent.putExtra("zjfs", zjfs);
        intent.putExtra("szdq", szdq);
        intent.putExtra("pljzsj", pljzsj);
        intent.putExtra("sshy", sshy);
        intent.putExtra("xmgb", xmgb);
        intent.putExtra("rdbq", rdbq);
        intent.putExtra("jgqj1", jgqj1);
        intent.putExtra("jgqj2", jgqj2);

        // This is the two-argument Activity overload, not this class's no-argument setResult.
        setResult(FILTER, intent);
    }

    /**
     * Only allocates fresh lists. generateProClass fills them later, and gjdmList stays referenced
     * for the click callback even when the response has no country list.
     */
    private void getDate(){
        promarketfilter=new ArrayList<>();
        plfsList=new ArrayList<>();
        zjfsList=new ArrayList<>();
        szdqList=new ArrayList<>();
        pljzsjList=new ArrayList<>();
        sshyList=new ArrayList<>();
         gjdmList=new ArrayList<>();
         hotList=new ArrayList<>();
    }
    /**
     * 请求筛选条件的json数据，生成各筛选分类列表
     */
    private void generateProClass() {
        // The dialog is dismissed in both the success and the failure callback. On success it is
        // dismissed before parsing, so a JSON error closes it and only prints a stack trace.
        cp=ColaProgress.showCP(this,"加载中",true,true,null);
        cp.show();
        HttpUtils http=new HttpUtils();
        RequestParams params=new RequestParams();

        String fwczUrl = "https://otc.market.example/service/fwcz/search/app_index";
        http.send(HttpRequest.HttpMethod.POST, fwczUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    // Each list is read with getString, which renders a JSON array as its text, so
                    // "[]" marks an empty list. In both branches the "全部" entry, with an empty
                    // value and flag true, goes first. A missing required key throws JSONException
                    // and stops parsing with only the groups added so far; setResult then returns
                    // early when fewer than three exist.
                    JSONObject json=new JSONObject(responseInfo.result);
                    if (json.getBoolean("success")) {
                        JSONObject jsonObject1=new JSONObject(json.getString("object"));
                        if(jsonObject1.getString("plfsList").equals("[]")){
                            plfsList.add(new Filter("全部", "", true));
                        }else {
                            //披露方式
                            JSONArray jsonArray1=new JSONArray(jsonObject1.getString("plfsList"));
                            plfsList.add(new Filter("全部", "", true));
                            for(int i = 0; i < jsonArray1.length(); i++){
                                JSONObject j=jsonArray1.getJSONObject(i);
                                plfsList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                            }
                        }
                        promarketfilter.add(new MarketFilter(group[0], false, plfsList));
                        if(jsonObject1.getString("zjfsList").equals("[]")){
                            zjfsList.add(new Filter("全部", "", true));
                        }else {
                            //租金方式
                            JSONArray jsonArray2=new JSONArray(jsonObject1.getString("zjfsList"));
                            zjfsList.add(new Filter("全部", "", true));
                            for(int i = 0; i < jsonArray2.length(); i++){
                                JSONObject j=jsonArray2.getJSONObject(i);
                                zjfsList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                            }

                        }
                        promarketfilter.add(new MarketFilter(group[1], false, zjfsList));
                        if(jsonObject1.getString("szdqList").equals("[]")){
                            szdqList.add(new Filter("全部", "", true));
                        }else{
                            //所在地区
                            JSONArray jsonArray3=new JSONArray(jsonObject1.getString("szdqList"));
                            szdqList.add(new Filter("全部", "", true));
                            for(int i = 0; i < jsonArray3.length(); i++){
                                JSONObject j=jsonArray3.getJSONObject(i);
                                szdqList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                            }

                        }
                        promarketfilter.add(new MarketFilter(group[2], false, szdqList));
                        // The country list is optional. When present and non-empty, it is
                        // published to GlobalContants, which lets the click callback insert it. It
                        // is not added to promarketfilter here.
                        if(jsonObject1.has("gjdmList")){
                            if(!"[]".equals(jsonObject1.getString("gjdmList"))){
                                //境外地区
                                JSONArray jsonArray4=new JSONArray(jsonObject1.getString("gjdmList"));
                                gjdmList.add(new Filter("全部", "", true));
                                for(int i = 0; i < jsonArray4.length(); i++){
                                    JSONObject j=jsonArray4.getJSONObject(i);
                                    gjdmList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                                }
                                GlobalContants.gjdmList=gjdmList;
                            }
                        }

                        //披露截止时间
                        if(jsonObject1.getString("pljzsjList").equals("[]")){
                            pljzsjList.add(new Filter("全部", "", true));
                        }else{
                            JSONArray jsonArray5=new JSONArray(jsonObject1.getString("pljzsjList"));
                            pljzsjList.add(new Filter("全部", "", true));
                            for(int i = 0; i < jsonArray5.length(); i++){
                                JSONObject j=jsonArray5.getJSONObject(i);
                                pljzsjList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                            }

                        }
                        promarketfilter.add(new MarketFilter(group[3], false, pljzsjList));
                        if(jsonObject1.getString("SSHY").equals("[]")){
                            sshyList.add(new Filter("全部", "", true));
                        }else {
                            //所属行业
                            JSONArray jsonArray6=new JSONArray(jsonObject1.getString("SSHY"));
                            sshyList.add(new Filter("全部", "", true));

                            for(int i = 0; i < jsonArray6.length(); i++){
                                JSONObject j=jsonArray6.getJSONObject(i);
                                sshyList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                            }

                        }

                        promarketfilter.add(new MarketFilter(group[4], false, sshyList));

                        // The hot-tag group is optional and is appended last, after the five
                        // server-fed groups. isShowLabel records that it exists.
                        if(jsonObject1.has("rdbqList")){
                            if(!"[]".equals(jsonObject1.getString("rdbqList"))){
                                isShowLabel = true;
                                GlobalContants.isShowLabel=true;
                                JSONArray jsonArray7=new JSONArray(jsonObject1.getString("rdbqList"));
                                hotList.add(new Filter("全部", "", true));
                                for(int i = 0; i < jsonArray7.length(); i++){
                                    JSONObject j=jsonArray7.getJSONObject(i);
                                    hotList.add(new Filter(j.getString("NAME"),j.getString("VALUE")));
                                }

                                promarketfilter.add(new MarketFilter("热点标签", false, hotList));
                            }
                        }

                        // Caches the freshly built groups before the user confirms anything, so
                        // reopening the screen skips the request.
                        GlobalContants.fwczfilter = promarketfilter;
                        propertyFilterAdapter.notifyDataSetChanged();
                    } else {
                        // When the success flag is false, the server's msg is shown and
                        // promarketfilter stays empty. Nothing is cached, so the next opening
                        // requests again.
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    }

                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(),getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }
    /**
     * Back returns result code -2 without the filter extras and saves nothing to GlobalContants.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(-2);
        finish();
        overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
    }
}
