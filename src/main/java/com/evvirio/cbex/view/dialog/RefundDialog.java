/*
 * Displays a refund confirmation from dialog_refund with a title, a message and confirm and cancel
 * buttons. A fluent Builder fills these into the dialog's fields. create() inflates the layout,
 * copies the fields into it and returns the dialog without showing it. Releasing either button
 * runs that button's listener and then dismisses the dialog, except that a confirm gesture whose
 * finger slid off the button does nothing.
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

public class RefundDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private RefundDialog(Context context) {
        super(context);
    }

    private RefundDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private RefundDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // Creating the dialog in the Builder constructor lets the setters write its private
            // fields straight away.
            dialog = new RefundDialog(context, R.style.AlertDialog);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public Builder setSingleButton(CharSequence msgText, CustomDialogInterface.OnClickListenter l) {
            dialog.btnText = msgText;
            dialog.btnSingleOnClickListener = l;
            return this;
        }

        public Builder setCancelButton(CharSequence msgText, CustomDialogInterface.OnClickListenter l) {
            dialog.btnText2 = msgText;
            dialog.btnCancelOnClickListener = l;
            return this;
        }

        /**
         * The fields are applied inside this call, so texts and listeners set after create() never
         * reach the views.
         */
        public RefundDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // The dialog cannot be closed by tapping outside it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // No parent is passed; setContentView in create() attaches the view.
            View view = inflater.inflate(R.layout.dialog_refund, null);

            TextView tvTitle = (TextView) (view.findViewById(R.id.tvTitle));
            TextView tvContent = (TextView) (view.findViewById(R.id.tvContent));
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            Button btnCancel = (Button) (view.findViewById(R.id.btnCancel));
            tvTitle.setText(dialog.title);
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);
            // Cancel has no slide-off tracking: any ACTION_UP on this button runs the cancel
            // listener, which must be non-null, and then dismisses.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // Returning false lets the button keep its default touch behaviour.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The flag is recomputed on every event from its previous value, carrying
                    // state through the whole gesture.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Confirmation needs all three: this button, a release, and no slide-off
                    // during the gesture.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        // The listener from setSingleButton runs first and must be set; dismiss
                        // follows it.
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
