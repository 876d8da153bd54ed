/*
 * Shows a filter panel as an expandable list with three groups (subject type, price range and
 * bidding status) and returns the chosen values to the calling activity. The options live in
 * filters, a list of three lists in the same order as group; each entry carries a label, a value
 * and a selected flag. getDate builds the price and status options locally. The subject type
 * options are fetched on a worker thread and passed to mHander, which fills min and stores filters
 * in GlobalContants.filters. The OK button reads the selected entry of each group into an Intent
 * and finishes the activity with result code FILTERSCP.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.FilterAdapter;
import com.evvirio.cbex.base.BaseFragment;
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
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScpFilterFragment extends BaseFragment {
    /**
     * Result code passed with the Intent when the user confirms; the caller checks the returned
     * code against it.
     */
    public static int FILTERSCP = 250;
    @ViewInject(R.id.headimg)
    private View headimg;
    @ViewInject(R.id.scpListView)
    private ExpandableListView scpListView;
    private Context mContext;
    private View view;
    private FilterAdapter mFilterAdapter;
    public String[] group = {"标的类型", "价格范围", "竞价状态"};
    private String bddl, bdxl, jgfwdown, jgfwup, zt;
    /**
     * Index 0 holds subject types (min), 1 holds price ranges (jes) and 2 holds bidding states
     * (jjzt); setResult and the adapter depend on this order matching group.
     */
    private ArrayList<ArrayList<Filter>> filters;
    private ArrayList<Filter> min;
    private ArrayList<Filter> jes;
    private ArrayList<Filter> jjzt;
    /**
     * Bound to the looper of the thread that creates the fragment. The network callbacks post
     * here, so the list is changed and the adapter notified on that thread rather than on the
     * worker; what 200 carries a Result and 500 signals failure.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 200:
                    Result result = (Result) msg.obj;
                    try {
                        JSONObject jsonObjects = new JSONObject(result.getObject());
                        // A missing xmlbList key throws a JSONException, which the catch below
                        // handles, so nothing is updated.
                        jsonObjects.getJSONObject("xmlbList");
                        JSONObject xmzl = jsonObjects.getJSONObject("xmzlList");
                        // An empty JSON array means the server returned no subject types; the
                        // entries already in min are left as they are.
                        if (xmzl.getString("object")
                                .equals("[]")) {// 判断是否还有数据
                            SnackUtil.ShowToast(mContext,
                                    getString(R.string.get_more_not_data));
                        } else {
                            // The list is rebuilt on each response. The preselected "全部" entry,
                            // with an empty value, always comes first, so clear() and setResult
                            // find the no-filter choice at index 0.
                            min.clear();
                            JSONArray listXZQH = new JSONArray(xmzl
                                    .getString("object"));
                            min.add(new Filter("全部", "", true));
                            for (int i = 0; i < listXZQH.length(); i++) {
                                JSONObject c = listXZQH.getJSONObject(i);
                                min.add(new Filter(c.getString("XMZLMC"), c
                                        .getString("SUBCLASS")));
                            }
                        }
                        // Caching the shared lists lets the next filter screen skip getDate.
                        // Because the Filter objects and their flags are shared, that screen also
                        // keeps the user's last selections.
                        GlobalContants.filters = filters;
                        mFilterAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    SnackUtil.ShowToast(mContext,
                            mContext.getString(R.string.get_fail));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scp_filter, container, false);
        mContext = getActivity();
        ViewUtils.inject(this, view);
        initView();
        return view;
    }


    protected void initView() {
        // With cached filters, the previous lists and selection flags are reused; otherwise
        // getDate builds fresh lists. The subject type request is sent in both cases.
        if (GlobalContants.filters != null) {
            filters = GlobalContants.filters;
        } else {
            getDate();
        }
        generateProClass();
        mFilterAdapter = new FilterAdapter(mContext, filters, group);
        scpListView.setAdapter(mFilterAdapter);
        // Expands every group so all options are visible at once.
        openAll();
        scpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so the list does not toggle the group a
                // second time after the manual expand or collapse.
                return true;
            }
        });
    }

    @OnClick({R.id.btn_clear, R.id.btn_ok})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Resets every group to its first "全部" entry and redraws the list; the activity
                // then closes without setting a result.
                clear();
                mFilterAdapter.notifyDataSetChanged();
                bddl = "";
                bdxl = "";
                jgfwdown = "";
                jgfwup = "";
                zt = "";
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_fixed,
                        R.anim.push_right_out);
                break;
            case R.id.view:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_fixed,
                        R.anim.push_right_out);
                break;
            case R.id.finish_tv:
            case R.id.btn_ok:
                // Must run before finish so the Intent reaches the caller.
                setResult();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.push_fixed,
                        R.anim.push_right_out);
                break;

        }

    }

    /**
     * filters may be the same instance cached in GlobalContants, so this reset also clears the
     * selections a later filter screen starts with. Each non-empty group ends with only its first
     * entry flagged.
     */
    private void clear() {
        Filter filter;
        Iterator it;
        for (List<Filter> temp : filters) {
            it = temp.iterator();
            while (it.hasNext()) {
                filter = (Filter) it.next();
                filter.setFlag(false);
            }
            if (!temp.isEmpty()) {
                temp.get(0).setFlag(true);
            }
        }
    }

    /**
     * In each group only the first flagged entry counts. If none is flagged, the value stays empty
     * and the caller receives it as no filter.
     */
    private void setResult() {
        Intent data = new Intent();
        // 标的小类
        Iterator it = filters.get(0).iterator();
        Filter filter;
        String bdxl = "";
        while (it.hasNext()) {
            filter = (Filter) it.next();
            if (filter.isFlag()) {
                bdxl = filter.getValue();
                break;
            }
        }
        // 价格范围
        String temp = "";
        String jgfwdown = "";
        String jgfwup = "";
        it = filters.get(1).iterator();
        while (it.hasNext()) {
            filter = (Filter) it.next();
            if (filter.isFlag()) {
                temp = filter.getValue();
                break;
            }
        }
        // Price values have the form low-high, so "500-1000" gives jgfwdown "500" and jgfwup
        // "1000". The open-ended "5000-以上" splits into "5000" and "以上", so the upper bound is
        // cleared to an empty string. The "全部" entry has an empty value and skips this block,
        // leaving both bounds empty.
        if (!temp.equals("")) {
            String[] sub = temp.split("-");
            jgfwdown = sub[0];
            jgfwup = sub[1];
            if (jgfwdown.equals("5000")) {
                jgfwup = "";
            }
        }
        String zt = "";
        it = filters.get(2).iterator();
        while (it.hasNext()) {
            filter = (Filter) it.next();
            if (filter.isFlag()) {
                zt = filter.getValue();
                break;
            }
        }
        // The top-level category is always sent as the fixed value "0A"; the other extras come
        // from the three groups.
        data.putExtra("bddl", "0A");
        data.putExtra("bdxl", bdxl);
        data.putExtra("jgfwdown", jgfwdown);
        data.putExtra("jgfwup", jgfwup);
        data.putExtra("jjzt", zt);
        getActivity().setResult(FILTERSCP, data);
    }

    // 展开所有分组
    private void openAll() {
        // Called right after setAdapter, while all groups are still collapsed, so the flat item
        // count equals the number of groups.
        int groupCount = scpListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            scpListView.expandGroup(i);
        }
    }

    /**
     * Builds the three option lists. min starts empty and is filled later by mHander; each of the
     * other two lists starts with "全部" selected.
     */
    private void getDate() {
        filters = new ArrayList<ArrayList<Filter>>();

        min = new ArrayList<Filter>();
        jes = new ArrayList<Filter>();

        jes.add(new Filter("全部", "", true));
        jes.add(new Filter("￥0-500", "0-500"));
        jes.add(new Filter("￥500-1000", "500-1000"));
        jes.add(new Filter("￥1000-5000", "1000-5000"));
        jes.add(new Filter("￥5000-以上", "5000-以上"));

        jjzt = new ArrayList<Filter>();
        jjzt.add(new Filter("全部", "", true));
        jjzt.add(new Filter("即将开始", "djj"));
        jjzt.add(new Filter("报价中", "jjz"));
        jjzt.add(new Filter("已结束", "yjs"));

        filters.add(min);
        filters.add(jes);
        filters.add(jjzt);
    }

    private void generateProClass() {
        // The request runs off the UI thread, and both callbacks only post to mHander, which does
        // the UI work.
        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {
                try {
                    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                    new UtilNetCookie("https://trade.exchange.example/service/s/search/app_index")
                            .send(params, new NetCallBack() {

                                @Override
                                public void success(int returnCode,
                                                    Result result) {
                                    Message msg = new Message();
                                    msg.what = 200;
                                    msg.obj = result;
                                    mHander.sendMessage(msg);
                                }

                                @Override
                                public void failed(Exception exp) {
                                    mHander.sendEmptyMessage(500);

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
