/*
 * Shows a one-button message from dialog_show_msg with title, message and button label supplied
 * through a fluent Builder. The Builder creates the dialog immediately, and its setters store
 * values in the dialog's fields. create() copies those values into the views, disables closing on
 * outside touch and returns the dialog unshown. A release on the button, without the finger having
 * slid off, runs the stored listener and then dismisses the dialog.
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

public class showMsgDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private showMsgDialog(Context context) {
        super(context);
    }

    private showMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private showMsgDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created first so that the setters can write its private fields.
            dialog = new showMsgDialog(context, R.style.AlertDialog);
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


        /**
         * All setters must be called before this, because initView reads the fields once, here.
         */
        public showMsgDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // A tap outside does not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent; setContentView attaches it in create().
            View view = inflater.inflate(R.layout.dialog_show_msg, null);
            TextView tvContent = (TextView) (view.findViewById(R.id.tvContent));
            TextView tvTitle = (TextView) (view.findViewById(R.id.title));
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            tvContent.setText(dialog.content);
            tvTitle.setText(dialog.title);
            btnSingle.setText(dialog.btnText);
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ClickUtil.slidOff receives the current flag on every event and its result
                    // carries into the next one.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Press and move events only update the flag; the callback needs a release on
                    // btnSingle with the flag clear.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP==event.getAction() && !slidOff){
                        // The listener comes from setSingleButton and must not be null; the dialog
                        // is dismissed once it returns.
                        dialog.btnSingleOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // Returning false leaves the button's own touch handling in effect.
                    return false;
                }
            });
            return view;
        }
    }
}
