/*
 * Builds a modal result dialog with a title, a message and one confirm button that runs its
 * listener and then dismisses the dialog. The Builder creates the dialog immediately, and its
 * setters fill the dialog's private fields. create() inflates the result layout, copies title,
 * message and button text into it and wires the touch handler. Texts must be set before create(),
 * while the listener is looked up only when the button is lifted.
 */
package com.evvirio.cbex.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.ClickUtil;

public class DisResultDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;

    /**
     * Looked up at touch time, so it may be set after create() but must be set before the button
     * is lifted, as the handler calls it without a null check.
     */
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private DisResultDialog(Context context) {
        super(context);
    }

    private DisResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private DisResultDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new DisResultDialog(context, R.style.AlertDialog);
        }

        /**
         * 设置标题
         *
         */
        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        /**
         * 设置内容
         *
         */
        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        /**
         * 设置单个按钮
         */
        public Builder setSingleButton(CharSequence text, CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = text;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }

        public Builder setCancelButton(CharSequence text, CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = text;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        public DisResultDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // Taps outside the window do not close the dialog; the back key is unaffected.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @SuppressLint("InflateParams")
        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the XML root's layout params are not applied during inflation;
            // setContentView attaches the view.
            View layout = inflater.inflate(R.layout.result_feed, null);

            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
            Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
            tvTitle.setText(dialog.title);
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);
            // Fires on ACTION_UP over the button unless the finger slid off it first.
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The handler is attached only to btnSingle, so this case always matches.
                    switch (view.getId()) {
                        case R.id.btnSingle:
                            // The returned flag replaces the stored one on every event, so it
                            // carries across the gesture until ACTION_UP.
                            slidOff = ClickUtil.slidOff(view, motionEvent, slidOff);
                            if (MotionEvent.ACTION_UP == motionEvent.getAction() && !slidOff) {
                                dialog.btnSingleOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    // Returning false lets the Button still handle the event itself, such as
                    // showing its pressed state.
                    return false;
                }
            });
            return layout;
        }

    }
}
