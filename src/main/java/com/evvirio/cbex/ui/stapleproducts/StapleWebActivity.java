package com.evvirio.cbex.ui.stapleproducts;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.ui.ShowWebActivity;

/**
 * Web page of a project detail screen (a detail tab, sign-up, the transferor's promise): shows
 * the "url" extra under the "name" extra.
 */
public class StapleWebActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The caller's lowercase extras are copied under the uppercase NAME and URL keys.
        intent.putExtra("NAME", intent.getStringExtra("name"));
        intent.putExtra("URL", intent.getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
