package com.ixmetia.otcapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One-button notice dialog of the trading pages.
 */
public class MyDialog {

    /**
     * Called when the notice's confirm button is tapped.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * Notice with no action on confirm.
     */
    public static AlertDialog show(Context context, String msg) {
        return show(context, msg, null);
    }

    /**
     * Shows msg with a confirm button that closes the dialog and then calls listener, if any.
     */
    public static AlertDialog show(Context context, String msg, final OnClickListener listener) {
        // Cancelable is left at its default, so closing it with back does not call the listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, so the listener runs with the notice
                        // already closing.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
