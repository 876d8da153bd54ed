/*
 * Tests the 已结束 list of my litigation trades from /service/sszc/wdjy/app_ycj. The row J1, awaiting
 * payment, is checked and the amount shows ￥100.00. A new query then returns only J2. The test
 * checks that no row stays checked, that the amount is ￥0.00, that btn_hbfk reports itself not
 * clickable, and that tapping it only shows 未选中项目.
 */
package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The 已结束 tab of my litigation trades: the ended trades, of which those awaiting payment can be checked and paid together. */
@RunWith(RobolectricTestRunner.class)
public class LastTradeLawFragmentTest {

    private static final String LIST = "/service/sszc/wdjy/app_ycj";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** Page one with the single trade of this record number, awaiting payment. */
    private static String page(String cjjlh) {
        // Only the record number varies; every row built here is in state 1, 等待付款.
        return "{\"success\":true,\"object\":{\"ycjPageResult\":{\"total\":\"1\",\"object\":[{\"CJJLH\":\"" + cjjlh
                + "\",\"XMID\":5,\"CJZT\":\"1\",\"CJZTMC\":\"等待付款\",\"checkResult\":\"true\",\"CJJE\":100,\"SXF\":1,"
                + "\"F_XMLOGO\":\"\",\"XMMC\":\"Lot 5\",\"XMBH\":\"B5\",\"JSSJ\":\"2026-12-01\",\"KEYID\":\"K5\"}]}}}";
    }

    @Test
    public void aNewQueryDropsTheRowsCheckedBefore() throws Exception {
        server.answer(LIST, page("J1"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LastTradeLawFragment fragment = new LastTradeLawFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.last_listview);
        Wait.until(() -> list.getCount() == 1 && list.getChildCount() > 0);
        // Checks the single row through the list's item-click path.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView amount = (TextView) fragment.getView().findViewById(R.id.pay_zfje);
        assertEquals("￥100.00", amount.getText().toString());

        // A new query brings other trades: J1 is no longer listed.
        server.answer(LIST, page("J2"));
        fragment.getView().findViewById(R.id.btn_query).performClick();
        // J2 appearing at position 0 shows that the new answer has been bound.
        Wait.until(() -> "J2".equals(((Trade) list.getAdapter().getItem(0)).getCJJLH()));

        assertEquals(0, list.getCheckedItemCount());
        assertEquals("￥0.00", amount.getText().toString());
        // View.performClick calls the click listener even when the view is not clickable, so the
        // next line still reaches the empty-selection toast.
        assertFalse(fragment.getView().findViewById(R.id.btn_hbfk).isClickable());
        fragment.getView().findViewById(R.id.btn_hbfk).performClick();
        assertEquals("未选中项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
