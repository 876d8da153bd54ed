package com.evvirio.cbex.uisfpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class JudicialCourtActivityTest {

    private static final String LIST = "/service/sfpm/list/app_list_li";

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
    public void aLotsCourtPageAsksForThatCourtsLots() throws Exception {
        // UJudicialDetailActivity opens the court of a lot this way, with no "code".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JudicialCourtActivity.class)
                .putExtra("fy", "27").putExtra("name", "North court");
        JudicialCourtActivity activity = Robolectric.buildActivity(JudicialCourtActivity.class, intent).setup().get();

        Wait.until(() -> server.last(LIST) != null);
        assertEquals("27", server.last(LIST).form.get("courtid"));
        assertFalse(server.last(LIST).form.containsKey("bdwszfydq"));
        assertEquals("North court", ((TextView) activity.findViewById(R.id.court_name)).getText().toString());
    }
}
