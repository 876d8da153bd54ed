// Stand-in for the CPCN face liveness screen (com.cpcn.faceid): there is no liveness detection in this build, so
// the screen closes at once with RESULT_CANCELED.
package com.cpcn.faceid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    /** Starts the liveness check; the caller gets RESULT_CANCELED for requestCode. */
    public static void startForResultActivity(Activity activity, int requestCode, int titleLayoutId, int backId) {
        activity.startActivityForResult(new Intent(activity, LivenessActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
