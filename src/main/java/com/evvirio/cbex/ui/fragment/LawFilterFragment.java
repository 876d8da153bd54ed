/*
 * Builds a three-group filter panel in an expandable list, where one entry per group is flagged
 * and the flagged values go back to the hosting activity as intent extras. The groups live in
 * filters, whose index order matches the titles in group. The first two groups are filled from a
 * server response parsed on mHander, and the third is fixed. After a successful parse the whole
 * structure is cached in GlobalContants.fillaw. A later instance that finds this cache uses it and
 * sends no request.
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

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LawFilterFragment extends BaseFragment {
    private View view;
    @ViewInject(R.id.headimg)
    private View headimg;
    @ViewInject(R.id.lawListView)
    private ExpandableListView lawListView;
    private FilterAdapter mFilterAdapter;
    /**
     * Titles in the same order as the inner lists of filters.
     */
    public String[] group = { "资产类型", "所属法院", "标的状态"};
    private ArrayList<Filter> zclxlist,bdztlist,ssfylist;
    private ArrayList<ArrayList<Filter>> filters;
    private String ssfy,zclx,bdzt;
    /**
     * Result code 450, passed with the selection in setResult.
     */
    public static int FILTERLAW=450;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_law_filter, container, false);
        mContext = getActivity();
        // Injection must run before initView, which reads lawListView.
        ViewUtils.inject(this, view);
        initView();
        return view;

    }



    protected void initView() {
        // The request is only sent when nothing is cached, so the handler always appends into
        // lists that getDate has just created.
        if(GlobalContants.fillaw!=null)
        {
            filters=GlobalContants.fillaw;
        }
        else {
            getDate();
            generateProClass();
        }
        // The adapter shows the same list objects that the handler fills, so they appear after
        // notifyDataSetChanged.
        mFilterAdapter=new FilterAdapter(mContext,filters,group);
        lawListView.setAdapter(mFilterAdapter);
        openAll();
        // Returning true consumes the click, so this manual toggle replaces the default expand and
        // collapse.
        lawListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if(expandableListView.isGroupExpanded(i)){
                    expandableListView.collapseGroup(i);
                }else{

                    expandableListView.expandGroup(i);
                }
                return true;
            }
        });
    }

    @OnClick({R.id.btn_clear,R.id.btn_ok})
    private void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_clear:
                    // Unflags everything, then closes without setting a result intent.
                    clear();
                    mFilterAdapter.notifyDataSetChanged();
                    zclx="";
                    ssfy="";
                    bdzt="";
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                    break;
                case R.id.btn_ok:
                // finish_tv shares the confirm path: set the result, then close.
                case R.id.finish_tv:
                    setResult();
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                    break;
                case R.id.view:
                    // Closes without changing flags or setting a result.
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                    break;
            }


    }

    /**
     * Unflags every entry in every group and re-selects none, so setResult afterwards would find
     * no flag and return "" for each key.
     */
    private void clear() {
        Iterator<ArrayList<Filter>> iter = filters.iterator();
        while(iter.hasNext()){
            ArrayList<Filter> list = iter.next();
            Iterator<Filter> iter1 = list.iterator();
            while(iter1.hasNext()){
                Filter cls = iter1.next();
                cls.setFlag(false);
            }

        }
    }

    /**
     * Takes the value of the first flagged entry in groups 0, 1 and 2, in getDate's add order, or
     * "" when none is flagged.
     */
    private void setResult() {
        Intent intent = new Intent();
        String setzclx="";
        Iterator<Filter> iter0 = filters.get(0).iterator();
        while(iter0.hasNext()){
            Filter cls = iter0.next();
            if(cls.isFlag()){
                setzclx = cls.getValue();
                break;
            }

        }
        String setssfy="";
        Iterator<Filter> iter1 = filters.get(1).iterator();
        while(iter1.hasNext()){
            Filter cls = iter1.next();
            if(cls.isFlag()){
                setssfy = cls.getValue();
                break;
            }

        }
        String setbdzt="";
        Iterator<Filter> iter2 = filters.get(2).iterator();
        while(iter2.hasNext()){
            Filter cls = iter2.next();
            if(cls.isFlag()){
                setbdzt = cls.getValue();
                break;
            }
        }

        intent.putExtra("zclx",setzclx);
        intent.putExtra("ssfy", setssfy);
        intent.putExtra("bdzt", setbdzt);
        // The result must be set before the activity finishes so it is delivered.
        getActivity().setResult(FILTERLAW, intent);
    }

    private void openAll() {
        // Read once, right after setAdapter and before any expansion, so the flattened row count
        // equals the group count.
        int groupCount = lawListView.getCount();
        for (int i=0; i<groupCount; i++) {
            lawListView.expandGroup(i);
        }
    }
    /**
     * Bound to the looper of the thread that builds the fragment. what 200 carries a Result, and
     * 500 signals failure.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    Result result=(Result)msg.obj;
                    try {
                        // The response holds two arrays, "zclx" and "ssfy". The third group has no
                        // server data. An array equal to "[]" only triggers a toast.
                        JSONObject obj = new JSONObject(result.getObject());
                        String zclxs = obj.getString("zclx");
                        if (zclxs.equals("[]")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                        } else {
                            JSONArray causes = new JSONArray(zclxs);
                            // The catch-all entry comes first, with an empty value and its flag
                            // set, so the group starts selected on it.
                            zclxlist.add(new Filter("全部","",true));
                            for (int i = 0; i < causes.length(); i++) {
                                JSONObject object =  causes.getJSONObject(i);
                                // The display name comes from NOTE and the returned value from
                                // IBM.
                                String name  = object.getString("NOTE");
                                String value = object.getString("IBM");
                                zclxlist.add(new Filter(name, value));
                            }
                        }
                        String ssfys = obj.getString("ssfy");
                        if (ssfys.equals("[]")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                        } else {
                            JSONArray causes = new JSONArray(ssfys);
                            ssfylist.add(new Filter("全部","",true));
                            for (int i = 0; i < causes.length(); i++) {
                                JSONObject object =  causes.getJSONObject(i);
                                // The display name comes from WBMC and the returned value from
                                // WBID.
                                String name  = object.getString("WBMC");
                                String value = object.getString("WBID");
                                ssfylist.add(new Filter(name, value));
                            }
                        }
                        // Cached by reference, so flags set here carry over to later instances.
                        GlobalContants.fillaw=filters;
                        mFilterAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
                    break;
            }
        }

    };

    private void getDate() {
        // The add order fixes the indices used by setResult: zclxlist and ssfylist start empty for
        // the handler, and bdztlist is fixed.
        filters = new ArrayList<>();
         zclxlist = new ArrayList<>();
        ssfylist = new ArrayList<>();
        filters.add(zclxlist);
        filters.add(ssfylist);
        bdztlist = new ArrayList<>();
        bdztlist.add(new Filter("全部", "",true));
        // These codes are returned as bdzt.
        bdztlist.add(new Filter("等待竞价", "ddjj"));
        bdztlist.add(new Filter("竞价中", "jjz"));
        bdztlist.add(new Filter("已结束", "yjs"));
        bdztlist.add(new Filter("其他", "qt"));
        filters.add(bdztlist);
    }

    private void generateProClass() {
        // Runs on a worker thread with no parameters. Both callbacks only post to mHander, so
        // parsing happens off the worker.
        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {
                try {
                    ArrayList<NameValuePair> params = new ArrayList<>();
                    UtilNetCookie util = new UtilNetCookie("https://otc.auction.example/service/sszc/sszc_search/app_sszcgg");
                    util.send(params, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    // Setup errors are only printed and nothing is posted, so the panel keeps its
                    // empty groups without a toast.
                    e.printStackTrace();
                }
            }
        });
    }
}
