/*
 * Builds a modal notice dialog with a title, a message and two buttons, each bound to a
 * caller-supplied listener. The Builder creates the dialog in its constructor, and its setters
 * write straight into the dialog's private fields. create() then inflates the layout from those
 * values, so every setter must be called before create(). Each button runs its listener and then
 * dismisses the dialog when the finger lifts.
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

public class NoticeDialog extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    /**
     * Private, so instances come only from Builder, which always uses the AlertDialog theme.
     */
    private NoticeDialog(Context context) {
        super(context);
    }

    private NoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private NoticeDialog dialog;
        private Context context;


        public Builder(Context context) {
            this.context = context;
            dialog = new NoticeDialog(this.context, R.style.AlertDialog);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public Builder setSingleButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnSingleOnClickListener){
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = btnSingleOnClickListener;
            return this;
        }

        public Builder setCancelButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnCancelOnClickListener) {
            dialog.btnText2 = btnText;
            dialog.btnCancelOnClickListener = btnCancelOnClickListener;
            return this;
        }

        /**
         * Text and listeners are read once here through initView, so setter calls made afterwards
         * do not reach the shown views; touches outside do not close the dialog.
         */
        public NoticeDialog create() {
            View view = initView();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_notice, null);
            TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
            TextView title = (TextView) layout.findViewById(R.id.title);
            Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

            tvContent.setText(dialog.content);
            title.setText(dialog.title);
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);


            // Fires on every ACTION_UP, even when the finger has moved off the button, so the
            // listener from setCancelButton must be non-null by then.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()){
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // Returning false leaves the event to the button's own handling, so
                    // pressed-state feedback still works.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Confirms only on ACTION_UP while slidOff is false; the listener from
                    // setSingleButton runs before the dialog closes and must be non-null.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff){
                        dialog.btnSingleOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    return false;
                }
            });

            return layout;
        }

    }
}
