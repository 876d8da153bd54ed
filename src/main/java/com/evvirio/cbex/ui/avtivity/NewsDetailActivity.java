package com.evvirio.cbex.ui.avtivity;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.ui.ShowWebActivity;

/**
 * 资讯详情: the web page of one news item, named by the "id" extra, under its "title".
 */
public class NewsDetailActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("NAME", intent.getStringExtra("title"));
        // A missing id ends the address with "id=null"; this class never reads the "time" extra
        // NewsFragment sends.
        intent.putExtra("URL", "https://portal.example/page/s/info/app_detail?id=" + intent.getStringExtra("id"));
        super.onCreate(savedInstanceState);
    }
}
