package com.evvirio.cbex.ui.avtivity;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.ui.ShowWebActivity;

/**
 * Opens the web page of a home menu entry whose link is "WEBVIEW:&lt;address&gt;"; the whole Menu
 * comes in the "url" extra and its title names the page.
 */
public class IndexDetailActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without the "url" extra, menu is null and the next line throws.
        Menu menu = (Menu) intent.getSerializableExtra("url");
        intent.putExtra("NAME", menu.getBTMC());
        // The link must start with "WEBVIEW:"; substring drops its first 8 characters, and a
        // shorter link throws.
        intent.putExtra("URL", menu.getLJ().substring("WEBVIEW:".length()));
        super.onCreate(savedInstanceState);
    }
}
