/*
 * Shows a non-cancellable dialog with the payment account details of one bus trade. The trade is
 * packed into the fragment's arguments Bundle under "bidWallet" by the constructor. initData reads
 * it back and fills the five text views, and the single button closes the dialog.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidAgreeAdpater;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * The dialog takes its data through a constructor argument and keeps it in a Bundle, so it comes
 * back when the screen is recreated.
 */
@SuppressLint("ValidFragment")
public class JKMsgDialog extends BaseDialogFragment {

    @ViewInject(R.id.btnSingle)
    Button btnSingle;
    @ViewInject(R.id.bus_fyhm)
    TextView bus_fyhm;
    @ViewInject(R.id.bus_khyh)
    TextView bus_khyh;
    @ViewInject(R.id.bus_yhhh)
    TextView bus_yhhh;
    @ViewInject(R.id.bus_khhmc)
    TextView bus_khhmc;
    @ViewInject(R.id.bus_fyzh)
    TextView bus_fyzh;

    BidAgreeAdpater bidOfficeAdpater;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private MyBusTrade bidWallet;


    /**
     * Stores the listener and returns this, so it can be chained right after construction.
     */
    public JKMsgDialog setSingleButton(CustomDialogInterface.OnClickListenter btnSingleOnClickListener) {
        this.btnSingleOnClickListener = btnSingleOnClickListener;
        return this;
    }

    /**
     * Passes a null trade, so every instance still gets an arguments Bundle holding the
     * "bidWallet" key.
     */
    public JKMsgDialog() {
        this(null);
    }

    public JKMsgDialog(MyBusTrade bidWallet) {
        super();
        Bundle args = new Bundle();
        args.putSerializable("bidWallet", bidWallet);
        setArguments(args);
    }


    @Override
    protected double[] getWindowSize() {
        // The first entry is a fraction of the screen width (0.9 means 90%); the height wraps the
        // content.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int getLayoutId() {

        return R.layout.dialog_jksm_msg;
    }

    @Override
    protected void initData() {
        // Reads back the trade stored by the constructor; initShow needs it to be non-null.
        bidWallet = (MyBusTrade) getArguments().getSerializable("bidWallet");
        setCancel(false);
        setCancelOnTouchOutside(false);
        initShow();

    }

    /**
     * Copies five trade fields into their labels; a dialog built with a null trade throws a
     * NullPointerException on the first getter.
     */
    private void initShow() {
        bus_fyhm.setText(bidWallet.getFYHM());
        bus_khyh.setText(bidWallet.getYHMC());
        bus_yhhh.setText(bidWallet.getYHHH());
        bus_fyzh.setText(bidWallet.getFYZH());
        bus_khhmc.setText(bidWallet.getKHHMC());
    }

    @Override
    protected void setListener() {

        // The button's only action is to dismiss the dialog.
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
