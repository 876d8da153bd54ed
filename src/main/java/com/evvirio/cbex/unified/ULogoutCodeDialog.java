/*
 * Runs the SMS-code step of account cancellation in a dialog. initData starts the resend countdown
 * and hooks the code input to this dialog. When the input reports a complete code, checkVcode
 * posts it to the server; only on success does logout post the cancellation request, and only its
 * success dismisses the dialog and notifies the listener. The resend button calls
 * generateSendVcode, which restarts the countdown from the server's reply. All three requests send
 * the session cookie taken from the global user, and each shows its own progress dialog from
 * onStart until a response arrives.
 */
package com.evvirio.cbex.unified;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.DialogData;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UCaptchaUtil;
import com.evvirio.cbex.view.PasswordView;
import com.evvirio.cbex.view.dialog.LogoutTipDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹框： 输入验证码
 */
@SuppressLint("ValidFragment")
public class ULogoutCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    private String tag = this.getClass().getSimpleName();

    @ViewInject(R.id.passwordview)
    PasswordView passwordview;

    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;

    @ViewInject(R.id.udiss)
    LinearLayout udiss;

    /**
     * Read back from the fragment arguments in initData; its mobile phone seeds the first
     * countdown.
     */
    DialogData dialogData;
    UCaptchaUtil captchaUtil;
    ColaProgress colaProgress;
    Context mContext;

    public interface OnLogoutListener {

        void onInteraction();
    }
    /**
     * Typed as LogoutTipDialog's listener. showTip calls it, only after the cancellation request
     * succeeds.
     */
    private LogoutTipDialog.OnLogoutListener mListener;
    public void setOnLogoutListener(LogoutTipDialog.OnLogoutListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Fragments are re-created through the no-arg constructor, so this passes an all-null
     * DialogData to keep the "dialogData" argument present for initData.
     */
    public ULogoutCodeDialog() {
        this(new DialogData(null, null, null, null));
    }

    /**
     * Kept in the arguments Bundle rather than a field so the value survives re-creation of the
     * fragment; initData reads it back under the same key.
     */
    public ULogoutCodeDialog(DialogData dialogData) {
        Bundle args = new Bundle();
        args.putSerializable("dialogData", dialogData);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_uregister_code;
    }

    // 适配尺寸： width、height
    @Override
    protected double[] getWindowSize() {
        // Width is 90% of the window; the height follows the content.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        dialogData = (DialogData) getArguments().getSerializable("dialogData");
        mContext = getActivity();
        // The util takes the resend button so it can drive that button's countdown.
        captchaUtil = new UCaptchaUtil(ucode_btn, getActivity());
        captchaUtil.startTimer(dialogData.getMobilePhone());
        passwordview.setPasswordListener(this);

        // With cancel and outside-touch dismissal off, the dialog closes only via udiss or a
        // successful cancellation.
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    protected void setListener() {
        ucode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateSendVcode();
            }
        });

        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only logs; verification starts from passwordComplete, not from the enter key.
     */
    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        Log.d(tag, "isComplete = " + isComplete);
    }

    @Override
    public void passwordChange(String password) {
    }

    /**
     * Starts the verify-then-cancel chain with the entered code.
     */
    @Override
    public void passwordComplete(String password) {
        checkVcode(password);
    }


    /**
     * 注销
     */
    private void logout() {
        // Falls back to an empty user id when none is stored; the request is sent anyway.
        String userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The server ties this request to the logged-in session through the JSESSIONID cookie.
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        params.addBodyParameter("userid", userId);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/psncenter/aqzx/subLogOut", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The progress dialog is created per request in onStart, so onSuccess and
                // onFailure dismiss the one this callback made.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                colaProgress.dismiss();

                try {
                    JSONObject json = new JSONObject(result.result);
                    // A missing "success" or "msg" key throws JSONException; it is only printed,
                    // so the user sees nothing after the progress closes.
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        showTip();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }

    /**
     * Closes the dialog first, then hands control to the listener.
     */
    private void showTip()
    {
        dismiss();
        mListener.onInteraction();
    }

    /**
     * 手机验证码验证
     */
    private void checkVcode(String phoneCaptcha) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        params.addBodyParameter("phoneCaptcha", phoneCaptcha);

        // Only a reply with success true goes on to logout(); a false reply shows the server's msg
        // and leaves the dialog open so the code can be retried.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/checkVcode", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                colaProgress.dismiss();

                try {
                    JSONObject json = new JSONObject(result.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        logout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }

    /**
     * 生成发送手机验证码
     */
    private void generateSendVcode() {
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());

        httpUtil.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/sendVcode", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                colaProgress.dismiss();

                try {
                    JSONObject json = new JSONObject(result.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // "object" holds a JSON-encoded string, not a nested object, so it is
                        // parsed a second time before "time" is read.
                        JSONObject object = new JSONObject(json.getString("object"));
                        // Restarts the countdown with the server's "time" value, where initData
                        // passed the phone number.
                        captchaUtil.startTimer(object.getString("time"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
}
