package com.evvirio.cbex.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * Resend countdown on the code button of the unified account dialogs.
 */
public class UCaptchaUtil extends CaptchaUtil {

    /**
     * Adds no behaviour of its own to CaptchaUtil.
     */
    public UCaptchaUtil(TextView button, Activity activity) {
        super(button, activity);
    }
}
