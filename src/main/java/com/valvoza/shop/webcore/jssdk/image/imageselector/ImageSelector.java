package com.valvoza.shop.webcore.jssdk.image.imageselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the image selector; the chosen file paths come back to the activity's onActivityResult
 * (with the config's request code) as the "select_result" string list.
 */
public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    /**
     * The config of the selector being shown; it holds the image loader, so it is handed over here
     * rather than in the intent.
     */
    static ImageSelectorConfig config;

    public static void open(Activity activity, ImageSelectorConfig selectorConfig) {
        config = selectorConfig;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), selectorConfig.requestCode);
    }
}
