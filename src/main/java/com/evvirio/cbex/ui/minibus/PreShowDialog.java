/*
 * Dialog with a close icon and two panels. Tapping tv_pre_bm hides ll_pre_bm and shows
 * ll_pre_scan, and the close icon dismisses the dialog. initData turns off the base class's cancel
 * and outside-touch options, and the listener field is only stored through
 * setOnInteractionListener.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class PreShowDialog extends BaseDialogFragment{
	@ViewInject(R.id.img_close_pre)
	ImageView img_close_pre;
	@ViewInject(R.id.pre_logo)
	ImageView pre_logo;
	@ViewInject(R.id.tv_pre_bm)
	TextView tv_pre_bm;
	@ViewInject(R.id.ll_pre_bm)
	LinearLayout ll_pre_bm;
	@ViewInject(R.id.ll_pre_scan)
	LinearLayout ll_pre_scan;
	private OnInteractionListener mListener;
	private BitmapUtils bitmapUtils;
	private String url;

	public PreShowDialog() {
	}

	/**
	 * Only this constructor creates bitmapUtils; the no-argument one, which the system uses on
	 * recreation, leaves it null.
	 */
	public PreShowDialog(Context context) {
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	protected double[] getWindowSize() {
		return new double[] {-3f, -2f };
	}
	@Override
	protected int getLayoutId() {
		return R.layout.dialog_pre_show;
	}
	@Override
	protected void initData() {
		setCancel(false);
		setCancelOnTouchOutside(false);
	}

	public void setOnInteractionListener(OnInteractionListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void setListener() {
		img_close_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_pre_bm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swap goes one way: nothing in this class brings ll_pre_bm back.
				ll_pre_bm.setVisibility(View.GONE);
				ll_pre_scan.setVisibility(View.VISIBLE);
			}
		});
	}

	public interface OnInteractionListener {
		void onInteractionSpecial();
	}
}
