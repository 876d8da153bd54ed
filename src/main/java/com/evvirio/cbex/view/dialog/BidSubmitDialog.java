/*
 * Shows an amount confirmation dialog: the amount passed to setTitle is cleaned, then shown
 * formatted in text1 and as Chinese numerals in text3, with an optional tip line. When ZW is set,
 * text1 uses formatZWCQJG instead, and text3 gets ZW, or its part from the first "/" on, appended.
 * The Builder writes fields onto its dialog and create builds the views from them once, so all
 * setters must come before create.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface.OnClickListenter;

public class BidSubmitDialog extends Dialog {
	private CharSequence title;
	private CharSequence btnText, btnText2;
	private CharSequence content;
	/**
	 * Passed unchanged to both TextUtils formatters; this class reads it nowhere else.
	 */
	private boolean iswan;
	private OnClickListenter btnCancelOnClickListener;
	private OnClickListenter btnSingleOnClickListener;
	private String ZW;
	/**
	 * Controls only tv_tip: shown when true, and GONE when false, which is the default.
	 */
	private boolean isShowTip;

	private BidSubmitDialog(Context context) {
		super(context);
	}

	private BidSubmitDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private BidSubmitDialog dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new BidSubmitDialog(context, R.style.AlertDialog);
		}

		public Builder setTitle(CharSequence title) {
			dialog.title = title;
			return this;
		}

		public Builder setContent(CharSequence content) {
			dialog.content = content;
			return this;
		}

		public Builder setIswan(boolean iswan) {
			dialog.iswan = iswan;
			return this;
		}

		public Builder setIsShowTip(boolean isShowTip) {
			dialog.isShowTip = isShowTip;
			return this;
		}

		public Builder setZW(String ZW) {
			dialog.ZW = ZW;
			return this;
		}

		public Builder setSingleButton(CharSequence text, OnClickListenter listenter) {
			dialog.btnText = text;
			dialog.btnSingleOnClickListener = listenter;
			return this;
		}

		public Builder setCancelButton(CharSequence text, OnClickListenter listenter) {
			dialog.btnText2 = text;
			dialog.btnCancelOnClickListener = listenter;
			return this;
		}

		public BidSubmitDialog create() {
			View layout = initView();
			dialog.setContentView(layout);
			// Touches outside the window do not close it.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.dialot_bidsubmit, null);

			TextView tvTip = (TextView) layout.findViewById(R.id.tv_tip);
			TextView text1 = (TextView) layout.findViewById(R.id.text1);
			TextView text3 = (TextView) layout.findViewById(R.id.text3);
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

			// setTitle is required, and its value must be numeric once commas and "￥" are
			// stripped: "￥1,250.00" becomes "1250.00"; otherwise toString throws
			// NullPointerException or Double.valueOf throws NumberFormatException.
			String price = dialog.title.toString().replace(",", "").replace("￥", "").trim();
			// StringUtil.isNull on ZW picks the branch; only the else branch dereferences ZW.
			if (StringUtil.isNull(dialog.ZW)) {
				text1.setText(TextUtils.formatCQJG(dialog.iswan, price));
				text3.setText(TextUtils.NumToChinese(Double.valueOf(price)));
			} else {
				text1.setText(TextUtils.formatZWCQJG(dialog.ZW, dialog.iswan, price));
				// substring starts at indexOf("/"), so the slash itself is kept: a ZW of "x/y"
				// appends "/y", while a ZW without "/" is appended whole.
				if (dialog.ZW.contains("/")) {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price))
							+ dialog.ZW.substring(dialog.ZW.indexOf("/"), dialog.ZW.length()));
				} else {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price)) + dialog.ZW);
				}
			}

			tvTip.setVisibility(dialog.isShowTip ? View.VISIBLE : View.GONE);
			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);

			// Unlike confirm, cancel keeps no slide state and fires on every lift; its callback
			// runs before dismiss.
			btnCancel.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnCancel) {
						if (MotionEvent.ACTION_UP == event.getAction()) {
							dialog.btnCancelOnClickListener.onClick(v);
							dialog.dismiss();
						}
					}
					return false;
				}
			});

			btnSingle.setOnTouchListener(new OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnSingle) {

						slidOff = ClickUtil.slidOff(v, event, slidOff);
						// Confirm callback, then dismiss; both need setSingleButton to have set
						// the listener.
						if (MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
							dialog.btnSingleOnClickListener.onClick(v);
							dialog.dismiss();
						}
					}
					return false;
				}
			});

			return layout;

		}
	}
}
