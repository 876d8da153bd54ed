// Stand-in for FragmentBackHandler (com.github.ikidou): offers a back press to the visible fragments that implement FragmentBackHandler.
package com.github.ikidou.fragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class BackHandlerHelper {

    /**
     * Offers the back press to the activity's visible fragments (a pager's current page only),
     * their own child fragments first.
     *
     * @return true if one of them took it
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        // Unlike the library, a non-empty back stack is not popped here.
        return false;
    }
}
