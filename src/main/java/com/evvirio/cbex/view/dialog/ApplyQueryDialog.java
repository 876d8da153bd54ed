/*
 * Shows a read-only confirmation dialog with a heading, three text lines and two buttons, each of
 * which runs its callback and then closes the dialog. The Builder fills the dialog's fields
 * through chained setters, and create reads them once to fill the inflated layout, so all setters
 * must come before create. Both buttons act on the finger lift, and the confirm button skips its
 * callback when its slidOff flag is set.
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
import com.evvirio.cbex.view.dialog.CustomDialogInterface.OnClickListenter;

public class ApplyQueryDialog extends Dialog {
	private CharSequence title;
	private CharSequence btnText, btnText2;
	/**
	 * Separate from title: setDia_title feeds the dia_title view, while the value from setTitle
	 * goes into text1.
	 */
	private CharSequence dia_title;
	private CharSequence content, content2;

	private OnClickListenter btnCancelOnClickListener;
	private OnClickListenter btnSingleOnClickListener;

	private ApplyQueryDialog(Context context) {
		super(context);
	}

	private ApplyQueryDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private ApplyQueryDialog dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new ApplyQueryDialog(context, R.style.AlertDialog);
		}

		public Builder setTitle(CharSequence title) {
			dialog.title = title;
			return this;

		}

		public Builder setDia_title(CharSequence title) {
			dialog.dia_title = title;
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

		/**
		 * Each call re-inflates the layout and replaces the content view of the same dialog
		 * instance; a tap outside the window leaves it open.
		 */
		public ApplyQueryDialog create() {
			View layout = initView();
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;

		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater
					.inflate(R.layout.dialog_query, null);

			TextView text1 = (TextView) layout.findViewById(R.id.text1);
			TextView text2 = (TextView) layout.findViewById(R.id.text2);
			TextView text3 = (TextView) layout.findViewById(R.id.text3);
			TextView dia_title = (TextView) layout.findViewById(R.id.dia_title);
			final Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			final Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

			// TextView.setText shows null as empty text, so any text setter may be skipped without
			// failing here.
			text1.setText(dialog.title);
			text2.setText(dialog.content);
			text3.setText(dialog.content2);
			dia_title.setText(dialog.dia_title);
			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);

			// The cancel callback runs before dismiss, so it sees the dialog still showing; if
			// setCancelButton was never called, the listener is null and the lift throws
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
						// Callback first, then dismiss, the same order as cancel; a tap that slid
						// off runs neither and leaves the dialog open.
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
