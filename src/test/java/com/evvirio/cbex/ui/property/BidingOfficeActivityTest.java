/*
 * Checks the bidding office's 产权转让 tab for a row that carries no countdown stamp: it is listed
 * with its price formatted and an empty remaining-time field. price() forces a layout of the list
 * so its rows exist, and returns null until one is there.
 */
package com.evvirio.cbex.ui.property;

import static org.junit.Assert.assertEquals;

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

/** The bidding office's 产权转让 tab (ProListFragment). */
@RunWith(RobolectricTestRunner.class)
public class BidingOfficeActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The one row has ZGJ 1000, shown as 1,000.00元, and no stamp field at all.
        server = ExchangeServer.start()
                .answer("/service/jjs/app_jjs", "{\"success\":true,\"object\":{\"pageBean\":{\"total\":1,\"object\":[{\"CPDM\":\"P1\","
                        + "\"CC\":\"1\",\"JJMC\":\"Lot one\",\"BH\":\"B1\",\"CPMC\":\"Shares\",\"JYZT\":\"300\",\"JYZTSM\":\"bidding\","
                        + "\"jgbh\":\"0\",\"ZGJ\":\"1000\",\"COUNT\":\"1\",\"XSBQ\":\"0\",\"KHH\":\"K9\",\"style\":\"jpz\",\"BMZT\":\"0\"}]}}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static String price(BidingOfficeActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.bid_listview);
        // The list is measured and laid out at 480 by 800 so that its adapter creates row views
        // before they are looked up; without this, findViewById finds no row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView price = (TextView) list.findViewById(R.id.bid_jg);
        return price == null ? null : price.getText().toString();
    }

    /** A row that comes without a countdown stamp is listed with no remaining time. */
    @Test
    public void aRowWithoutAStampIsListed() throws Exception {
        BidingOfficeActivity activity = Robolectric.buildActivity(BidingOfficeActivity.class).setup().get();
        // The formatted price shows that the row has been bound.
        Wait.until(() -> "1,000.00元".equals(price(activity)));
        // With no stamp, the remaining-time text stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.bid_sysj)).getText().toString());
    }
}
