/*
 * Opens the check-message screen with the extras it expects and checks that a null list of joint
 * transferees gives an empty list. The test decides the screen is finished loading when its two
 * progress dialogs have both been shown and closed.
 */
package com.evvirio.cbex.unified.user;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class CheckMsgActivityTest {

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
    public void anApplicationWithoutJointTransfereesShowsAnEmptyList() throws Exception {
        // An application without joint transferees comes back with a null list.
        server.answer("/service/dzsw/yxsrsq/queryLhsrList", "{\"success\":true,\"object\":{\"lhsrList\":null}}");
        // CheckMsgActivity.start opens it this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckMsgActivity.class)
                .putExtra("keyid", "A1").putExtra("yxfid", "Y1").putExtra("jyfs", "1");
        CheckMsgActivity activity = Robolectric.buildActivity(CheckMsgActivity.class, intent).setup().get();

        // Each of the screen's two requests shows a progress dialog and closes it once answered.
        Wait.until(() -> ShadowDialog.getShownDialogs().size() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The null list is turned into an adapter with zero items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.itemview)).getAdapter().getItemCount());
    }
}
