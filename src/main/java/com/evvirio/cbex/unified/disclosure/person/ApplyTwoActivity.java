/*
 * Lists the joint applicants of one project and leads the user to the next step of the
 * application. Each onResume reloads the list from the server, refreshes the consortium name and
 * button state, and saves that name back to the server. Tapping an item opens its detail screen by
 * party type, and two header actions open screens to add a legal person or a natural person. The
 * next-step button asks the server whether a verification step is needed: with flag "0" the status
 * is updated directly and the success screen opens, otherwise ApplyThreeActivity takes over. Every
 * request sends the project id from intoMsg.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ApplyLhsrAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.NormalActionBar;
import com.evvirio.cbex.view.TranslucentScrollView;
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

public class ApplyTwoActivity extends BaseActivity implements ActionBarClickListener,TranslucentScrollView.TranslucentChangedListener {
    //申请列表

    private Context mContext;
    /**
     * The same list object is given to the adapter, so it is only changed in place (clear and
     * addAll); a tap's position is an index into it.
     */
    private List<DzswApply> mListItems;

    private ApplyLhsrAdpater applyLhsrAdpater;//联合受让申请人列表Adapter

    /**
     * Set from the checkDq response; "0" sends the flow straight to the status update, and any
     * other value, including null, opens ApplyThreeActivity.
     */
    public String SFXYDQ;

    @ViewInject(R.id.normalbar)
    NormalActionBar normalbar;
    @ViewInject(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @ViewInject(R.id.lay_header)
    RelativeLayout lay_header;
    @ViewInject(R.id.applu_lhtmc)
    TextView applu_lhtmc;
    @ViewInject(R.id.applylistview)
    private HotListView applylistview;
    @ViewInject(R.id.applythree_button)
    TextView applythree_button;

    /**
     * Read from the intent in initView, before onResume first runs generateData, which uses XMID
     * and YXSRF_ID from it.
     */
    IntoMsg intoMsg;
    /**
     * Passes IntoMsg under "intoMsg", the key initView reads back.
     */
    public static void  start(Context context,IntoMsg intoMsg){
        Intent intent=new Intent(context,ApplyTwoActivity.class);
        intent.putExtra("intoMsg",intoMsg);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_addlhsr);
        // Views are injected before initAction and initView, both of which use the injected
        // fields.
        ViewUtils.inject(this);
        mContext=this;
        initAction();
        initView();
    }

    /**
     * Reloads on every resume, including the first, so after coming back from an add or detail
     * screen the list, name and button reflect the server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generateData();
    }

    /**
     * The two add actions pass only the project id; the new entries appear after the reload in
     * onResume.
     */
    @OnClick({R.id.apply_xzfr,R.id.apply_xzzrr,R.id.applythree_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_xzfr:
                //新增法人
                NewAddFrActivity.start(mContext,intoMsg.getXMID());
                break;
            case R.id.apply_xzzrr:
                //新增自然人
                NewAddZrrActivity.start(mContext,intoMsg.getXMID());
                break;
            case R.id.applythree_button:
                generateIsDq();
                break;

        }
    }
    private void initView() {
        intoMsg=(IntoMsg) getIntent().getSerializableExtra("intoMsg");
        mListItems=new ArrayList<>();
        applyLhsrAdpater=new ApplyLhsrAdpater(mContext,mListItems);
        applylistview.setAdapter(applyLhsrAdpater);
        // A CYLX of "A11002" opens the natural-person screen and any other value opens the
        // legal-person screen, both in "old" mode with the tapped item.
        applylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DzswApply dzswApply=mListItems.get(position);
                if("A11002".equals(dzswApply.getCYLX())){
                    ApplyAddZrrActivity.start(mContext,"old",dzswApply);
                }else{
                    ApplyAddFrActivity.start(mContext,"old",dzswApply);
                }
            }
        });
    }

    /**
     * POSTs the project id and YXSRF_ID to queryLhsrList, fills the list from "lhsrList" inside
     * the nested "object" string, then updates the header, button and saved name.
     */
    private void generateData(){
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(this);
        params.addBodyParameter("id",intoMsg.getXMID());
        params.addBodyParameter("YXSRF_ID",intoMsg.getYXSRF_ID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq/queryLhsrList", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    LogUtil.json(TAG,responseInfo.result);
                    if(jsonObject.getBoolean("success")) {
                        JSONObject object=new JSONObject(jsonObject.getString("object"));
                        // Clearing first makes each reload replace the list instead of appending;
                        // if Gson returns null, the list stays empty.
                        mListItems.clear();
                        Gson gson=new Gson();
                        List<DzswApply> now_list=gson.fromJson(object.getString("lhsrList"),new TypeToken<List<DzswApply>>(){}.getType());
                        if(now_list!=null) {
                            mListItems.addAll(now_list);
                        }

                        applyLhsrAdpater.notifyDataSetChanged();
                        // The count adds one to the list size: with 2 listed applicants and
                        // SRFDBMC "X" the name becomes "X等3方". An empty list disables the
                        // next-step button and saves an empty name.
                        if(mListItems.size()>0){
                            applu_lhtmc.setText("联合体名称："+intoMsg.getSRFDBMC()+"等"+(mListItems.size()+1)+"方");
                            applythree_button.setEnabled(true);
                            applythree_button.setBackgroundResource(R.drawable.shape_login_btn);
                            sumbitSaveData(intoMsg.getSRFDBMC()+"等"+(mListItems.size()+1)+"方");
                        }else{
                            applu_lhtmc.setText("联合体名称：");
                            applythree_button.setEnabled(false);
                            applythree_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                            sumbitSaveData("");
                        }

                    }else{
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }
    /**
     * Saves the computed consortium name for the project to saveYxsrsq; only a false success is
     * reported, and a network failure just closes the progress.
     */
    private void sumbitSaveData(String lhmt){
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid",intoMsg.getXMID());
        params.addBodyParameter("lhtmc",lhmt);
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq/saveYxsrsq", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }
    /**
     * 查询是否需要DQ，不需要则直接更新状态
     */
    private void generateIsDq(){
        // POSTs the project id to checkDq, whose "object" is a JSON array of name/value Filter
        // entries, and branches on the SFXYDQ entry.
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(this);
        params.addBodyParameter("id",intoMsg.getXMID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq_qy/checkDq", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getBoolean("success")) {
                        Gson gson = new Gson();
                        List<Filter> dqList=gson.fromJson(jsonObject.getString("object"),new TypeToken<List<Filter>>(){}.getType());
                        // If several entries are named SFXYDQ the last one wins; if none is
                        // present, the value left from an earlier call (or null) decides.
                        for(Filter filter:dqList){
                            if("SFXYDQ".equals(filter.getName())){
                                SFXYDQ=filter.getValue();
                            }
                        }
                        if("0".equals(SFXYDQ)){

                            generateUpadata();

                        }else{
                            ApplyThreeActivity.start(mContext,intoMsg);
                        }
                    }else{
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();

            }
        });
    }

    /**
     * POSTs the project id to updateStatus. On success it opens ApplySuccessActivity in "person"
     * mode and finishes; an error code "NO_SUB" gives no toast, and other codes show msg.
     */
    private void generateUpadata(){
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(this);
        params.addBodyParameter("id",intoMsg.getXMID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq_qy/updateStatus", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(jsonObject.getBoolean("success")) {
                        ApplySuccessActivity.start(mContext,"person",intoMsg.getCplx(),intoMsg.getXMID());
                        finish();
                    }else{
                        String code=jsonObject.getString("code");
                        if(!"NO_SUB".equals(code)){
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Sets up the title bar with a back icon and a transparent start colour. The scroll view fades
     * the bar while scrolling and uses lay_header as the pull-zoom view.
     */
    private void  initAction(){
        normalbar.setData("意向受让申请",R.mipmap.material_icon_back, null,0,null,this);
        normalbar.setStatusBarColor(0);
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(normalbar, 0);
        translucentScrollView.setPullZoomView(lay_header);
    }

    /**
     * The scroll view calls this with the current fade colour, which is applied to the status bar.
     */
    @Override
    public void onTranslucentChanged(int color) {
        normalbar.setStatusBarColor(color);
    }

    /**
     * The bar's back icon closes the screen.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
