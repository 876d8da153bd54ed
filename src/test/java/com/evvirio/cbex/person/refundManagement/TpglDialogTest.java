package com.evvirio.cbex.person.refundManagement;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.evvirio.cbex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TpglDialogTest {

    @Test
    public void theRefundAccountFormStillShowsTheAccountNameAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new TpglDialog("张三").showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("TpglDialog");
        assertEquals("张三", ((TextView) dialog.getDialog().findViewById(R.id.tpzhm)).getText().toString());
    }
}
