/*
 * Builds a themed, non-fragment Dialog with a title, a message, two HTML-formatted price lines and
 * a confirm and a cancel button. The nested Builder creates the dialog in its constructor, and its
 * setters write directly into the dialog's private fields. create() inflates the layout, copies
 * the non-empty values into it and wires both buttons. The buttons react through touch listeners
 * on ACTION_UP rather than click listeners, and each dismisses the dialog after its callback.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;
import com.evvirio.cbex.util.StringUtil;

public class CancelPriceDialog extends Dialog {

	/**
	 * Values held until the Builder's initView copies them into views; btnText is the confirm
	 * label and btnText2 the cancel label.
	 */
	private CharSequence title;
	private CharSequence auto_wtjg;
	private CharSequence auto_price;
	private CharSequence btnText;
	private CharSequence btnText2;
	private CharSequence content;
	
	private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;
	private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

	/**
	 * Constructors are private, so instances come only from Builder.
	 */
	private CancelPriceDialog(Context context) {
		super(context);
	}

	private CancelPriceDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private CancelPriceDialog dialog;

		/**
		 * Each Builder owns one dialog, so calling create() again inflates a fresh layout into
		 * that same dialog.
		 */
		public Builder(Context context) {
			this.context = context;
			dialog = new CancelPriceDialog(context, R.style.AlertDialog);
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
		public Builder setPrice(CharSequence price) {
			this.dialog.auto_price = price;
			return this;
		}

		/**
		 * Value inserted into the auto_wtjg line's HTML template, while setPrice feeds the
		 * auto_price line.
		 */
		public Builder setWtPrice(CharSequence wtPrice) {
			this.dialog.auto_wtjg = wtPrice;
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
		 * Setters must run before this, because values are read only while the view is inflated
		 * here.
		 */
		public CancelPriceDialog create() {
			View view = initView();
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}

		private View initView() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.dialog_cancel_price, null);
			final TextView tvContent = view.findViewById(R.id.tvContent);
			final TextView title_tv = view.findViewById(R.id.title);
			final TextView auto_price_tv = view.findViewById(R.id.auto_price);
			final TextView auto_wtjg_tv = view.findViewById(R.id.auto_wtjg);
			final Button btnSingle = view.findViewById(R.id.btnSingle);
			final Button btnCancel = view.findViewById(R.id.btnCancel);
			
			
			// Each value is applied only when StringUtil.isNotNull accepts it; otherwise the view
			// keeps the text defined in the layout.
			if(StringUtil.isNotNull(dialog.content)){
			tvContent.setText(dialog.content);
			}
			if(StringUtil.isNotNull(dialog.title)){
			title_tv.setText(dialog.title);
			}
			if(StringUtil.isNotNull(dialog.auto_price)){
				// String.valueOf places the price inside a colored font span before Html.fromHtml
				// parses the whole line, so markup in the price is parsed too.
				auto_price_tv.setText(Html.fromHtml("您为该标的当前最高报价方,报价为: <font color='#8d011c'>"+String.valueOf(dialog.auto_price)+"</font>"));
			}
			if(StringUtil.isNotNull(dialog.auto_wtjg)){
				auto_wtjg_tv.setText(Html.fromHtml("您设置的自动报价的最高价为: <font color='#8d011c'>"+String.valueOf(dialog.auto_wtjg)+"</font>"));
			}
			
			if(StringUtil.isNotNull(dialog.btnText)){
			btnSingle.setText(dialog.btnText);
			}
			if(StringUtil.isNotNull(dialog.btnText2)){
			btnCancel.setText(dialog.btnText2);
			}
			// Acts on any ACTION_UP, even after the finger has slid off the button; the listener
			// is optional and the dialog closes either way.
			btnCancel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()){
						if(dialog.btnCancelOnClickListener != null){
							dialog.btnCancelOnClickListener.onClick(v);
						}
						
						dialog.dismiss();
					}
					
					// Returning false leaves the event unconsumed, so the button keeps its normal
					// touch handling such as the pressed state.
					return false;
				}
			});
			
			btnSingle.setOnTouchListener(new View.OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The flag is recomputed from each event together with its previous value,
					// which carries it across one press.
					slidOff = ClickUtil.slidOff(v, event, slidOff);
					if(v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff){
						// The listener runs before the dialog is dismissed.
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
