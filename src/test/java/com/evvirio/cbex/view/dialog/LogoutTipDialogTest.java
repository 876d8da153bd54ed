/*
 * Passes a LogoutTipDialog, built with a notice message, through Recreate.shownDialog. It then
 * checks that the wrong_msg text view still shows exactly that message, so the text given to the
 * constructor has to survive the screen being recreated.
 */
package com.evvirio.cbex.view.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTipDialogTest {

    @Test
    public void theLogoutNoticeIsStillShownAfterTheScreenIsRecreated() {
        Dialog dialog = Recreate.shownDialog(new LogoutTipDialog("您的注销账号申请已提交，将转人工进行处理"));
        assertEquals("您的注销账号申请已提交，将转人工进行处理",
                ((TextView) dialog.findViewById(R.id.wrong_msg)).getText().toString());
    }
}
