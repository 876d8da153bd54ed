package com.evvirio.cbex.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.widget.TextView;

/**
 * Screen sizes and unit conversions. The display metrics come from the system until init gives
 * a context's own.
 */
public class ScreenUtil {
    /**
     * The system metrics work before init. After init, the context's own metrics are used.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, which gives 39
        // px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    /**
     * Status bar height in pixels, 0 when the system does not say.
     */
    public static int getStatusBarH(Context context) {
        return dimen(context, "status_bar_height");
    }

    /**
     * Navigation bar height in pixels when the device shows one, else 0.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        Resources resources = context.getResources();
        // A framework resource. When it is not found, no navigation bar is assumed.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0 || !resources.getBoolean(id)) {
            return 0;
        }
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so 0 means the size is unknown.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() keeps the tint from reaching other drawables that share this one's state.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /**
     * Puts the icon to the left of the label's text, sized 14dp.
     */
    public static void addDesc(Context context, TextView textView, int iconId) {
        Drawable icon = context.getResources().getDrawable(iconId);
        int size = dip2px(14);
        // Bounds are required, because setCompoundDrawables draws at the given bounds, unlike the
        // WithIntrinsicBounds variant.
        icon.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(icon, null, null, null);
        // A 4 dp gap between the icon and the text.
        textView.setCompoundDrawablePadding(dip2px(4));
    }
}
