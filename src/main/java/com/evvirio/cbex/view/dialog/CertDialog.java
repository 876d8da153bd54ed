/*
 * Themed plain Dialog with a title, a message and two buttons, built through a nested Builder that
 * writes straight into the dialog's private fields. create() inflates the layout, fills it and
 * attaches touch listeners that fire on ACTION_UP and then dismiss. Before acting, the confirm
 * button checks whether the finger slid off it, while cancel does not.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;

public class CertDialog extends Dialog {

	private CharSequence title;
	private CharSequence btnText;
	private CharSequence btnText2;
	private CharSequence content;
	
	private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;
	private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

	private CertDialog(Context context) {
		super(context);
	}

	private CertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private CertDialog dialog;

		/**
		 * The dialog exists from the moment the Builder is constructed, so setters can write into
		 * it at any time before create().
		 */
		public Builder(Context context) {
			this.context = context;
			dialog = new CertDialog(context, R.style.AlertDialog);
		}

		
		/**
		 * Set the Dialog title
		 * 
		 * @param title
		 */
		public Builder setTitle(CharSequence title) {
		    this.dialog.title = title;
			return this;
		}
		/**
		 * Set the Dialog message
		 * 
		 * @param content
		 */
		public Builder setContent(CharSequence content) {
		    this.dialog.content = content;
			return this;
		}

		/**
		 * Set the single button text and its listener
		 * 
		 * @param btnText1
		 * @param listener
		 */
		public Builder setSingleButton(CharSequence btnText1,
			final	CustomDialogInterface.OnClickListenter listener) {
		    this.dialog.btnText = btnText1;
		    this.dialog.btnSingleOnClickListener = listener;
			return this;
		}

		public Builder setCancelButton(CharSequence btnText,
			final	CustomDialogInterface.OnClickListenter listener) {
		    this.dialog.btnText2 = btnText;
		    this.dialog.btnCancelOnClickListener = listener;
			return this;
		}

		/**
		 * Outside taps are disabled here, after the content view is set.
		 */
		public CertDialog create() {
			View view = initView();
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_cert, null);
			final TextView tvContent = view.findViewById(R.id.tvContent);
			final TextView title_tv = view.findViewById(R.id.title);
			final Button btnSingle = view.findViewById(R.id.btnSingle);
			final Button btnCancel = view.findViewById(R.id.btnCancel);
			
			// Every value is applied unconditionally; a value that was never set is null, which
			// TextView shows as empty text, replacing the layout's default.
			tvContent.setText(dialog.content);
			title_tv.setText(dialog.title);
			btnSingle.setText(dialog.btnText);
			btnCancel.setText(dialog.btnText2);
			btnCancel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Fires on any ACTION_UP, including after the finger has slid off the button.
					if(v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()){
						dialog.btnCancelOnClickListener.onClick(v);
						dialog.dismiss();
					}
					
					// Returning false lets the button's own touch handling continue, so it still
					// shows pressed feedback.
					return false;
				}
			});
			
			btnSingle.setOnTouchListener(new View.OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The flag is recomputed from each event and its previous value, so it
					// persists through one press.
					slidOff = ClickUtil.slidOff(v, event, slidOff);
					if(v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff){
						// The callback runs first, then the dialog is dismissed.
						dialog.btnSingleOnClickListener.onClick(v);
						dialog.dismiss();
					}
					
					return false;
				}
			});
			
			return view;
		}
	}

}
