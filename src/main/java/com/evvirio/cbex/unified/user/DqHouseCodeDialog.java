/*
 * Dialog for entering a verification code sent to a phone number. The constructor packs time and
 * phone into the fragment arguments; initData reads them back, starts a countdown on the resend
 * button, shows the number, and registers this dialog as the PasswordView listener. A finished
 * code and taps on the resend button both go to the registered OnInteractionListener, and the host
 * shows any rejection through setWrongMsg. Back and outside taps cannot cancel it; the close
 * control finishes the hosting activity.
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
 * The dialog takes its arguments through a non-default constructor, which keeps them in a Bundle;
 * lint flags any such constructor, so its check is suppressed.
 */
@SuppressLint("ValidFragment")
public class DqHouseCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener {

    private OnInteractionListener mListener;
    @ViewInject(R.id.uphone) TextView uphone;
    @ViewInject(R.id.passwordview) PasswordView passwordview;
    @ViewInject(R.id.ucode_btn) Button ucode_btn;
    @ViewInject(R.id.udiss) LinearLayout udiss;
    @ViewInject(R.id.confirm_msg) TextView confirm_msg;
    private String phone,time;
    UCaptchaUtil captchaUtil;
    /**
     * Stores null for both values, which initData then passes to the timer and to the phone label.
     */
    public DqHouseCodeDialog() {
        this(null, null);
    }
    public DqHouseCodeDialog(String time,String phone) {
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("phone", phone);
        setArguments(args);
    }
    /**
     * Must be called before the user finishes the code or taps resend, because both callbacks call
     * mListener without a null check.
     */
    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        // Width is 0.9 of the screen; the height wraps the content.
        return new double[]{0.9,ViewGroup.LayoutParams.WRAP_CONTENT};
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_house_code;
    }

    @Override
    protected void initData() {
        // The values are taken from the arguments Bundle rather than from constructor fields, so
        // they are read only here.
        time = getArguments().getString("time");
        phone = getArguments().getString("phone");
        // The countdown runs on the resend button and is driven by the time string the caller
        // supplied.
        captchaUtil = new UCaptchaUtil(ucode_btn,getActivity());
        captchaUtil.startTimer(time);
        uphone.setText(phone);
        passwordview.setPasswordListener(this);
        confirm_msg.setVisibility(View.GONE);
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    /**
     * Reveals the error label that initData hid, for the host to report a rejected code.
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
     * The String overload receives the entered code; the no-argument one asks the host to send a
     * new code.
     */
    public interface OnInteractionListener {
        void onInteraction(String password);
        void onInteraction();
    }

}
