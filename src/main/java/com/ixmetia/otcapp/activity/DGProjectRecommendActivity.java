package com.ixmetia.otcapp.activity;

import android.content.Context;

/**
 * 项目推荐: the personal-center web page the caller names.
 */
public class DGProjectRecommendActivity extends H5Activitys {

    /**
     * url is a file name under the personal-center path, as in H5Activitys.
     */
    public static void StartIntent(Context context, String url, String title) {
        start(context, DGProjectRecommendActivity.class, url, title);
    }
}
