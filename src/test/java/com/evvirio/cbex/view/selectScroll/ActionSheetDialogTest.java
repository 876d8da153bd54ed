/*
 * Checks the lower limit of the date wheel dialog. When a date is set beyond a start limit and the
 * year wheel is rolled back to the limit's year, month and day must move up to the limit, and the
 * confirm callback receives the adjusted date.
 */
package com.evvirio.cbex.view.selectScroll;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.evvirio.cbex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    /** Drags a wheel down by whole rows, towards its earlier entries. */
    private static void rollBack(View wheel, int rows) {
        // Each row is taken as 40 dp, so the drag distance is converted to pixels with the screen
        // density. A down, a move and an up at the same x make one drag.
        float moved = rows * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100 + moved, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100 + moved, 0));
    }

    /** An end date limited by a start of 2024-06-15, as the judicial filters set it, opened on 2025-03-01. */
    @Test
    public void movingTheYearBackToTheLimitYearKeepsTheDateWithinTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[1];
        // The callback joins year, month and day with dashes, so the result can be compared as one
        // string.
        ActionSheetDialog sheet = new ActionSheetDialog(activity).builderTime((year, month, day) -> picked[0] = year + "-" + month + "-" + day);
        sheet.setLimitDate(true, "2024", "06", "15").setDate("2025", "03", "01");
        sheet.show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // One row back lands on the limit year, where the set month and day fall before the limit,
        // so confirm has to return the limit date itself.
        rollBack(dialog.findViewById(R.id.year), 1);
        dialog.findViewById(R.id.dialog_time_confirm).performClick();
        assertEquals("2024-06-15", picked[0]);
    }
}
