/*
 * Shows a dialog for entering two values and picking a trade mode, then hands them to a
 * caller-supplied callback. A caller chains the Builder setters, which write straight onto the
 * ApplyDialog held by the Builder, and then calls create, which inflates the layout and reads
 * those fields once, so setters called after create no longer change what is shown. The chosen
 * mode lives in the Builder's jyfs field: the popup list updates it, and the confirm button reads
 * it at the moment it is tapped.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.TrantionPop;
import com.evvirio.cbex.view.dialog.CustomDialogInterface.OnClickListenter;
import com.evvirio.cbex.view.dialog.CustomDialogInterface.OnReturnListenter;

public class ApplyDialog extends Dialog {
	private CharSequence title;
	private CharSequence btnText, btnText2;
	private CharSequence content, content2;

	private OnClickListenter btnCancelOnClickListener;
	private OnReturnListenter btnSingleOnClickListener;

	private ApplyDialog(Context context) {
		super(context);
	}

	/**
	 * Private, so instances come only from Builder, which always passes the AlertDialog style.
	 */
	private ApplyDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private ApplyDialog dialog;
		private TrantionPop trantionPop;
		/**
		 * Mode code sent with the confirm callback; it starts as "F" to match the label text3 is
		 * given in initView, and the popup changes both together.
		 */
		private String jyfs = "F";

		public Builder(Context context) {
			this.context = context;
			dialog = new ApplyDialog(context, R.style.AlertDialog);
		}

		public Builder setTitle(CharSequence title) {
			dialog.title = title;
			return this;

		}

		public Builder setContent(CharSequence content) {
			dialog.content = content;
			return this;
		}

		public Builder setContent2(CharSequence content2) {
			dialog.content2 = content2;
			return this;
		}

		public Builder setSingleButton(CharSequence text, OnReturnListenter listenter) {
			dialog.btnText = text;
			dialog.btnSingleOnClickListener = listenter;
			return this;
		}

		public Builder setCancelButton(CharSequence text, OnClickListenter listenter) {
			dialog.btnText2 = text;
			dialog.btnCancelOnClickListener = listenter;
			return this;
		}

		/**
		 * Shares btnText2 and the listener with setCancelButton, so whichever of the two is called
		 * last sets the second button's label and what a tap on it runs.
		 */
		public Builder setPopuButton(CharSequence text, OnClickListenter listenter) {
			dialog.btnText2 = text;
			dialog.btnCancelOnClickListener = listenter;
			return this;
		}

		/**
		 * Builds the views from the fields set so far, so setTitle and the button setters must
		 * come before this call; setCanceledOnTouchOutside(false) keeps a tap outside the window
		 * from closing the dialog.
		 */
		public ApplyDialog create() {
			View layout = initView();
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater
					.inflate(R.layout.dialog_apply, null);
			TextView dia_title = (TextView) layout
					.findViewById(R.id.dia_title);

			TextView mar_jzj = (TextView) layout.findViewById(R.id.mar_jzj);
			TextView mar_zg = (TextView) layout.findViewById(R.id.mar_zg);
			TextView mar_zd = (TextView) layout.findViewById(R.id.mar_zd);

			final EditText text1 = (EditText) layout.findViewById(R.id.text1);
			final EditText text2 = (EditText) layout.findViewById(R.id.text2);
			final TextView text3 = (TextView) layout.findViewById(R.id.text3);
			final Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			final Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

			// The stored value must hold at least three parts split by "￥"; an empty or shorter
			// value leaves the three fields unset.
			final String remember = SharePrefsUtil.getInstance(context)
					.getString("remmenber_jzj", "");
			// split drops trailing empty parts, so "a￥b￥" yields two parts and is skipped, while
			// "a￥b￥c￥d" yields four and only the first three are shown.
			if (remember.split("￥").length >= 3) {
				mar_jzj.setText(remember.split("￥")[0]);
				mar_zg.setText(remember.split("￥")[1]);
				mar_zd.setText(remember.split("￥")[2]);
			}

			dia_title.setText(dialog.title);
			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);

			// Acts on ACTION_UP and returns false so the button still gets its normal press
			// handling; setCancelButton or setPopuButton must set its listener or this throws
			// NullPointerException.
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
						// Reads both inputs only on the lift, trimmed, so "  12.5 " becomes
						// "12.5", and passes them with the current jyfs; unlike the cancel button,
						// the dialog is not dismissed here and stays shown after the callback.
						if (MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
							String s1 = text1.getText().toString().trim();
							String s2 = text2.getText().toString().trim();
							// Throws NullPointerException if setSingleButton was never called,
							// since the listener field stays null.
							dialog.btnSingleOnClickListener.onClick(v, s1, s2, jyfs);
						}
					}
					return false;
				}
			});

			TextUtils.setPricePoint(text1);

			text3.setText("整体交易");
			// One popup per initView call; its list view receives the item listener below, and
			// text3 serves both as its anchor and as the label of the current choice.
			trantionPop = new TrantionPop(context);
			text3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					trantionPop.showPopupWindow(text3);

				}
			});
			trantionPop.getdialogView().setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// list position selects the trade mode code
					if (position == 0) {
						text3.setText("整体交易");
						jyfs = "F";
					} else if (position == 1) {
						text3.setText("部分交易");
						jyfs = "T";
					} else if (position == 2) {
						text3.setText("定价交易");
						jyfs = "Z";
					}
					// Runs for every position, including any outside 0 to 2, which leave both the
					// label and jyfs unchanged.
					trantionPop.dismiss();
				}
			});
			return layout;

		}
	}
}
