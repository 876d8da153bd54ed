/*
 * Shows a BusInterceptDialog through Recreate.shownDialog and checks its message after the screen
 * is recreated. The expected text drops the <b> tags, so the message is rendered as HTML.
 */
package com.evvirio.cbex.ui.minibus;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusInterceptDialogTest {

    @Test
    public void theNoticeIsStillShownAfterTheScreenIsRecreated() {
        Dialog dialog = Recreate.shownDialog(new BusInterceptDialog("您已被列入<b>黑名单</b>，不能报名"));
        assertEquals("您已被列入黑名单，不能报名", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
    }
}
