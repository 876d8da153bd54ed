/*
 * Builds a modal offer confirmation dialog whose title doubles as an amount. The title is shown as
 * given, passed to BigDecimalUtil.getZJEBIG for its capitalised form, and combined with the
 * content through BigDecimalUtil.getZJE for a figure prefixed with '￥'. Builder setters write
 * straight into the dialog instance, and create() reads them once to fill the inflated layout, so
 * every setter must come first. Each button runs its listener and dismisses the dialog on finger
 * lift.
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

public class OfferDialog extends Dialog {
    private CharSequence content;
    /**
     * initView fills the content1 view from content and the content2 view from the getZJE result;
     * these two fields are only written by their setters.
     */
    private CharSequence content1;
    private CharSequence content2;
    private CharSequence title;
    private CharSequence btnText;
    private CharSequence btnText2;
    private CustomDialogInterface.OnClickListenter btnSingleOnClickListener;
    private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;

    private OfferDialog(Context context) {
        super(context);
    }

    private OfferDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private OfferDialog dialog;

        public Builder(Context context) {
            this.context = context;
            dialog = new OfferDialog(this.context, R.style.AlertDialog);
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
        public Builder setContent2(CharSequence content) {
            dialog.content2 = content;
            return this;
        }

        public Builder setSingleButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnSingleOnClickListenter) {
            dialog.btnText = btnText;
            dialog.btnSingleOnClickListener = btnSingleOnClickListenter;
            return this;
        }
        public Builder setCancelButton(CharSequence btnText, CustomDialogInterface.OnClickListenter btnCancelOnClickListener) {
            dialog.btnText2 = btnText;
            dialog.btnCancelOnClickListener = btnCancelOnClickListener;
            return this;
        }


        /**
         * Reads every field once through initView, then blocks closing by an outside touch.
         */
        public OfferDialog create() {
            View view = initView();
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private View initView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_offer, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
            TextView content1 = (TextView) layout.findViewById(R.id.content1);
            TextView content2 = (TextView) layout.findViewById(R.id.content2);
            Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
            Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
            tvTitle.setText(dialog.title);
            //资金额度大写
            tvContent.setText(BigDecimalUtil.getZJEBIG(dialog.title.toString()));
            content1.setText(dialog.content);
            // Shows BigDecimalUtil.getZJE(title, content) prefixed with '￥'; content must be
            // non-null here.
            content2.setText("￥" + BigDecimalUtil.getZJE(dialog.title.toString(),dialog.content.toString()));
            btnSingle.setText(dialog.btnText);
            btnCancel.setText(dialog.btnText2);


            btnCancel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Cancel reacts to any ACTION_UP without a slide check and needs a non-null
                    // listener from setCancelButton.
                    if (v.getId() == R.id.btnCancel && MotionEvent.ACTION_UP == event.getAction()) {
                        dialog.btnCancelOnClickListener.onClick(v);
                        dialog.dismiss();
                    }
                    // False keeps the button's normal touch handling running after the listener.
                    return false;
                }
            });
            btnSingle.setOnTouchListener(new View.OnTouchListener() {
                // Set when the finger slides off the button; lifting it then confirms nothing.
                private boolean slidOff;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    slidOff = ClickUtil.slidOff(v, event, slidOff);
                    // Confirm fires only when the touch ends without having slid off; it calls the
                    // listener, then dismisses.
                    if (v.getId() == R.id.btnSingle && MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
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
