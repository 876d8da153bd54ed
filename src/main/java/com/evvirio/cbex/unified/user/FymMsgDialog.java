/*
 * Shows a message dialog with a single button whose text the caller supplies. The constructor puts
 * the message and the button text into the fragment's argument Bundle. initData reads them back,
 * turns cancelling off and fills the two views. setListener then forwards each button tap to the
 * OnInteractionListener, and that listener must be set before the user can tap.
 */
package com.evvirio.cbex.unified.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * One-button notice: shows the message and the given button text, and reports the button tap to
 * the caller, which decides whether to close the dialog.
 */
@SuppressLint("ValidFragment")
public class FymMsgDialog extends BaseDialogFragment {

    /**
     * Set only through setOnInteractionListener. The click handler calls it with no null check, so
     * it has to be set before the dialog is shown.
     */
    private OnInteractionListener mListener;

    @ViewInject(R.id.fym_msg)
    TextView fym_msg;

    @ViewInject(R.id.msg_btn)
    Button msg_btn;

    private String msg, btnText;

    /**
     * Stores null for both keys. TextView.setText(null) shows empty text, so this dialog has a
     * blank message and a blank button.
     */
    public FymMsgDialog() {
        this(null, null);
    }

    public FymMsgDialog(String msg, String btnText) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("btnText", btnText);
        setArguments(args);
    }

    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fym_msg;
    }

    @Override
    protected void initData() {
        // Read from the arguments rather than from fields, because the arguments are what the
        // constructor filled.
        msg = getArguments().getString("msg");
        btnText = getArguments().getString("btnText");
        // Both cancel paths are switched off here. The user's only action is the button, and
        // closing is left to the listener.
        setCancel(false);
        setCancelOnTouchOutside(false);
        fym_msg.setText(msg);
        msg_btn.setText(btnText);
    }

    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller decides whether the dialog closes.
                mListener.onInteraction();
            }
        });
    }

    public interface OnInteractionListener {
        void onInteraction();
    }
}
