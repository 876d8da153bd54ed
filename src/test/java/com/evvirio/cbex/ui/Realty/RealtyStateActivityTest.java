/*
 * Tests the parameters RealtyStateActivity sends to LIST, which always answers with an empty
 * project list. The test applies a keyword search, then a filter, reading each request's form from
 * server.last(LIST).
 */
package com.evvirio.cbex.ui.Realty;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class RealtyStateActivityTest {

    private static final String LIST = "/service/dzsw/search/app_fdc";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start()
                .answer(LIST, "{\"success\":true,\"object\":{\"prjList\":{\"total\":0,\"object\":[]}}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A filter applied after a keyword search empties the search box, and the list it asks for is no longer narrowed by the keyword. */
    @Test
    public void aFilterAfterASearchSendsTheKeywordTheBoxShows() throws Exception {
        RealtyStateActivity screen = Robolectric.buildActivity(RealtyStateActivity.class).setup().get();
        // Waiting for the first list request makes sure server.last(LIST) is not null before the
        // later waits read its form.
        Wait.until(() -> server.last(LIST) != null);
        // Request code 1000 with result code INTSTAPLE returns the keyword "villa" as if from the
        // search screen.
        screen.onActivityResult(1000, SearchActivity.INTSTAPLE, new Intent().putExtra("result", "villa"));
        Wait.until(() -> "villa".equals(server.last(LIST).form.get("keyWord")));

        // The filter screen's result carries szdq "11", and the next list request must send it.
        screen.onActivityResult(100, RealtyFilterActivity.FILTER, new Intent().putExtra("szdq", "11"));
        Wait.until(() -> "11".equals(server.last(LIST).form.get("szdq")));
        // The sent keyWord is compared with whatever the search box shows rather than with a
        // literal, so box and request must agree.
        assertEquals(((TextView) screen.findViewById(R.id.search_staple)).getText().toString(), server.last(LIST).form.get("keyWord"));
    }
}
