/*
 * Shows a registration notice from dialog_regeister through a fluent Builder, which writes texts
 * and listeners into the dialog's fields. In initView, the view with id text2 receives the content
 * text and btnSingle receives its label. Touching and releasing btnSingle without sliding off runs
 * the stored listener and then dismisses the dialog. create() attaches the inflated view, turns
 * off closing on outside touch and returns the dialog unshown.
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

public class RegeisterDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence content2;

    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private RegeisterDialog(Context context) {
        super(context);
    }

    private RegeisterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private RegeisterDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created at once so setters can store into its private fields.
            dialog = new RegeisterDialog(context, R.style.AlertDialog);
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
         * The parameter is named content but is stored in content2.
         */
        public Builder setContent2(CharSequence content) {
            dialog.content2 = content;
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
         * Setters must precede create(), because initView reads the fields here.
         */
        public RegeisterDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // An outside touch does not dismiss it; the button does.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent; the view is attached by setContentView.
            View view = inflater.inflate(R.layout.dialog_regeister, null);

            // The message view has id text2 and shows the content field.
            TextView tvContent = (TextView) (view.findViewById(R.id.text2));
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);

            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The flag from earlier events of the gesture is passed in and replaced by
                    // ClickUtil's result.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Down and move events only update the flag; a release on this button with the
                    // flag clear confirms.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        // The listener must have been set through setSingleButton, as it is called
                        // without a null check; dismiss runs after it.
                        dialog.btnSingleOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // Returning false keeps the button's normal touch handling active.
                    return false;
                }
            });
            return view;
        }
    }
}
