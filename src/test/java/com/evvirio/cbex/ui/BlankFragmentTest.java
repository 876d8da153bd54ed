/*
 * Tests the home page of MainActivity against a canned answer from appIndex with one banner and
 * one from app_zzkg with six share offers. Each test builds MainActivity and stores its controller
 * in mainScreen so stopServer can destroy it. It waits for the views it needs and drains the
 * activities started during setup with nextScreen. It then taps an entrance, a banner or a button
 * and checks which activity starts and with which extra. find walks the view tree for a TextView
 * with a given id and text.
 */
package com.evvirio.cbex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.minibus.BusTopicListActivity;
import com.evvirio.cbex.uisfpm.UJudicialSaleActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.ExchangeServer;

/** The home page (BlankFragment in MainActivity): an entrance, a banner and 换一批. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BlankFragmentTest {

    private ExchangeServer server;
    /** Closed after the test, so that its tabs leave EventBus, which outlives the test. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startServer() throws Exception {
        // IDs 201 to 206, titles Share offer 1 to 6, all with GPLX 1.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"ID\":\"20").append(i).append("\",\"XMMC\":\"Share offer ").append(i)
                    .append("\",\"XMBH\":\"ZZ").append(i).append("\",\"GPLX\":1,\"GPLX_MC\":\"正式挂牌\"}");
        }
        // The banner's LINK_ADDR ZC:Z8 is what the first test expects to open TopicListActivity
        // with ID Z8.
        server = ExchangeServer.start()
                .answer("/service/s/appIndex", "{\"success\":true,\"object\":{\"hotProjectList\":[],"
                        + "\"bannerList\":[{\"ID\":\"1\",\"LINK_ADDR\":\"ZC:Z8\"}]}}")
                .answer("/service/zzkg/search/app_zzkg", "{\"success\":true,\"object\":{\"prjList\":{\"total\":6,\"object\":["
                        + rows + "]}}}");
    }

    @After
    public void stopServer() throws Exception {
        // Null when a test failed before building MainActivity.
        if (mainScreen != null) {
            // Takes the tabs through destroy before the server goes away.
            mainScreen.pause().stop().destroy();
        }
        server.close();
    }

    /** The first shown view with this id whose text is this text, under view. */
    private static View find(View view, int id, String text) {
        // Matches on both id and exact text, because entrance tiles share the entrance_name id.
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order; the first match found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view under this one matches.
        return null;
    }

    private static Intent nextScreen() {
        // Each call removes one intent from the application's record of started activities, and
        // returns null once none remain.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Implicit intents have no component, so only intents naming an activity class are
        // returned.
        while (intent != null && intent.getComponent() == null) { // the permission request is passed by
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void entranceBannerAndNextBatch() throws Exception {
        // Assigned inside the same expression so stopServer can destroy the activity even if a
        // later line fails.
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        View entrances = main.findViewById(R.id.main_home_entrance_vp);
        ListView shares = (ListView) main.findViewById(R.id.zzview);
        // Waits for the 司法拍卖 tile, at least one share row and the banner image, since each arrives
        // only after the server answers.
        Wait.until(() -> find(entrances, R.id.entrance_name, "司法拍卖") != null && shares.getChildCount() > 0
                && main.findViewById(R.id.home_banners).findViewById(R.id.id_image) != null);
        while (nextScreen() != null) {
            // screens started while the main screen set itself up are not the user's
        }

        ((View) find(entrances, R.id.entrance_name, "司法拍卖").getParent()).performClick();
        // The tile, the label's parent, takes the click, and the first screen it starts must be
        // UJudicialSaleActivity.
        assertEquals(UJudicialSaleActivity.class.getName(), nextScreen().getComponent().getClassName());

        main.findViewById(R.id.home_banners).findViewById(R.id.id_image).performClick();
        Intent topic = nextScreen();
        assertEquals(TopicListActivity.class.getName(), topic.getComponent().getClassName());
        // Z8, the part after the colon in ZC:Z8, is passed as the ID extra.
        assertEquals("Z8", topic.getStringExtra("ID"));

        // The share list starts at its first row.
        assertEquals(0, shares.getFirstVisiblePosition());
        main.findViewById(R.id.downview).performClick();
        // Two seconds of main-looper time let the posted scrolling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shares.getFirstVisiblePosition() > 0);
        main.findViewById(R.id.downview).performClick(); // past the last batch it starts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With six rows, the second tap is already past the last batch and returns the list to row
        // 0.
        assertEquals(0, shares.getFirstVisiblePosition());
    }

    /** A banner that links to a bus special session (JPZC) opens that session's list once. */
    @Test
    public void busSessionBannerOpensItsListOnce() throws Exception {
        // Replaces the answer from startServer before MainActivity is built, so this banner links
        // to JPZC:J5.
        server.answer("/service/s/appIndex", "{\"success\":true,\"object\":{\"hotProjectList\":[],"
                + "\"bannerList\":[{\"ID\":\"2\",\"LINK_ADDR\":\"JPZC:J5\"}]}}");
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Wait.until(() -> main.findViewById(R.id.home_banners).findViewById(R.id.id_image) != null);
        while (nextScreen() != null) {
            // screens started while the main screen set itself up are not the user's
        }

        main.findViewById(R.id.home_banners).findViewById(R.id.id_image).performClick();
        Intent session = nextScreen();
        assertEquals(BusTopicListActivity.class.getName(), session.getComponent().getClassName());
        // J5, from JPZC:J5, arrives as the xmid extra.
        assertEquals("J5", session.getStringExtra("xmid"));
        // A second launch from the same tap would show up here.
        assertNull(nextScreen());
    }

    /** The 碳排放权 entrance (TPF) opens the carbon screen once. */
    @Test
    public void carbonEntranceOpensTheCarbonScreenOnce() throws Exception {
        // Stored before MainActivity starts, so the entrances include this menu entry. ANMC is the
        // label matched below, and LJ is TPF.
        SharePrefsUtil.getInstance(RuntimeEnvironment.getApplication()).putString("remmenber_menu",
                "[{\"ID\":\"9\",\"ANMC\":\"碳排放权\",\"LJ\":\"TPF\"}]");
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        View entrances = main.findViewById(R.id.main_home_entrance_vp);
        Wait.until(() -> find(entrances, R.id.entrance_name, "碳排放权") != null);
        while (nextScreen() != null) {
            // screens started while the main screen set itself up are not the user's
        }

        ((View) find(entrances, R.id.entrance_name, "碳排放权").getParent()).performClick();
        // The tile must start CarbonActivity, and nothing else may follow it.
        assertEquals(CarbonActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(nextScreen());
    }

    /** Two pulls in a row (the second within GlobalUtil.isDoubleClick's second), and 电话咨询 before the config came. */
    @Test
    public void secondPullStopsAndPhoneWaitsForConfig() throws Exception {
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        Wait.until(() -> ((ListView) main.findViewById(R.id.zzview)).getChildCount() > 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) main.findViewById(R.id.home_refresh);
        // Two refreshes back to back. After them the layout must not be left refreshing.
        refresh.autoRefresh();
        refresh.autoRefresh();
        assertFalse(refresh.isRefreshing());

        // /UIConfig/readProps has no answer here, so the company phone never came
        main.findViewById(R.id.znkf_btn).performClick();
        // The shadow application records the latest PopupWindow shown, which here is the chat
        // popup opened by znkf_btn.
        PopupWindow chat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(chat);
        ((ViewGroup) chat.getContentView()).getChildAt(0).performClick();
        // Runs the work the tap posted to the main looper; the test passes if none of it throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
