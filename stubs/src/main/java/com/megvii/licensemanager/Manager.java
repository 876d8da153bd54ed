// Stand-in for the Megvii licence manager (com.megvii.licensemanager): there is no licence service in this build,
// so no licence is ever taken and the registered managers stay without one.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    /** Would fetch the licence for this device; there is no licence service, so nothing is fetched. */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
