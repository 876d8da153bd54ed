/*
 * Shows a filter screen of four groups of selectable options for realty listings, loads those
 * options from a server, and returns the chosen values to the calling activity. initView either
 * reuses the group lists cached in GlobalContants.realtyfilter or builds four empty ones, attaches
 * the adapter at once, and starts a background request. The request's callbacks post messages to
 * mHander, which fills the lists on the main thread, stores them in the cache and refreshes the
 * adapter. On confirm, setResult takes the first flagged option of each group and returns the four
 * values with result code FILTER.
 */
package com.evvirio.cbex.ui.Realty;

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
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RealtyFilterActivity  extends BaseSingleActivity {
    private AddShareFilterAdapter addShareFilterAdapter;
    @ViewInject(R.id.expandableListView)
    private ExpandableListView expandableListView;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.finish_tv)
    private TextView finish_tv;
    @ViewInject(R.id.cancel_tv)
    private TextView cancel_tv;
    @ViewInject(R.id.btn_clear)
    private Button btn_clear;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;

    /**
     * Holds four groups in a fixed order: disclosure method, reserve price, asset class, region;
     * setResult indexes them 0 to 3 and the header keys in initView follow the same order.
     */
    private ArrayList<ArrayList<Filter>> addsharefilter;
    private ArrayList<Filter> xxplfsList;//信息披露方式
    private ArrayList<Filter> zrdjList;//转让底价
    private ArrayList<Filter> zclbList;//资产类别
    private ArrayList<Filter> szdqList;//所在地区

    private String xxplfs;
    private String zrdj;
    private String zclb;
    private String szdq;
    /**
     * Result code sent with a confirmed selection, distinct from the -2 passed in onBackPressed.
     */
    public static int FILTER  = 250;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick({R.id.view,R.id.cancel_tv,R.id.btn_ok,
            R.id.btn_clear,R.id.finish_tv})
    private void onClick(View v){
        switch (v.getId()) {

            // Tapping the outer view or cancel closes the screen without setting a result.
            case R.id.view:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;

            case R.id.cancel_tv:
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;

            // Clearing only unflags every option and empties the four values; the screen stays
            // open and nothing is returned until the user confirms.
            case R.id.btn_clear:
                clear();
                addShareFilterAdapter.notifyDataSetChanged();
                xxplfs="";
                zrdj="";
                zclb="";
                szdq="";
                break;

            case R.id.finish_tv:
            // Both confirm controls share one path, and the result is set before finish so the
            // caller receives it.
            case R.id.btn_ok:
                setResult();
                finish();
                overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                break;
        }
    }

    //恢复原状
    private void clear() {
        // Leaves every group's options in place and only resets their flags.
        for (List<Filter> filterlist : addsharefilter) {
            for (Filter filter : filterlist) {
                filter.setFlag(false);
            }
        }

    }

    /**
     * For each group the first flagged option wins; if none is flagged, that field keeps its
     * previous value, which is null on first use or "" after clear. For example, if the leading
     * "all" entry of the region group is flagged, szdq becomes its empty value "".
     */
    private void setResult(){
        Intent intent = new Intent();
        for (Filter f : addsharefilter.get(0)) {//信息披露方式
            if (f.isFlag()) {
                xxplfs=f.getValue();
                break;
            }
        }
        for (Filter f : addsharefilter.get(1)) {//转让底价
            if (f.isFlag()) {
                zrdj= f.getValue();
                break;
            }
        }
        for (Filter f : addsharefilter.get(2)) {//资产类别
            if (f.isFlag()) {
                zclb= f.getValue();
                break;
            }
        }
        for (Filter f : addsharefilter.get(3)) {//所在地区
            if (f.isFlag()) {
                szdq= f.getValue();
                break;
            }
        }
        intent.putExtra("xxplfs", xxplfs);
        intent.putExtra("zrdj", zrdj);
        intent.putExtra("zclb", zclb);
        intent.putExtra("szdq", szdq);
        // The two-argument call resolves to Activity.setResult, not to this no-argument method of
        // the same name.
        setResult(FILTER, intent);
    }

    protected void initView() {
        title_tv.setText(getString(R.string.title_sx));

        // The cache is reused only when it exists and its first group has a non-null first option;
        // otherwise fresh empty lists are built.
        if (GlobalContants.realtyfilter == null || GlobalContants.realtyfilter.get(0)==null || GlobalContants.realtyfilter.get(0).isEmpty() || GlobalContants.realtyfilter.get(0).get(0) == null) {
            getDate();
        }else {
            this.addsharefilter = GlobalContants.realtyfilter;
        }

        // The request starts on every opening of the screen, whether or not cached lists were
        // reused.
        generateProClass();

        // Group headers shown by the adapter, in the same order as the groups in addsharefilter.
        String[] keys = new String[] { "信息披露方式", "转让底价", "资产类别", "所在地区"};

        addShareFilterAdapter = new AddShareFilterAdapter(this, addsharefilter, keys);
        expandableListView.setAdapter(addShareFilterAdapter);
        // Runs before any group is expanded, so the list's count equals the number of groups.
        openAll();



        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {//groupPosition父节点的位置
                if (parent.isGroupExpanded(groupPosition)) {//传过去的为组的position，那个组是展开的
                    parent.collapseGroup(groupPosition);//关闭那个组，第几个组
                } else {
                    parent.expandGroup(groupPosition);

                }
                // Returning true consumes the click, so the expand or collapse done here is the
                // only handling of a group tap.
                return true;
            }
        });


    }

    //使所有组打开
    private void openAll() {
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
    }

    //添加数据信息
    private void getDate() {

        // Registers the four empty lists in the fixed group order; the handler later appends to
        // these same list objects, which is what makes the options appear in the adapter's data.
        this.addsharefilter = new ArrayList<>();

        this.xxplfsList = new ArrayList<>();
        this.zrdjList = new ArrayList<>();
        this.zclbList = new ArrayList<>();
        this.szdqList = new ArrayList<>();

        addsharefilter.add(xxplfsList);
        addsharefilter.add(zrdjList);
        addsharefilter.add(zclbList);
        addsharefilter.add(szdqList);

    }


    private void generateProClass() {
        // The network call runs on a worker thread; its callbacks only post messages (200 with the
        // Result, 500 on failure), so list changes and toasts happen on the thread that owns
        // mHander.
        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {
                try {
                    // The request carries no parameters.
                    ArrayList<NameValuePair> vps = new ArrayList<>();
                    UtilNetCookie util = new UtilNetCookie("https://otc.platform.example/service/dzsw/search/app_fdc");
                    util.send(vps, new NetCallBack() {
                        @Override
                        public void failed(Exception ex) {
                            mHander.sendEmptyMessage(500);
                        }

                        @Override
                        public void success(int what, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(-2);
        finish();
        overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    Result result = (Result) msg.obj;
                    try {
                        // The response body is a JSON object whose plfsList, zrdjList, zclbList
                        // and sfList fields feed the disclosure, price, asset class and region
                        // groups respectively.
                        JSONObject json = new JSONObject(result.getObject());

                        // A field that is exactly "[]" shows a no-data toast and leaves its group
                        // empty; otherwise an "all" option with value "" goes first, followed by
                        // the server items in order, so two server items give three options.
                        if (json.getString("plfsList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data) );
                        } else {
                            JSONArray ja = new JSONArray(json.getString("plfsList"));
                            xxplfsList.add(new Filter("全部", ""));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                Filter filter = new Filter(jo.getString("NAME"),
                                        jo.getString("VALUE"));
                                xxplfsList.add(filter);
                            }
                        }

                        if (json.getString("zrdjList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data) );
                        } else {
                            JSONArray ja = new JSONArray(json.getString("zrdjList"));
                            zrdjList.add(new Filter("全部", ""));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                Filter filter = new Filter(jo.getString("NAME"),
                                        jo.getString("VALUE"));
                                zrdjList.add(filter);
                            }
                        }
                        if (json.getString("zclbList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data) );
                        } else {
                            JSONArray ja = new JSONArray(json.getString("zclbList"));
                            zclbList.add(new Filter("全部", ""));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                // Asset classes are narrowed: only items whose VALUE is "1" or "2"
                                // are kept.
                                if("1".equals(jo.getString("VALUE")) || "2".equals(jo.getString("VALUE"))){
                                    Filter filter = new Filter(jo.getString("NAME"),
                                            jo.getString("VALUE"));
                                    zclbList.add(filter);
                                }
                            }
                        }
                        if (json.getString("sfList").equals("[]")) {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_more_not_data) );
                        } else {
                            JSONArray ja = new JSONArray(json.getString("sfList"));
                            szdqList.add(new Filter("全部", ""));
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                Filter filter = new Filter(jo.getString("NAME"),
                                        jo.getString("VALUE"));
                                szdqList.add(filter);
                            }
                        }

                        // The cache and the adapter refresh happen only after all four groups are
                        // parsed; any JSON error skips to the catch block and leaves both
                        // untouched.
                        GlobalContants.realtyfilter = addsharefilter;
                        addShareFilterAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case 500:
                    // Shows a failure toast and leaves the groups as they were.
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.get_fail) );
                    break;

                default:
                    break;
            }
        }
    };
}
