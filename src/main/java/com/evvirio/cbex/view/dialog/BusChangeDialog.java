/*
 * Confirmation dialog that shows a name taken from its arguments inside an HTML message. It keeps
 * its confirm button inert during a six-second countdown and also requires an agreement toggle
 * before confirming. initData builds the text and starts a CountDownTimer whose onTick and
 * onFinish rewrite the confirm button. onClick then reads that button's label and the isCheck flag
 * to choose between showing the tip and calling the listener's onSure.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class BusChangeDialog extends BaseDialogFragment {
    @ViewInject(R.id.btnCancel)
    Button btnCancel;
    @ViewInject(R.id.btnSingle)
    Button btnSingle;
    @ViewInject(R.id.tvContent)
    TextView tvContent;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.btn_check)
    Button btn_check;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    private CountDownTimer timer;
    private String msg;
    private OnInteractionListener mListener;
    /**
     * Delegates with a null message so the system can re-create the fragment through a no-argument
     * constructor.
     */
    public BusChangeDialog() {
        this(null);
    }
    /**
     * The message is kept in the arguments Bundle rather than only in a field, so it is still
     * there when initData runs after the fragment is re-created.
     */
    public BusChangeDialog(String msg){
        Bundle args = new Bundle();
        args.putString("msg", msg);
        setArguments(args);
    }


    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        // Reports 0.9 and LinearLayout's WRAP_CONTENT as the two window size entries for the base
        // class.
        return new double[]{0.9, LinearLayout.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        // msg is concatenated straight into the markup, so any tags it contains are also parsed by
        // Html.fromHtml.
        msg = getArguments().getString("msg");
        String content = "您已经选择了竞买车辆<font color='#850301'>（详见我的-我的订单）</font>，请您谨慎更换，您是否确认更换为<font color='#850301'>【"+msg+"】</font>并交纳该车辆保证金及报名费？";
        tvContent.setText(Html.fromHtml(content));
        setCancel(false);
        setCancelOnTouchOutside(false);
        // The confirm button only becomes usable after the countdown has finished
        timer = new CountDownTimer(6000 , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSingle.setBackgroundResource(R.drawable.shape_gray_btn);
                // Integer division truncates the remaining time, so 5400 ms left shows 5; the gray
                // background marks the button as not yet usable.
                btnSingle.setText("确定(" + (millisUntilFinished / 1000)+")");
            }

            @Override
            public void onFinish() {
                btnSingle.setBackgroundResource(R.drawable.shape_login_btn);
                // onClick compares against this exact label, so the two strings must stay
                // identical for confirmation to work.
                btnSingle.setText("确定");
                timer.cancel();
            }
        };
        timer.start();
    }

    /**
     * Agreement toggle state; it starts false on every new instance, so btn_check must be tapped
     * before confirm can succeed.
     */
    private boolean isCheck ;
    @Override
    @OnClick({R.id.btnCancel, R.id.btnSingle, R.id.btn_check })
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnCancel:
                // Stopping the timer keeps pending ticks from rewriting the button after the
                // dialog is closed.
                if(timer != null) {
                    timer.cancel();
                }
                dismiss();
                break;
            case R.id.btnSingle:
                // While the countdown runs, the label carries the seconds suffix, so this test
                // fails and taps are ignored.
                if ("确定".equals(btnSingle.getText().toString())) {
                    if(isCheck){
                        // Dismissal is requested before onSure runs.
                        dismiss();
                        mListener.onSure();
                    }else{
                        tv_tip.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_check:
                // Each tap flips isCheck and swaps the background image; checking also hides a tip
                // shown by an earlier premature confirm.
                if(!isCheck){
                    isCheck=  true;
                    tv_tip.setVisibility(View.GONE);
                    btn_check.setBackgroundResource(R.mipmap.agreement_img);
                }else{
                    isCheck=  false;
                    btn_check.setBackgroundResource(R.mipmap.agreement_cannel);
                }
                break;
        }
    }

    public interface OnInteractionListener {
        void onSure();
    }

    @Override
    protected void setListener() {
        // Tapping udiss closes the dialog without calling onSure.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bus_change;
    }
}
