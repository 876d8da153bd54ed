/*
 * Builds a modal confirmation dialog centred on an amount. The dialog shows the raw amount, its
 * capitalised form from BigDecimalUtil.getZJEBIG, and a figure prefixed with '￥' from
 * BigDecimalUtil.getZJE, which combines the amount with the title. Title, content and content2
 * fill three text lines, and the two buttons carry caller listeners. The Builder writes into the
 * dialog's private fields and create() fills the layout once, so setters must precede it; each
 * button calls its listener, then dismisses on finger lift.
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
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ClickUtil;

public class OfferFDDialog extends Dialog {
    private CharSequence content;
    private CharSequence content2;
    private CharSequence title;
    /**
     * initView uses it three times: shown raw, converted by getZJEBIG, and passed as the first
     * argument to getZJE.
     */
    private CharSequence amount;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private OfferFDDialog(Context context) {
        super(context);
    }

    /**
     * Only the Builder constructs it, always with the AlertDialog theme.
     */
    private OfferFDDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private OfferFDDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new OfferFDDialog(this.context, R.style.AlertDialog);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }
        public Builder setAmount(CharSequence amount) {
            dialog.amount = amount;
            return this;
        }
        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }
        public Builder setContent2(CharSequence content) {
            dialog.content2 = content;
            return this;
        }

        public Builder setSingleButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnSingleOnClickListenter) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = btnSingleOnClickListenter;
            return this;
        }
        public Builder setCancelButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnCancelOnClickListener) {
            dialog.btnText2 = btnText;
            dialog.btnCancelOnClickListener = btnCancelOnClickListener;
            return this;
        }


        /**
         * Builds the content view from the fields as they stand now and disables closing by an
         * outside touch.
         */
        public OfferFDDialog create() {
            View view = initView();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_offerfd, null);
            // Field-to-view mapping: amount goes to var1 raw and to var2 converted; title, content
            // and content2 go to text1, text2 and text3; the computed figure goes to text4.
            TextView tvAmount = (TextView) layout.findViewById(R.id.var1);
            TextView tvAmountBig = (TextView) layout.findViewById(R.id.var2);
            TextView tvText1 = (TextView) layout.findViewById(R.id.text1);
            TextView tvText2 = (TextView) layout.findViewById(R.id.text2);
            TextView tvText3 = (TextView) layout.findViewById(R.id.text3);
            TextView tvText4 = (TextView) layout.findViewById(R.id.text4);
            Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            tvAmount.setText(dialog.amount);
            tvText1.setText(dialog.title);
            tvText2.setText(dialog.content);
            tvText3.setText(dialog.content2);
            // amount and title must both be non-null because toString() is called on each; getZJE
            // receives them in the order (amount, title).
            tvText4.setText("￥" + BigDecimalUtil.getZJE(dialog.amount.toString(),dialog.title.toString()));
            tvAmountBig.setText(BigDecimalUtil.getZJEBIG(dialog.amount.toString()));
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Cancel has no slide check, so lifting anywhere after pressing it runs the
                    // cancel listener, which must have been set.
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // Returning false lets the Button keep handling the touch itself.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Confirm runs only when the finger lifts without having slid off; it calls
                    // the setSingleButton listener, then closes the dialog.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        dialog.btnSingleOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            return layout;
        }
    }
}
