package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MyBusTrade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JKMsgDialogTest {

    @Test
    public void thePaymentAccountIsStillShownAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyBusTrade trade = new MyBusTrade();
        trade.setFYHM("北京市第一中级人民法院");
        trade.setFYZH("0200001234567890");
        new JKMsgDialog(trade).showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("JKMsgDialog");
        assertEquals("0200001234567890", ((TextView) dialog.getDialog().findViewById(R.id.bus_fyzh)).getText().toString());
    }
}
