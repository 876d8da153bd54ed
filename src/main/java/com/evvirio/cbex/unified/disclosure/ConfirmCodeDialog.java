/*
 * A non-cancelable dialog for entering an SMS code sent to the phone number shown. The time and
 * phone values travel through the fragment arguments. initData starts a UCaptchaUtil countdown on
 * the resend button with time and registers the dialog as the PasswordView listener. Pressing
 * resend calls the listener's no-argument onInteraction. A completed code goes to
 * onInteraction(String). If the code is rejected, the caller reports it with setWrongMsg while the
 * dialog stays open.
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
import com.evvirio.cbex.util.UCaptchaUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.PasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class ConfirmCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    @ViewInject(R.id.uphone)
    TextView uphone;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.confirm_msg)
    TextView confirm_msg;
    /**
     * Built in initData around the resend button, so it exists only after initData has run.
     */
    UCaptchaUtil captchaUtil;
    @ViewInject(R.id.passwordview)
    PasswordView passwordview;
    private OnInteractionListener mListener;
    /**
     * Passed unchanged to captchaUtil.startTimer.
     */
    private String time;
    private String phone;

    /**
     * The no-argument form used on recreation stores null for both values, so the timer receives
     * null.
     */
    public ConfirmCodeDialog() {
        this(null, null);
    }

    /**
     * Arguments are kept in a Bundle, so they survive fragment recreation.
     */
    public ConfirmCodeDialog(String time, String phone) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("phone", phone);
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
        time = getArguments().getString("time");
        phone = getArguments().getString("phone");
        captchaUtil = new UCaptchaUtil(ucode_btn, getActivity());
        captchaUtil.startTimer(time);
        uphone.setText(phone);
        passwordview.setPasswordListener(this);
        // The error line stays hidden until setWrongMsg makes it visible.
        confirm_msg.setVisibility(View.GONE);
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    /**
     * Intentionally empty, because only the finished code matters, which passwordComplete handles.
     */
    @Override
    public void keyEnterPress(String password, boolean flag) {
    }

    @Override
    public void passwordChange(String password) {
    }

    /**
     * Callable only after initData, because confirm_msg is injected with the view. It shows the
     * message under the code field.
     */
    public void setWrongMsg(String msg) {
        confirm_msg.setVisibility(View.VISIBLE);
        confirm_msg.setText(msg);

    }

    @Override
    protected void setListener() {
        // Closes without calling the listener, so the caller cannot tell this apart from the user
        // abandoning the step.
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
                // Asks the caller to resend the code. A listener must be set first, because there
                // is no null check.
                mListener.onInteraction();
                break;
        }
    }

    @Override
    public void passwordComplete(String str) {
        // The keyboard is hidden before the code is passed on, so it does not stay over whatever
        // the caller shows next.
        UtilSystem.hideKeyboard(passwordview);
        mListener.onInteraction(str);
    }

    public interface OnInteractionListener {
        void onInteraction();

        void onInteraction(String sjyzm);
    }

}
