/*
 * Checks UJudicialSearchActivity's result list against a local ExchangeServer that answers the
 * list endpoint with a fixed page of ten lots. The test searches, scrolls the RecyclerView down,
 * then searches again. It expects the second result set to be shown from its first row and not at
 * the old scroll position.
 */
package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UJudicialSearchActivityTest {

    private static final String LIST = "/service/sfpm/list/app_list_li";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A full first page of ten lots, SF1 to SF10. */
    private static String tenLots() {
        StringBuilder lots = new StringBuilder("{\"success\":true,\"object\":[");
        for (int i = 1; i <= 10; i++) {
            // Each lot gets XMID 1200+i, so SF1 has 1201 and SF10 has 1210. The comma is only
            // written before the second and later entries, which keeps the JSON array valid.
            lots.append(i > 1 ? "," : "").append("{\"XMID\":").append(1200 + i).append(",\"itemno\":\"SF").append(i)
                    .append("\",\"item_name\":\"Lot SF").append(i).append("\",\"type\":\"lp\"}");
        }
        return lots.append("]}").toString();
    }

    private static int firstShown(RecyclerView list) {
        // The cast assumes a LinearLayoutManager. The call returns the position of the topmost
        // visible row, or RecyclerView.NO_POSITION (-1) when nothing is laid out.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void aSecondSearchShowsItsResultsFromTheTop() throws Exception {
        // The same ten-lot page answers both searches, so only the scroll position tells the two
        // results apart.
        server.answer(LIST, tenLots());
        UJudicialSearchActivity activity = Robolectric.buildActivity(UJudicialSearchActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.judicial_search_rcy);
        ((EditText) activity.findViewById(R.id.search_edit)).setText("房产");
        activity.findViewById(R.id.search_btn).performClick();
        Wait.until(() -> list.getChildCount() > 0);

        // The user reads down the list, then searches again.
        list.scrollToPosition(5);
        // The scroll must have taken effect before the second search, or a later position of 0
        // could be left over from the first page.
        Wait.until(() -> firstShown(list) > 0);
        activity.findViewById(R.id.search_btn).performClick();

        // Two list requests prove the second search reached the server, and position 0 together
        // with that means the list was reset to its top.
        Wait.until(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2 && firstShown(list) == 0);
        // Row 0 showing SF1 rules out an empty or stale first row.
        assertEquals("Lot SF1", ((TextView) list.getChildAt(0).findViewById(R.id.judicial_sale_title)).getText().toString());
    }
}
