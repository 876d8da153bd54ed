/*
 * Shows a dialog where the user enters an SMS verification code. The constructors store the
 * countdown value and phone number in the arguments Bundle, and initData reads them back. initData
 * then starts the resend countdown on the code button, shows the masked phone number and makes the
 * udiss view close the dialog. A completed code goes to the listener's onInteraction(String), and
 * a tap on the resend button goes to onInteraction(). Both paths call mListener directly, so
 * setOnInteractionListener has to be called before the dialog is shown.
 */
package com.evvirio.cbex.unified;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UCaptchaUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.PasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * The dialog takes its arguments through constructors, which keep them in a Bundle; lint flags
 * any such constructor, so its check for fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class UAuthenticationCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {


    @ViewInject(R.id.passwordview)
    PasswordView passwordview;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.uphone)
    TextView uphone;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    UCaptchaUtil captchaUtil;//倒计时器

    private String phone;
    private String time;
    private OnInteractionListener mListener;

    /**
     * Stores null for both arguments, so initData passes a null time to the timer and a null
     * number to formatMobile.
     */
    public UAuthenticationCodeDialog() {
        this(null, null);
    }

    /**
     * time is the countdown value handed to the resend timer; phone is the number shown to the
     * user.
     */
    public UAuthenticationCodeDialog(String time, String phone) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("phone", phone);
        setArguments(args);
    }

    /**
     * The phone number comes from the mobile field of the global user.
     */
    public UAuthenticationCodeDialog(String time) {
        this(time, Global.getInstance().getUser().getFID_MOBILE());
    }

    public interface OnInteractionListener {
        void onInteraction(String s);

        void onInteraction();
    }

    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        // Width is 0.9 of the screen; the height wraps the content.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        // The values are read from the arguments rather than from fields, because Android keeps a
        // fragment's arguments when it recreates the fragment.
        time = getArguments().getString("time");
        phone = getArguments().getString("phone");
        captchaUtil = new UCaptchaUtil(ucode_btn, getActivity());
        captchaUtil.startTimer(time);
        uphone.setText("手机号：" + TextUtils.formatMobile(phone));
        passwordview.setPasswordListener(this);
        setCancel(false);
        setCancelOnTouchOutside(false);

        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    @OnClick({R.id.ucode_btn})
    public void onClick(View v) {
        // Only the resend button is handled; it asks the host to request a new code.
        switch (v.getId()) {
            case R.id.ucode_btn:
                mListener.onInteraction();
                break;
        }
    }


    @Override
    public void passwordChange(String password) {

    }

    /**
     * Runs once the password view holds a full code; the keyboard is hidden before the code is
     * handed to the host.
     */
    @Override
    public void passwordComplete(String password) {

        UtilSystem.hideKeyboard(passwordview);
        mListener.onInteraction(password);
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_uauthentication_code;
    }

    @Override
    public void keyEnterPress(String password, boolean complate) {

    }

}
