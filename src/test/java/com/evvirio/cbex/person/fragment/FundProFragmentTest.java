/*
 * Robolectric test of FundProFragment's paging against ExchangeServer. A first page of six loads.
 * A failed request for page 2 adds nothing and shows the server's message. A later scroll to the
 * end asks for page 2 again and grows the list to 12. The server is started before each test and
 * closed after it.
 */
package com.evvirio.cbex.person.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Lists;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

/** The 项目保证金 tab of my assets: the project margins, a page of six at a time. */
@RunWith(RobolectricTestRunner.class)
public class FundProFragmentTest {

    /**
     * The test registers answers on this path and reads the fragment's requests from it.
     */
    private static final String LIST = "/service/psncenter/wdzc/app_xmbzj";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** A page of six margins out of a total of 13. */
    private static String page() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            rows.append(i > 1 ? "," : "").append("{\"TCMC\":\"Margin ").append(i)
                    .append("\",\"ZFLX\":\"网银\",\"BZJ_YXF\":\"500\",\"enableTK\":\"false\",\"BZJSQBZ\":\"1\"}");
        }
        return "{\"success\":true,\"object\":{\"wdbzjPageResult\":{\"total\":\"13\",\"object\":[" + rows + "]}}}";
    }

    @Test
    public void aNextPageThatFailsCanBeAskedForAgain() throws Exception {
        server.answer(LIST, page());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FundProFragment fragment = new FundProFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(R.id.sure_listview);
        // Waiting for laid-out rows, not just the count, lets Lists.scrollToTheEnd reach the last
        // row.
        Wait.until(() -> list.getCount() == 6 && list.getChildCount() > 0);

        // Page 2 meets a server error: nothing is added.
        server.answer(LIST, "{\"success\":false,\"msg\":\"busy\"}");
        // The request count is taken before scrolling, so the wait can tell a new request apart
        // from the first-page one.
        int sent = server.requests().size();
        Lists.scrollToTheEnd(list);
        Wait.until(() -> server.requests().size() > sent && "busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.last(LIST).form.get("pageNo"));

        // Scrolling to the end again asks for page 2 once more.
        server.answer(LIST, page());
        int resent = server.requests().size();
        Lists.scrollToTheEnd(list);
        Wait.until(() -> server.requests().size() > resent);
        assertEquals("2", server.last(LIST).form.get("pageNo"));
        // Six rows from page 1 plus six from the retried page 2 show that the failed try added no
        // rows.
        Wait.until(() -> list.getCount() == 12);
    }
}
