/*
 * Drives the property transfer detail screen under Robolectric against a scripted exchange server
 * and checks that the share and customer-service taps leave the user where they were. A fresh
 * server starts before each test and closes after it. Each test opens the screen through open(),
 * which waits until the project name shows and checks that the detail request carried the intent's
 * property id. It then clicks one view and runs the shared assertions in
 * assertNothingOpenedOrSaid.
 */
package com.evvirio.cbex.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.util.SharePrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/**
 * The property transfer detail screen shares a project and opens customer service; with no sharing or chat service
 * in this build both end in the services' failure callbacks, which this screen leaves without any message.
 */
@RunWith(RobolectricTestRunner.class)
public class ProReadyDetailActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Two paths are answered. The detail answer's XMMC is the title open() waits for, and its
        // XMBH is the project number the assertions read back. The toly path answers success with
        // an empty object.
        server = ExchangeServer.start()
                .answer("/service/cgq/prj/app_ypl_detail", "{\"success\":true,\"object\":{\"myFocusPrj\":\"false\","
                        + "\"isRegister\":\"false\",\"detail\":{\"WGCS\":\"3\",\"XMZT\":\"20\",\"YPLGGQXX\":\"1\","
                        + "\"XMMC\":\"Mill shares\",\"XMBH\":\"G32024\",\"SSHY_MC\":\"Industry\",\"ADDRESS_MC\":\"North\","
                        + "\"YPLGGQ\":\"20\",\"SFWWXS\":\"0\"},\"detail_pd\":{\"NZRBL\":\"12.5\",\"YPLKSRQ\":\"20240101\","
                        + "\"YPLJSRQ\":\"0\"}}}")
                .answer("/service/s/prj/toly", "{\"success\":true,\"object\":{}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Opens the screen the way the property lists do and waits for the project to show. */
    private ProReadyDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProReadyDetailActivity.class);
        // The project id travels in the "property" extra, and open() checks that it reached the
        // server as the form field id.
        intent.putExtra("property", "P7");
        ProReadyDetailActivity activity = Robolectric.buildActivity(ProReadyDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.pro_title);
        // The detail arrives asynchronously, so the title is polled until it shows the XMMC from
        // the scripted answer.
        Wait.until(() -> "Mill shares".equals(title.getText().toString()));
        assertEquals("P7", server.last("/service/cgq/prj/app_ypl_detail").form.get("id"));
        return activity;
    }

    private void assertNothingOpenedOrSaid(ProReadyDetailActivity activity) {
        // Runs any main-thread work the click posted, so a start, toast or finish it queued is
        // seen by the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no activity was started through the application after the click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // The project number still showing confirms the screen kept its loaded detail.
        assertEquals("G32024", ((TextView) activity.findViewById(R.id.pro_xmbh)).getText().toString());
    }

    @Test
    public void failedShareLeavesTheUserOnTheProject() throws Exception {
        ProReadyDetailActivity activity = open();

        activity.findViewById(R.id.layout_share).performClick();

        assertNothingOpenedOrSaid(activity);
    }

    @Test
    public void customerServiceForASignedInUserOpensNoChat() throws Exception {
        // These preferences are written before open(), so the screen finds a signed-in user from
        // its first load on.
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean("islogin", true);
        prefs.putString("USERID", "U1");
        prefs.putString("remmenber_htyz", "1");
        ProReadyDetailActivity activity = open();

        activity.findViewById(R.id.share_topic).performClick();

        assertNothingOpenedOrSaid(activity);
    }

    @Test
    public void customerServiceForAVisitorOpensNoChatNorTheLogin() throws Exception {
        // No preferences are written here, so the same assertions cover a visitor tapping customer
        // service.
        ProReadyDetailActivity activity = open();

        activity.findViewById(R.id.share_topic).performClick();

        assertNothingOpenedOrSaid(activity);
    }
}
