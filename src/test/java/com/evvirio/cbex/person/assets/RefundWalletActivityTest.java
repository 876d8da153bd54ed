/*
 * Robolectric test of the wallet refund screen, opened with id, orderId and zflx extras while
 * ExchangeServer has no replies registered. It checks that the load failure is toasted, that the
 * loading dialog is closed, and that the plus control leaves the amount at 0.00.
 */
package com.evvirio.cbex.person.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class RefundWalletActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /** The refund limits can't be had: the loading dialog goes, and plus does nothing until they come. */
    @Test
    public void aFailedLoadClosesTheDialogAndPlusWaits() throws Exception {
        // WalletRefundAdpater opens the refund this way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundWalletActivity.class)
                .putExtra("id", "W1").putExtra("orderId", "O1").putExtra("zflx", "网银");
        RefundWalletActivity activity = Robolectric.buildActivity(RefundWalletActivity.class, intent).setup().get();
        // Taken right after setup, so this is the loading dialog shown while the limits load.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is closed on the failure path as well.
        assertFalse(loading.isShowing());

        // Two taps on pro_max; with no limits loaded, the amount stays at 0.00.
        activity.findViewById(R.id.pro_max).performClick();
        activity.findViewById(R.id.pro_max).performClick();
        assertEquals("0.00", ((EditText) activity.findViewById(R.id.pro_edit)).getText().toString());
    }
}
