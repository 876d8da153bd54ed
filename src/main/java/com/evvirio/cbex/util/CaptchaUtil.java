package com.evvirio.cbex.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;

/**
 * Countdown on a "send code" button: disabled and showing the seconds left until it may send
 * again, then enabled with its own text back.
 */
public class CaptchaUtil {
    protected final TextView button;
    protected final Activity activity;
    private final String endText;
    private CountDownTimer timer;

    public CaptchaUtil(TextView button, Activity activity) {
        // The button's text at this moment becomes the text restored after the countdown.
        this(button, button.getText().toString(), activity);
    }

    public CaptchaUtil(TextView button, String endText, Activity activity) {
        this.button = button;
        this.endText = endText;
        this.activity = activity;
    }

    /**
     * Starts the countdown from the given number of seconds (GlobalContants.PHONE_CODE when the
     * text is not a number).
     */
    public void startTimer(String seconds) {
        // Cancels a running countdown first, so two timers never write to the same button.
        stopTimer();
        long total;
        try {
            total = Long.parseLong(seconds.trim());
        } catch (RuntimeException e) {
            total = GlobalContants.PHONE_CODE;
        }
        button.setEnabled(false);
        // The text is set before the timer starts, so the disabled button never shows its old
        // label.
        showLeft(total);
        timer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4200 ms left shows 5, and any time left shows at least 1 until
                // onFinish.
                showLeft((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Cleared first, so a later stopTimer neither cancels a finished timer nor calls
                // finished() twice.
                timer = null;
                finished();
            }
        };
        timer.start();
    }

    /**
     * Ends the countdown at once; the button may send again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // finished() runs only when a countdown was running, so stopping an idle helper leaves
            // the button alone.
            finished();
        }
    }

    protected void showLeft(long seconds) {
        button.setText(String.format(activity.getString(R.string.sms_timer), seconds));
    }

    protected void finished() {
        button.setEnabled(true);
        button.setText(endText);
    }
}
