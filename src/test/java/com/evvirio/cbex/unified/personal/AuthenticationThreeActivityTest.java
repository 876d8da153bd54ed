/*
 * Drives the liveness step under two conditions: with all permissions granted, a press of the step
 * button ends in the app's own authorisation-failure toast; with permissions refused, a dialog
 * explains this and its cancel button closes the screen. A helper gathers every text in a view
 * tree so the dialog message can be matched whatever view holds it.
 */
package com.evvirio.cbex.unified.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The liveness step of personal verification: with no face-check licence the app stops at its own failure. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationThreeActivityTest {

    @Test
    public void withoutALicenceTheUserIsToldAndNoLivenessCheckStarts() throws Exception {
        // Granted before the activity is built, so no permission request gets in the way of the
        // button press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_SMS);
        AuthenticationThreeActivity activity = Robolectric.buildActivity(AuthenticationThreeActivity.class).setup().get();

        activity.findViewById(R.id.stepthree_button).performClick();

        // This toast is the app's own failure message; the test waits for it because it arrives
        // after the press rather than during it.
        Wait.until(() -> "联网授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing at all was started, so the check never moved on to a detection screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRefusedCameraStopsTheCheckWithADialogWhoseCancelLeaves() {
        // Built without grants, so creating the activity asks for permissions, with the camera
        // first in the list.
        AuthenticationThreeActivity activity = Robolectric.buildActivity(AuthenticationThreeActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);

        // The callback is invoked directly with the screen's own request code and three denials,
        // as the system would report a refusal.
        activity.onRequestPermissionsResult(AuthenticationThreeActivity.REQUEST_PERMISSION, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Running the main looper lets the screen's posted work show the dialog before the test
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("相机权限未开启,无法进行活体检测"));
        // button2 is the dialog's negative button, which the test presses as the cancel action.
        dialog.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Walks the tree depth-first, writing each TextView's text and then a newline, parent before
     * children; a view with no text views yields "".
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
