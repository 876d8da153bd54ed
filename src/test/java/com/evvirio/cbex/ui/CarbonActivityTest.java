package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class CarbonActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test and closed after it, so every test registers its own answers
        // and reads only its own recorded requests.
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void buyListShowsTheServersOrders() throws Exception {
        // The answer is registered before the activity is built, because the screen asks for the
        // buy market while it is set up. FID_QX "1" and FID_WTLB "B" are keys into SZQ_DIC and
        // WTLB_DIC in the same answer.
        server.answer("/service/ce/market/buyMarket", "{\"success\":true,\"object\":{"
                + "\"SZQ_DIC\":{\"1\":\"一年\"},\"WTLB_DIC\":{\"B\":\"协议转让\"},"
                + "\"market\":{\"success\":true,\"object\":[{\"FID_SBWTH\":\"W001\",\"FID_WTJG\":\"42.5\","
                + "\"FID_QX\":\"1\",\"FID_ZXJ\":\"41.0\",\"FID_WTLB\":\"B\",\"FID_WTSL\":\"300\",\"FID_XZSJ\":\"0\"}]}}}");
        CarbonActivity activity = Robolectric.buildActivity(CarbonActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.buylistview);
        // The reply is handled off the main thread and posted back. So the count is polled with
        // Wait.until, which idles the main looper every 20 ms for up to 10 s before failing.
        Wait.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("W001", ((TextView) row.findViewById(R.id.tv_bh)).getText().toString());
        assertEquals("42.5", ((TextView) row.findViewById(R.id.tv_jg)).getText().toString());
        // The row shows dictionary text for the order's codes: FID_QX "1" is looked up in SZQ_DIC,
        // and FID_WTLB "B" in WTLB_DIC.
        assertEquals("一年", ((TextView) row.findViewById(R.id.tv_szq)).getText().toString());
        assertEquals("协议转让", ((TextView) row.findViewById(R.id.tv_fs)).getText().toString());
        assertEquals("300", ((TextView) row.findViewById(R.id.tv_sl)).getText().toString());
        assertEquals("POST", server.last("/service/ce/market/buyMarket").method);
    }

    /** A buy order with an empty countdown (FID_XZSJ "") is listed, and the countdown tick passes over it. */
    @Test
    public void buyOrderWithoutCountdownIsListed() throws Exception {
        server.answer("/service/ce/market/buyMarket", "{\"success\":true,\"object\":{"
                + "\"SZQ_DIC\":{\"1\":\"一年\"},\"WTLB_DIC\":{\"B\":\"协议转让\"},"
                + "\"market\":{\"success\":true,\"object\":[{\"FID_SBWTH\":\"W001\",\"FID_WTJG\":\"42.5\","
                + "\"FID_QX\":\"1\",\"FID_WTLB\":\"B\",\"FID_WTSL\":\"300\",\"FID_XZSJ\":\"\"}]}}}");
        CarbonActivity activity = Robolectric.buildActivity(CarbonActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.buylistview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Moves the main looper's clock two seconds ahead, running the callbacks that fall due in
        // that time, such as a countdown tick, over the row whose FID_XZSJ is the empty string.
        // The row must still read back afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("W001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_bh)).getText().toString());
    }

    /** A sell order without a countdown (no FID_XZSJ) is listed, and the countdown tick passes over it. */
    @Test
    public void sellOrderWithoutCountdownIsListed() throws Exception {
        server.answer("/service/ce/market/sellMarket", "{\"success\":true,\"object\":{"
                + "\"SZQ_DIC\":{\"1\":\"一年\"},\"WTLB_DIC\":{\"S\":\"协议转让\"},"
                + "\"market\":{\"success\":true,\"object\":[{\"FID_SBWTH\":\"S001\",\"FID_WTJG\":\"40.0\","
                + "\"FID_QX\":\"1\",\"FID_WTLB\":\"S\",\"FID_WTSL\":\"100\"}]}}}");
        CarbonActivity activity = Robolectric.buildActivity(CarbonActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.selllistview);
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // The same tick check for the sell list, where the order has no FID_XZSJ key at all rather
        // than an empty one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("S001", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_bh)).getText().toString());
    }
}
