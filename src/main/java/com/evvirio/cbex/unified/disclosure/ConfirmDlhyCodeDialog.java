/*
 * Works like ConfirmCodeDialog, but it runs two countdowns from the same yxq value.
 * DLHYCaptchaUtil runs on the resend button and UDjsTextUtil runs on confirm_msg, which is visible
 * from the start. A completed code is hidden from the keyboard and passed to
 * onInteraction(String), and resend calls onInteraction(). setWrongMsg stops the text countdown
 * before showing the error.
 */
package com.evvirio.cbex.unified.disclosure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.DLHYCaptchaUtil;
import com.evvirio.cbex.util.UDjsTextUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.PasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class ConfirmDlhyCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    @ViewInject(R.id.uphone)
    TextView uphone;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.confirm_msg)
    TextView confirm_msg;
    /**
     * The countdown bound to confirm_msg. setWrongMsg stops it.
     */
    UDjsTextUtil uDjsTextUtil;
    /**
     * The countdown bound to the resend button.
     */
    DLHYCaptchaUtil captchaUtil;
    @ViewInject(R.id.passwordview)
    PasswordView passwordview;
    private OnInteractionListener mListener;
    private String phone;
    private String yxq;

    public ConfirmDlhyCodeDialog() {
        this(null, null);
    }

    /**
     * @param yxq     验证码有效期
     * @param phoneNo 手机号
     */
    public ConfirmDlhyCodeDialog(String yxq, String phoneNo) {
        Bundle args = new Bundle();
        args.putString("yxq", yxq);
        args.putString("phone", phoneNo);
        setArguments(args);
    }


    public void setOnInteractionListener(OnInteractionListener listener) {
        mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        yxq = getArguments().getString("yxq");
        phone = getArguments().getString("phone");
        captchaUtil = new DLHYCaptchaUtil(ucode_btn, getActivity());
        uDjsTextUtil = new UDjsTextUtil(confirm_msg, getActivity());
        // Both timers are started from the same yxq, so the button and the message line count down
        // together.
        captchaUtil.startTimer(yxq);
        uDjsTextUtil.startTimer(yxq);
        uphone.setText(phone);
        passwordview.setPasswordListener(this);
        // Visible from the start, unlike ConfirmCodeDialog, because the message line carries the
        // countdown.
        confirm_msg.setVisibility(View.VISIBLE);
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    public void keyEnterPress(String password, boolean flag) {
    }

    @Override
    public void passwordChange(String password) {
    }

    public void setWrongMsg(String msg) {
        // Stopping the countdown first means later ticks of that timer cannot replace the error
        // text.
        uDjsTextUtil.stopTimer();
        confirm_msg.setText(msg);

    }

    @Override
    protected void setListener() {
        // Closing here calls no listener method.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apply_code;
    }

    @OnClick({R.id.ucode_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ucode_btn:
                // Asks the caller to resend the code. The listener must already be set, because
                // there is no null check.
                mListener.onInteraction();
                break;
        }
    }

    @Override
    public void passwordComplete(String str) {
        // The keyboard is hidden before the entered code is handed to the caller for checking.
        UtilSystem.hideKeyboard(passwordview);
        mListener.onInteraction(str);
    }

    public interface OnInteractionListener {
        void onInteraction();

        void onInteraction(String sjyzm);
    }

}
