package com.evvirio.cbex.util;

/**
 * Guards against repeated taps.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when this tap may proceed (more than a second after the last accepted one).
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
