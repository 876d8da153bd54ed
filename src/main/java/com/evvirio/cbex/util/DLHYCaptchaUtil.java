package com.evvirio.cbex.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * Resend countdown on the code button of the disclosure (登录会员) code dialog.
 */
public class DLHYCaptchaUtil extends CaptchaUtil {

    /**
     * The button's current text is the one shown again after the countdown.
     */
    public DLHYCaptchaUtil(TextView button, Activity activity) {
        super(button, activity);
    }
}
