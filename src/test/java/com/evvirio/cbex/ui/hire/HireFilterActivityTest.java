/*
 * Checks the hire filter screen when its filter groups fail to load: the server has no answers,
 * the load ends with the 认证失败 toast, and pressing ok then finishes the screen while leaving
 * GlobalContants.fwczfilter null. The static field is cleared both before and after, so no test
 * sees a filter left by another.
 */
package com.evvirio.cbex.ui.hire;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class HireFilterActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // fwczfilter is static and outlives each test, so it is reset first so that the null check
        // below really proves nothing was cached.
        GlobalContants.fwczfilter = null;
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        GlobalContants.fwczfilter = null;
    }

    /** The filter groups fail to load; 确定 then closes the screen and caches no empty filter. */
    @Test
    public void okAfterAFailedLoadCloses() throws Exception {
        // Built without an intent; with no answers registered, the filter request fails.
        HireFilterActivity activity = Robolectric.buildActivity(HireFilterActivity.class).setup().get();
        // The toast confirms that the failed load has finished before ok is pressed.
        Wait.until(() -> "认证失败".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertNull(GlobalContants.fwczfilter);
    }
}
