package com.evvirio.cbex.ui.additional;

import android.content.Intent;
import android.os.Bundle;

import com.evvirio.cbex.ui.ShowWebActivity;

/**
 * 我感兴趣: the sign-up web page of a capital-increase project named by "KEYID", under "title".
 */
public class SignUpActivity extends ShowWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("NAME", intent.getStringExtra("title"));
        // A missing KEYID ends the address with "id=null".
        intent.putExtra("URL", "https://portal.example/page/zzkg/prj/detail_wybm?id=" + intent.getStringExtra("KEYID"));
        super.onCreate(savedInstanceState);
    }
}
