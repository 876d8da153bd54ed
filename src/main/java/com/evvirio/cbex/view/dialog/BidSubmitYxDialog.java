/*
 * Shows a bid amount confirmation dialog whose prompt in tv_des is one of two fixed texts, chosen
 * by isHouse. The amount from setTitle is cleaned, then shown formatted in text1 and as Chinese
 * numerals in text3; a set ZW switches text1's formatter and adds a suffix to text3. Setters write
 * to the Builder's dialog and create builds the views from them once, so all setters must come
 * before create.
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

public class BidSubmitYxDialog extends Dialog {
	private CharSequence title;
	private CharSequence btnText, btnText2;
	private CharSequence content;
	/**
	 * isHouse defaults to false, which selects the 优先购买权 prompt.
	 */
	private boolean iswan, isHouse;
	private OnClickListenter btnCancelOnClickListener;
	private OnClickListenter btnSingleOnClickListener;
	private String ZW;

	private BidSubmitYxDialog(Context context) {
		super(context);
	}

	private BidSubmitYxDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private BidSubmitYxDialog dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new BidSubmitYxDialog(context, R.style.AlertDialog);
		}

		public Builder setTitle(CharSequence title) {
			dialog.title = title;
			return this;
		}

		public Builder setContent(CharSequence content) {
			dialog.content = content;
			return this;
		}

		/**
		 * iswan only reaches the two TextUtils formatters.
		 */
		public Builder setIswan(boolean iswan) {
			dialog.iswan = iswan;
			return this;
		}

		public Builder setIshouse(boolean isHouse) {
			dialog.isHouse = isHouse;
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

		public BidSubmitYxDialog create() {
			View layout = initView();
			dialog.setContentView(layout);
			// Taps outside the window do not close the dialog.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		}

		/**
		 * Called once per create; views are found by id in the freshly inflated layout, and none
		 * are kept in fields.
		 */
		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.dialot_bidsubmityx, null);

			TextView tvDes = (TextView) layout.findViewById(R.id.tv_des);
			TextView text1 = (TextView) layout.findViewById(R.id.text1);
			TextView text3 = (TextView) layout.findViewById(R.id.text3);
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

			tvDes.setText(dialog.isHouse ? "请您确认行使优先承租权的报价金额" : "请您确认行使优先购买权的报价金额");
			// Stripping turns "￥12,000.50" into "12000.50"; title must be set and numeric after
			// stripping, or a NullPointerException or NumberFormatException ends create.
			String price = dialog.title.toString().replace(",", "").replace("￥", "").trim();
			if (StringUtil.isNull(dialog.ZW)) {
				text1.setText(TextUtils.formatCQJG(dialog.iswan, price));
				text3.setText(TextUtils.NumToChinese(Double.valueOf(price)));
			} else {
				text1.setText(TextUtils.formatZWCQJG(dialog.ZW, dialog.iswan, price));
				// The suffix keeps the slash: a ZW of "p/q" adds "/q", and without a slash all of
				// ZW is added.
				if (dialog.ZW.contains("/")) {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price))
							+ dialog.ZW.substring(dialog.ZW.indexOf("/"), dialog.ZW.length()));
				} else {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price)) + dialog.ZW);
				}
			}

			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);

			// Cancel has no slide tracking, so any lift on it runs the cancel callback and
			// dismisses; the listener must have been set through setCancelButton.
			btnCancel.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnCancel) {
						if (MotionEvent.ACTION_UP == event.getAction()) {
							dialog.btnCancelOnClickListener.onClick(v);
							dialog.dismiss();
						}
					}
					// Returning false leaves the event unconsumed, so the button's own pressed
					// state and click handling still run.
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
						// Confirm runs only on a lift whose slidOff is false, then dismisses;
						// setSingleButton must have supplied the listener.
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
