package com.evvirio.cbex.view.dialog;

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
public class LogoutTipDialogTest {

    @Test
    public void theLogoutNoticeIsStillShownAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new LogoutTipDialog("您的注销账号申请已提交，将转人工进行处理").showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("LogoutTipDialog");
        assertEquals("您的注销账号申请已提交，将转人工进行处理",
                ((TextView) dialog.getDialog().findViewById(R.id.wrong_msg)).getText().toString());
    }
}
