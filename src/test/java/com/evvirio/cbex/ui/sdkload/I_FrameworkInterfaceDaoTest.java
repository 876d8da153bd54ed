/*
 * Calls getBiddingView on the shared I_FrameworkInterfaceDao instance with TradeVO values built by
 * trade(). Depending on type name and announcement, the call opens a screen after a server lookup,
 * shows the server's refusal, or returns false. A plain Activity is the host, so started intents
 * and toasts can be read through Robolectric shadows. Each test gets a fresh server and registers
 * the lookup answer only where it needs one.
 */
package com.evvirio.cbex.ui.sdkload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.ProjectNoticeActivity;
import com.ixmetia.interactioninterfaces.vo.TradeVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** How getBiddingView routes the SDK's project types. */
@RunWith(RobolectricTestRunner.class)
public class I_FrameworkInterfaceDaoTest {

    private ExchangeServer server;
    private Activity host;

    @Before
    public void start() throws Exception {
        server = ExchangeServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Sets only the id, type name and announcement; every other TradeVO field keeps its default.
     */
    private static TradeVO trade(String id, String type, String announce) {
        TradeVO vo = new TradeVO();
        vo.setTradeId(id);
        vo.setTypeName(type);
        vo.setTypeAnnounce(announce);
        return vo;
    }

    @Test
    public void auctionProjectAsksTheServerWhichScreenShowsIt() throws Exception {
        // The lookup answers success with jylx pm, and the test expects the project notice screen
        // for that answer.
        server.answer("/service/s/prj/appDetailBaseInfo", "{\"success\":true,\"object\":{\"jylx\":\"pm\"}}");

        // The call returns true before the lookup completes, so the started screen is checked only
        // after waiting.
        assertTrue(I_FrameworkInterfaceDao.getInstance().getBiddingView(host, trade("X9", "ZP", null)));

        // peek leaves the intent in place, so the following get can take it and check it.
        Wait.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ProjectNoticeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("X9", started.getStringExtra("KEYID"));
        assertEquals("X9", server.last("/service/s/prj/appDetailBaseInfo").form.get("id"));
    }

    @Test
    public void refusedLookupShowsTheServersNoteAndOpensNothing() throws Exception {
        // A refusal carries its reason in msg, which the test expects to appear as a toast.
        server.answer("/service/s/prj/appDetailBaseInfo", "{\"success\":false,\"msg\":\"project withdrawn\"}");

        // The return value is not asserted here; only the toast and the absence of a started
        // screen are.
        I_FrameworkInterfaceDao.getInstance().getBiddingView(host, trade("X9", "CAR", null));

        Wait.until(() -> "project withdrawn".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void boardWithoutAnnouncementOpensNothing() {
        // HOUSE with an empty announcement and JC with one both return false, and no screen is
        // started for either.
        assertFalse(I_FrameworkInterfaceDao.getInstance().getBiddingView(host, trade("P1", "HOUSE", "")));
        assertFalse(I_FrameworkInterfaceDao.getInstance().getBiddingView(host, trade("P1", "JC", "G9")));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
