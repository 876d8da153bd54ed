package com.evvirio.cbex.unified.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.evvirio.cbex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UCompanyMsgDialogTest {

    @Test
    public void theLicenceNoticeIsStillShownAfterTheScreenIsRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new UCompanyMsgDialog("1").showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("UCompanyMsgDialog");
        ImageView picture = (ImageView) dialog.getDialog().findViewById(R.id.umsg_img);
        assertEquals(R.mipmap.prove_icon_license, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
