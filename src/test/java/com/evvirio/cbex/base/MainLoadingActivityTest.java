package com.evvirio.cbex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher screen is named by class name so that this test compiles even while the screens it
 * leads to are still out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLoadingActivityTest {

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName("com.evvirio.cbex.base.MainLoadingActivity");
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void firstStartOfAVersionShowsTheGuide() throws Exception {
        Activity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evvirio.cbex.base.GuideActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionAlreadyGuidedGoesToTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // GuideActivity saves this when it is shown.
        SharePrefsUtil.getInstance(context).putInt("last_version_code", versionCode);
        Activity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evvirio.cbex.ui.MainActivity", next.getComponent().getClassName());
    }
}
