package com.ixmetia.otcapp.activity;

import android.content.Context;

/**
 * 我的项目: the personal-center web page the caller names.
 */
public class DGMyProjectsActivity extends H5Activitys {

    /**
     * url is a file name under the personal-center path, as in H5Activitys.
     */
    public static void StartIntent(Context context, String url, String title) {
        start(context, DGMyProjectsActivity.class, url, title);
    }
}
