/*
 * Adds BusHomeFragment to a bare FragmentActivity, with a local ExchangeServer answering the
 * notice-list and project-list paths. It then waits until the scrolling notice shows the one
 * notice and the project list holds its rows.
 */
package com.evvirio.cbex.ui.minibus;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

/** The 小客车 tab's home page: notices, guides and the list of projects. */
@RunWith(RobolectricTestRunner.class)
public class BusHomeFragmentTest {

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
    public void theNoticesScrollAboveTheProjects() throws Exception {
        // One notice in ggList and one project in zcPageResult. Both answers are set before the
        // fragment is added, so they are ready for its first requests.
        server.answer("/service/jpxkc/info/app_gg_list", "{\"success\":true,\"object\":{\"ggList\":{\"object\":["
                        + "{\"GGMC\":\"Plate lots open on Monday\"}]}}}")
                .answer("/service/jpxkc/zt/app_list", "{\"success\":true,\"object\":{\"zcPageResult\":{\"total\":1,"
                        + "\"object\":[{\"ID\":\"Z1\",\"ZCMC\":\"Plates\"}]}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusHomeFragment home = BusHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        VerticalTextview notice = (VerticalTextview) home.getView().findViewById(R.id.text_notice);
        ListView projects = (ListView) home.getView().findViewById(R.id.buslistview);

        // The null check guards the cast while the notice view has no current view yet. All three
        // conditions must hold at once for the wait to end.
        Wait.until(() -> notice.getCurrentView() != null
                && "Plate lots open on Monday".equals(((TextView) notice.getCurrentView()).getText().toString())
                && projects.getAdapter().getCount() == 2); // the header and the project
    }
}
