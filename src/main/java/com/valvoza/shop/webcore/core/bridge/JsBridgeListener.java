package com.valvoza.shop.webcore.core.bridge;

/**
 * Page events handed to the host app, told apart by typeCode.
 */
public interface JsBridgeListener {
    /** The page asks to share; the data is the page's share content. Bridge call "share". */
    int TYPE_SHARE = 1;
    /** The page needs a logged-in user; the host answers with ValvoZaWeb.sync. Bridge call "login". */
    int TYPE_LOGIN = 2;
    /** The page title changed; the data is the title. */
    int TYPE_TITLE = 4;

    /**
     * Called only for share and login when no registered handler has that name. When it comes from
     * the page's send, it runs on the main thread.
     */
    void onJsInteract(int typeCode, JsCallbackResponse jsCallbackResponse);
}
