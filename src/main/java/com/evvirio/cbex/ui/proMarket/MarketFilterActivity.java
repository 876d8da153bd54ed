/*
 * Shows a filter screen for a market listing and returns the user's choices to the calling
 * activity. initView reads the Menu extra and picks the price group's title. It then either copies
 * the cached groups from GlobalContants or starts generateProClass, whose asynchronous callback
 * fills the same list the adapter already holds. The adapter's grid callback inserts or removes a
 * 境外地区 group next to 所在地区. On confirm, setResult reads the flagged choice of each group into
 * Intent extras and stores the working list in GlobalContants.marketfilter, so the next visit
 * starts from the confirmed choices.
 */
package com.evvirio.cbex.ui.proMarket;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketFilterActivity extends BaseSingleActivity {
    @ViewInject(R.id.expandableListView)
    private ListView expandableListView;

    /**
     * Created once in initView over promarketfilter; every change to that list must be followed by
     * notifyDataSetChanged for the screen to redraw.
     */
    private MarketFilterAdapter propertyFilterAdapter;
    /**
     * The following string fields keep the value picked in each group; setResult refreshes them
     * from the flags and sends them as extras, and a group that is absent or has nothing flagged
     * leaves its field as it was.
     */
    private String xxplfs;
    private String jypl;
    private String xmgb;
    private String zrdjs;
    private String szdq;
    private String hy;
    private String ckjgname;
    private String rdbq;

    /**
     * Ordered list of groups the adapter displays; indexes into it (1 for the price group, 2 for
     * 交易品类, 3 or 4 for 境外地区) depend on the order generateProClass adds groups in.
     */
    private ArrayList<MarketFilter> promarketfilter;
    /**
     * These per-group lists are allocated only by getDate on the request path; when the cached
     * list is used, all of them except gjdmList stay null.
     */
    private ArrayList<Filter> gpfsList;
    private ArrayList<Filter> zrdjList;
    private ArrayList<Filter> jyplList;
    private ArrayList<Filter> hyList;
    private ArrayList<Filter> sfList;
    private ArrayList<Filter> gjdmList;
    private ArrayList<Filter> pljjsjList;
    private ArrayList<Filter> xlList;
    private ArrayList<Filter> hotList;

    Menu menu;
    ColaProgress cp;
    /**
     * Result code passed with the choices in setResult; onBackPressed uses -2 instead.
     */
    public static int FILTER=260;

    @ViewInject(R.id.gragview)
    private View gragview;
    @ViewInject(R.id.cancel_tv)
    private TextView cancel_tv; //取消
    @ViewInject(R.id.finish_tv)
    private TextView finish_tv; //完成
    @ViewInject(R.id.title_tv)
    private TextView title_tv;  //标题

    @ViewInject(R.id.btn_clear)
    private Button btn_clear;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    /**
     * Titles for the groups built in generateProClass, indexed 0 to 5 in the order they are added;
     * index 1 varies with jypl.
     */
    String[] group;

    /**
     * These flags are mirrored in GlobalContants so a later visit that reuses the cached list
     * knows its layout without a new request.
     */
    private boolean isShowCounty = false;
    private boolean isShowLabel = false;
    /**
     * Stays true unless the request callback removes the 交易品类 group; the 境外地区 insert position
     * shifts from 4 to 3 when it is false.
     */
    private boolean isJyplShow = true;
    private String jyplshow;
    private String jyplstyle;
    /**
     * Start as "" rather than null, so the request sends an empty parameter and setResult sends ""
     * if no group sets them.
     */
    private String pljjsj = "";
    private String jypl_xl;
    private String jypl_xls = "";
    private String xmbq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_market_filter);
        ViewUtils.inject(this);

        initView();
    }

    protected void initView(){
        // The Menu extra supplies the starting category values; the code assumes it is present.
        menu = (Menu) getIntent().getSerializableExtra("menu");
        jypl_xls = menu.getJypl_xls();
        jypl_xl=menu.getJypl_xl();
        jypl=menu.getJypl();
        xmbq = menu.getXmbq();
        jyplstyle = menu.getJypl();
        // For example jypl "1C,2C" matches the first branch exactly, while "2C" alone falls
        // through to the last and gives 参考价格.
        if("1C".equals(jypl) || "1C,2C".equals(jypl)){//如果是机构权益挂牌，参考价格为拟募集资金金额
            ckjgname = "拟募集资金金额";
        } else if ("GQ".equals(jypl) || "1D".equals(jypl)) {//如果是股权挂牌，参考价格为转让底价
            ckjgname = "转让底价";
        } else if ("ZP".equals(jypl)) {
            ckjgname = "挂牌价格";
        } else {
            ckjgname = "参考价格";//其它挂牌，参考价格
        }
        group = new String[]{"披露方式",ckjgname,"交易品类","所在地区" ,"披露截止时间","所属行业"};
        title_tv.setText(getString(R.string.title_sx));
        // A non-null global list means an earlier request succeeded, so no request is sent; only
        // gjdmList among the lists is restored, as the grid callback needs it.
        if (GlobalContants.marketfilter!=null) {
            promarketfilter =copy(GlobalContants.marketfilter);
            jyplshow = GlobalContants.jyplshow;
            isShowCounty = GlobalContants.isShowCounty;
            isShowLabel = GlobalContants.isShowLabel;
            isJyplShow = GlobalContants.isJyplShow;
            gjdmList = GlobalContants.gjdmList;
        } else {
            // getDate must run first, because the callback appends to the lists it creates.
            getDate();
            generateProClass();
        }

        // On the request path the list is still empty here; the callback fills it later and calls
        // notifyDataSetChanged.
        propertyFilterAdapter = new MarketFilterAdapter(this,promarketfilter);
        propertyFilterAdapter.setType(menu.getLtype());
        propertyFilterAdapter.setOnGridItemClicker(new MarketFilterAdapter.onGridItemClicker(){
            @Override
            public void onItemClick(boolean flag) {
                // With no 境外地区 choices from the server there is nothing to insert, so the flags
                // are left untouched.
                if(GlobalContants.gjdmList ==null || GlobalContants.gjdmList.size() ==0) return;
                isShowCounty = false;
                GlobalContants.isShowCounty = false;
                if(flag){
                    // The check, insert and remove all use index 4 or 3 depending on whether the
                    // 交易品类 group is still shown. The list must therefore hold enough groups
                    // here, or get throws.
                    if(!"境外地区".equals(promarketfilter.get(isJyplShow?4:3).getNAME())){ //如果第五项不是境外地区，添加
                        GlobalContants.isShowCounty =true;
                        isShowCounty = true;
                        // Inserts directly after 所在地区, using the gjdmList field, which on the
                        // cached path is the list restored from GlobalContants.
                        promarketfilter.add(isJyplShow?4:3,new MarketFilter("境外地区",false,gjdmList));
                    }
                }else{
                    if("境外地区".equals(promarketfilter.get(isJyplShow?4:3).getNAME())){ //如果第五项是境外地区，删除
                        // Only removes when that slot really holds 境外地区, so repeated false
                        // callbacks are harmless.
                        promarketfilter.remove(isJyplShow?4:3);
                    }
                }
                propertyFilterAdapter.notifyDataSetChanged();
            }
        });
        expandableListView.setAdapter(propertyFilterAdapter);
    }

    @OnClick({ R.id.gragview, R.id.btn_clear, R.id.btn_ok,
            R.id.cancel_tv,  R.id.finish_tv })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Resets flags in the shared list first, then blanks the fields; setResult will
                // re-read them from the flags anyway.
                clear();
                propertyFilterAdapter.notifyDataSetChanged();
                xxplfs= "";
                zrdjs = "";
                szdq = "";
                pljjsj = "";
                hy = "";
                // xmgb and rdbq are blanked only for this ltype; for others they keep their last
                // values until setResult overwrites them.
                if ("JWXM".equals(menu.getLtype())) {
                    xmgb = "";
                    rdbq = "";
                }
                break;
            case R.id.gragview:
                // Tapping the backdrop closes without calling setResult, so the activity result
                // stays unset and the cache is unchanged.
                finish();
                overridePendingTransition(R.anim.push_fixed,R.anim.push_right_out);
                break;
            case R.id.btn_ok:
            case R.id.finish_tv:
                // Fills the result before finish so the caller receives it.
                setResult();
                finish();
                overridePendingTransition(R.anim.push_fixed,R.anim.push_right_out);
                break;
            case R.id.cancel_tv:
                finish();
                overridePendingTransition(R.anim.push_fixed,R.anim.push_right_out);
                break;
        }
    }

    private void clear () {
        // Clears every choice in every group, then flags the first, which generateProClass always
        // builds as 全部; a group with an empty choice list would throw here.
        for (MarketFilter item : promarketfilter) {
            for(Filter items :item.getFilterList()){
                items.setFlag(false);
            }
            item.getFilterList().get(0).setFlag(true);
        }
    }

    private void setResult() {
        // Stores this screen's list itself, not a copy; initView copies it again on the next
        // visit, so the confirmed flags reappear.
        GlobalContants.marketfilter = promarketfilter; // 全局保存选中数据
        Intent intent = new Intent();

        // The label lets each group stop at its first flagged choice: continue outer_loop moves on
        // to the next group, so if two choices were flagged, only the earlier one counts.
        outer_loop:for (int i=0;i<promarketfilter.size();i++) {
            for (Filter item : promarketfilter.get(i).getFilterList()) {
                if ("披露方式".equals(promarketfilter.get(i).getNAME())) {
                    //披露方式
                    if (item.isFlag()) {
                        xxplfs = item.getValue();
                        continue outer_loop;
                    }
                }else if (i == 1 ) {
                    //参考价格
                    if (item.isFlag()) {
                        zrdjs = item.getValue();
                        continue outer_loop;
                    }
                } else if ("交易品类".equals(promarketfilter.get(i).getNAME())) {
                    //交易品类
                    if (item.isFlag()) {
                        // 交易品类 choices carry two values, so both the category and its sub-value
                        // are taken from the same row.
                        jypl = (item.getDLVALUE());
                        jypl_xl = item.getXLVALUE();
                        continue outer_loop;
                    }
                } else if ("所在地区".equals(promarketfilter.get(i).getNAME())) {
                    //所在地区
                    if (item.isFlag()) {
                        szdq = item.getValue();
                        continue outer_loop;
                    }
                } else if ("境外地区".equals(promarketfilter.get(i).getNAME())) {
                    //境外地区
                    if (item.isFlag()) {
                        xmgb = item.getValue();
                        continue outer_loop;
                    }
                } else if ("披露截止时间".equals(promarketfilter.get(i).getNAME())) {
                    //披露截止时间
                    if (item.isFlag()) {
                        pljjsj = item.getValue();
                        continue outer_loop;
                    }
                } else if ("所属行业".equals(promarketfilter.get(i).getNAME())) {
                    //所属行业
                    if (item.isFlag()) {
                        hy = item.getValue();
                        continue outer_loop;
                    }
                } else if ("热点标签".equals(promarketfilter.get(i).getNAME())) {
                    //热点标签
                    if (item.isFlag()) {
                        rdbq = item.getValue();
                        continue outer_loop;
                    }
                } else if ("所属小类".equals(promarketfilter.get(i).getNAME())) {
                    //所属小类
                    if (item.isFlag()) {
                        // When 所属小类 is present it comes after 交易品类, so this overwrites any jypl_xl
                        // set from that group.
                        jypl_xl = item.getValue();
                        continue outer_loop;
                    }
                }
            }
        }
        // The extra keys differ from the field names; the caller reads them under these keys.
        intent.putExtra("xxplfs", xxplfs);
        intent.putExtra("ckjg", zrdjs);
        intent.putExtra("jypl", jypl);//交易品类分大类和小类两块保存
        intent.putExtra("szsf", szdq);
        intent.putExtra("pljzsj", pljjsj);
        intent.putExtra("sshy", hy);
        intent.putExtra("jypl_xl", jypl_xl);
        intent.putExtra("xmgb", xmgb);
        intent.putExtra("rdbq", rdbq);
        // Calls Activity.setResult with the FILTER code; the no-argument method here is this
        // class's own helper.
        setResult(FILTER, intent);
    }

    /**
     * A copy that shares no group or choice with the given list, so that choices made on this
     * screen reach the cached list only through setResult.
     */
    private static ArrayList<MarketFilter> copy(ArrayList<MarketFilter> groups) {
        // Serializing to JSON and parsing back builds new MarketFilter and Filter objects; the
        // TypeToken keeps the element type, which erasure would otherwise lose.
        return new Gson().fromJson(new Gson().toJson(groups), new TypeToken<ArrayList<MarketFilter>>() {
        }.getType());
    }

    private void getDate () {
        // Fresh lists on every call, so a repeated request never appends to old choices.
        promarketfilter = new ArrayList<>();
        gpfsList = new ArrayList<>();
        zrdjList = new ArrayList<>();
        jyplList = new ArrayList<>();
        hyList = new ArrayList<>();
        sfList = new ArrayList<>();
        gjdmList = new ArrayList<>();
        hotList = new ArrayList<>();
        pljjsjList = new ArrayList<>();
        xlList = new ArrayList<>();
    }

    private void generateProClass () {
        cp = ColaProgress.showCP(this, "加载中", true, true, null);
        cp.show();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request sends the Menu values read in initView, so the server returns choices for
        // that category.
        params.addBodyParameter("ltype", menu.getLtype());
        params.addBodyParameter("jypl_xls", jypl_xls);
        params.addBodyParameter("jypl", jypl);
        params.addBodyParameter("xmbq", xmbq);
        params.addBodyParameter("xtlx", "bjhl");
        String url = "https://otc.example/service/xmjs/prj/list_param";
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    // The payload's object field is read as a string and parsed again as its own
                    // JSON object.
                    JSONObject jObj = new JSONObject(responseInfo.result);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        jObj = new JSONObject(jObj.getString("object"));
                        jyplshow = jObj.getString("jyplshow");
                        GlobalContants.jyplshow = jObj.getString("jyplshow");
                        // getString gives an empty array back as "[]"; this group is still added
                        // with only 全部, unlike 所在地区, 披露截止时间 and 所属行业, which are added only when
                        // non-empty.
                        if (jObj.getString("PLLX").equals("[]")) {
                            gpfsList.add(new Filter("全部", "", true));
                        } else {
                            JSONArray ja = new JSONArray(jObj.getString("PLLX"));
                            gpfsList.add(new Filter("全部", "", true));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                gpfsList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                        }
                        // Added first so that the 披露方式 group sits at index 0 and the price group
                        // at index 1.
                        promarketfilter.add(new MarketFilter(group[0], false, gpfsList));

                        if (jObj.getString("CKJG").equals("[]")) {
                            zrdjList.add(new Filter("全部", "", true));
                        } else {
                            JSONArray ja = new JSONArray(jObj.getString("CKJG"));
                            zrdjList.add(new Filter("全部", "", true));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                zrdjList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                        }
                        promarketfilter.add(new MarketFilter(group[1], false, zrdjList));


                        if (!jObj.getString("JYPL").equals("[]")) {
                            JSONArray ja = new JSONArray(jObj.getString("JYPL"));//约定第一个为全部
                            // The first row uses the same four-argument constructor as the server
                            // rows, with menu.getJypl() in the position where they carry DLVALUE.
                            jyplList.add(new Filter("全部", menu.getJypl(), "全部", ""));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                jyplList.add(new Filter(mJSONObject.getString("DLNAME"), mJSONObject.getString("DLVALUE"), mJSONObject.getString("XLNAME"), mJSONObject.getString("XLVALUE")));
                            }
                            /**
                             * 判断默认选中
                             */
                            boolean isDefause = false;
                            // The default is picked in three passes: a sub-value match on jypl_xl,
                            // then a category match on jypl, then the first row. For example, with
                            // jypl_xl "" the first pass already picks row 0, whose last
                            // constructor value is "".
                            for (Filter item : jyplList) {
                                if (jypl_xl.equals(item.getXLVALUE())) {
                                    isDefause = true;
                                    item.setFlag(true);
                                    break;
                                }
                            }
                            /**
                             * 判断默认选中
                             */
                            if (!isDefause) {
                                for (Filter item : jyplList) {
                                    if (jypl.equals(item.getDLVALUE())) {
                                        isDefause = true;
                                        item.setFlag(true);
                                        break;
                                    }
                                }
                            }
                            /**
                             * 判断默认选中
                             */
                            if (!isDefause) {
                                // Ensures exactly one 交易品类 choice is flagged, so setResult always
                                // finds one.
                                jyplList.get(0).setFlag(true);
                            }
                            promarketfilter.add(new MarketFilter(group[2], false, jyplList));
                        } else {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
                        }


                        if (jObj.getString("SZDQ").equals("[]")) {
                            sfList.add(new Filter("全部", "", true));
                        } else {
                            JSONArray ja = new JSONArray(jObj.getString("SZDQ"));//约定第一个为全部
                            sfList.add(new Filter("全部", "", true));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                sfList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                            // Without SZDQ data the 所在地区 group is absent, so the 境外地区 insert
                            // position no longer follows it.
                            promarketfilter.add(new MarketFilter(group[3], false, sfList));
                        }

                        // 境外地区 choices are kept aside, not added as a group; the adapter's grid
                        // callback inserts them on demand.
                        if (jObj.has("gjdmList") && !"[]".equals(jObj.getString("gjdmList"))) {
                            JSONArray gjdmJa = new JSONArray(jObj.getString("gjdmList"));
                            gjdmList.add(new Filter("全部", "", true));
                            for (int i = 0; i < gjdmJa.length(); i++) {
                                JSONObject mJSONObject = gjdmJa.getJSONObject(i);
                                gjdmList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                            // The global needs this list even on later cached visits, where the
                            // grid callback checks it before inserting.
                            GlobalContants.gjdmList = gjdmList;
                        }


                        if (jObj.getString("PLJSSJ").equals("[]")) {
                            pljjsjList.add(new Filter("全部", "", true));
                        } else {
                            JSONArray ja = new JSONArray(jObj.getString("PLJSSJ"));
                            pljjsjList.add(new Filter("全部", "", true));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                pljjsjList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                            promarketfilter.add(new MarketFilter(group[4], false, pljjsjList));
                        }


                        if (jObj.getString("SSHY").equals("[]")) {
                            hyList.add(new Filter("全部", "", true));
                        } else {
                            JSONArray ja = new JSONArray(jObj.getString("SSHY"));//约定第一个为全部
                            hyList.add(new Filter("全部", "", true));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject mJSONObject = ja.getJSONObject(i);
                                hyList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                            promarketfilter.add(new MarketFilter(group[5], false, hyList));
                        }

                        // A 热点标签 group is added only when the server sends a non-empty list; its
                        // flag is also mirrored globally.
                        if (jObj.has("rdbqList") && !"[]".equals(jObj.getString("rdbqList"))) { //热点标签
                            isShowLabel = true;
                            GlobalContants.isShowLabel = true;
                            JSONArray mJSONArray = new JSONArray(jObj.getString("rdbqList"));
                            hotList.add(new Filter("全部", "", true));
                            for (int i = 0; i < mJSONArray.length(); i++) {
                                JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                                hotList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                            }
                            promarketfilter.add(new MarketFilter("热点标签", false, hotList));
                        }

                        // 所属小类 choices are requested only for this category, using jyplstyle,
                        // which holds menu.getJypl() and is not overwritten by setResult.
                        if("Z1".equals(jyplstyle)){//选择小类
                            if (jObj.getString("jyplxlList").equals("[]")) {
                                xlList.add(new Filter("全部", "", true));
                            } else {
                                JSONArray ja = new JSONArray(jObj.getString("jyplxlList"));
                                xlList.add(new Filter("全部", "", true));
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject mJSONObject = ja.getJSONObject(i);
                                    xlList.add(new Filter(mJSONObject.getString("NAME"), mJSONObject.getString("VALUE")));
                                }
                                promarketfilter.add(new MarketFilter("所属小类", false, xlList));
                            }
                        }

                        // For these categories, or when the server sends jyplshow "0", the 交易品类
                        // group at index 2 is removed if it was added above.
                        if (("0".equals(jyplshow) || "1C".equals(jyplstyle) || "GQ".equals(jyplstyle) || "Z1".equals(jyplstyle) || "ZQ".equals(jyplstyle))) {
                            isJyplShow = false;
                            GlobalContants.isJyplShow = false;
                            //删除交易品类
                            if (promarketfilter.size() > 2 && "交易品类".equals(promarketfilter.get(2).getNAME())) {
                                promarketfilter.remove(2);
                            }
                        }
                        // This removes the 所属行业 group by its title, if it was added.
                        if("1D".equals(jyplstyle)){//产权类挂牌项目 不出"所属行业"筛选项
                            // Stops after the first match, since remove shifts later indexes down.
                            for (int k = 0; k < promarketfilter.size(); k++) {
                                if ("所属行业".equals(promarketfilter.get(k).getNAME())) {
                                    promarketfilter.remove(k);
                                    break;
                                }
                            }
                        }
                        // This caches a copy of the result so the next visit skips the request and
                        // choices not confirmed here stay out of it; the flags in the global are
                        // set by isJyplShow, isShowLabel and the lists above.
                        GlobalContants.marketfilter = copy(promarketfilter);
                        // Redraws the adapter, which holds this same list object.
                        propertyFilterAdapter.notifyDataSetChanged();
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jObj.getString("msg"));
                    }

                } catch (JSONException e) {
                    // On a parse error the list may be partly filled and the global cache is not
                    // set, so the next visit sends the request again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The cache is left unset here too, so reopening the screen retries the request.
                SnackUtil.ShowToast(getBaseContext(), getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Result code -2 marks a back press; no extras are set and the global list is not updated.
        setResult(-2);
        finish();
        overridePendingTransition(R.anim.push_fixed,R.anim.push_right_out);
    }
}
