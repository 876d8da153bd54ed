package com.evvirio.cbex.unified;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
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

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class URegisterActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private static String agreements(String list) {
        return "{\"success\":true,\"object\":\"{\\\"fwxyList\\\":[" + list.replace("\"", "\\\"") + "]}\"}";
    }

    private static String tagText(TagFlowLayout tags, int i) {
        return ((TextView) tags.getChildAt(i)).getText().toString();
    }

    @Test
    public void eachTabShowsItsOwnAgreementTags() throws Exception {
        server.answer("/service/s/register/grXy", agreements("{\"NAME\":\"Personal terms\",\"CODE\":\"P1\"},"
                + "{\"NAME\":\"Privacy terms\",\"CODE\":\"P2\"}"))
                .answer("/service/s/register/jgXy", agreements("{\"NAME\":\"Company terms\",\"CODE\":\"C1\"}"));
        URegisterActivity activity = Robolectric.buildActivity(URegisterActivity.class).setup().get();
        TagFlowLayout tags = (TagFlowLayout) activity.findViewById(R.id.flowlayout);

        Wait.until(() -> tags.getChildCount() == 2);
        assertEquals("Personal terms", tagText(tags, 0));
        assertEquals("Privacy terms", tagText(tags, 1));

        ((TabLayout) activity.findViewById(R.id.tab_register)).getTabAt(1).select();
        Wait.until(() -> tags.getChildCount() == 1);
        assertEquals("Company terms", tagText(tags, 0));

        tags.getChildAt(0).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementSnsyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("C1", agreement.getStringExtra("last"));
    }
}
