/*
 * Shows a two-button confirmation from the disconfir_offer layout, with a title, content text, a
 * confirm button and a cancel button. The Builder stores texts and callbacks on the dialog, and
 * create() inflates the layout, binds them once and wires touch listeners, so setters must be
 * called first. On release, each button runs its callback and then dismisses the dialog; a confirm
 * release after the finger slid off the button does nothing.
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

/**
 * 取消还价出价
 */
public class DisConfirmDialog extends Dialog {
    /**
     * Copied into the views only when create() runs.
     */
    private CharSequence title;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CharSequence content;

    /**
     * Both callbacks run on release and are followed by dismiss.
     */
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;




    private DisConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Private; the Builder uses this themed one with R.style.AlertDialog.
     */
    private DisConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public static class Builder {
        private Context context;
        private DisConfirmDialog dialog;

        /**
         * The dialog is created right away, so the setters can write into its fields directly.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new DisConfirmDialog(context, R.style.AlertDialog);
        }

        public DisConfirmDialog.Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public DisConfirmDialog.Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public DisConfirmDialog.Builder setSingleButton(CharSequence btnText,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = onClickListener;
            return this;
        }

        public DisConfirmDialog.Builder setCancelButton(CharSequence btnText2,
                                                     CustomDialogInterface.OnClickListenter onClickListener) {
            dialog.btnText2 = btnText2;
            dialog.btnCancelOnClickListener = onClickListener;
            return this;
        }

        /**
         * Builds the view from the current fields, sets it as content and blocks cancelling by
         * outside taps; other ways of cancelling are not changed here.
         */
        public DisConfirmDialog create() {
            View layout = initView();
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; create() makes it the dialog's content.
            View layout = inflater.inflate(R.layout.disconfir_offer,
                    null);
            TextView title_text = ((TextView) layout.findViewById(R.id.tvTitle));
            TextView content_text = ((TextView) layout.findViewById(R.id.tvContent));
            final Button single_btn = ((Button) layout.findViewById(R.id.btnSingle));
            final Button cancle_btn = ((Button) layout.findViewById(R.id.btnCancel));

            title_text.setText(dialog.title);
            content_text.setText(dialog.content);
            single_btn.setText(dialog.btnText);
            cancle_btn.setText(dialog.btnText2);

            // Handled on ACTION_UP, for cancel even if released outside the button; returning
            // false keeps the default click handling.
            cancle_btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The callback runs while the dialog is still showing, and the dialog
                            // is closed only afterwards.
                            dialog.btnCancelOnClickListener
                                    .onClick(v);
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            single_btn.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(v.getId() == R.id.btnSingle) {
                        // slidOff is kept by this listener across the press and the moves. The
                        // release is acted on only if the value returned for this event is false.
                        slidOff = ClickUtil.slidOff(v, event, slidOff);
                        if (event.getAction() == MotionEvent.ACTION_UP && !slidOff) {
                            dialog.btnSingleOnClickListener
                                    .onClick(v);
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });

            return layout;
        }

    }
}
