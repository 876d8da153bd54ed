/*
 * Defines a company error notice built from dialog_company_wrong. The base class sizes it from
 * getWindowSize, and its click handlers are wired in initData, not in setListener.
 */
package com.evvirio.cbex.unified.company;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class UCompanyWrongDialog extends BaseDialogFragment {
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    @ViewInject(R.id.msg_btn)
    Button msg_btn;
    String step;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company_wrong;
    }

    @Override
    protected double[] getWindowSize() {
        // BaseDialogFragment reads this pair; the first entry is 0.9 and the second asks for
        // wrap-content height.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Back-key and outside-touch cancelling are both off, so the two click listeners below are
        // the only ways to close the dialog.
        setCancel(false);
        setCancelOnTouchOutside(false);
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        udiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
