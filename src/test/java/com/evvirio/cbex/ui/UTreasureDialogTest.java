/*
 * Builds a UTreasureDialog with the application context and "1", hands it to Recreate.shownDialog,
 * and asserts that the dialog it returns is showing.
 */
package com.evvirio.cbex.ui;

import static org.junit.Assert.assertTrue;

import com.evvirio.cbex.testing.Recreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UTreasureDialogTest {

    @Test
    public void thePopUpPictureIsStillShownAfterTheScreenIsRecreated() {
        assertTrue(Recreate.shownDialog(new UTreasureDialog(RuntimeEnvironment.getApplication(), "1")).isShowing());
    }
}
