/*
 * Checks the company contact list in two cases: fifteen contacts produce fifteen laid-out rows,
 * with a mark only on the default contact and a click opening its details; a null contact list
 * gives an empty adapter. ExchangeServer answers the contacts path before each screen is built.
 */
package com.evvirio.cbex.unified.usafe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.ComContacts;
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
public class UContactsListActivityTest {

    /**
     * A fresh server for each test, closed in stopServer.
     */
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
    public void everyContactGetsItsRowAndOpensItsDetails() throws Exception {
        // Builds 15 comma-separated objects named "Contact 0" to "Contact 14"; only row 0 has
        // FID_SFMR "1".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"FID_KHQC\":\"Contact ").append(i)
                    .append("\",\"FID_SFMR\":\"").append(i == 0 ? "1" : "0").append("\"}");
        }
        // Here "object" is a plain JSON array, not a string.
        server.answer("/service/tyrz/smrz_qy/getContacts", "{\"success\":true,\"object\":[" + rows + "]}");
        UContactsListActivity activity = Robolectric.buildActivity(UContactsListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.uctslistview);

        // More rows than a screen holds: the list still lays out every one of them.
        Wait.until(() -> list.getChildCount() == 15);
        View first = list.getChildAt(0);
        assertEquals("Contact 0", ((TextView) first.findViewById(R.id.cts_name)).getText().toString());
        // The mark follows FID_SFMR: visible for the row with "1" and invisible for the rows with
        // "0", as the first and last rows show.
        assertEquals(View.VISIBLE, first.findViewById(R.id.cts_img).getVisibility());
        View last = list.getChildAt(14);
        assertEquals("Contact 14", ((TextView) last.findViewById(R.id.cts_name)).getText().toString());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.cts_img).getVisibility());

        // Position and id are both 14, so the screen's click handler gets the last row.
        list.performItemClick(last, 14, 14);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(UComContactsInfoActivity.class.getName(), info.getComponent().getClassName());
        // The started intent carries that row's bean as the serializable "ccts" extra.
        assertEquals("Contact 14", ((ComContacts) info.getSerializableExtra("ccts")).getFID_KHQC());
    }

    @Test
    public void aCompanyWithoutContactsYetGetsAnEmptyList() throws Exception {
        // Before a company has contacts, the server answers null instead of an array.
        server.answer("/service/tyrz/smrz_qy/getContacts", "{\"success\":true,\"object\":null}");
        // Only create() is run here, so the observer can be attached before resume sends the
        // request.
        ActivityController<UContactsListActivity> screen = Robolectric.buildActivity(UContactsListActivity.class).create();
        ListView list = (ListView) screen.get().findViewById(R.id.uctslistview);
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read.
        boolean[] shown = new boolean[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        screen.start().postCreate(null).resume().visible(); // the contacts load on resume

        // The change notice shows the answer has been handled even though it added no rows.
        Wait.until(() -> shown[0]);
        assertEquals(0, list.getAdapter().getCount());
    }
}
