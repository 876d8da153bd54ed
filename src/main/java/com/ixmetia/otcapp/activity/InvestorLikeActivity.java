package com.ixmetia.otcapp.activity;

import android.os.Bundle;

/**
 * 投资偏好: the personal-center web page where an investor sets the kinds of project he wants.
 */
public class InvestorLikeActivity extends H5Activitys {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which reads them, and they replace whatever the caller
        // passed.
        getIntent().putExtra("url", "investorLike.html");
        getIntent().putExtra("title", "投资偏好");
        super.onCreate(savedInstanceState);
    }
}
