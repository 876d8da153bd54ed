/*
 * Shows a price confirmation in a BaseDialogFragment built from dialog_add_price. The price string
 * arrives through the fragment arguments. initData shows it formatted by TextUtils.formatMoney
 * and, from its parsed double value, by TextUtils.parseUpper. Cancel dismisses the dialog, while
 * confirm passes the unchanged price string to the OnEditListenter and then dismisses.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class addPriceDialog extends BaseDialogFragment {
    @ViewInject(R.id.auto_price)
    TextView auto_price;
    @ViewInject(R.id.auto_dxprice)
    TextView auto_dxprice;
    @ViewInject(R.id.btnCancel)
    Button btnCancel;
    @ViewInject(R.id.btnSingle)
    Button btnSingle;

    /**
     * The listener lives in a field rather than in the arguments, so it has to be set through
     * setSingleButton on the instance being shown.
     */
    private CustomDialogInterface.OnEditListenter btnSingleOnClickListener;

    public addPriceDialog setSingleButton(CustomDialogInterface.OnEditListenter l) {
        this.btnSingleOnClickListener = l;
        return this;
    }

    private String price;

    public addPriceDialog() {
        // The no-argument form is the one the system uses to recreate the fragment; the price then
        // comes from the restored arguments.
        this(null);
    }

    public addPriceDialog(String price) {
        Bundle args = new Bundle();
        args.putString("price", price);
        setArguments(args);
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        // price must be set before initData runs here; the next lines use it for both displays.
        price = getArguments().getString("price");
        // Back and outside taps are both disabled, so the two buttons are the only ways out.
        this.setCancel(false);
        this.setCancelOnTouchOutside(false);
        auto_price.setText("¥" + TextUtils.formatMoney(price));
        // price must parse as a double, since Double.valueOf throws NumberFormatException
        // otherwise.
        auto_dxprice.setText(TextUtils.parseUpper(Double.valueOf(price)));
    }

    @Override
    protected void setListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPriceDialog.this.dismiss();

            }
        });
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setSingleButton must have supplied the listener, which is called without a null
                // check. It receives the original argument string, not the formatted text.
                btnSingleOnClickListener.onClick(view,price);
                addPriceDialog.this.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_price;
    }
}
