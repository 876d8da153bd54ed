/*
 * Shows a non-cancellable tip message in a BaseDialogFragment using the dialog_tip layout. The
 * message travels through the fragment arguments and is written into the injected wrong_msg view
 * in initData. The msg_btn view is the way to close the dialog.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

//tip提示弹窗
@SuppressLint("ValidFragment")
public class TipDialog extends BaseDialogFragment {
    @ViewInject(R.id.wrong_msg)
    TextView wrong_msg;
    @ViewInject(R.id.msg_btn)
    TextView msg_btn;
    String msg;
    public TipDialog() {
        // Used when the system recreates the fragment. It stores a null message, and the restored
        // arguments then supply the real text.
        this(null);
    }
    /**
     * The message is passed in the constructor, hence the ValidFragment suppression; it is kept in
     * the arguments, so the system restores this text when it recreates the fragment.
     */
    public TipDialog(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        setArguments(args);
    }

    @Override
    protected double[] getWindowSize() {
        // The size pair handed to BaseDialogFragment is 0.9 and WRAP_CONTENT.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        // Read from the arguments instead of a field set by the constructor, so recreation through
        // the no-argument constructor keeps the text.
        msg = getArguments().getString("msg");
        // Neither back nor an outside tap closes the tip; only msg_btn does.
        this.setCancel(false);
        this.setCancelOnTouchOutside(false);
        wrong_msg.setText(msg);
    }

    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; no result is passed back to the caller.
                TipDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tip;
    }

}
