// Stand-in for the JiaoZi-style video player (com.dawn.videoplayerlibrary): told of the user's play and pause taps.
package com.dawn.videoplayerlibrary;

public interface JZUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_PAUSE = 3;

    void onEvent(int type, Object url, int screen, Object... objects);
}
