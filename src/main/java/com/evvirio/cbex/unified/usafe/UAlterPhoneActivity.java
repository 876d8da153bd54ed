/*
 * Changes the account's bound mobile number in three server steps. ConfirmRegister checks both
 * fields, and then generateCheckMobile asks the server whether the new number is acceptable. Only
 * if it is does generateSendVcode request a code and open UAuthenticationCodeDialog, which shows
 * the user's stored mobile from Global. The dialog's completed code goes to generateCode together
 * with both typed numbers, and its resend button calls generateSendVcode again. mobile and
 * newmobile are set only by ConfirmRegister and are read by these later asynchronous steps.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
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

public class UAlterPhoneActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener{

    private Context mContext;
    private String mobile;
    private String newmobile;
    @ViewInject(R.id.uet_phone)
    private EditText uet_phone;
    @ViewInject(R.id.uet_newphone)
    private EditText uet_newphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ualter_phone);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * No extras are passed, so all input comes from the two fields on screen.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext,UAlterPhoneActivity.class);
        mContext.startActivity(intent);
    }


    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    public void initView() {
        title_tv.setText("修改绑定手机号");
    }

    @OnClick({
            R.id.back_img,
            R.id.ubtn_submit
    })
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.ubtn_submit:
                btnNext();
                break;
        }
    }



    /**
     * The request chain starts only when both fields pass validation.
     */
    public void btnNext() {
        boolean result = ConfirmRegister();
        if (!result) {
            return;
        }
        generateCheckMobile();
    }

    private boolean ConfirmRegister() {
        // Each value is cleared at the start of its own check, so a failure leaves null in place
        // of an earlier attempt's number.
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(uet_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            uet_phone.requestFocus();
            return false;
        } else {
           String  phone = uet_phone.getText().toString().trim();
            if (!VerifyUtil.checkMobileNO(phone)) {
                SnackUtil.ShowToast(mContext, "请输入正确手机号");
                uet_phone.requestFocus();
                return false;
            } else {
                mobile = phone;
            }
        }
        newmobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(uet_newphone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入新手机号");
            uet_newphone.requestFocus();
            return false;
        } else {
            String  newPhone= uet_newphone.getText().toString().trim();
            if (!VerifyUtil.checkMobileNO(newPhone)) {
                SnackUtil.ShowToast(mContext, "请输入正确新手机号");
                uet_newphone.requestFocus();
                return false;
            }
            // The new number is compared with the first field after that field has been validated.
            // On a match, focus goes back to the first field, and newmobile stays null because it
            // is assigned only after this check.
            if (mobile.equals(newPhone)){
                SnackUtil.ShowToast(mContext, "原手机号与新手机号相同，请重新输入手机号");
                uet_phone.requestFocus();
                return false;
            }
            newmobile = newPhone;
        }

        return true;
    }

    UAuthenticationCodeDialog walletSubmitDialog;

    /**
     * Each call builds a new dialog and stores it in walletSubmitDialog; on a resend the caller
     * dismisses the open one first.
     */
    public void showSumbit(String time,String phone) {
        walletSubmitDialog = new UAuthenticationCodeDialog(time,phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }

    /**
     * 校验新手机号
     *
     */
    private void generateCheckMobile() {
        HttpUtils http = new HttpUtils();
        // Unlike the other requests, this one starts from empty RequestParams and sets the session
        // cookie itself from the current user's session id. Global must therefore hold a logged-in
        // user at this point.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilePhone",newmobile);
        params.addHeader("Cookie", "JSESSIONID="+ Global.getInstance().getUser().getSessionId());
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/service/tyrz/register/validateMobilePhone",
                params,
                new RequestCallBack<String>() {
                    // No spinner is shown for this check, and onFailure is empty, so a transport
                    // error leaves the screen unchanged.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {

                        try {
                            JSONObject data = new JSONObject(info.result);
                            // Only a true success flag continues the chain into the code request;
                            // otherwise the server's msg is shown and the flow stops.
                            if (data.getBoolean("success")) {
                                generateSendVcode();
                            } else {
                                String errorMsg = data.getString("msg");
                                SnackUtil.ShowToast(mContext, errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 手机验证码发送
     *
     */
    private void generateSendVcode() {
        HttpUtils http = new HttpUtils();
        // No phone number is added here: the code request carries only the shared parameters from
        // GlobalUtil.getParams.
        RequestParams params = GlobalUtil.getParams(mContext);

        http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/service/tyrz/bindphone/sendVcode",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The spinner closes before parsing, so a JSONException only closes it and
                        // logs the trace.
                        colaProgress.dismiss();
                        try {
                            JSONObject data = new JSONObject(info.result);
                            if (!data.getBoolean("success")) {
                                String errorMsg = data.getString("msg");
                                SnackUtil.ShowToast(mContext, errorMsg);
                            } else {
                                // The object field is parsed again as JSON to read time for the
                                // dialog's countdown, and any open dialog is closed first so a
                                // resend leaves just one.
                                data = new JSONObject(data.getString("object"));
                                if(walletSubmitDialog!=null)
                                    walletSubmitDialog.dismiss();
                                // The dialog shows the stored FID_MOBILE from Global, not the
                                // typed numbers, so the label can differ from the first field.
                                showSumbit(data.getString("time"), Global.getInstance().getUser().getFID_MOBILE());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    @Override
    public void onInteraction(String code) {
        // Called by the dialog when the full code has been entered.
        generateCode(code);
    }

    @Override
    public void onInteraction() {
        // The resend button repeats only the code request; the validateMobilePhone check is not
        // run again.
        generateSendVcode();
    }

    /**
     *
     * 提交认证码
     *
     */
    private void generateCode(String code) {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // The code is submitted with the typed current number as oldphone and the validated new
        // number as newphone.
        params.addBodyParameter("oldphone",mobile);
        params.addBodyParameter("newphone",newmobile);
        params.addBodyParameter("captcha",code);

        http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/service/tyrz/bindphone/submit",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        colaProgress.dismiss();
                        try {
                            JSONObject data = new JSONObject(info.result);
                            if (!data.getBoolean("success")) {
                                String errorMsg = data.getString("msg");
                                // A rejected code is shown inside the open dialog so the user can
                                // try again.
                                walletSubmitDialog.setWrongMsg(errorMsg);
                            } else {
                                walletSubmitDialog.dismiss();
                                SnackUtil.ShowToast(mContext,"修改手机号成功");
                                // Before the screen closes, the value in mobile, which is the
                                // first field's number, is written to shared preferences under
                                // remmenber_mobile.
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile",mobile);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only the spinner closes; the dialog stays open.
                        colaProgress.dismiss();
                    }
                });
    }

}
