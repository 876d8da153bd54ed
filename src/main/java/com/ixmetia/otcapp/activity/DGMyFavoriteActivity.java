package com.ixmetia.otcapp.activity;

import android.content.Context;

/**
 * 我的收藏: the personal-center web page the caller names.
 */
public class DGMyFavoriteActivity extends H5Activitys {

    /**
     * url is a file name under the personal-center path, as in H5Activitys.
     */
    public static void StartIntent(Context context, String url, String title) {
        start(context, DGMyFavoriteActivity.class, url, title);
    }
}
