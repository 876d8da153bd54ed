package com.evvirio.cbex.ui.minibus;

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
public class BusInterceptDialogTest {

    @Test
    public void theNoticeIsStillShownAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new BusInterceptDialog("您已被列入<b>黑名单</b>，不能报名").showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("BusInterceptDialog");
        assertEquals("您已被列入黑名单，不能报名", ((TextView) dialog.getDialog().findViewById(R.id.content_tv)).getText().toString());
    }
}
