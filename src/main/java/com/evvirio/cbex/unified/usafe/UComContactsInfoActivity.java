/*
 * Shows one contact passed in as a serialized ComContacts extra and lets the user open its linked
 * pages or delete it. The start method packs the contact under the "ccts" key. onCreate runs
 * ViewUtils.inject before initView reads that extra, because the @ViewInject fields stay null
 * until injection. All clicks go through onClick. The delete path runs showDialog, then deleData
 * on confirm, which posts the contact's FIX_LXR value and finishes the page only when the reply's
 * "success" is true.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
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

public class UComContactsInfoActivity extends BaseActivity {


    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.ucom_name)
    private TextView ucom_name;
    @ViewInject(R.id.ucom_mobile)
    private TextView ucom_mobile;
    @ViewInject(R.id.uinfo_dele)
    private TextView uinfo_dele;




    /**
     * Holds the activity itself, so the anonymous dialog and HTTP callbacks can pass a Context
     * where "this" would mean the callback object.
     */
    private Context mContext;
    /**
     * Set from the intent in initView. Every click handler and the delete request read it, so it
     * must be filled before any click is handled.
     */
    ComContacts  ccts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucontacts_info);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * The ComContacts goes through putExtra as a Serializable and is read back in initView with
     * the same "ccts" key.
     */
    public static void start(Context context, ComContacts ccts){
        Intent intent = new Intent(context,UComContactsInfoActivity.class);
        intent.putExtra("ccts",ccts);
        context.startActivity(intent);
    }



    public void initView() {
        title_tv.setText("联系人认证信息");
        ccts = (ComContacts) getIntent().getSerializableExtra("ccts");
        ucom_name.setText(ccts.getFID_KHQC());
        String mobile = ccts.getFID_MOBILE();
        ucom_mobile.setText(TextUtils.formatMobile(mobile));
        // Only an FID_SFMR of exactly "1" hides the delete button. Any other value, including
        // null, shows it, because the literal is on the left of equals.
        if("1".equals(ccts.getFID_SFMR())){
            uinfo_dele.setVisibility(View.GONE);
        }else{
            uinfo_dele.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ViewUtils.inject binds all four ids to this one method, and the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.back_img,R.id.uinfo_dele,R.id.ucom_wts,R.id.ucom_smrz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ucom_smrz:
                // Builds the range text as formatted FID_ZJKSRQ, a hyphen, then formatted
                // FID_ZJYXQ. When FID_ZJYXQ is the literal "长期", null is passed to formatDay
                // instead, so formatDay decides what follows the hyphen.
                UPersonInfoActivity.start(mContext,ccts.getFID_KHQC(),ccts.getFID_ZJBH(),
                        ""+ UtilDate.formatDay(ccts.getFID_ZJKSRQ())+"-" +
                                UtilDate.formatDay(ccts.getFID_ZJYXQ().equals("长期")?null:ccts.getFID_ZJYXQ()));
                break;
            case R.id.uinfo_dele:
                showDialog();
                break;
            case R.id.ucom_wts:
                // The image URL is a fixed path, then the contact's FIX_LXR value, then ".jpg".
                // The second argument becomes the title on the image page.
                UCompanyYyzzActivity.start(mContext,"https://otc.portal.example/LbFiles/tyrzSQWTS/"+ccts.getFIX_LXR()+".jpg","授权委托书");
                break;
            default:
                break;
        }
    }


    /**
     * 展示弹窗
     */
    public void showDialog() {
        // Confirming runs deleData. The cancel listener below adds no action of its own.
        final DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent("您确定要删除当前联系人？");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                deleData();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }

    /**
     * 删除联系人
     */
    private void deleData(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // The contact to delete is named by the "lxrid" body parameter, sent along with the common
        // parameters from GlobalUtil.getParams.
        params.addBodyParameter("lxrid",ccts.getFIX_LXR());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/tyrz/smrz_qy/delContacts", params, new RequestCallBack<String>() {

            // Kept in the callback object so that onSuccess and onFailure dismiss the same
            // progress dialog that onStart created.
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
                    // On false, the server's "msg" is toasted and the page stays open. On true,
                    // finish returns to UContactsListActivity, whose onResume reloads the list
                    // without this contact.
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    }else{
                        SnackUtil.ShowToast(mContext, "删除联系人成功！");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext,getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }

        });
    }

}
