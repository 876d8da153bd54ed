/*
 * Shows one application read-only. It is started with three string extras, and initView then sends
 * two POST requests back to back: one for the application's basic data and agreements, one for its
 * list of joint parties. Each callback parses the JSON reply, fills text views or refills a list
 * that its RecyclerView adapter already holds, and then notifies that adapter. The adapters are
 * built before the requests so the callbacks can update them. The two replies touch separate views
 * and lists, so they may arrive in either order.
 */
package com.evvirio.cbex.unified.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.SelectAgreeAdapter;
import com.evvirio.cbex.adapter.ShowLhtAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

/**
 * 查看申请
 */
public class CheckMsgActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate before initView runs, so the adapters, progress dialogs and
     * toasts all use it.
     */
    private Context mContext;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.apply_xmbh)
    TextView apply_xmbh;
    @ViewInject(R.id.apply_xmmc)
    TextView apply_xmmc;
    @ViewInject(R.id.apply_srdj)
    TextView apply_srdj;
    @ViewInject(R.id.apply_dlhy)
    TextView apply_dlhy;
    @ViewInject(R.id.apply_lxhr)
    TextView apply_lxhr;
    @ViewInject(R.id.lht_lin)
    LinearLayout lht_lin;
    @ViewInject(R.id.apply_bz)
    TextView apply_bz;
    @ViewInject(R.id.apply_qlr)
    TextView apply_qlr;
    @ViewInject(R.id.apply_yxsrmc)
    TextView apply_yxsrmc;
    @ViewInject(R.id.apply_yxsrlxr)
    TextView apply_yxsrlxr;
    @ViewInject(R.id.apply_yxsrlxdh)
    TextView apply_yxsrlxdh;
    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    ShowLhtAdapter showLhtAdapter;

    @ViewInject(R.id.agreeitemview)
    RecyclerView agreeitemview;

    SelectAgreeAdapter selectSecAdapter;

    /**
     * Joint-party rows; this same instance is handed to ShowLhtAdapter, so it is refilled in place
     * and never replaced, or the adapter would keep showing the old list.
     */
    private List<DzswApply> mListItems;
    /**
     * Agreement rows shared with SelectAgreeAdapter the same way; the click listener indexes into
     * it by adapter position.
     */
    ArrayList<Sec> eListItems;

    /**
     * Filled from the intent extras in initView; keyid and yxfid become request parameters of both
     * queries.
     */
    String keyid,yxfid,jyfs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_msg);
        // Injection must follow setContentView so the @ViewInject fields find their views, and
        // must precede initView, which uses them.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }
    /**
     * The extra keys here must match the ones initView reads back; a null argument simply arrives
     * as a null extra.
     */
    public static void start(Context context,String keyid,String yxfid,String jyfs){
        Intent intent = new Intent(context,CheckMsgActivity.class);
        intent.putExtra("keyid",keyid);
        intent.putExtra("yxfid",yxfid);
        intent.putExtra("jyfs",jyfs);
        context.startActivity(intent);
    }
    @OnClick({R.id.back_img})
    public void onClick(View view){
        int id = view.getId();
        if(id == R.id.back_img){
            finish();
        }
    }
    /**
     * Order matters: the extras are read before the requests that send them, and the lists and
     * adapters exist before either callback can fill and notify them.
     */
    public void initView(){
        title_tv.setText("查看申请");
        keyid = getIntent().getStringExtra("keyid");
        yxfid = getIntent().getStringExtra("yxfid");
        jyfs = getIntent().getStringExtra("jyfs");
        mListItems = new ArrayList<DzswApply>();
        eListItems = new ArrayList<>();
        initEntrust();
        initAgree();
        getGrData();//获取基本信息
        generateData();//获取联合信息
    }
    private void initEntrust(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//此方法默认就是VERTICAL
        recyclerView.setLayoutManager(layoutManager);//设置布局管理器
        recyclerView.setHasFixedSize(true);//不变动了 true
        showLhtAdapter=new ShowLhtAdapter(mContext,mListItems);//将数据集传入
        recyclerView.setAdapter(showLhtAdapter);//设置Adapter

    }

    private void initAgree(){
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//此方法默认就是VERTICAL
        agreeitemview.setLayoutManager(layoutManager);//设置布局管理器
        agreeitemview.setHasFixedSize(true);//不变动了 true
        selectSecAdapter=new SelectAgreeAdapter(mContext,eListItems);//将数据集传入
        agreeitemview.setAdapter(selectSecAdapter);//设置Adapter
        //承诺函点击
        selectSecAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                Sec sec = eListItems.get(position);
                BaseWebActivity.start(mContext, "承诺函","https://portal.example/page/dzsw/psncenter/new_wdjy/agreement_wap?code="+sec.getCODE());
            }
        });
    }
    /**
     * Posts id and yxfid, and on a reply with success true reads the object's detail, data and
     * agreements fields into the views and eListItems. Example: data.SFLHSR equal to "1" shows 是
     * and reveals lht_lin; "0" or any other value shows 无 and hides it.
     */
    private void getGrData(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id",keyid);
        params.addBodyParameter("yxfid",yxfid);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://portal.example/service/dzsw/yxsrsq/queryYxsrsq",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;
                    @Override
                    public void onStart() {
                        // The progress dialog opened here is closed on both the success and the
                        // failure path.
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            // When success is false, only the server's msg is toasted and every
                            // view keeps its previous content.
                            if(!jsonObject.getBoolean("success")){
                                SnackUtil.ShowToast(mContext,jsonObject.getString("msg"));
                            }else{
                                // Each nested field is read with getString and parsed again, which
                                // works whether the server sends a nested object or the object as
                                // JSON text.
                                jsonObject = new JSONObject(jsonObject.getString("object"));
                                JSONObject userInfoJson = new JSONObject(jsonObject.getString("userInfo"));
                                JSONObject detail = new JSONObject(jsonObject.getString("detail"));
                                apply_xmbh.setText(detail.getString("XMBH"));
                                apply_xmmc.setText(detail.getString("XMMC"));
                                JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                                apply_srdj.setText(dataJson.getString("SRDJ"));
                                // Only the exact string "1" shows 是; getString throws if the key
                                // is absent, which jumps to the catch and leaves the remaining
                                // views unset.
                                apply_dlhy.setText("1".equals(dataJson.getString("dlhy"))?"是":"无");
                                apply_lxhr.setText("1".equals(dataJson.getString("SFLHSR"))?"是":"无");
                                if("1".equals(dataJson.getString("SFLHSR"))){//联合受让
                                    lht_lin.setVisibility(View.VISIBLE);
                                }else{
                                    lht_lin.setVisibility(View.GONE);
                                }
                                apply_bz.setText(dataJson.getString("BZXX"));
                                apply_yxsrmc.setText(dataJson.getString("SRFMC"));
                                apply_yxsrlxr.setText(dataJson.getString("LXR"));
                                apply_yxsrlxdh.setText(TextUtils.formatMobile(dataJson.getString("LXDH")));
                                //承诺函
                                eListItems.clear();
                                List<Sec> secJson = new Gson().fromJson(jsonObject.getString("agreements"), new TypeToken<List<Sec>>(){}.getType());
                                if (secJson!=null){
                                    eListItems.addAll(secJson);
                                }
                                selectSecAdapter.notifyDataSetChanged();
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
     * Posts id and YXSRF_ID, the same yxfid value under a different key, and replaces mListItems
     * with the object's lhsrList array.
     */
    private void generateData(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id",keyid);
        params.addBodyParameter("YXSRF_ID",yxfid);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://portal.example/service/dzsw/yxsrsq/queryLhsrList",
                params, new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            if(!jsonObject.getBoolean("success")){
                                SnackUtil.ShowToast(getBaseContext(),jsonObject.getString("msg"));
                            }else{
                                jsonObject = new JSONObject(jsonObject.getString("object"));
                                mListItems.clear();
                                List<DzswApply> lhtJsonArray = new Gson().fromJson(jsonObject.getString("lhsrList"), new TypeToken<List<DzswApply>>(){}.getType());
                                // Gson returns null if "lhsrList" is JSON null, so the list stays
                                // empty.
                                if (lhtJsonArray!=null){
                                    mListItems.addAll(lhtJsonArray);
                                }
                                showLhtAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The library's error string is toasted before the progress dialog closes.
                        SnackUtil.ShowToast(getBaseContext(),s);
                        colaProgress.dismiss();
                    }
                });

    }

}
