/*
 * Checks the avatar on the account info screen. A tap on info_img must open an AlertDialog
 * chooser, and choosing its first item must start an activity with ACTION_PICK. A fresh
 * ExchangeServer is started before each test and closed after it.
 */
package com.evvirio.cbex.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evvirio.cbex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ExchangeServer;

@RunWith(RobolectricTestRunner.class)
public class AcctInfoActivityTest {

    private ExchangeServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void tappingTheAvatarLetsTheUserPickAPictureFromTheGallery() throws Exception {
        // setup() runs create, start, resume and visible, so the views exist before the click.
        AcctInfoActivity activity = Robolectric.buildActivity(AcctInfoActivity.class).setup().get();

        activity.findViewById(R.id.info_img).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        // Index 0 is taken to be the gallery choice. If the chooser's items are reordered, this
        // index must follow.
        shadowOf(chooser).clickOnItem(0);
        // Returns null when nothing was started, hence the non-null check before reading the
        // action.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_PICK, started.getAction());
    }
}
