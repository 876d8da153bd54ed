/*
 * Builds a dark, translucent loading panel in code, with a spinner above a white message line and
 * no title bar. showCP only configures the dialog, so callers still decide when to call show() and
 * dismiss(). setMessage can change the text while the dialog is open.
 */
package com.evvirio.cbex.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a spinner with a message. showCP builds it; callers call show() and dismiss().
 */
public class ColaProgress extends Dialog {
    private TextView messageView;

    public ColaProgress(Context context) {
        super(context);
        // This has to run before setContentView, because Android refuses a window feature request
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp converted to pixels, so at density 2.0 the padding is 32px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // A clear window background lets only the layout's rounded-off dark panel show, not
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Builds the loading dialog without showing it.
     */
    public static ColaProgress showCP(Context context, CharSequence message, boolean indeterminate,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ColaProgress dialog = new ColaProgress(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touches outside never close it; when cancelable is true, the back key still can and the
        // cancel listener then fires.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
