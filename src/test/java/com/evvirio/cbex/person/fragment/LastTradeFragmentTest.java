/*
 * Tests the 已结束 list of my trades with a single trade J1. Checking J1 while it awaits payment
 * (CJZT 1, CJJE 100) sets the pay amount to ￥100.00. btn_query then reloads page one, which now
 * shows J1 as paid (CJZT 4). After the reload nothing may stay checked, the amount must read
 * ￥0.00, and btn_hbfk must only toast 未选中项目 and start no activity.
 */
package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** The 已结束 tab of my trades: the ended trades, of which those awaiting payment can be checked and paid together. */
@RunWith(RobolectricTestRunner.class)
public class LastTradeFragmentTest {

    private static final String LIST = "/service/psncenter/wdjy/app_ycj";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Page one with the single trade J1 in the given state (CJZT 1: awaiting payment, 4: paid). */
    private static String page(String cjzt) {
        // CJJE 100 is what later shows as ￥100.00 once the row is checked. SXF 1 is not added to
        // that amount.
        return "{\"success\":true,\"object\":{\"ycjPageResult\":{\"total\":\"1\",\"object\":[{\"CJJLH\":\"J1\",\"XMID\":5,"
                + "\"CJZT\":\"" + cjzt + "\",\"checkResult\":\"true\",\"CJJE\":100,\"SXF\":1,\"F_XMLOGO\":\"\","
                + "\"BDWMC\":\"Lot 5\",\"XMBH\":\"B5\",\"JSSJ\":\"2026-12-01\",\"CLASS\":\"0B\"}]}}}";
    }

    @Test
    public void reloadingPageOneDropsTheCheckedTrades() throws Exception {
        server.answer(LIST, page("1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LastTradeFragment fragment = new LastTradeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.last_listview);
        Wait.until(() -> list.getCount() == 1 && list.getChildCount() > 0);
        // performItemClick at position 0 goes through the same item-click path as a user's tap,
        // which checks the row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView amount = (TextView) fragment.getView().findViewById(R.id.pay_zfje);
        assertEquals("￥100.00", amount.getText().toString());

        // J1 has been paid meanwhile; a new query reloads page one.
        server.answer(LIST, page("4"));
        // A new query reloads page one, and the server now answers with CJZT 4.
        fragment.getView().findViewById(R.id.btn_query).performClick();
        // Waits on the data in the adapter, since the row count stays 1 before and after the
        // reload.
        Wait.until(() -> "4".equals(((Trade) list.getAdapter().getItem(0)).getCJZT()));

        // The list's check state is reset along with the data, not just the shown total.
        assertEquals(0, list.getCheckedItemCount());
        assertEquals("￥0.00", amount.getText().toString());
        fragment.getView().findViewById(R.id.btn_hbfk).performClick();
        assertEquals("未选中项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
