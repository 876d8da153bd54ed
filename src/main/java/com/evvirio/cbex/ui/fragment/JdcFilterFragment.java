/*
 * Builds a vehicle filter panel with five option groups in an expandable list, where one entry per
 * group is flagged and the flagged values go back to the hosting activity as intent extras. The
 * groups live in filteres, a list of lists whose index order must match the titles in group. Three
 * groups are filled from a server response that mHander parses, and two are fixed. Parsed groups
 * are cached in GlobalContants so later instances can reuse them. The fragment also listens on
 * EventBus for a brand picked elsewhere and flags it in the brand group, so it registers in
 * initView and unregisters in onDestroy.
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
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.SortModel;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class JdcFilterFragment extends BaseFragment {
    private View view;
    @ViewInject(R.id.headimg)
    private View headimg;
    @ViewInject(R.id.scpListView)
    private ExpandableListView scpListView;
    private FilterAdapter mFilterAdapter;
    /**
     * Titles shown by the adapter, one per inner list of filteres and in the same order.
     */
    public String[] group = { "处置方式", "车辆品牌", "车辆类型","起拍价","竞价状态"};
    private ArrayList<Filter> jyfs,jes,jjzt,clpps,cllxs;
    /**
     * Brand models built from the response, each holding its CLPP_PY text, and published to
     * GlobalContants.sortclpp.
     */
    private ArrayList<SortModel> sortclpp;
    private ArrayList<ArrayList<Filter>> filteres;
    private String czfs,cllx,jgfwup,jgfwdown,zt,clpp;

    /**
     * Result code 350, passed to the activity together with the selection in setResult.
     */
    public static int FILTERJDC=350;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jdc_filter, container, false);
        mContext = getActivity();
        // Injection must run before initView, which reads scpListView.
        ViewUtils.inject(this, view);
        initView();
        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        if(GlobalContants.sortclpp!=null)
        {
            sortclpp=GlobalContants.sortclpp;
        }else {
            sortclpp=new ArrayList<>();
        }
        // Whatever the cache holds, the brand sort list starts empty here, and the handler refills
        // it from the response.
        sortclpp=new ArrayList<SortModel>();
        filteres=GlobalContants.filteres;
        // A cached structure is reused as is; otherwise getDate builds empty and fixed groups.
        if(GlobalContants.filteres!=null)
        {
            filteres=GlobalContants.filteres;
        }
        else{
            getDate();
        }
        // The server request is sent whether or not the cache was used.
        generateProClass();
        // The adapter shows the same list objects that the handler later appends to, so new
        // entries appear after notifyDataSetChanged.
        mFilterAdapter=new FilterAdapter(mContext,filteres,group);
        scpListView.setAdapter(mFilterAdapter);
        openAll();
        // Returning true consumes the click, so this manual toggle is the only expand or collapse
        // that happens.
        scpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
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
                    // Puts each group back on its first entry, then closes without setting a
                    // result intent.
                    clear();
                    mFilterAdapter.notifyDataSetChanged();
                    czfs="";
                    clpp="";
                    cllx="";
                    jgfwdown="";
                    jgfwup="";
                    zt="";
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                    break;
                case R.id.btn_ok:
                    // The result must be set before finish so it travels back with the closing
                    // activity.
                    setResult();
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.push_fixed, R.anim.push_right_out);
                    break;
            }


    }

    /**
     * Unflags every entry and then flags index 0 of each non-empty group. Index 0 is always the
     * catch-all entry with an empty value, so a later setResult would return "" for every key.
     */
    private void clear() {
        Iterator<ArrayList<Filter>> iter = filteres.iterator();
        while(iter.hasNext()){
            ArrayList<Filter> list = iter.next();
            Iterator<Filter> iter1 = list.iterator();
            while(iter1.hasNext()){
                Filter cls = iter1.next();
                cls.setFlag(false);
            }
            if(list.size()!=0){
                list.get(0).setFlag(true);
            }

        }
    }

    /**
     * For each group, picked by fixed index 0–4 in getDate's add order, takes the value of the
     * first flagged entry and falls back to "" when none is flagged.
     */
    private void setResult() {
        Intent intent = new Intent();
        String setczfs="";
        Iterator<Filter> iter0 = filteres.get(0).iterator();
        while(iter0.hasNext()){
            Filter cls = iter0.next();
            if(cls.isFlag()){
                setczfs = cls.getValue();
                break;
            }

        }
        String setclpp="";
        Iterator<Filter> iter1 = filteres.get(1).iterator();
        while(iter1.hasNext()){
            Filter cls = iter1.next();
            if(cls.isFlag()){
                setclpp = cls.getValue();
                break;
            }

        }
        String setcllx="";
        Iterator<Filter> iter2 = filteres.get(2).iterator();
        while(iter2.hasNext()){
            Filter cls = iter2.next();
            if(cls.isFlag()){
                setcllx = cls.getValue();
                break;
            }

        }
        String setjgfw="";
        String setjgfwxz="";
        String setjgfwsz="";
        Iterator<Filter> iter3 = filteres.get(3).iterator();
        while(iter3.hasNext()){
            Filter cls = iter3.next();
            if(cls.isFlag()){
                setjgfw = cls.getValue();
                break;
            }

        }
        // price range value is "min-max"; the top range has no upper bound
        if(!setjgfw.equals("")){
            // A value must contain "-" so that index 1 exists, and every fixed price value does.
            // Example: "10000-30000" gives lower "10000" and upper "30000". "50000-以上" gives lower
            // "50000" and then the upper is cleared. The catch-all value "" skips the split
            // entirely.
            String[] jsgsz =  setjgfw.split("-");
             setjgfwxz=jsgsz[0];
            setjgfwsz=jsgsz[1];
            if(setjgfwxz.equals("50000")){
                setjgfwsz="";
            }
        }

        String setjjzt="";
        Iterator<Filter> iter4 = filteres.get(4).iterator();
        while(iter4.hasNext()){
            Filter cls = iter4.next();
            if(cls.isFlag()){
                setjjzt= cls.getValue();
                break;
            }

        }
        // The lower price bound goes under jgfwdown and the upper under jgfwup.
        intent.putExtra("jyfs",setczfs);
        intent.putExtra("clpp", setclpp);
        intent.putExtra("cllx", setcllx);
        intent.putExtra("jgfwdown", setjgfwxz);
        intent.putExtra("jgfwup", setjgfwsz);
        intent.putExtra("jjzt", setjjzt);
        getActivity().setResult(FILTERJDC, intent);
    }

    private void openAll() {
        // Read once, right after setAdapter and before anything is expanded, so the flattened row
        // count equals the group count.
        int groupCount = scpListView.getCount();
        for (int i=0; i<groupCount; i++) {
            scpListView.expandGroup(i);
        }
    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. It receives what 200 with a Result or 500 on failure.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    Result result=(Result)msg.obj;
                    try {
                        // The response is a JSON object holding three array fields. Each field is
                        // read as a string and compared to "[]" to detect an empty list, which
                        // only shows a toast.
                        JSONObject obj = new JSONObject(result.getObject());
                        String jyfss = obj.getString("jyfsList");
                        if (jyfss.equals("[]")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                        } else {
                            JSONArray causes = new JSONArray(jyfss);
                            // The catch-all entry goes first, with an empty value and its flag
                            // set, so the group starts selected on it and clear() can rely on
                            // index 0.
                            jyfs.add(new Filter("全部","",true));
                            for (int i = 0; i < causes.length(); i++) {
                                JSONObject object =  causes.getJSONObject(i);
                                String name  = object.getString("NAME");
                                String value = object.getString("VALUE");
                                jyfs.add(new Filter(name, value));
                            }
                        }
                        String clpps = obj.getString("clppList");
                        if (clpps.equals("[]")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                        } else {
                            JSONArray causes = new JSONArray(clpps);
                            // The catch-all brand entry uses the four-argument constructor, with
                            // "1" as its SFTJ string.
                            JdcFilterFragment.this.clpps.add(new Filter("全部","","1",true));
                            for (int i = 0; i < causes.length(); i++) {
                                JSONObject object =  causes.getJSONObject(i);
                                String name  = object.getString("NAME");
                                String value = object.getString("VALUE");
                                String clpp_py = object.getString("CLPP_PY");
                                sortclpp.add(new SortModel(name, value, clpp_py));
                                // SFTJ is kept on each brand entry, and onEvent reads it back.
                                String sftj = object.getString("SFTJ");
                                JdcFilterFragment.this.clpps.add(new Filter(name,value,sftj));
                            }
                            // An extra entry with value "ckgd" is added after all brands. If it is
                            // flagged, setResult returns "ckgd" as clpp.
                            JdcFilterFragment.this.clpps.add(new Filter("查看更多","ckgd"));
                        }
                        String cllxs = obj.getString("clxhList");
                        if (cllxs .equals("[]")) {
                            SnackUtil.ShowToast(mContext, getString(R.string.get_more_not_data));
                        } else {
                            JSONArray causes = new JSONArray(cllxs);
                            JdcFilterFragment.this.cllxs.add(new Filter("全部","",true));
                            for (int i = 0; i < causes.length(); i++) {
                                JSONObject object =  causes.getJSONObject(i);
                                String name  = object.getString("NAME");
                                String value = object.getString("VALUE");
                                JdcFilterFragment.this.cllxs.add(new Filter(name, value));
                            }
                        }
                        // The cache holds these same list objects by reference, so flags set in
                        // this panel persist into later instances.
                        GlobalContants.sortclpp=sortclpp;
                        GlobalContants.filteres=filteres;
                        mFilterAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 500:
                    // On failure the groups keep what getDate or the cache gave them.
                    SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
                    break;
            }
        }

    };

    private void getDate() {
        // Fresh lists each time: jyfs, clpps and cllxs stay empty until the handler fills them,
        // while jes and jjzt are fixed. The add order sets the indices that setResult and the
        // group titles rely on.
        filteres = new ArrayList<>();
        jyfs = new ArrayList<>();
         clpps = new ArrayList<>();
        cllxs = new ArrayList<>();
        jes=new ArrayList<>();
        jes.add(new Filter("全部", "",true));
        // Price values are "min-max" strings that setResult splits into the two bound extras.
        jes.add(new Filter("￥5000-10000", "5000-10000"));
        jes.add(new Filter("￥10000-30000", "10000-30000"));
        jes.add(new Filter("￥30000-50000", "30000-50000"));
        jes.add(new Filter("￥50000以上", "50000-以上"));
        jjzt=new ArrayList<>();
        jjzt.add(new Filter("全部", "",true));
        // These codes are returned as jjzt.
        jjzt.add(new Filter("即将开始","djj"));
        jjzt.add(new Filter("报价中","jjz"));
        jjzt.add(new Filter("已结束","yjs"));
        filteres.add(jyfs);
        filteres.add(clpps);
        filteres.add(cllxs);
        filteres.add(jes);
        filteres.add(jjzt);

    }

    private void generateProClass() {
        // The request runs on a worker thread with no parameters. Both callbacks only post to
        // mHander, so JSON parsing and list changes happen on the handler's thread.
        UtilThread.executeMore(new Runnable() {

            @Override
            public void run() {
                try {
                    ArrayList<NameValuePair> params = new ArrayList<>();
                    UtilNetCookie util = new UtilNetCookie("https://otc.auction.example/service/s/search_jdc/app_index");
                    util.send(params,new NetCallBack() {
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
                    // An exception while setting up the send is only printed and nothing is
                    // posted, so no toast appears.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
    }

    /**
     * MAIN delivery lets the adapter be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Event 10 carries a brand display name in getMsg, and the brand is matched by name, not
        // by value. State is cleared first, so only the matching entry ends up flagged. If nothing
        // matches, the brand group is left unflagged and setResult returns "" for clpp. An SFTJ of
        // "0" stores the name in GlobalContants.isstate, and any other value resets it to null.
        if(messageEvent.what==10)
        {
            clearState();
            for (Filter filter: filteres.get(1)) {
                if(filter.getName().equals(messageEvent.getMsg()))
                {
                    filter.setFlag(true);
                    if (filter.getSFTJ().equals("0")) {
                        GlobalContants.isstate=messageEvent.getMsg();
                    }else {
                        GlobalContants.isstate=null;
                    }
                }
            }
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unflags every brand entry, the catch-all included, and drops the stored brand name.
     */
    private void clearState() {
        for (Filter filter: filteres.get(1)) {

                    filter.setFlag(false);

        }
        GlobalContants.isstate=null;
    }
}
