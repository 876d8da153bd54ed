/*
 * Opens the lot detail for a lot whose answer lists no pictures, and checks that the banner ends
 * up with zero pages while the title still shows. After the adapter appears, the main looper is
 * advanced one second so that delayed tasks have run before the count is read.
 */
package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class BusBidDetailActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A lot whose detail lists no pictures (xmtpList "[]") and no video opens with an empty banner. */
    @Test
    public void lotWithoutPicturesOpens() throws Exception {
        // xmtpList is a JSON string holding "[]" rather than an array, and no video is given.
        server.answer("/service/jpxkc/prj/appDetail", "{\"success\":true,\"object\":{\"detail\":{\"KEYID\":\"B1\","
                + "\"BDWMC\":\"Plate lot 1\",\"BDWBH\":\"J1\",\"style\":\"wks\",\"BDWZT_ZW\":\"未开始\",\"BMKSSJ\":\"2026-01-01 09:00\","
                + "\"BMJZSJ\":\"2026-01-05 17:00\",\"QSJ\":\"1000\",\"PGJ\":\"1000\",\"ZGXJ\":\"2000\",\"BZJ\":\"100\",\"xmtpList\":\"[]\"},"
                + "\"focusCount\":{\"GZRS\":0},\"wgcsCount\":{\"WGCS\":0},\"myFocusPrj\":{\"FOCUS\":0},\"jmrInfo\":{},\"user\":{},"
                + "\"tabList\":[],\"zjlx\":[],\"bzjxy\":[]}}");
        // The extras and BDWMC both carry "Plate lot 1", so the title check does not show which of
        // them fills the title.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusBidDetailActivity.class)
                .putExtra("xmid", "B1").putExtra("xmmc", "Plate lot 1");
        BusBidDetailActivity detail = Robolectric.buildActivity(BusBidDetailActivity.class, open).setup().get();
        ViewPager banner = (ViewPager) detail.findViewById(R.id.jp_banner);
        // The banner adapter is set only once the detail response has been handled.
        Wait.until(() -> banner.getAdapter() != null);
        // One second of main-looper time lets delayed posts run, so a failure in them would
        // surface before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, banner.getAdapter().getCount());
        assertEquals("Plate lot 1", ((TextView) detail.findViewById(R.id.bus_title)).getText().toString());
    }
}
