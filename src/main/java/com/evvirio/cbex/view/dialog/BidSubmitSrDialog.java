/*
 * Shows an amount confirmation dialog whose heading and prompt are two fixed texts chosen by
 * isHouse, with the amount from setTitle shown formatted in text1 and as Chinese numerals in
 * text3. A set ZW switches text1 to formatZWCQJG and appends ZW, or its part from the first "/"
 * on, to text3. Builder setters write onto the held dialog and create reads them once, so all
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

public class BidSubmitSrDialog extends Dialog {
	private CharSequence title;
	private CharSequence btnText, btnText2;
	private CharSequence content;
	private boolean iswan;
	/**
	 * False by default, which selects the 受让 texts; true selects the 承租 ones.
	 */
	private boolean isHouse;
	private OnClickListenter btnCancelOnClickListener;
	private OnClickListenter btnSingleOnClickListener;
	private String ZW;

	private BidSubmitSrDialog(Context context) {
		super(context);
	}

	private BidSubmitSrDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private BidSubmitSrDialog dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new BidSubmitSrDialog(context, R.style.AlertDialog);
		}

		/**
		 * The text is used as the amount, not as the heading; the heading comes from isHouse.
		 */
		public Builder setTitle(CharSequence title) {
			dialog.title = title;
			return this;
		}

		public Builder setContent(CharSequence content) {
			dialog.content = content;
			return this;
		}

		/**
		 * Only forwarded to the TextUtils formatters.
		 */
		public Builder setIswan(boolean iswan) {
			dialog.iswan = iswan;
			return this;
		}

		public Builder setIsHouse(boolean isHouse) {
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

		public BidSubmitSrDialog create() {
			View layout = initView();
			dialog.setContentView(layout);
			// A tap outside the window leaves the dialog open.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.dialot_bidsubmitsr, null);

			TextView title = (TextView) layout.findViewById(R.id.title);
			TextView content = (TextView) layout.findViewById(R.id.content);
			TextView text1 = (TextView) layout.findViewById(R.id.text1);
			TextView text3 = (TextView) layout.findViewById(R.id.text3);
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

			// Fixed strings chosen by isHouse; no other Builder setter changes them.
			title.setText(dialog.isHouse ? "承租确认" : "受让确认");
			content.setText(dialog.isHouse ? "请您确认承租金额" : "请您确认受让金额");
			// Commas and "￥" are removed before parsing, so "￥3,000" gives "3000"; a null title,
			// or a value that is still not a number, makes this line or Double.valueOf throw.
			String price = dialog.title.toString().replace(",", "").replace("￥", "").trim();
			if (StringUtil.isNull(dialog.ZW)) {
				text1.setText(TextUtils.formatCQJG(dialog.iswan, price));
				text3.setText(TextUtils.NumToChinese(Double.valueOf(price)));
			} else {
				text1.setText(TextUtils.formatZWCQJG(dialog.ZW, dialog.iswan, price));
				// indexOf keeps the "/" in the suffix: for ZW "a/b", text3 ends in "/b".
				if (dialog.ZW.contains("/")) {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price))
							+ dialog.ZW.substring(dialog.ZW.indexOf("/"), dialog.ZW.length()));
				} else {
					text3.setText(TextUtils.NumToChinese(Double.valueOf(price)) + dialog.ZW);
				}
			}
			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);

			// Fires on every lift with no slide check; the callback runs first, then dismiss, and
			// setCancelButton must have been called or the listener is null.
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
						// Only a lift with slidOff false confirms; the callback then dismiss, the
						// same order as cancel.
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
