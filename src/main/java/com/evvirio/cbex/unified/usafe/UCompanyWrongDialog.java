/*
 * Shows a non-cancellable dialog with one message string, closed by its button or by a tap on the
 * udiss layout. The constructor stores the message in the arguments Bundle. initData reads it
 * back, turns off cancelling and shows it in wrong_msg. Both click listeners only dismiss, so no
 * result reaches the host.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class UCompanyWrongDialog extends BaseDialogFragment{


    @ViewInject(R.id.msg_btn)
    Button msg_btn;

    @ViewInject(R.id.udiss)
    LinearLayout udiss;

    @ViewInject(R.id.wrong_msg)
    TextView wrong_msg;



    String msg;

    /**
     * Delegates with a null message, which TextView.setText shows as empty text.
     */
    public UCompanyWrongDialog(){
        this(null);
    }

    /**
     * msg is shown as passed.
     */
    public UCompanyWrongDialog(String msg){
        Bundle args = new Bundle();
        args.putString("msg", msg);
        setArguments(args);
    }


    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9,WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        msg = getArguments().getString("msg");
        // Cancelling is turned off here, so the dialog is meant to close only through the two
        // dismiss listeners set in setListener.
        setCancel(false);
        setCancelOnTouchOutside(false);
        wrong_msg.setText(msg);

    }

    @Override
    protected void setListener() {

        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }

        });

        // A second close target alongside msg_btn, with the same effect.
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company_wrong;
    }

}
