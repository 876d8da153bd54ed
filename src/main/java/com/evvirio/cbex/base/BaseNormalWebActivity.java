package com.evvirio.cbex.base;

import android.content.Context;

/**
 * Plain web page screen opened from the house pages.
 */
public class BaseNormalWebActivity extends BaseWebActivity {

    public static void start(Context context, String NAME, String URL) {
        // Same screen as BaseWebActivity, but started as this class.
        start(context, BaseNormalWebActivity.class, NAME, URL);
    }
}
