package com.evvirio.cbex.ui.xzsw;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.ui.ShowWebActivity;

/**
 * Web page of a small-goods project named by "keyid": "lx" "1" shows the description of the
 * goods, "2" the auction notice, under the "name" extra.
 */
public class XzswBidWebActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String keyid = intent.getStringExtra("keyid");
        String url;
        // Any lx but "1", a missing one included, opens the auction notice. A missing keyid ends
        // either address with "id=null".
        if ("1".equals(intent.getStringExtra("lx"))) {
            url = "https://trade.example/page/s/xzsw_prj/appBdwDetail?id=" + keyid;
        } else {
            url = "https://trade.example/page/s/prj/pmgg?id=" + keyid;
        }
        intent.putExtra("NAME", intent.getStringExtra("name"));
        intent.putExtra("URL", url);
        super.onCreate(savedInstanceState);
    }
}
