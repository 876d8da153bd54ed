/*
 * Confirmation dialog for a raised bid, where the amount wtjg is passed separately from the
 * BidWallet. Both values go into the fragment arguments and are read back in initData. There wtjg
 * is shown with a ¥ prefix and through TextUtils.parseUpper, and compared with the wallet's ZGXJ
 * to choose the heading. Confirm passes wtjg to the listener set by setSingleButton and closes;
 * cancel only closes.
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
 * <b>ClassName:</b> SubmitJpDialog <br>
 * <b>Description:</b> 提交加价 <br>
 */
@SuppressLint("ValidFragment")
public class SubmitJpDialog extends BaseDialogFragment {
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
     * This is the amount shown and confirmed. The wallet here only supplies ZGXJ for the heading.
     */
    private String wtjg;
    public SubmitJpDialog setSingleButton(CustomDialogInterface.OnEditListenter btnSingleOnClickListener) {
        this.btnSingleOnClickListener = btnSingleOnClickListener;
        return this;
    }

    public SubmitJpDialog() {
        this(null, null);
    }

    /**
     * Both values are kept in the arguments bundle, and initData reads them back from there rather
     * than from fields.
     */
    public SubmitJpDialog(BidWallet bidWallet,String wtjg) {
        Bundle args = new Bundle();
        args.putSerializable("bidWallet", bidWallet);
        args.putString("wtjg", wtjg);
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
        wtjg = getArguments().getString("wtjg");
        setCancel(false);
        setCancelOnTouchOutside(false);
        bus_price.setText("¥"+ TextUtils.formatMoney(wtjg));
        // Double.valueOf throws on a null or non-numeric wtjg, for instance when the no-argument
        // constructor was used.
        double va = Double.valueOf(wtjg);
        bus_dxprice.setText(TextUtils.parseUpper(va));
        if(BigDecimalUtil.getCompare(wtjg,bidWallet.getZGXJ())){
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
                // Passes wtjg itself to the listener, then closes.
                btnSingleOnClickListener.onClick(v, wtjg);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout id as SubmitBjDialog, so both dialogs bind the same view ids.
        return R.layout.dialog_bj_submit;
    }

}
