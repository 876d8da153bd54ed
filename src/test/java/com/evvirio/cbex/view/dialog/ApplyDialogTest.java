/*
 * Builds an ApplyDialog on a Robolectric activity with a title, a single-button listener and a
 * setPopuButton listener, shows it, and taps the btnCancel button with a raw touch sequence. It
 * expects that button to carry the setPopuButton label, its listener to be called exactly once,
 * and the dialog to be dismissed afterwards.
 */
package com.evvirio.cbex.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.evvirio.cbex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplyDialogTest {

    @Test
    public void tappingTheSecondButtonSetWithSetPopuButtonRunsItsListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> taps = new ArrayList<View>();
        ApplyDialog dialog = new ApplyDialog.Builder(host)
                .setTitle("申报")
                .setSingleButton("确定", new CustomDialogInterface.OnReturnListenter() {
                    @Override
                    public void onClick(View v, String content, String st1, String st2) {
                    }
                })
                .setPopuButton("返回", new CustomDialogInterface.OnClickListenter() {
                    @Override
                    public void onClick(View v) {
                        taps.add(v);
                    }
                })
                .create();
        dialog.show();

        Button second = (Button) dialog.findViewById(R.id.btnCancel);
        assertEquals("返回", second.getText().toString());
        long now = SystemClock.uptimeMillis();
        // A down and up pair at (1,1) goes through the view's own touch handling, unlike
        // performClick, so the test covers a click made by real touch events.
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(1, taps.size());
        // The tap must also dismiss the dialog, not just run the listener.
        assertFalse(dialog.isShowing());
    }
}
