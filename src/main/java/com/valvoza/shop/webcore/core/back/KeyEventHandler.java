package com.valvoza.shop.webcore.core.back;

import android.view.KeyEvent;

public interface KeyEventHandler {
    /**
     * @return true when the key was consumed
     */
    boolean onKey(int keyCode, KeyEvent keyEvent);

    /**
     * Returns true when the back press was consumed, as onKey does.
     */
    boolean onBackPressed();

    boolean canGoBack();
}
