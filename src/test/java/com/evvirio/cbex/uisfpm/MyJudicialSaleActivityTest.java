/*
 * Opens the user's judicial sale list against a scripted list path and checks two cases. In the
 * first, a row's bidder-type tip opens a DialogFragment tagged FymMsgDialog that shows the row's
 * BIDDER_TYPE_MSG and goes away when its button is clicked. In the second, an empty result makes
 * the empty view visible, and the list has no rows. A fresh server is started before each test and
 * closed after it.
 */
package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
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
public class MyJudicialSaleActivityTest {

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
    public void theBidderTypeTipShowsItsNoticeUntilTheUserClosesIt() throws Exception {
        // One row with total 1. ITEM_NAME is the row title, and BIDDER_TYPE_MSG is the text the
        // tip dialog is expected to show.
        server.answer("/service/sfpm/wdjy/app_list_li", "{\"success\":true,\"total\":\"1\",\"object\":[{\"ITEM_NAME\":\"Lot 7\","
                + "\"BIDDER_TYPE_MC\":\"Priority bidder\",\"BIDDER_TYPE_MSG\":\"Priority bidders may match the top price.\"}]}");
        MyJudicialSaleActivity activity = Robolectric.buildActivity(MyJudicialSaleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.salelistview);
        // Exactly one child once the single row is bound.
        Wait.until(() -> list.getChildCount() == 1);
        assertEquals("Lot 7", ((TextView) list.getChildAt(0).findViewById(R.id.sale_title)).getText().toString());

        // The tip view sits inside the row, so its own click handler runs rather than the list's
        // item click.
        list.getChildAt(0).findViewById(R.id.judicial_type_tip).performClick();
        // Showing a DialogFragment is committed asynchronously, so the tag is polled until the
        // fragment is added.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("FymMsgDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FymMsgDialog");
        assertEquals("Priority bidders may match the top price.",
                ((TextView) dialog.getView().findViewById(R.id.fym_msg)).getText().toString());
        TextView button = (TextView) dialog.getView().findViewById(R.id.msg_btn);
        // The button's label is checked as well as the message.
        assertEquals("知道了", button.getText().toString());

        button.performClick();
        // Dismissal removes the fragment, so the tag lookup turns null. Its dialog reference is
        // then cleared, which the next line checks.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("FymMsgDialog") == null);
        assertNull(dialog.getDialog());
    }

    @Test
    public void noSalesShowsTheEmptyNote() throws Exception {
        // total is 0 and the object array is empty.
        server.answer("/service/sfpm/wdjy/app_list_li", "{\"success\":true,\"total\":\"0\",\"object\":[]}");
        MyJudicialSaleActivity activity = Robolectric.buildActivity(MyJudicialSaleActivity.class).setup().get();
        View empty = activity.findViewById(R.id.nulldate);
        // The empty view becomes visible only after the asynchronous load, hence the wait.
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) activity.findViewById(R.id.salelistview)).getChildCount());
    }
}
