/*
 * Builds a modal one-button dialog with a title and a message; lifting the button without sliding
 * off it runs the listener and dismisses the dialog. The Builder's setters write into the dialog's
 * fields, and create() copies the texts into the inflated layout once, so texts set afterwards are
 * not shown.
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

public class FYMDialog extends Dialog {

    private CharSequence content;
    private CharSequence btnText;
    private CharSequence title;
    /**
     * Read on each qualifying ACTION_UP rather than at create(), and called without a null check,
     * so it must be set before the button is used.
     */
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;

    private FYMDialog(Context context) {
        super(context);
    }

    private FYMDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private FYMDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new FYMDialog(context, R.style.AlertDialog);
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

        public FYMDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // Taps outside the window do not close the dialog; the back key still can.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @SuppressLint("InflateParams")
        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the XML root's layout params are not applied during inflation;
            // setContentView attaches the view.
            View layout = inflater.inflate(R.layout.dialog_fym, null);
            TextView tvContent = layout.findViewById(R.id.tvContent);
            // Here the title view's id is title, not tvTitle.
            TextView tvTitle = layout.findViewById(R.id.title);
            Button btnSingle = layout.findViewById(R.id.btnSingle);
            tvContent.setText(dialog.content);
            tvTitle.setText(dialog.title);
            btnSingle.setText(dialog.btnText);
            // Fires on ACTION_UP only while the flag from ClickUtil.slidOff is still false; the
            // listener runs before dismiss().
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (view.getId()) {
                        case R.id.btnSingle:
                            slidOff = ClickUtil.slidOff(view, motionEvent, slidOff);
                            if (MotionEvent.ACTION_UP == motionEvent.getAction() && !slidOff) {
                                dialog.btnSingleOnClickListener.onClick(view);
                                dialog.dismiss();
                            }
                            break;
                    }
                    // Returning false leaves the event to the Button's own handling as well.
                    return false;
                }
            });
            return layout;
        }

    }
}
