package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Suppressed because the fragment takes its text through a constructor argument, which keeps it in
 * a Bundle.
 */
@SuppressLint("ValidFragment")
public class LogoutTipDialog extends BaseDialogFragment {

	@ViewInject(R.id.msg_btn)
	TextView msg_btn;
	@ViewInject(R.id.wrong_msg)
	TextView wrong_msg;
	String msg;

	private OnLogoutListener mListener;

	public void setOnLogoutListener(OnLogoutListener listener) {
		this.mListener = listener;
	}

	public LogoutTipDialog() {
		this(null);
	}

	/**
	 * msg is kept in the arguments, so a fragment recreated by the system still has it.
	 */
	public LogoutTipDialog(String msg) {
		Bundle args = new Bundle();
		args.putString("msg", msg);
		setArguments(args);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_tip;
	}

	@Override
	protected void initData() {
		msg = getArguments().getString("msg");
		// Neither back nor an outside touch closes the dialog; only msg_btn does.
		setCancel(false);
		setCancelOnTouchOutside(false);
		wrong_msg.setText(msg);
	}

	@Override
	protected void setListener() {

		msg_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed first, then the listener runs; setOnLogoutListener must be called
				// before the tap or this throws.
				dismiss();
				mListener.onInteraction();
			}
		});
	}

	public interface OnLogoutListener {
		void onInteraction();
	}

	@Override
	protected double[] getWindowSize() {
		// First value 0.9, second WRAP_CONTENT, as read by BaseDialogFragment.
		return new double[] { 0.9, WindowManager.LayoutParams.WRAP_CONTENT };
	}
	

}
