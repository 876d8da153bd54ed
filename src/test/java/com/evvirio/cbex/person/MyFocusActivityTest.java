/*
 * Checks the 我的关注 list against a single answer from app_wdgz with two followed projects of style
 * wks. The login flag is written to shared prefs, and the server is primed, before each test
 * builds MyFocusActivity. One test checks that both rows keep their titles after the countdown has
 * ticked. The other checks the starting price and deposit shown for a project that hasn't started.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.ExchangeServer;

/** 我的关注: the 专场 tab lists followed projects that have not started, so they have no countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyFocusActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Written before the activity is built in each test, so the screen reads islogin as true
        // from the start.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("islogin", true);
        // Lot 1 carries a deposit, BZJ_BM 20. Lot 2 has none and has an empty djs, which shows
        // that an empty countdown value still yields a row.
        server = ExchangeServer.start()
                .answer("/service/psncenter/wdgz/app_wdgz", "{\"success\":true,\"object\":["
                        + "{\"KEYID\":\"K1\",\"XMMC\":\"Lot 1\",\"style\":\"wks\",\"JJKSRQ\":\"2027-01-05\",\"JJKSSJ\":\"10:00\",\"QPJ\":\"100\","
                        + "\"BZJ_BM\":\"20\"},"
                        + "{\"KEYID\":\"K2\",\"XMMC\":\"Lot 2\",\"style\":\"wks\",\"JJKSRQ\":\"2027-01-06\",\"JJKSSJ\":\"10:00\",\"QPJ\":\"200\","
                        + "\"djs\":\"\"}]}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void projectsWithoutCountdownAreListed() throws Exception {
        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        ListView list = (ListView) focus.findViewById(R.id.focus_listview);
        // The rows arrive only after the server answers, so the test waits for exactly two
        // laid-out children.
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("Lot 1", ((TextView) list.getChildAt(0).findViewById(R.id.foc_title)).getText().toString());
        assertEquals("Lot 2", ((TextView) list.getChildAt(1).findViewById(R.id.foc_title)).getText().toString());
        // Advances the main looper three seconds so any posted countdown ticks run. A row dropped
        // by a tick would lower the count below 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the countdown ticks
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void aProjectNotYetStartedShowsItsStartingPriceAndItsDeposit() throws Exception {
        MyFocusActivity focus = Robolectric.buildActivity(MyFocusActivity.class).setup().get();
        ListView list = (ListView) focus.findViewById(R.id.focus_listview);
        Wait.until(() -> list.getChildCount() == 2);
        // QPJ "100" is shown with ￥ and no decimals, while BZJ_BM "20" is shown as ￥20.00,
        // formatted to two places.
        assertEquals("￥100", ((TextView) list.getChildAt(0).findViewById(R.id.foc_jg1)).getText().toString());
        assertEquals("保证金：", ((TextView) list.getChildAt(0).findViewById(R.id.foc_style2)).getText().toString());
        assertEquals("￥20.00", ((TextView) list.getChildAt(0).findViewById(R.id.foc_jg2)).getText().toString());
    }
}
