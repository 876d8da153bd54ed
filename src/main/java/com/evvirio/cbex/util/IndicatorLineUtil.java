package com.evvirio.cbex.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * Shortens a TabLayout's indicator line by giving each tab left and right margins.
 */
public class IndicatorLineUtil {

    /**
     * @param leftDip  left margin of each tab in dp
     * @param rightDip right margin of each tab in dp
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip;
        try {
            // mTabStrip is a private field of the support TabLayout. When it is absent, this logs
            // and leaves the tabs as they are.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            strip = (LinearLayout) field.get(tabs);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        int left = ScreenUtil.dip2px(leftDip);
        int right = ScreenUtil.dip2px(rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Padding is cleared, so the margins alone set how much the line is shortened.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
