/*
 * Shows UCompanyMsgDialog with the argument "1" through Recreate.shownDialog. It then checks that
 * the umsg_img picture still comes from the prove_icon_license mipmap, using Robolectric's record
 * of the resource id each drawable was created from, so a different image that looks the same
 * would still fail.
 */
package com.evvirio.cbex.unified.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCompanyMsgDialogTest {

    @Test
    public void theLicenceNoticeIsStillShownAfterTheScreenIsRecreated() {
        Dialog dialog = Recreate.shownDialog(new UCompanyMsgDialog("1"));
        ImageView picture = (ImageView) dialog.findViewById(R.id.umsg_img);
        assertEquals(R.mipmap.prove_icon_license, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
