package com.ixmetia.otcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 项目发布: the web form for releasing a project; a non-empty id names the project to edit.
 */
public class DGProjectReleasedActivity extends H5Activitys {

    public static void StartIntent(Context context, String url, String title, String id) {
        Intent intent = new Intent(context, DGProjectReleasedActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected String getPageUrl() {
        String id = getIntent().getStringExtra("id");
        // A null or empty id opens the plain form. Otherwise, for example, id "8" appends "?id=8"
        // to the page address.
        return TextUtils.isEmpty(id) ? super.getPageUrl() : super.getPageUrl() + "?id=" + id;
    }
}
