/*
 * Opens the house web screen with detail extras and checks the URL its WebView loads: a packaged
 * asset page with the detail route in the hash and the NAME extra as XMID. It then opens that
 * asset to confirm the file ships in the package and that its text refers to location.hash.
 */
package com.evvirio.cbex.uihouse;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class HouseJsWebActivityTest {

    @Test
    public void thePageThatADetailLoadsIsInThePackage() throws Exception {
        // MainActivity and NewMyFocusActivity open a house detail this way (start adds FLAG_ACTIVITY_NEW_TASK).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseJsWebActivity.class)
                .putExtra("NAME", "X 1").putExtra("TYPE", "detail").putExtra("URL", "http://10.8.12.105:8080/");
        ActivityController<HouseJsWebActivity> screen = Robolectric.buildActivity(HouseJsWebActivity.class, intent).setup();
        HouseJsWebActivity activity = screen.get();

        // bd_webview is read directly from the activity, and its shadow records the last URL that
        // was loaded.
        String url = shadowOf(activity.bd_webview).getLastLoadedUrl();
        // The NAME "X 1" appears as XMID with its space encoded as %20. The URL extra does not
        // appear in the loaded address.
        assertEquals("file:///android_asset/house/index.html#/pages/house/houseDetail/houseDetail?XMID=X%201", url);
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length(), url.indexOf('#')))) {
            assertTrue(new String(page.readAllBytes(), UTF_8).contains("location.hash"));
        }
        screen.pause().stop().destroy(); // leaves EventBus, which outlives the test
    }
}
