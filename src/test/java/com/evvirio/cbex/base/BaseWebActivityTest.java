/*
 * Checks the plain web screen built from the NAME and URL intent extras: NAME becomes the title,
 * URL is loaded in the WebView, and the screen can be finished from outside through AppManager or
 * with its back image.
 */
package com.evvirio.cbex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void opensThePageUnderItsTitleAndCanBeClosedThroughAppManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class);
        intent.putExtra("NAME", "帮助");
        intent.putExtra("URL", "https://trade.example/page/help");
        ActivityController<BaseWebActivity> controller = Robolectric.buildActivity(BaseWebActivity.class, intent).setup();
        BaseWebActivity activity = controller.get();

        assertEquals("帮助", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.pro_webview);
        // Robolectric's WebView shadow records the last URL and extra headers passed to loadUrl,
        // so the load can be checked without a network.
        assertEquals("https://trade.example/page/help", shadowOf(webView).getLastLoadedUrl());
        // The page is requested with a Request-By header set to android.
        assertEquals("android", shadowOf(webView).getLastAdditionalHttpHeaders().get("Request-By"));

        // Finishing by class shows that AppManager knows about the instance created by setup.
        AppManager.getInstance().killActivity(BaseWebActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class);
        intent.putExtra("NAME", "公告");
        intent.putExtra("URL", "https://trade.example/n");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        // Checked first, so the assertion after the click shows the click finished the screen, not
        // setup.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
