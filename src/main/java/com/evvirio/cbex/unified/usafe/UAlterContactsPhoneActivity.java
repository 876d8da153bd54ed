/*
 * Lets the user replace a contact's mobile number after confirming it with an SMS code. start()
 * passes the old number as an extra, initView reads it, and the submit button checks the new
 * number before a code is requested for it. When the code request succeeds,
 * UAuthenticationCodeDialog opens, and its two callbacks come back here: a completed code is
 * submitted with the old and new numbers, and a resend tap repeats the code request. newmobile is
 * set only by ConfirmRegister, so each later asynchronous step uses the number that last passed
 * validation.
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
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

public class UAlterContactsPhoneActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener{

    private Context mContext;
    private String lxrid;
    private String oldmobile;
    private String newmobile;
    @ViewInject(R.id.uet_phone)
    private EditText uet_phone;
    @ViewInject(R.id.uold_phone)
    private TextView uold_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ualter_contacts_phone);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Callers must pass a non-null old number, because ConfirmRegister compares against it with
     * equals.
     */
    public static void start(Context mContext, String lxrid, String oldmobile) {
        Intent intent = new Intent(mContext,UAlterContactsPhoneActivity.class);
        intent.putExtra("lxrid", lxrid);
        intent.putExtra("oldmobile",oldmobile);
        mContext.startActivity(intent);
    }


    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    public void initView() {
        title_tv.setText("修改手机号");
        lxrid = getIntent().getStringExtra("lxrid");
        oldmobile = getIntent().getStringExtra("oldmobile");
        // Only the label shows the number formatted by TextUtils.formatMobile; oldmobile keeps the
        // raw extra, which is used for comparison and submission.
        uold_phone.setText(TextUtils.formatMobile(oldmobile));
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
     * Nothing is sent unless ConfirmRegister returns true, and in that case newmobile holds the
     * trimmed number that passed the format check.
     */
    public void btnNext() {
        boolean result = ConfirmRegister();
        if (!result) {
            return;
        }
        generateSendVcode();
    }

    private boolean ConfirmRegister() {
        // Clearing first means a failed check leaves newmobile null rather than a number from an
        // earlier attempt.
        newmobile = null;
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
                newmobile = phone;
            }
        }
        // The raw extra is compared with the trimmed input, so a new number equal to the old one
        // is rejected even after it passes the format check.
        if (oldmobile.equals(newmobile)){
            SnackUtil.ShowToast(mContext, "原手机号与新手机号相同，请重新输入手机号");
            uet_phone.requestFocus();
            return false;
        }
        return true;
    }

    UAuthenticationCodeDialog walletSubmitDialog;

    /**
     * Each call builds a new dialog and stores it in walletSubmitDialog; on a resend the caller
     * first dismisses the open one, so only one code dialog stays on screen.
     */
    public void showSumbit(String time,String phone) {
        walletSubmitDialog = new UAuthenticationCodeDialog(time,phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }

    /**
     * 手机验证码发送
     *
     */
    private void generateSendVcode() {
        // The request uses the shared parameters from GlobalUtil.getParams plus only the new
        // number, so the code is requested for newmobile.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("mobilePhone",newmobile);

        http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/service/tyrz/bindphone/orgSendVcode",
                params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // onSuccess and onFailure use the colaProgress created here, so they
                        // depend on onStart running first for this request.
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The spinner closes before parsing, so a malformed body that throws
                        // JSONException only closes it and logs the trace, with no message to the
                        // user.
                        colaProgress.dismiss();
                        try {
                            JSONObject data = new JSONObject(info.result);
                            if (!data.getBoolean("success")) {
                                String errorMsg = data.getString("msg");
                                SnackUtil.ShowToast(mContext, errorMsg);
                            } else {
                                // The object field is read as a string and parsed again to get
                                // time, which the dialog uses to start its resend countdown.
                                data = new JSONObject(data.getString("object"));
                                if(walletSubmitDialog!=null)
                                    walletSubmitDialog.dismiss();
                                showSumbit(data.getString("time"),newmobile);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure shows a generic string resource here, whereas the
                        // submit step below only closes its spinner.
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    @Override
    public void onInteraction(String code) {
        // Called by the dialog once every digit of the code has been entered.
        generateCode(code);
    }

    @Override
    public void onInteraction() {
        // Called by the dialog's resend button; it repeats the code request for newmobile, and on
        // success a fresh dialog replaces the current one.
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
        // The server receives the raw old number from the extra, the validated new number and the
        // code typed in the dialog.
        params.addBodyParameter("oldphone",oldmobile);
        params.addBodyParameter("newphone",newmobile);
        params.addBodyParameter("captcha",code);

        http.send(HttpRequest.HttpMethod.POST,
                "https://api.example/service/tyrz/bindphone/submitOrg",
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
                                // A rejected code is shown inside the dialog, which stays open so
                                // the user can retype it; walletSubmitDialog is set here because
                                // this path starts from that dialog's callback.
                                walletSubmitDialog.setWrongMsg(errorMsg);
                            } else {
                                walletSubmitDialog.dismiss();
                                SnackUtil.ShowToast(mContext,"修改手机号成功");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only the spinner closes; the dialog stays open for another attempt.
                        colaProgress.dismiss();
                    }
                });
    }

}
