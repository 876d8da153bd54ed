/*
 * Shows an identity summary: ID number, name, validity period and, in one mode, an address. Which
 * values appear depends on the extras given by the two start overloads. If a zjbh extra is
 * present, that ID is shown. Without it, the ID comes from shared preferences, the address row is
 * made visible and the address is fetched from the server. If last is "person", the name and dates
 * come from preferences; otherwise last itself is the name and the yxq extra is the validity text.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class UPersonInfoActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.uinfo_id)
    private TextView uinfo_id;
    @ViewInject(R.id.uinfo_name)
    private TextView uinfo_name;
    @ViewInject(R.id.uinfo_yxq)
    private TextView uinfo_yxq;
    @ViewInject(R.id.uinfo_address)
    private TextView uinfo_address;
    @ViewInject(R.id.ll_address)
    private LinearLayout ll_address;
    private Context mContext;
    /**
     * This is both a mode flag (the value "person") and, in any other case, the name that is
     * displayed.
     */
    private String last;
    private String zjbh;
    private String yxq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uperson_info);
        // Injection runs after setContentView so the annotated views can be found in the layout;
        // initView relies on them being bound.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * @param mContext
     */
    public static void start(Context mContext,String last,String yxq){
        // This overload puts no zjbh extra, so initView reads the ID from preferences and requests
        // the address.
        Intent intent = new Intent(mContext,UPersonInfoActivity.class);
        intent.putExtra("last",last);
        intent.putExtra("yxq",yxq);
        mContext.startActivity(intent);
    }

    /**
     * @param mContext
     */
    public static void start(Context mContext,String last,String zjbh,String yxq){
        // The zjbh extra makes initView show this ID and skip the address request.
        Intent intent = new Intent(mContext,UPersonInfoActivity.class);
        intent.putExtra("last",last);
        intent.putExtra("zjbh",zjbh);
        intent.putExtra("yxq",yxq);
        mContext.startActivity(intent);
    }

    public void initView(){
        title_tv.setText("认证信息");

        Intent intent = getIntent();
        last = getIntent().getStringExtra("last");
        // This checks whether the key exists, not whether it has a value, so a zjbh put as null
        // still takes this branch.
        if (intent.hasExtra("zjbh")){
            zjbh = getIntent().getStringExtra("zjbh");
            uinfo_id.setText(com.evvirio.cbex.util.TextUtils.formatIDCard(zjbh));
        }else {
            ll_address.setVisibility(View.VISIBLE);
            // If nothing is stored under "remmenber_zjbh", an empty string is passed to
            // formatIDCard.
            uinfo_id.setText(com.evvirio.cbex.util.TextUtils.formatIDCard(SharePrefsUtil.getInstance(mContext).getString("remmenber_zjbh","")));
            getAddress();
        }

        // The literal is compared first, so a missing last (null) falls through to the else branch
        // instead of throwing.
        if ("person".equals(last)){
            String ksrq = SharePrefsUtil.getInstance(mContext).getString("ksrq","");
            String jsrq = SharePrefsUtil.getInstance(mContext).getString("jsrq","");
            uinfo_name.setText(SharePrefsUtil.getInstance(mContext).getString("khxm",""));
            // If either date fails the TextUtils.isNullZreo check, the validity is blank.
            // Otherwise both dates are formatted and joined as "start-end".
            if (TextUtils.isNullZreo(ksrq) || TextUtils.isNullZreo(jsrq)){
                uinfo_yxq.setText("" );
            }else {
                uinfo_yxq.setText(UtilDate.formatDay(ksrq) + "-" +UtilDate.formatDay(jsrq));
            }
        }else {
            // The yxq extra is shown exactly as passed. If it was never put, getStringExtra
            // returns null.
            yxq = getIntent().getStringExtra("yxq");
            uinfo_yxq.setText(yxq);
            uinfo_name.setText(last);
        }
    }

    private void getAddress(){
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.service.example/service/tyrz/smrz_gr/getUserDz", params, new RequestCallBack<String>() {
            // The progress dialog is kept here so that onSuccess and onFailure can dismiss the one
            // that onStart created.
            ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject jb = new JSONObject(responseInfo.result);
                    if (jb.getBoolean("success")) {
                        // Here "object" is read as a nested JSON object, not as an encoded string.
                        JSONObject object = jb.getJSONObject("object");
                        String address = object.getString("dz");
                        // If TextUtils.isNull holds for the address, the view keeps whatever text
                        // the layout gave it.
                        if (!TextUtils.isNull(address)) {
                            uinfo_address.setText(address);
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure only closes the progress dialog; no message is shown.
                colaProgress.dismiss();
            }
        });
    }

    @OnClick({R.id.back_img})
    public void onClick(View view){
        // Only back_img is bound through @OnClick, and it closes the screen.
        if (view.getId() == R.id.back_img){
            finish();
        }
    }
}
