// Stand-in for the UMeng share SDK (com.umeng.socialize): no sharing service is in this build, so no share
// activity ever answers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** A share platform's answer would arrive here; none is ever started, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
