/*
 * Builds its content in code: a white vertical LinearLayout holding one centred "电话咨询" entry. A
 * tap on that entry closes the popup and then calls the listener's showPhone, if a listener is
 * set. The page supplies the listener through setOnPhoneClickListener and opens the menu with
 * showAtBottom.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small menu of the customer-service button: its entry asks the page to show the service phone.
 */
public class ChatPopWindow extends PopupWindow {

    private OnPhoneClickListener onPhoneClickListener;

    public ChatPopWindow(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp in pixels, truncated: at density 2 this gives 24 px on every side, and at density
        // 1.5 it gives 18 px.
        int padding = (int) (12 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView phone = new TextView(context);
        phone.setText("电话咨询");
        phone.setGravity(Gravity.CENTER);
        phone.setPadding(padding, padding, padding, padding);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first, so the menu is gone before the page reacts.
                dismiss();
                if (onPhoneClickListener != null) {
                    onPhoneClickListener.showPhone();
                }
            }
        });
        content.addView(phone);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable and allows outside touches, a tap outside it or the back
        // key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the white content shows. A background drawable must be set for
        // older platform versions to close the popup on outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    /**
     * Shows the menu next to the anchor, below it when there is room and above it otherwise.
     */
    public void showAtBottom(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnPhoneClickListener {
        void showPhone();
    }
}
