/*
 * Opens the judicial bid record list and loads a first page of one row. It then makes the next
 * page fail by closing the server and checks that the footer offers a retry. A new server is
 * started with an empty page, and a tap on the footer asks for page 2 again and ends the list.
 */
package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class UJudicialRecorderActivityTest {

    private static final String LIST = "/service/sfpm/detail/appWtList";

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
     * Wraps the given rows in the wtResult shape with KHH K1; an empty argument gives an empty
     * page.
     */
    private static String page(String rows) {
        return "{\"success\":true,\"object\":{\"KHH\":\"K1\",\"wtResult\":{\"object\":[" + rows + "]}}}";
    }

    /**
     * The footer is the last laid-out child, and its text is read from that child's first child.
     */
    private static String footer(RecyclerView list) {
        ViewGroup last = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        return ((TextView) last.getChildAt(0)).getText().toString();
    }

    @Test
    public void aNextPageThatFailsCanBeAskedForAgain() throws Exception {
        server.answer(LIST, page("{\"FID_CSDM\":\"B1\",\"FID_LEVEL\":\"0\",\"WTJG\":\"100\",\"FID_WTRQ\":\"20200105\","
                + "\"FID_WTSJ\":\"10:30:00\",\"ZT\":\"2\"}"));
        ActivityController<UJudicialRecorderActivity> controller =
                Robolectric.buildActivity(UJudicialRecorderActivity.class).create();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.judicial_recorder_rcy);
        // Two items means the one record plus the footer row.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);

        // The next page meets a network failure: the footer offers a retry.
        server.close();
        // Only now is the list shown, so reaching its end asks for page 2 while the server is
        // closed.
        controller.start().resume().visible();
        Wait.until(() -> "加载失败，点击重试".equals(footer(list)));

        // The field is reassigned so stopServer closes the new server. Its empty page is the
        // answer to the retry.
        server = ExchangeServer.start().answer(LIST, page(""));
        // Clicking the footer in its failed state asks for the same page again.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Wait.until(() -> "没有更多数据了".equals(footer(list)));
        // The retry still asks for page 2, so the failed load did not advance the page number.
        assertEquals("2", server.last(LIST).form.get("pageNo"));
    }
}
