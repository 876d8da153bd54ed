/*
 * Shows a one-button permission notice built from the dialog_permission layout, with its title,
 * message and button label supplied through a fluent Builder. The Builder creates the dialog
 * immediately and its setters store into the dialog's fields. create() copies those fields into
 * the views, turns off closing on outside touch and returns the dialog without showing it. Lifting
 * the finger on the button, without having slid off it, runs the stored listener and then
 * dismisses the dialog.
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

public class PermissionDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private PermissionDialog(Context context) {
        super(context);
    }

    private PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private PermissionDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // Creating the dialog here lets every setter fill its private fields before create()
            // reads them.
            dialog = new PermissionDialog(context, R.style.AlertDialog);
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
         * The fields are read only now, so later setter calls do not reach the views. A title or
         * message that was never set leaves its TextView empty.
         */
        public PermissionDialog create() {
            View view = initView();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.dialog_permission, null);
            TextView tvContent = (TextView) (view.findViewById(R.id.tvContent));
            // In this layout the title view has the id title.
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
                    // The flag is refreshed on every touch event, so a release after sliding off
                    // finds it already set.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // ACTION_DOWN and ACTION_MOVE only update the flag; the callback needs a
                    // release on this button with the flag still clear.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        // setSingleButton must have supplied the listener, which is called without
                        // a null check; dismiss follows so the listener sees the dialog still
                        // open.
                        dialog.btnSingleOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // false keeps the button's normal press feedback and click dispatch working.
                    return false;
                }
            });
            return view;
        }
    }
}
