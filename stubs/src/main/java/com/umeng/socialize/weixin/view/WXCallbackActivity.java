// Stand-in for the UMeng share SDK (com.umeng.socialize): the WeChat callback screen; with no WeChat service in
// this build there is no answer to take, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
