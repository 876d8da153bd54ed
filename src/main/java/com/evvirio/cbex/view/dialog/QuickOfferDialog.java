/*
 * Shows a quick-offer confirmation from dialog_offer, where the title text is passed to
 * BigDecimalUtil to produce two derived figures shown beside the content text. The Builder stores
 * the texts, labels and two listeners in the dialog. create() inflates the layout, fills four text
 * views and two buttons, and returns the dialog unshown. Cancel runs its listener and dismisses on
 * finger lift. Confirm runs its listener on lift when the finger has not slid off, and leaves the
 * dialog open.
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
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ClickUtil;

public class QuickOfferDialog extends Dialog {
    private CharSequence title;
    private CharSequence content;
    private CharSequence content1;
    private CharSequence content2;

    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private QuickOfferDialog(Context context) {
        super(context);
    }

    private QuickOfferDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private QuickOfferDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created up front so the setters below can write its private fields.
            dialog = new QuickOfferDialog(context, R.style.AlertDialog);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            dialog.content = content;
            return this;
        }

        public Builder setContent1(CharSequence content1) {
            dialog.content1 = content1;
            return this;
        }

        public Builder setContent2(CharSequence content2) {
            dialog.content2 = content2;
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
         * setTitle and setContent must be called before create(), because initView() calls
         * toString() on both fields. Without them it fails before the dialog is returned.
         */
        public QuickOfferDialog create() {
            View view = initView();
            dialog.setContentView(view);
            // An outside touch will not close the dialog; the two buttons close it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent; setContentView in create() attaches it.
            View view = inflater.inflate(R.layout.dialog_offer, null);

            TextView tvTitle = (TextView) (view.findViewById(R.id.tvTitle));
            TextView tvContent = (TextView) (view.findViewById(R.id.tvContent));
            TextView tvContent1 = (TextView) (view.findViewById(R.id.content1));
            TextView tvContent2 = (TextView) (view.findViewById(R.id.content2));
            Button btnSingle = (Button) (view.findViewById(R.id.btnSingle));
            Button btnCancel = (Button) (view.findViewById(R.id.btnCancel));
            tvTitle.setText(dialog.title);
            // tvContent shows BigDecimalUtil.getZJEBIG applied to the title string, not the
            // content field, so the title must be a string that method accepts.
            tvContent.setText(BigDecimalUtil.getZJEBIG(dialog.title.toString()));
            // The view with id content1 displays the content field.
            tvContent1.setText(dialog.content);
            // The currency sign is prefixed to BigDecimalUtil.getZJE, computed from the title and
            // content strings together.
            tvContent2.setText("￥" + BigDecimalUtil.getZJE(dialog.title.toString(), dialog.content.toString()));
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);
            // Cancel fires on ACTION_UP without a slide-off check, runs the listener from
            // setCancelButton (which must be set, as there is no null check) and then dismisses.
            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The previous flag goes in and the updated one replaces it on each event of
                    // the gesture.
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
                        // There is no dismiss here, unlike cancel: after confirm the dialog stays
                        // open until the listener or other code closes it.
                        dialog.btnSingleOnClickListener.onClick(v);
                    }
                    // Returning false leaves the button's default touch handling in place.
                    return false;
                }
            });
            return view;
        }
    }
}
