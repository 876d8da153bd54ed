package com.evvirio.cbex.testing;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.evvirio.cbex.base.BaseDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shows a dialog on a screen, lets the system recreate that screen, and gives back the dialog it rebuilt. */
public final class Recreate {

    private Recreate() {
    }

    public static Dialog shownDialog(BaseDialogFragment shown) {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown.showDialog(screen.get().getSupportFragmentManager());
        screen.get().getSupportFragmentManager().executePendingTransactions();

        screen.recreate();
        return ((DialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(shown.getClass().getSimpleName())).getDialog();
    }
}
