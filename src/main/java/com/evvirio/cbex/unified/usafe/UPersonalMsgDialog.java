/*
 * Shows a dialog with a single button that closes it and then calls onInteractionPerson on the
 * listener set through setOnInteractionListener. The dialog turns off cancelling in initData,
 * including by a touch outside it.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class UPersonalMsgDialog extends BaseDialogFragment {

    /**
     * msg_btn监听
     */
    private OnInteractionListener mListener;
    @ViewInject(R.id.msg_btn)
    Button msg_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_personal_msg;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    public void setOnInteractionListener(OnInteractionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called after dismiss, so the host acts once the dialog is
                // already closing.
                mListener.onInteractionPerson();
            }
        });
    }

    /**
     * The host implements this to react when msg_btn is pressed.
     */
    public interface OnInteractionListener {
        void onInteractionPerson();
    }

}
