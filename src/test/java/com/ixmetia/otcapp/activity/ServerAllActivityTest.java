/*
 * Checks that the all-services screen fills its two grids, now and all, from the reply the test
 * server gives for Constant.ALLICON. Cells within each list's length carry that list's names, and
 * cells past it show empty text. A fresh ExchangeServer is started before each test and closed
 * after it, so a reply set in one test does not reach another.
 */
package com.ixmetia.otcapp.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evvirio.cbex.testing.Wait;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeServer;

/** 全部服务: the fixed service cells, with icons and names from the server's function list. */
@RunWith(RobolectricTestRunner.class)
public class ServerAllActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * Measures the grid at exactly 1080 px wide and at most 4000 px tall, then lays it out,
     * because a GridView creates its cells only during layout; without this getChildAt would
     * return null. Returns the text of the cell's tv_gd_item label.
     */
    private static String name(GridView grid, int cell) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return ((TextView) grid.getChildAt(cell).findViewById(R.id.tv_gd_item)).getText().toString();
    }

    @Test
    public void shortListsNameTheirCellsAndLeaveTheRestEmpty() throws Exception {
        // The now list has two entries and all has one, so cell 1 of now and cell 0 of all are the
        // last named cells, and the cell after each is expected to be empty.
        server.answer(Constant.ALLICON, "{\"data\":{\"now\":[{\"image\":\"/i/qyzz.png\",\"name\":\"企业增资\"},"
                + "{\"image\":\"/i/gqzr.png\",\"name\":\"股权转让\"}],\"all\":[{\"image\":\"/i/car.png\",\"name\":\"机动车\"}]}}");
        ServerAllActivity activity = Robolectric.buildActivity(ServerAllActivity.class).setup().get();
        GridView now = activity.findViewById(R.id.gv_server_now);
        GridView all = activity.findViewById(R.id.gv_server_all);

        // The reply is handled asynchronously, so the test waits until both grids have adapters
        // before it reads any cell.
        Wait.until(() -> now.getAdapter() != null && all.getAdapter() != null);
        assertEquals("股权转让", name(now, 1));
        assertEquals("", name(now, 2));
        assertEquals("机动车", name(all, 0));
        assertEquals("", name(all, 1));
    }
}
