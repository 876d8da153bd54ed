/*
 * Tests AddReadyDetailActivity opened with addShare "X1" against an app_ygp answer. The detail_ygp
 * fields fill the detail, and selectWgcs.WGCS supplies the view count. The test waits until
 * add_mjze shows ZJZE and then reads radd_djs.
 */
package com.evvirio.cbex.ui.additional;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import standin.ExchangeServer;

/** The detail of a filed capital increase (备案增资), as HomeFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddReadyDetailActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theDetailShowsHowOftenTheProjectWasViewed() throws Exception {
        // myFocusPrj is null in this answer, so the detail must fill in even when the user follows
        // nothing.
        server.answer("/service/zzkg/prj/app_ygp", "{\"success\":true,\"object\":{\"selectWgcs\":{\"WGCS\":\"57\"},"
                + "\"myFocusPrj\":null,\"detail_ygp\":{\"XMMC\":\"Share offer\",\"XMBH\":\"ZZ1\",\"SSHY\":\"Retail\","
                + "\"ADDRESS\":\"Beijing\",\"CGBL\":\"10\",\"KSSJ\":\"20260101\",\"JSSJ\":\"20260301\",\"ZJZE\":\"1000\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddReadyDetailActivity.class).putExtra("addShare", "X1");
        AddReadyDetailActivity detail = Robolectric.buildActivity(AddReadyDetailActivity.class, intent).setup().get();

        // Once add_mjze shows "1000" the answer has been applied, so the view count is read with
        // no further wait.
        Wait.until(() -> "1000".equals(((TextView) detail.findViewById(R.id.add_mjze)).getText().toString()));
        assertEquals("57", ((TextView) detail.findViewById(R.id.radd_djs)).getText().toString());
    }
}
