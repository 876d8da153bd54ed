// Stand-in for the Megvii liveness licence (com.megvii.livenessdetection): no licence is ever held in this build.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** The time left on the cached licence; there is none, so always 0. */
    public long checkCachedLicense() {
        return 0;
    }
}
