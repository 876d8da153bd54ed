/*
 * Shows one amount from its arguments, formatted with TextUtils.formatMoney and a fixed suffix,
 * and calls onInteraction when ucode_btn is tapped. The constructor stores the amount in the
 * arguments Bundle and initData reads it back. udiss closes the dialog without the callback.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class CertMoneyDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    private String money;
    private OnInteractionListener mListener;
    /**
     * Needed for system re-creation; the amount is then null and is passed to formatMoney
     * unchanged.
     */
    public CertMoneyDialog() {
        this(null);
    }
    public CertMoneyDialog(String money){
            Bundle args = new Bundle();
            args.putString("money", money);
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
        money = getArguments().getString("money");
        // The amount stays a string in the arguments and is formatted only here, just before
        // display.
        tv_money.setText(TextUtils.formatMoney(money)+"元");
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    @OnClick({R.id.ucode_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.ucode_btn) {
            // Dismissal is requested before onInteraction runs.
            dismiss();
            mListener.onInteraction();
        }
    }

    public interface OnInteractionListener {
        void onInteraction();
    }

    @Override
    protected void setListener() {
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cert_money;
    }
}
