// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api): no customer-service chat is in this build;
// the user info is kept, but it reaches no service and no chat opens.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    /** Keeps the user info; with no service there is nowhere to send it. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return false;
    }

    /** Keeps the user info; the callback is told that the service is not there. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onException(new UnsupportedOperationException("No customer-service chat is available in this build"));
        }
    }

    public static void logout() {
        userInfo = null;
    }

    /** Opens no chat: there is no customer service in this build. */
    public static boolean openServiceActivity(Context context, String title, ConsultSource source) {
        return false;
    }
}
