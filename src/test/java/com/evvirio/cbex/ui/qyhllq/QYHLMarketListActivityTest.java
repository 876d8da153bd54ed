/*
 * Opens the list screen with a menu parsed from JSON, waits for the single scripted item to
 * render, taps it, and checks which detail screen is started and with what URL. The server is
 * started before the test and closed after it. The qualifier fixes a phone-sized screen.
 */
package com.evvirio.cbex.ui.qyhllq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.testing.Wait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ExchangeServer;

/** The 企业互联服务 list (a home entrance) on a phone without the separate 权益互联 app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class QYHLMarketListActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // One item with SJLY 1 and a detailURL, which the test expects to be handed on unchanged.
        server = ExchangeServer.start()
                .answer("/service/xmjs/prj/app_list", "{\"success\":true,\"object\":[{\"ID\":\"Q1\",\"XMID\":\"X1\","
                        + "\"XMMC\":\"Online lot\",\"XMBH\":\"Q001\",\"SJLY\":\"1\",\"PLKSRQ\":\"20260101\","
                        + "\"detailURL\":\"https://otc.exchange.example/page/q1.html\"}]}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** An internet-listed item (SJLY 1) opens its detail in this app. */
    @Test
    public void anInternetItemOpensItsDetailHere() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYHLMarketListActivity.class);
        // Gson reads this leniently, so the single-quoted keys parse into the Menu passed as the
        // "menu" extra.
        intent.putExtra("menu", new Gson().fromJson("{BTMC:'Equity',ltype:'1',jypl:'GQ',jypl_xl:'',jypl_xls:'0',xmbq:''}", Menu.class));
        QYHLMarketListActivity activity = Robolectric.buildActivity(QYHLMarketListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.propertylist);
        // A pro_title view under the list exists only once the server's answer has been bound to a
        // row.
        Wait.until(() -> list.findViewById(R.id.pro_title) != null);

        // Clicks the first row at position 0, so the list's item click listener runs as it would
        // on a tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QYHLMarketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item's detailURL is passed through unchanged in the urlURL extra.
        assertEquals("https://otc.exchange.example/page/q1.html", detail.getStringExtra("urlURL"));
    }
}
