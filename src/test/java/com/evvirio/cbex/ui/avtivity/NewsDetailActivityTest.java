/*
 * Checks the news line on the home tab of the main screen. The main screen reads its props, takes
 * the news list id from app.index.zxid, and shows the first item's TITLE in tv_title. A tap then
 * opens NewsDetailActivity with that item's ID. With an empty list the line shows "--" and a tap
 * starts no detail. Started screens are taken from the shadow's queue and built by hand.
 */
package com.evvirio.cbex.ui.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private ExchangeServer server;
    /** Closed after the test, so that its tabs leave EventBus, which outlives the test. */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void tapOnTheHomeNewsOpensItsPage() throws Exception {
        // Both answers are registered before the main screen is built, since the screen asks for
        // its props and the news list while it starts up.
        server.answer("/UIConfig/readProps", "{\"success\":true,\"object\":{\"active_sync.android.time\":\"10\","
                        + "\"app.index.zxid\":\"38\",\"system.sszc.enable\":\"false\",\"system.forceModifyWszl\":\"false\","
                        + "\"CompanyPhone\":\"4001234567\"}}")
                .answer("/service/s/info/app_list_li", "{\"object\":{\"list_li\":{\"object\":[{\"ID\":\"N7\","
                        + "\"TITLE\":\"Carbon quota auction opens\",\"PUBTIME\":\"2026-12-01\"}]}}}");
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();

        TextView newsTitle = (TextView) main.findViewById(R.id.tv_title);
        Wait.until(() -> "Carbon quota auction opens".contentEquals(newsTitle.getText()));
        // The list is requested with the id given by app.index.zxid in the props answer.
        assertEquals("38", server.last("/service/s/info/app_list_li").form.get("id"));
        newsTitle.performClick();

        // Read right after the click without waiting, so the tap is expected to queue the detail
        // on the main thread itself.
        Intent started = startedDetail(main);
        assertEquals("N7", started.getStringExtra("id"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        assertEquals("Carbon quota auction opens", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        WebView page = (WebView) detail.findViewById(R.id.pro_webview);
        // The detail page's address carries the news id as its id parameter.
        assertEquals("https://portal.example/page/s/info/app_detail?id=N7", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void emptyNewsListShowsDashesAndTheTapOpensNothing() throws Exception {
        server.answer("/UIConfig/readProps", "{\"success\":true,\"object\":{\"active_sync.android.time\":\"\","
                        + "\"app.index.zxid\":\"\",\"system.sszc.enable\":\"false\",\"system.forceModifyWszl\":\"false\","
                        + "\"CompanyPhone\":\"4001234567\"}}")
                .answer("/service/s/info/app_list_li", "{\"object\":{\"list_li\":{\"object\":[]}}}");
        MainActivity main = (mainScreen = Robolectric.buildActivity(MainActivity.class).setup()).get();

        TextView newsTitle = (TextView) main.findViewById(R.id.tv_title);
        // An empty list puts "--" in the title line.
        Wait.until(() -> "--".contentEquals(newsTitle.getText()));
        // With app.index.zxid empty, the list is still requested, with id "6".
        assertEquals("6", server.last("/service/s/info/app_list_li").form.get("id"));
        newsTitle.performClick();
        // Null here means the tap queued no NewsDetailActivity; any other started intents have
        // been drained and dropped.
        assertNull(startedDetail(main));
    }

    /** The news detail the screen started, past the other screens it started on its own (permission requests). */
    private static Intent startedDetail(MainActivity main) {
        // Drains the queue of started intents in order and returns the first one for
        // NewsDetailActivity. Intents without a component, such as permission requests, and those
        // for other screens are consumed and lost.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null && NewsDetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Null once the queue runs out without a match.
        return null;
    }
}
