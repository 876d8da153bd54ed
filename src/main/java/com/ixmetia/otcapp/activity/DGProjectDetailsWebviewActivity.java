package com.ixmetia.otcapp.activity;

import android.content.Context;
import android.content.Intent;

import com.ixmetia.otcapp.utils.Constant;

/**
 * 项目详情: the web page of one project, named by its id; the title, when given, shows above it.
 */
public class DGProjectDetailsWebviewActivity extends H5Activitys {

    public static void StartIntent(Context context, String id, String title) {
        Intent intent = new Intent(context, DGProjectDetailsWebviewActivity.class);
        // No "url" extra is sent; getPageUrl builds the address from the id alone.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getPageUrl() {
        // For example id "12" gives BASE_URL + WEBVIEW_PROJECTDETAILS + "?id=12".
        return Constant.BASE_URL + Constant.WEBVIEW_PROJECTDETAILS + "?id=" + getIntent().getStringExtra("id");
    }
}
