/*
 * Shows the help center page at BASE_URL + HELP_CENTER under a fixed title, ignoring any url
 * extra.
 */
package com.ixmetia.otcapp.activity;

import android.os.Bundle;

import com.ixmetia.otcapp.utils.Constant;

/**
 * 帮助中心: the exchange's help pages.
 */
public class HelpCenterActivity extends H5Activitys {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate, which reads the "title" extra to fill the title bar.
        getIntent().putExtra("title", "帮助中心");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPageUrl() {
        return Constant.BASE_URL + Constant.HELP_CENTER;
    }
}
