package com.evvirio.cbex.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Guards against repeated taps.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 1000;
    /**
     * Shared by every caller: an accepted tap anywhere blocks taps on all screens for a second.
     */
    private static long lastClickTime;

    /**
     * True when this tap may proceed (more than a second after the last accepted one).
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Exactly 1000 ms after the last accepted tap already passes. A rejected tap does not
        // restart the wait.
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Whether the finger has slid off the view during this touch: cleared when it goes down, set
     * once it moves outside the view, kept otherwise. A release after a slide-off is no tap.
     */
    public static boolean slidOff(View v, MotionEvent event, boolean slidOff) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            return false;
        }
        // && binds tighter than ||, so a set flag stays set and only a move outside the bounds
        // sets it. The right and bottom edges count as outside.
        return slidOff || MotionEvent.ACTION_MOVE == event.getAction()
                && (event.getX() < 0 || event.getX() >= v.getWidth()
                        || event.getY() < 0 || event.getY() >= v.getHeight());
    }
}
