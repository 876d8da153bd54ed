/*
 * Dialog for entering a verification code sent to a phone number, using the dialog_dq_code layout.
 * The time and phone values passed to the constructor travel in the fragment arguments. initData
 * reads them back, starts the resend-button countdown, shows the number and listens to the
 * PasswordView. The finished code and taps on the resend button go to the registered
 * OnInteractionListener, and the host reports a wrong code through setWrongMsg. The dialog cannot
 * be cancelled by back or an outside tap.
 */
package com.evvirio.cbex.unified.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 发送验证码
 */
@SuppressLint("ValidFragment")
public class DqSendCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    private OnInteractionListener mListener;
    @ViewInject(R.id.uphone) TextView uphone;
    @ViewInject(R.id.passwordview) PasswordView passwordview;
    @ViewInject(R.id.ucode_btn) Button ucode_btn;
    @ViewInject(R.id.udiss) LinearLayout udiss;
    @ViewInject(R.id.confirm_msg) TextView confirm_msg;
    private String phone,time;
    UCaptchaUtil captchaUtil;
    /**
     * Stores null for both time and phone; initData passes them on to the timer and the label
     * unchanged.
     */
    public DqSendCodeDialog() {
        this(null, null);
    }
    public DqSendCodeDialog(String time,String phone) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("phone", phone);
        setArguments(args);
    }
    /**
     * Set this before showing the dialog, because resend taps and a finished code call mListener
     * without a null check.
     */
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        // The dialog is 0.9 of the screen width and wraps its content in height.
        return new double[]{0.9,ViewGroup.LayoutParams.WRAP_CONTENT};
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dq_code;
    }

    @Override
    protected void initData() {
        // Both values come from the arguments written by the constructor.
        time = getArguments().getString("time");
        phone = getArguments().getString("phone");
        captchaUtil = new UCaptchaUtil(ucode_btn,getActivity());
        captchaUtil.startTimer(time);
        uphone.setText(phone);
        passwordview.setPasswordListener(this);
        confirm_msg.setVisibility(View.GONE);
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    /**
     * Makes visible the error label hidden in initData and shows the host's message in it.
     */
    public void setWrongMsg(String str){
        confirm_msg.setVisibility(View.VISIBLE);
        confirm_msg.setText(str);
    }
    /**
     * 获取验证码
     * */
    @Override
    @OnClick({R.id.ucode_btn})
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.ucode_btn){
            mListener.onInteraction();
        }
    }

    @Override
    public void passwordChange(String s) {

    }

    @Override
    public void passwordComplete(String s) {

        UtilSystem.hideKeyboard(passwordview);
        mListener.onInteraction(s);
    }

    @Override
    public void keyEnterPress(String s, boolean b) {
    }

    @Override
    protected void setListener() {
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * onInteraction(String) carries the entered code; onInteraction() requests another code.
     */
    public interface OnInteractionListener {
        void onInteraction(String password);
        void onInteraction();
    }

}
