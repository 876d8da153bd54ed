/*
 * Keeps the state in one boolean and shows it through a single ImageView child using the platform
 * checkbox drawables. Every change goes through showState. Only a tap or setData passes the new
 * state on through notifyListener.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvirio.cbex.cinterface.KSBJListenerInterface;

/**
 * Tick box of the application forms. A tap toggles it and reports 1 (checked) or 0 (unchecked)
 * to the listener. setData() checks it from code and reports 1 when it was unchecked; setFalse()
 * unchecks it without reporting.
 */
public class CheckItem extends LinearLayout {

    private KSBJListenerInterface listener;
    private ImageView checkImg;
    private boolean checked = false;

    public CheckItem(Context context) {
        this(context, null);
    }

    public CheckItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        checkImg = new ImageView(context);
        addView(checkImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Draws the unchecked image at once, before any tap.
        showState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                showState();
                notifyListener();
            }
        });
    }

    public void setClickListener(KSBJListenerInterface listener) {
        this.listener = listener;
    }

    public void setData() {
        if (checked) {
            // Already checked: nothing changes and the listener is not told again.
            return;
        }
        checked = true;
        showState();
        notifyListener();
    }

    /**
     * Resetting from code stays silent, so the listener hears no 0 from it.
     */
    public void setFalse() {
        checked = false;
        showState();
    }

    private void notifyListener() {
        if (listener != null) {
            // Only a tap can report 0; setData reports only 1.
            listener.ksbjListener(checked ? 1 : 0);
        }
    }

    private void showState() {
        checkImg.setImageResource(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }
}
