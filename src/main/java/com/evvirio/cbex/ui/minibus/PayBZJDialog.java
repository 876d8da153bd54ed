/*
 * Confirmation dialog for a bid payment, built from a BidWallet passed to the constructor.
 * initData shows the wallet's BZJ and BMF amounts with a currency sign, their combined total, and
 * that total in upper-case text. initShow then lists the wallet's agreement items. Tapping an item
 * opens its page, and tapping the agreement row flips isSumbit. The confirm button calls the
 * listener from setSingleButton and closes the dialog only while isSumbit is true.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BidAgreeAdpater;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.BidWallet;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Takes its data through a constructor argument and keeps it in a Bundle, so it comes back when
 * the screen is recreated.
 */
@SuppressLint("ValidFragment")
public class PayBZJDialog extends BaseDialogFragment {

	/**
	 * Set through setSingleButton; it must be set before the user agrees and confirms, since the
	 * confirm click calls it without a null check.
	 */
	private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
	BidAgreeAdpater bidOfficeAdpater;
	@ViewInject(R.id.bus_bzj)
	TextView bus_bzj;
	@ViewInject(R.id.bus_bmf)
	TextView bus_bmf;
	@ViewInject(R.id.bus_zje)
	TextView bus_zje;
	@ViewInject(R.id.bus_dxprice)
	TextView bus_dxprice;
	@ViewInject(R.id.lin_xy)
	LinearLayout lin_xy;
	@ViewInject(R.id.bid_xy)
	RecyclerView srecyclerView;
	@ViewInject(R.id.btn_agree)
	Button btn_agree;
	@ViewInject(R.id.btnCancel)
	Button btnCancel;
	@ViewInject(R.id.btnSingle)
	Button btnSingle;
	private BidWallet bidWallet;
	/**
	 * Agreement state, false when the dialog opens; only the lin_xy row toggles it, and the
	 * confirm button checks it.
	 */
	private boolean isSumbit;

	@Override
	protected double[] getWindowSize() {
		// Width is 90% of the screen; the height wraps the content.
		return new double[]{0.9, ViewGroup.LayoutParams.WRAP_CONTENT};
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_bzj_pay;
	}

	@Override
	protected void initData() {
		bidWallet = (BidWallet) getArguments().getSerializable("bidWallet");
		setCancel(false);
		setCancelOnTouchOutside(false);
		bus_bzj.setText("¥" + TextUtils.formatMoney(bidWallet.getBZJ()));
		bus_bmf.setText("¥" + TextUtils.formatMoney(bidWallet.getBMF()));
		bus_zje.setText("¥" + BigDecimalUtil.getZJE(bidWallet.getBZJ(), bidWallet.getBMF()));
		// Both amounts are parsed as numbers here, so non-numeric strings throw
		// NumberFormatException; for example, "100" and "20" give 120.0 for parseUpper.
		double bzj= Double.valueOf(bidWallet.getBZJ());
		double bmf=Double.valueOf(bidWallet.getBMF());
		bus_dxprice.setText(TextUtils.parseUpper(BigDecimalUtil.add(bzj,bmf)));
		initShow();
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public PayBZJDialog setSingleButton(CustomDialogInterface.OnClickListenter onClickListenter) {
		this.btnSingleOnClickListener = onClickListenter;
		return this;
	}

	public PayBZJDialog() {
		// The system uses the no-argument constructor when it recreates the fragment, then sets
		// the saved arguments in place of this empty one.
		this(null);
	}

	public PayBZJDialog(BidWallet bidWallet) {
		Bundle args = new Bundle();
		args.putSerializable("bidWallet", bidWallet);
		setArguments(args);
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
				if (isSumbit) {
					btnSingleOnClickListener.onClick(v);
					dismiss();
				} else {
					SnackUtil.ShowToast(getActivity(), "请阅读并同意竞买服务协议");
				}
			}
		});
	}

	private void initShow() {
		// 设置布局管理器
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		srecyclerView.setLayoutManager(mLayoutManager);
		srecyclerView.setHasFixedSize(true);
		bidOfficeAdpater = new BidAgreeAdpater(getActivity(), bidWallet.getBzjxy());
		srecyclerView.setAdapter(bidOfficeAdpater);
		// Disabled so the list moves with the dialog content instead of scrolling on its own.
		srecyclerView.setNestedScrollingEnabled(false);
		bidOfficeAdpater.setClickListener(new KSBJListenerInterface() {
			@Override
			public void ksbjListener(int position) {
				// The position indexes the same list handed to the adapter, and the item's
				// relative url is appended to the fixed host.
				Bzjxy bzjxy = bidWallet.getBzjxy().get(position);
				BaseWebActivity.start(getActivity(), bzjxy.getName(), "https://otc.trade.example" + bzjxy.getUrl());
			}
		});

		lin_xy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSumbit) {
					isSumbit = false;
					btn_agree.setBackgroundResource(R.mipmap.agreement_cannel);
				} else {
					isSumbit = true;
					btn_agree.setBackgroundResource(R.mipmap.agreement_img);
				}
			}
		});
	}
}
