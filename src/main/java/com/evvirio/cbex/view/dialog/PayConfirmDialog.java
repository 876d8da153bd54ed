/*
 * Builds a modal payment-confirmation dialog from the dialog_pay layout through a fluent Builder.
 * The Builder creates the dialog at once, and its setters write straight into the dialog's private
 * fields. create() then inflates the layout, wires two buttons with touch listeners and returns
 * the dialog for the caller to show. Each button runs its stored listener when the finger lifts
 * and then dismisses the dialog. The confirm button does this only when the finger has not slid
 * off it.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;

public class PayConfirmDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCNHOnClickListener;
    private CustomDialogInterface.OnClickListenter btnAgreeOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private PayConfirmDialog(Context context) {
        super(context);
    }

    private PayConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private PayConfirmDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog exists from the start so each setter can store into it directly; the
            // nested Builder may write the dialog's private fields.
            dialog = new PayConfirmDialog(context, R.style.AlertDialog);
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

        public Builder setAgreeButton(CustomDialogInterface.OnClickListenter l) {
            dialog.btnAgreeOnClickListener = l;
            return this;
        }

        public Builder setCnhButton(CustomDialogInterface.OnClickListenter l) {
            dialog.btnCNHOnClickListener = l;
            return this;
        }

        public Builder setCancelButton(CharSequence msgText, CustomDialogInterface.OnClickListenter l) {
            dialog.btnText2 = msgText;
            dialog.btnCancelOnClickListener = l;
            return this;
        }

        /**
         * Call the setters before create(), because initView() copies the stored label and
         * listeners into the views at this point. Setter calls made afterwards change the fields
         * but not the built view.
         */
        public PayConfirmDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // A touch outside the window does not close the dialog, so it closes through its
            // buttons or through back, since cancelable keeps its default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; create() attaches the returned view to the dialog through
            // setContentView.
            View view = inflater.inflate(R.layout.dialog_pay, null);
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            Button btnCancel = (Button) (view.findViewById(R.id.btnCancel));
            btnSingle.setText(dialog.btnText);
            // The cancel button is given empty text here, whatever label was passed to
            // setCancelButton.
            btnCancel.setText("");
            // Cancel reacts to ACTION_UP with no slide-off check, so lifting the finger after
            // pressing cancel runs the cancel listener even if the finger has moved away.
            // setCancelButton must have supplied a listener, because it is called without a null
            // check.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        dialog.btnCancelOnClickListener.onClick(v);
                        // Dismiss comes after the callback, so the listener runs while the dialog
                        // is still showing.
                        dialog.dismiss();
                    }
                    // Returning false leaves the event unconsumed, so the button's own pressed
                    // state and click handling still run.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ClickUtil.slidOff gets the current flag and its result replaces the flag on
                    // every event of the gesture, so the state carries from press to release.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        // setSingleButton must have supplied a listener before the button is
                        // touched; it is invoked without a null check.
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
