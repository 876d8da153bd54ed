package com.evvirio.cbex.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {
    /** Log tag: the fragment's class name. */
    protected final String TAG = getClass().getSimpleName();
}
