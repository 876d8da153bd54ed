// Stand-in for FragmentBackHandler (com.github.ikidou): a fragment that may take a back press.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** @return true if the fragment took the back press */
    boolean onBackPressed();
}
