/*
 * Shows a filter sheet with five expandable groups: disclosure method, planned fundraising amount,
 * added ratio or share count, industry, and region. It then returns the checked options to the
 * caller as result extras. The two amount and ratio groups are built locally, while the
 * disclosure, industry and region groups are filled from a server response that a background
 * thread posts to a main-thread Handler. The filled lists are kept in
 * GlobalContants.addsharefilter and reused on later openings when their first group is non-empty.
 * Confirming converts each group's checked Filter into string extras under result code FILTER, and
 * back press returns -2.
 */
package com.evvirio.cbex.ui.additional;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.AddShareFilterAdapter;
import com.evvirio.cbex.base.BaseSingleActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddShareFilterActivity extends BaseSingleActivity {
    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;
    private AddShareFilterAdapter addShareFilterAdapter;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.btn_clear)
    private Button btn_clear;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    @ViewInject(R.id.cancel_tv)
    private TextView cancel_tv;
    @ViewInject(R.id.finish_tv)
    private TextView finish_tv;
    /**
     * Outer list holds the five groups in a fixed order (0 disclosure, 1 amount, 2 ratio, 3
     * industry, 4 region) that matches the tags array and the indices setResult reads.
     */
    private ArrayList<ArrayList<Filter>> addsharefilter;
    private ArrayList<Filter> gpfsList;
    private ArrayList<Filter> zjze;
    private ArrayList<Filter> cgbl;
    private ArrayList<Filter> hyList;
    private ArrayList<Filter> sfList;
    /**
     * Result code passed to setResult when the user confirms, so the caller can tell a confirmed
     * filter from the -2 sent on back press.
     */
    public static int FILTER = 250;
    private String nmjzjzeup;
    private String nmjzjzedata;
    private String nmjzjzedown;
    private String cgblup;
    private String cgbldata;
    private String cgbldown;
    private String szdq;
    private String gpfs;
    private String hy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ViewUtils.inject(this);
        initView();
    }

    protected void initView() {
        title_tv.setText(getString(R.string.title_sx));
        // Reuse the shared lists only when group 0 already has a first element, which happens
        // after a successful fetch. Otherwise getDate builds fresh lists with the server-fed
        // groups left empty.
        if (GlobalContants.addsharefilter != null && GlobalContants.addsharefilter.get(0) != null
                && !GlobalContants.addsharefilter.get(0).isEmpty()
                && GlobalContants.addsharefilter.get(0).get(0) != null) {
            addsharefilter = GlobalContants.addsharefilter;
        } else {
            getDate();
        }
        // Runs on both branches, so the server request is sent each time the screen opens.
        generateProClass();
        String[] tags = {"披露方式", "拟募集资金金额", "新增比例或股份数", "所属行业", "所在地区"};
        // The adapter gets the same outer list that the Handler later appends to, so
        // notifyDataSetChanged is enough to show fetched options.
        addShareFilterAdapter = new AddShareFilterAdapter(this, addsharefilter, tags);
        expandableListView.setAdapter(addShareFilterAdapter);
        // Right after setAdapter no group is expanded, so the row count openAll reads equals the
        // group count and every group opens.
        openAll();
        // 点击分组时展开或收起
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                // Returning true consumes the click so the list's own toggle does not run after
                // the manual collapse or expand.
                return true;
            }
        });
    }

    @OnClick({R.id.btn_clear, R.id.btn_ok, R.id.view, R.id.finish_tv, R.id.cancel_tv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.view:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            case R.id.btn_ok:
            case R.id.finish_tv:
                // The result must be set before finish so it reaches the caller.
                setResult();
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
            case R.id.btn_clear://清空所有的选择状态数据
                // Only the selection flags are reset and the lists keep their options; the adapter
                // is refreshed so checkmarks disappear at once.
                clear();
                addShareFilterAdapter.notifyDataSetChanged();
                nmjzjzedown = "";
                nmjzjzeup = "";
                cgblup = "";
                cgbldown = "";
                cgbldata = "";
                nmjzjzedata = "";
                szdq = "";
                gpfs = "";
                hy = "";
                break;
            case R.id.cancel_tv:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
        }
    }

    private void clear() {
        for (ArrayList<Filter> f : addsharefilter) {
            for (Filter filter : f) {
                filter.setFlag(false);
            }
        }
    }


    /**
     * For each group, takes the value of the first Filter whose flag is set, or an empty string if
     * none is set. The amount and ratio values are split into lower and upper bounds before
     * everything is put on the Intent.
     */
    private void setResult() {
        Intent resultIntent = new Intent();
        String gpfs = "";
        for (Filter f : addsharefilter.get(0)) {
            if (f.isFlag()) {
                gpfs = f.getValue();
                break;
            }
        }
        String nmjzjzedata = "";
        String nmjzjzeup = "";
        String nmjzjzedown = "";
        for (Filter f : addsharefilter.get(1)) {
            if (f.isFlag()) {
                nmjzjzedata = f.getValue();
                break;
            }
        }

        // Values shaped "low-high" are split on '-'. For example, "1000-5000" gives down 1000 and
        // up 5000, and data is cleared so only bounds are sent.
        if (!nmjzjzedata.equals("") && !nmjzjzedata.equals("3")) {
            String[] str = nmjzjzedata.split("-");
            nmjzjzedown = str[0];
            nmjzjzeup = str[1];
            // Open-ended top options keep only the lower bound: "5000-10000" and "10000-以上" both
            // send down only and an empty up.
            if (nmjzjzedown.equals("10000") || nmjzjzedown.equals("5000")) {
                nmjzjzeup = "";
            }
            // The lowest option "0-1000" sends only up 1000, with an empty down.
            if (nmjzjzeup.equals("1000")) {
                nmjzjzedown = "";
            }
            nmjzjzedata = "";

        } else if (nmjzjzedata.equals("3")) {
            nmjzjzedown = "";
            nmjzjzeup = "";
        } else {//全部
            nmjzjzedown = "";
            nmjzjzeup = "";
            nmjzjzedata = "";
        }

        String cgbldown = "";
        String cgblup = "";
        String cgbldata = "";
        for (Filter f : addsharefilter.get(2)) {
            if (f.isFlag()) {
                cgbldata = f.getValue();
                break;
            }
        }
        // Same scheme as the amount group: "5-10" and "10-50" keep both bounds, "0-5" keeps only
        // up 5, "50-100" keeps only down 50, and "3" goes out as cgbldata.
        if (!cgbldata.equals("") && !cgbldata.equals("3")) {
            String[] str = cgbldata.split("-");
            cgbldown = str[0];
            cgblup = str[1];
            if (cgblup.equals("5")) {
                cgbldown = "";
            }
            if (cgbldown.equals("50")) {
                cgblup = "";
            }
            cgbldata = "";
        } else if (cgbldata.equals("3")) {// 面议
            cgbldown = "";
            cgblup = "";
        } else {
            cgbldown = "";
            cgblup = "";
            cgbldata = "";
        }

        String hy = "";
        for (Filter f : addsharefilter.get(3)) {
            if (f.isFlag()) {
                hy = f.getValue();
                break;
            }
        }

        String szdq = "";
        for (Filter f : addsharefilter.get(4)) {
            if (f.isFlag()) {
                szdq = f.getValue();
                break;
            }
        }
        resultIntent.putExtra("gpfs", gpfs);
        resultIntent.putExtra("nmjzjzedown", nmjzjzedown);
        resultIntent.putExtra("nmjzjzeup", nmjzjzeup);
        resultIntent.putExtra("nmjzjzedata", nmjzjzedata);
        resultIntent.putExtra("cgbldown", cgbldown);
        resultIntent.putExtra("cgblup", cgblup);
        resultIntent.putExtra("cgbldata", cgbldata);
        resultIntent.putExtra("hy", hy);
        resultIntent.putExtra("szdq", szdq);
        setResult(FILTER, resultIntent); // 设置结果
    }


    //打开所有列表项
    private void openAll() {
        // Expands each group so all options are visible without tapping headers.
        int gcount = expandableListView.getCount();
        for (int i = 0; i < gcount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * The amount and ratio groups get fixed options whose values are "low-high" ranges or "3". The
     * first option "全部" carries an empty value, meaning no filter. The disclosure, industry and
     * region lists start empty until the Handler fills them.
     */
    private void getDate() {
        addsharefilter = new ArrayList<ArrayList<Filter>>();
        gpfsList = new ArrayList<Filter>();
        zjze = new ArrayList<Filter>();
        cgbl = new ArrayList<Filter>();
        hyList = new ArrayList<Filter>();
        sfList = new ArrayList<Filter>();

        zjze.add(new Filter("全部", ""));
        zjze.add(new Filter("1000万以下", "0-1000"));
        zjze.add(new Filter("1000-5000万", "1000-5000"));
        zjze.add(new Filter("5000万以上", "5000-10000"));
        zjze.add(new Filter("1亿元以上", "10000-以上"));
        zjze.add(new Filter("面议", "3"));

        cgbl = new ArrayList<Filter>();
        cgbl.add(new Filter("全部", ""));
        cgbl.add(new Filter("5%以下", "0-5"));
        cgbl.add(new Filter("5%-10%", "5-10"));
        cgbl.add(new Filter("10%-50%", "10-50"));
        cgbl.add(new Filter("50%以上", "50-100"));
        cgbl.add(new Filter("面议", "3"));

        addsharefilter.add(gpfsList);
        addsharefilter.add(zjze);
        addsharefilter.add(cgbl);
        addsharefilter.add(hyList);
        addsharefilter.add(sfList);

    }

    /**
     * 从服务端获取筛选条件列表
     */
    private void generateProClass() {
        // The network request is started from a Runnable on UtilThread, and results travel back
        // only through mHander messages: 200 with the Result, or 500 on failure.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "https://otc.example/service/zzkg/search/app_zzkg_zd";
                    ArrayList<NameValuePair> pModel = new ArrayList<NameValuePair>();
                    UtilNetCookie utilNet = new UtilNetCookie(url);
                    utilNet.send(pModel, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception ex) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        UtilThread.executeMore(r);
    }

    /**
     * Created in a field initializer during Activity construction, so it runs on the main thread
     * and may touch the adapter and views.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Result result = (Result) msg.obj;
                    try {
                        JSONObject jObject = new JSONObject(result.getObject());
                        // An empty array for a key shows a no-data toast and leaves that group
                        // empty. The remaining keys are still processed.
                        if (jObject.getString("gpfsList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
                        } else {
                            JSONArray arr = new JSONArray(jObject.getString("gpfsList"));
                            // A "全部" entry with an empty value is prepended so the group has a
                            // no-filter option. Each item's NAME becomes the label and its VALUE
                            // becomes the result value.
                            gpfsList.add(new Filter("全部", ""));
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject m = arr.getJSONObject(i);
                                gpfsList.add(new Filter(m.getString("NAME"), m.getString("VALUE")));
                            }
                        }
                        if (jObject.getString("hyList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
                        } else {
                            JSONArray arr = new JSONArray(jObject.getString("hyList"));
                            hyList.add(new Filter("全部", ""));
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject m = arr.getJSONObject(i);
                                hyList.add(new Filter(m.getString("NAME"), m.getString("VALUE")));
                            }
                        }
                        if (jObject.getString("sfList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data));
                        } else {
                            JSONArray arr = new JSONArray(jObject.getString("sfList"));
                            sfList.add(new Filter("全部", ""));
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject m = arr.getJSONObject(i);
                                sfList.add(new Filter(m.getString("NAME"), m.getString("VALUE")));
                            }
                        }
                        // The filled lists are stored globally so a later opening can skip
                        // getDate. The request still runs again on that opening.
                        GlobalContants.addsharefilter = addsharefilter;
                        addShareFilterAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // A JSON error stops parsing at that point. Groups already appended stay
                        // filled, and the lists are not stored globally.
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_fail));
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // -2 tells the caller the filter was dismissed without confirming.
        setResult(-2);
        finish();
        overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
    }
}
