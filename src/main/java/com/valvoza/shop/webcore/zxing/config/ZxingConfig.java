package com.valvoza.shop.webcore.zxing.config;

import java.io.Serializable;

/**
 * Options of the scanner screen, passed as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {
    /**
     * Whether the screen offers its extra controls (the flashlight switch).
     */
    private boolean featureEnabled = true;

    /**
     * Defaults to true, so a default or missing config shows the flashlight button.
     */
    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }
}
