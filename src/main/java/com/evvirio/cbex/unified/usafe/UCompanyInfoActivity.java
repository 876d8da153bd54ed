/*
 * Shows the current user's company record as loaded from the server. onCreate injects the views,
 * sets the fixed title, then calls getData. getData posts only the common request parameters. On a
 * success reply it parses the nested "object" value and writes eight of its fields into the
 * injected TextViews. The image row opens UCompanyYyzzActivity with a URL built from the current
 * user's getKhh value.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

/**
 * 企业信息页面
 */
public class UCompanyInfoActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.ucom_qymc)
    private TextView ucom_qymc;
    @ViewInject(R.id.ucom_yyqx)
    private TextView ucom_yyqx;
    @ViewInject(R.id.ucom_xydm)
    private TextView ucom_xydm;
    @ViewInject(R.id.ucom_frmc)
    private TextView ucom_frmc;
    @ViewInject(R.id.ucom_zczb)
    private TextView ucom_zczb;
    @ViewInject(R.id.ucom_clrq)
    private TextView ucom_clrq;
    @ViewInject(R.id.ucom_zs)
    private TextView ucom_zs;
    @ViewInject(R.id.ucom_jyfw)
    private TextView ucom_jyfw;






    /**
     * The activity itself, used where the anonymous HTTP callback needs a Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucompany_info);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // Runs after initView, so the TextViews are injected before the reply fills them.
        getData();
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,UCompanyInfoActivity.class));
    }



    public void initView() {
        title_tv.setText("企业认证信息");


    }

    @OnClick({R.id.back_img,R.id.urel_yyzz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.urel_yyzz:
                // The URL is a fixed path, the user's getKhh value, then "/0.jpg". The user is
                // read from Global again on each click.
                UCompanyYyzzActivity.start(mContext,"https://otc.portal.example/LbFiles/tyrzYYZZ/"+ Global.getInstance().getUser(mContext).getKhh() +"/0.jpg","营业执照");
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // No record id is added, so the server picks the record from the common parameters alone.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/tyrz/smrz_qy/getAuthInfo", params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress= ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    }else {
                        // "object" is read with getString and parsed again. org.json turns a
                        // nested object into its JSON text, so this works whether the server sends
                        // an object or a JSON-encoded string.
                        JSONObject jso = new JSONObject(json.getString("object"));
                        ucom_qymc.setText(jso.getString("FID_KHQC"));
                        // Only FID_YYQX goes through TextUtils.isSetNull and only FID_ZJBH through
                        // formatIDCard2. The other fields are shown as received.
                        ucom_yyqx.setText(TextUtils.isSetNull(jso.getString("FID_YYQX")));
                        ucom_xydm.setText(TextUtils.formatIDCard2(jso.getString("FID_ZJBH")));
                        ucom_frmc.setText(jso.getString("FID_FRDB"));
                        // Appends a unit suffix to the raw value, so "500" is shown as "500万元".
                        ucom_zczb.setText(jso.getString("FID_ZCZB")+"万元");
                        ucom_clrq.setText(jso.getString("FID_ZCSJ"));
                        ucom_zs.setText(jso.getString("FID_DZ"));
                        ucom_jyfw.setText(jso.getString("FID_JYFW"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows a fixed string resource, not the library's message, then dismisses the
                // progress dialog.
                SnackUtil.ShowToast(mContext,getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

        });
    }

}
