/*
 * Presents a two-button recharge prompt from the dialog_rechrge layout: a title, a message, a
 * confirm button and a cancel button. A fluent Builder creates the dialog and stores texts and
 * listeners in its fields. create() copies them into the inflated views, blocks closing on outside
 * touch and returns the dialog unshown. Both buttons run their listener on finger lift and then
 * dismiss the dialog. Confirm additionally requires that the finger did not slide off the button.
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

public class RechargeDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;

    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private RechargeDialog(Context context) {
        super(context);
    }

    private RechargeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private RechargeDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is built first so that setters can fill its private fields directly.
            dialog = new RechargeDialog(context, R.style.AlertDialog);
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
         * initView reads the fields here, so every setter call has to come before create().
         */
        public RechargeDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // Outside touches are ignored; the dialog closes through its buttons.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent view; create() hands it to setContentView.
            View view = inflater.inflate(R.layout.dialog_rechrge, null);

            TextView tvTitle = (TextView) (view.findViewById(R.id.tvTitle));
            TextView tvContent = (TextView) (view.findViewById(R.id.tvContent));
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            Button btnCancel = (Button) (view.findViewById(R.id.btnCancel));
            tvTitle.setText(dialog.title);
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);
            // Cancel acts on any ACTION_UP for this button, even after the finger has moved off
            // it.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        // setCancelButton must have supplied this listener; it is called without a
                        // null check and runs before the dialog is dismissed.
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // false means the event is not consumed, so the normal pressed-state handling
                    // still runs.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each event updates the slide-off flag from its previous value, so the flag
                    // set during a move is still visible at release.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Only a release on btnSingle with the flag clear confirms; down and move
                    // events fall through.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {

                        // setSingleButton must have supplied the listener; the dismiss after it
                        // closes the dialog once the callback returns.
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
