/*
 * Shows a TpglDialog built with the account name 张三 through Recreate, which recreates the
 * activity, and checks that the rebuilt dialog still shows that name in tpzhm.
 */
package com.evvirio.cbex.person.refundManagement;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TpglDialogTest {

    @Test
    public void theRefundAccountFormStillShowsTheAccountNameAfterTheScreenIsRecreated() {
        Dialog dialog = Recreate.shownDialog(new TpglDialog("张三"));
        assertEquals("张三", ((TextView) dialog.findViewById(R.id.tpzhm)).getText().toString());
    }
}
