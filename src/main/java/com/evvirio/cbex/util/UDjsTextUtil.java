package com.evvirio.cbex.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows how long a sent code stays valid on a text line, counting down each second.
 */
public class UDjsTextUtil {
    private final TextView textView;
    private CountDownTimer timer;

    public UDjsTextUtil(TextView textView, Activity activity) {
        this.textView = textView;
    }

    /**
     * Counts down the validity in seconds; text that is not a number leaves the line as it is.
     */
    public void startTimer(String seconds) {
        // Stopping first keeps two timers from writing to the same line when a code is sent again.
        stopTimer();
        long total;
        try {
            // Null, blank or non-numeric text throws here and the line keeps its text. Any earlier
            // countdown is already stopped.
            total = Long.parseLong(seconds.trim());
        } catch (RuntimeException e) {
            return;
        }
        show(total);
        timer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive slightly under whole seconds, so this rounds up. For example, 59
                // 990 ms shows 60, not 59.
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Cleared so that a later stopTimer has nothing to cancel.
                timer = null;
                textView.setText("验证码已失效，请重新获取");
            }
        };
        timer.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long seconds) {
        textView.setText("验证码" + seconds + "秒内有效");
    }
}
