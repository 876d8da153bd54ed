/*
 * Two-button prompt that shows a message from its arguments, either parsed as HTML or as plain
 * text, and reports only the confirm choice to its listener. The constructor stores both values in
 * the arguments Bundle, and initData reads them back to fill tvContent. onClick closes the dialog
 * for either button but calls onSure only for btnSingle.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
public class BusTipDialog extends BaseDialogFragment {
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
    private String msg;
    private boolean isHtml;
    private OnInteractionListener mListener;
    /**
     * No-argument form used for system re-creation; it stores a null message and plain-text mode.
     */
    public BusTipDialog() {
        this(null, false);
    }
    public BusTipDialog(String msg,boolean isHtml){
        Bundle args = new Bundle();
        args.putString("msg", msg);
        // Both values go into the arguments Bundle so they are still available to initData after
        // re-creation.
        args.putBoolean("isHtml", isHtml);
        setArguments(args);
    }


    public void setOnInteractionListener(OnInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, LinearLayout.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        msg = getArguments().getString("msg");
        isHtml = getArguments().getBoolean("isHtml");
        // With isHtml true, tags in msg such as font colors are rendered; otherwise they appear
        // literally.
        if(isHtml) {
            tvContent.setText(Html.fromHtml(msg));
        } else {
            tvContent.setText(msg);
        }
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    @OnClick({R.id.btnCancel, R.id.btnSingle})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSingle:
                // Dismissal is requested first, then the listener is notified.
                dismiss();
                mListener.onSure();
                break;
        }
    }

    public interface OnInteractionListener {
        void onSure();
    }

    @Override
    protected void setListener() {
        // Tapping udiss closes the dialog like Cancel, with no callback.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bus_tip;
    }
}
