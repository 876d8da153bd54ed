/*
 * Checks that the agreement list the server returns becomes one tag per entry, and that clicking a
 * tag opens AgreementSnsyActivity with that entry's code and name. The server is started before
 * each test and closed after it.
 */
package com.evvirio.cbex.unified.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationOneActivityTest {

    /**
     * A fresh server for each test, closed afterwards.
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

    /**
     * Two entries are enough to show that the tag order follows the list order and that a click
     * picks the right entry.
     */
    @Test
    public void agreementTagsFromTheServerAreShownAndATagOpensItsAgreement() throws Exception {
        // "object" holds the agreements as a JSON string, as the screen parses it.
        server.answer("/service/psncenter/kh/gr_fwxy", "{\"success\":true,\"object\":"
                + "\"{\\\"fwxyList\\\":[{\\\"NAME\\\":\\\"Service terms\\\",\\\"CODE\\\":\\\"X1\\\"},"
                + "{\\\"NAME\\\":\\\"Privacy terms\\\",\\\"CODE\\\":\\\"X2\\\"}]}\"}");
        // UPersonSafeActivity and the other callers open it with src "".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationOneActivity.class);
        intent.putExtra("src", "");
        // setup() takes the activity through resume, so the agreement request is sent without any
        // further step.
        AuthenticationOneActivity activity = Robolectric.buildActivity(AuthenticationOneActivity.class, intent).setup().get();
        TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.aflowlayout);

        // The count reaching two shows that the answer has been parsed and the tags have been laid
        // out.
        Wait.until(() -> tags.getChildCount() == 2);
        assertEquals("Service terms", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Privacy terms", ((TextView) tags.getChildAt(1)).getText().toString());

        tags.getChildAt(1).performClick();
        // Read straight after the click with no wait, because the click starts the agreement
        // screen synchronously.
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementSnsyActivity.class.getName(), agreement.getComponent().getClassName());
        // "last" carries the entry's CODE, and "name" its NAME.
        assertEquals("X2", agreement.getStringExtra("last"));
        assertEquals("Privacy terms", agreement.getStringExtra("name"));
        // The screen returns false from its tag listener, so the tag does not stay selected.
        assertEquals(false, tags.getChildAt(1).isSelected());
    }
}
