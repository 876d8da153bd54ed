/*
 * Builds a ConfirmCodeDialog from "60" and a masked phone line and passes it through
 * Recreate.shownDialog. It then checks that the uphone text view shows exactly the same phone
 * line, so that text must survive the recreation.
 */
package com.evvirio.cbex.unified.disclosure;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmCodeDialogTest {

    @Test
    public void theCodeEntryStillShowsThePhoneAfterTheScreenIsRecreated() {
        Dialog dialog = Recreate.shownDialog(new ConfirmCodeDialog("60", "手机号：138****0000"));
        assertEquals("手机号：138****0000", ((TextView) dialog.findViewById(R.id.uphone)).getText().toString());
    }
}
