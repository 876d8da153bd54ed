package com.evvirio.cbex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run the callbacks that background requests post, until a condition holds. */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only what is due now and does not move the looper clock, so delayed
            // callbacks wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // The sleep gives background requests time to finish and post their results.
            Thread.sleep(20);
        }
    }
}
