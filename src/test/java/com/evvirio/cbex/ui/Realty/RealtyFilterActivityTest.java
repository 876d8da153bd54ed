/*
 * Checks that the realty filter screen opens a second time from the filter lists kept in
 * GlobalContants.realtyfilter after the first visit, when the server sent an empty plfsList. Each
 * filter group is read through the grid in its first child view.
 */
package com.evvirio.cbex.ui.Realty;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.GridView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class RealtyFilterActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // Cleared before and after each test, so the first screen has to fetch the lists instead
        // of reusing lists kept by another test.
        GlobalContants.realtyfilter = null;
        server = ExchangeServer.start()
                .answer("/service/dzsw/search/app_fdc", "{\"success\":true,\"object\":{\"plfsList\":[],"
                        + "\"zrdjList\":[{\"NAME\":\"100万以下\",\"VALUE\":\"1\"}],\"zclbList\":[{\"NAME\":\"住宅\",\"VALUE\":\"1\"}],"
                        + "\"sfList\":[{\"NAME\":\"北京\",\"VALUE\":\"11\"}]}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        GlobalContants.realtyfilter = null;
    }

    /** The server has no disclosure methods: the filter screen still opens again after its lists were kept. */
    @Test
    public void opensAgainWhenNoDisclosureMethodCame() throws Exception {
        RealtyFilterActivity first = Robolectric.buildActivity(RealtyFilterActivity.class).setup().get();
        // The first screen has kept its lists once the static field is set; only then is it
        // finished.
        Wait.until(() -> GlobalContants.realtyfilter != null);
        first.finish();

        RealtyFilterActivity again = Robolectric.buildActivity(RealtyFilterActivity.class).setup().get();
        ExpandableListView groups = (ExpandableListView) again.findViewById(R.id.expandableListView);
        // Each one-entry list from the server is expected to give two choices in its group's grid,
        // and group 0 none.
        Wait.until(() -> choices(groups, 3) == 2);
        assertEquals(2, choices(groups, 1));
        assertEquals(0, choices(groups, 0));
    }

    /** The number of choices in a group's grid. */
    private static int choices(ExpandableListView groups, int group) {
        // A null convertView makes the adapter build a fresh child view, so the count reflects the
        // adapter's current data. Only child 0 of the group is read.
        GridView grid = (GridView) groups.getExpandableListAdapter().getChildView(group, 0, false, null, groups)
                .findViewById(R.id.gv_filter);
        return grid.getAdapter().getCount();
    }
}
