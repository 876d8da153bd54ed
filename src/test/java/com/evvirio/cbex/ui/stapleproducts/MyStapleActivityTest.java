/*
 * Opens the staple products screen against a server that answers both list paths. It checks that
 * the first tab's list fills with the one formal row and that its request asked for page 1. The
 * second path answers an empty result, so the other list load also gets a well-formed reply.
 */
package com.evvirio.cbex.ui.stapleproducts;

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
import org.robolectric.annotation.Config;

import standin.ExchangeServer;

/** 资产转让 (my staple products): its first tab lists the user's formal disclosures when the screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MyStapleActivityTest {

    private static final String FORMAL = "/service/dzsw/psncenter/wdjy/app_dzsw_zspl";

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        // The formal answer nests its rows under object.result.object with a total of 1; the row's
        // XMMC is the title checked below.
        server = ExchangeServer.start()
                .answer(FORMAL, "{\"success\":true,\"object\":{\"result\":{\"total\":\"1\",\"object\":[{\"XMID\":\"S1\","
                        + "\"XMMC\":\"Grain lot\",\"XMBH\":\"D001\",\"BZJJE\":\"5\",\"tkddsl\":\"0\"}]}}}")
                .answer("/service/dzsw/psncenter/wdjy/app_dzsw_ypl", "{\"success\":true,\"object\":{\"result\":{\"total\":\"0\",\"object\":[]}}}");
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theFirstTabLoadsOnOpening() throws Exception {
        MyStapleActivity activity = Robolectric.buildActivity(MyStapleActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.stapleformal_listview);
        // The row is found by its title view, which exists only once the answer is bound.
        Wait.until(() -> list.findViewById(R.id.pro_title) != null);
        assertEquals("Grain lot", ((TextView) list.findViewById(R.id.pro_title)).getText().toString());
        // Paging starts at 1, sent as the form field pageNo.
        assertEquals("1", server.last(FORMAL).form.get("pageNo"));
    }
}
