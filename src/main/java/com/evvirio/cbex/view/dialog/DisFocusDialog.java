/*
 * Builds a modal dialog with a title, a message and two buttons, confirm and cancel, each of which
 * runs its listener and then dismisses the dialog. The Builder creates the dialog at once, and its
 * setters write straight into the dialog's private fields. create() then inflates the layout,
 * copies the texts into the views and wires the touch handlers. Texts are read only inside
 * create(), so they must be set first, while listeners are looked up when a button is lifted.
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

public class DisFocusDialog extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;
    /**
     * Read at touch time, not at create(), so a listener set later still takes effect; each must
     * be set before its button is lifted, as the handlers call it without a null check.
     */
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private DisFocusDialog(Context context) {
        super(context);
    }

    private DisFocusDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private DisFocusDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The theme is applied here, so each setter already has a dialog to write into.
            dialog = new DisFocusDialog(context, R.style.AlertDialog);
        }

        /**
         * 设置标题
         */
        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        /**
         * 设置内容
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

        public DisFocusDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // Only outside taps are blocked; the back key can still cancel, as a Dialog stays
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @SuppressLint("InflateParams")
        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the XML root's layout params are not applied during inflation;
            // setContentView places the view in the dialog window.
            View layout = inflater.inflate(R.layout.disfocus_offer, null);
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            TextView tvContent = layout.findViewById(R.id.tvContent);
            Button btnSingle = layout.findViewById(R.id.btnSingle);
            Button btnCancel = layout.findViewById(R.id.btnCancel);
            tvTitle.setText(dialog.title);
            tvContent.setText(dialog.content);
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);
            // Cancel reacts to every ACTION_UP, even after the finger has slid off the button,
            // since it has no slide check like confirm.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btnCancel:
                            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                                dialog.btnCancelOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the Button's own press and
                    // click handling still runs.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btnSingle:
                            // The flag is passed back into ClickUtil.slidOff on every event and
                            // replaced by its result, so it carries through the gesture from
                            // ACTION_DOWN to ACTION_UP.
                            slidOff = ClickUtil.slidOff(view, motionEvent, slidOff);
                            if (MotionEvent.ACTION_UP == motionEvent.getAction() && !slidOff) {
                                dialog.btnSingleOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
            return layout;
        }

    }
}
