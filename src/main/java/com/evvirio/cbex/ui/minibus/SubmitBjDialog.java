/*
 * Confirmation dialog for a bid amount taken from a BidWallet. The wallet goes into the fragment
 * arguments on construction and is read back in initData. initData shows the amount WTJE with a ¥
 * prefix and through TextUtils.parseUpper, and picks the heading by comparing WTJE with ZGXJ.
 * Confirm passes WTJE to the listener set by setSingleButton and closes the dialog; cancel only
 * closes it.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * <b>ClassName:</b> SubmitBjDialog <br>
 * <b>Description:</b> 提交报价 <br>
 */
@SuppressLint("ValidFragment")
public class SubmitBjDialog extends BaseDialogFragment {
    private CustomDialogInterface.OnEditListenter btnSingleOnClickListener;
    @ViewInject(R.id.btnCancel)
    Button btnCancel;
    @ViewInject(R.id.btnSingle)
    Button btnSingle;
    @ViewInject(R.id.bus_dxprice)
    TextView bus_dxprice;
    @ViewInject(R.id.bus_price)
    TextView bus_price;
    @ViewInject(R.id.bus_type)
    TextView bus_type;
    private BidWallet bidWallet;
    /**
     * Returns this so the call can be chained after the constructor. The confirm handler calls
     * this listener, so it has to be set before confirm is tapped.
     */
    public SubmitBjDialog setSingleButton(CustomDialogInterface.OnEditListenter btnSingleOnClickListener) {
        this.btnSingleOnClickListener = btnSingleOnClickListener;
        return this;
    }

    public SubmitBjDialog() {
        // Delegates with a null wallet, which is then stored in the arguments as null.
        this(null);
    }

    /**
     * The wallet is kept in arguments, so it survives fragment recreation.
     */
    public SubmitBjDialog(BidWallet bidWallet) {
        Bundle args = new Bundle();
        args.putSerializable("bidWallet", bidWallet);
        setArguments(args);
    }

    @Override
    protected double[] getWindowSize() {
        // 90% of the screen width; the height wraps the content.
        return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        bidWallet = (BidWallet) getArguments().getSerializable("bidWallet");
        setCancel(false);
        setCancelOnTouchOutside(false);
        bus_price.setText("¥"+ TextUtils.formatMoney(bidWallet.getWTJE()));
        // Double.valueOf throws on a null or non-numeric WTJE. The parsed value feeds only the
        // parseUpper text.
        double va = Double.valueOf(bidWallet.getWTJE());
        bus_dxprice.setText(TextUtils.parseUpper(va));
        // When getCompare returns true for the amount against ZGXJ, the heading uses the
        // highest-limit wording; otherwise it uses the plain wording.
        if(BigDecimalUtil.getCompare(bidWallet.getWTJE(),bidWallet.getZGXJ())){
            bus_type.setText("您的当前报价为最高限价：");
        }else{
            bus_type.setText("您的当前报价为：");
        }
    }

    @Override
    protected void setListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands WTJE from the wallet to the listener, then closes.
                btnSingleOnClickListener.onClick(v, bidWallet.getWTJE());
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bj_submit;
    }

}
