package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvirio.cbex.R;

/**
 * Drop-down list of the trade modes (rows 0, 1, 2: whole, partial, fixed-price). The owner listens
 * to row taps through getdialogView().
 */
public class TrantionPop extends PopupWindow {

    /**
     * The order fixes the row index that the owner's item listener receives.
     */
    private static final String[] MODES = {"整体交易", "部分交易", "定价交易"};

    private ListView dialog;

    public TrantionPop(Context context) {
        super(context);
        View conentView = LayoutInflater.from(context).inflate(R.layout.pop_stock_dialog, null);
        dialog = (ListView) conentView.findViewById(R.id.dialog);
        dialog.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, MODES));
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Outside touches close the window; focusable lets it take key events, so back closes it
        // too.
        setOutsideTouchable(true);
        setFocusable(true);
        // A background is set so outside touches can close the window; it is transparent so only
        // the list itself shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ListView getdialogView() {
        return dialog;
    }

    /**
     * Acts as a toggle: shows the list just below the anchor, or closes it when it is showing.
     */
    public void showPopupWindow(View v) {
        if (!isShowing()) {
            // Shows the list 1 px below the anchor's bottom edge.
            showAsDropDown(v, 0, 1);
        } else {
            dismiss();
        }
    }
}
