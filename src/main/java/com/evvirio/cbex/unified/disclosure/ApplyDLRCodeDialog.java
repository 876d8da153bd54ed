/*
 * A non-cancelable dialog that lets the user pick yes or no and confirm the choice. The starting
 * choice comes from the constructor through the fragment arguments, and initData shows it by
 * making one of two check images visible. Taps on the yes and no rows move the check mark and set
 * ISYES. The confirm button hands ISYES to the listener and then closes the dialog. The close area
 * closes it without notifying anyone.
 */
package com.evvirio.cbex.unified.disclosure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class ApplyDLRCodeDialog extends BaseDialogFragment {

    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.acode_btn)
    Button acode_btn;
    @ViewInject(R.id.img_yes)
    ImageView img_yes;
    @ViewInject(R.id.img_not)
    ImageView img_not;
    private OnInteractionListener mListener;
    /**
     * The current choice. It starts from the "ISYES" argument, the row taps change it, and the
     * confirm button reads it.
     */
    private boolean ISYES;

    /**
     * The system uses this no-argument form when it recreates the fragment; it starts with "no"
     * selected.
     */
    public ApplyDLRCodeDialog() {
        this(false);
    }

    /**
     * Keeps the argument in a Bundle, so the initial value survives recreation of the fragment;
     * lint flags any constructor with arguments, hence the suppression.
     */
    public ApplyDLRCodeDialog(boolean ISYES) {
        Bundle args = new Bundle();
        args.putBoolean("ISYES", ISYES);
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
        // Only the field changes when the user taps a row, not the arguments. So each run of
        // initData, for example after the fragment is recreated, resets the choice to the
        // constructor value.
        ISYES = getArguments().getBoolean("ISYES");
        setCancel(false);
        setCancelOnTouchOutside(false);
        if (ISYES) {
            img_not.clearAnimation();
            img_yes.setVisibility(View.VISIBLE);
            img_not.setVisibility(View.INVISIBLE);
        } else {
            img_yes.setVisibility(View.INVISIBLE);
            img_not.setVisibility(View.VISIBLE);
            img_yes.clearAnimation();
        }
    }


    @Override
    protected void setListener() {
        // Closing here calls no listener method, so the caller gets no answer when the user backs
        // out.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        acode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnInteractionListener must have been called before the user can press this
                // button, because the listener is used without a null check.
                mListener.onInteraction(ISYES);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dlhy_yesorno;
    }


    /**
     * The row taps hide the unchosen image with GONE, which frees its space, while initData uses
     * INVISIBLE, which keeps it.
     */
    @OnClick({R.id.lin_yes, R.id.lin_not})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_yes:
                img_yes.setVisibility(View.VISIBLE);
                img_not.setVisibility(View.GONE);

                ISYES = true;
                break;
            case R.id.lin_not:
                img_yes.setVisibility(View.GONE);
                img_not.setVisibility(View.VISIBLE);

                ISYES = false;
                break;
        }
    }


    public interface OnInteractionListener {
        void onInteraction(boolean isYes);
    }

}
