/*
 * Shows three account values passed as arguments in separate text views and reports a tap on
 * ucode_btn through onInteraction. The constructor packs the strings into the arguments Bundle,
 * and initData copies them into tv_khm, tv_qyzh and tv_bank. A tap on udiss closes the dialog
 * without the callback.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@SuppressLint("ValidFragment")
public class CertAccountDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_khm)
    TextView tv_khm;
    @ViewInject(R.id.tv_qyzh)
    TextView tv_qyzh;
    @ViewInject(R.id.tv_bank)
    TextView tv_bank;
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    private String khm;
    private String qyzh;
    private String bank;
    private OnInteractionListener mListener;
    /**
     * No-argument form for system re-creation; the three views then receive null, which TextView
     * shows as empty text.
     */
    public CertAccountDialog() {
        this(null, null, null);
    }
    public CertAccountDialog(String khm,String qyzh,String bank){
        Bundle args = new Bundle();
        args.putString("khm", khm);
        args.putString("qyzh", qyzh);
        args.putString("bank", bank);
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
        // Reading from the arguments rather than from constructor fields keeps the values after
        // the fragment is re-created.
        khm = getArguments().getString("khm");
        qyzh = getArguments().getString("qyzh");
        bank = getArguments().getString("bank");
        tv_khm.setText(khm);
        tv_qyzh.setText(qyzh);
        tv_bank.setText(bank);
        // The base class receives false for both cancel settings before the user can interact.
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    @OnClick({R.id.ucode_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.ucode_btn) {
            // Dismissal is requested before the listener runs.
            dismiss();
            mListener.onInteraction();
        }
    }

    public interface OnInteractionListener {
        void onInteraction();
    }

    @Override
    protected void setListener() {
        // udiss offers a way to close the dialog without the callback.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cert_account;
    }
}
