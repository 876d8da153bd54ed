/*
 * Shows a JKMsgDialog built from a MyBusTrade with FYHM and FYZH set, through
 * Recreate.shownDialog. It checks that the bus_fyzh text still holds the FYZH value after the
 * screen is recreated.
 */
package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MyBusTrade;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JKMsgDialogTest {

    @Test
    public void thePaymentAccountIsStillShownAfterTheScreenIsRecreated() {
        MyBusTrade trade = new MyBusTrade();
        trade.setFYHM("北京市第一中级人民法院");
        trade.setFYZH("0200001234567890");
        Dialog dialog = Recreate.shownDialog(new JKMsgDialog(trade));
        assertEquals("0200001234567890", ((TextView) dialog.findViewById(R.id.bus_fyzh)).getText().toString());
    }
}
