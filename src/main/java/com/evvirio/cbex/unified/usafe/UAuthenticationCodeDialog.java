/*
 * Collects an SMS verification code for one number and hands it back to the hosting screen. time
 * and phone are passed in the arguments. initData starts the resend button's countdown from time,
 * shows the formatted phone and hides the error line. When PasswordView reports a complete code,
 * the keyboard is hidden and the code goes to the listener; the resend button calls the listener's
 * no-argument method so the host can request a new code. The host shows server errors through
 * setWrongMsg while the dialog stays open.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UCaptchaUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.PasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class UAuthenticationCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    private OnInteractionListener mListener;
    private String time;
    private String phone;
    @ViewInject(R.id.wrong_msg)
    TextView wrong_msg;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    UCaptchaUtil captchaUtil;

    public interface OnInteractionListener {
        void onInteraction(String code);
        void onInteraction();
    }

    public UAuthenticationCodeDialog() {
        // The no-argument form stores null time and phone, which initData then passes to
        // UCaptchaUtil and formatMobile.
        this(null, null);
    }

    public UAuthenticationCodeDialog(String time,String phone) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("phone", phone);
        setArguments(args);
    }

    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @ViewInject(R.id.passwordview)
    PasswordView passwordview;

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9,WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        time = getArguments().getString("time");
        phone = getArguments().getString("phone");
        captchaUtil = new UCaptchaUtil(ucode_btn,getActivity());
        // The countdown on ucode_btn is driven by the time string the host got from its code
        // request.
        captchaUtil.startTimer(time);
        uphone.setText("手机号："+ TextUtils.formatMobile(phone));
        passwordview.setPasswordListener(this);
        // The error line starts hidden and becomes visible only through setWrongMsg.
        wrong_msg.setVisibility(View.GONE);
        // Back and outside touches do not close the dialog; only the udiss area dismisses it.
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    public void setWrongMsg(String msg){
        wrong_msg.setVisibility(View.VISIBLE);
        wrong_msg.setText(msg);
    }

    @Override
    protected void setListener() {
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @ViewInject(R.id.uphone)
    TextView uphone;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_uauthentication_code;
    }


    @OnClick({R.id.ucode_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ucode_btn:
                // The dialog makes no request itself: a resend goes through the listener, and the
                // host opens a new dialog when the new code has been sent.
                mListener.onInteraction();
                break;
        }
    }

    @Override
    public void passwordChange(String password) {

    }

    @Override
    public void passwordComplete(String code) {
        // The keyboard is hidden before the code goes to the listener, which submits it straight
        // away in the hosts shown.
        UtilSystem.hideKeyboard(passwordview);
        mListener.onInteraction(code);
    }

    @Override
    public void keyEnterPress(String password, boolean enter) {

    }


}
