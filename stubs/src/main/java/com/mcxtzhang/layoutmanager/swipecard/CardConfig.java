// Stand-in for SwipeCardLayoutManager (com.mcxtzhang): how a card stack is drawn.
package com.mcxtzhang.layoutmanager.swipecard;

public class CardConfig {
    /** Cards shown in the stack at once. */
    public static int MAX_SHOW_COUNT = 4;
    /** Each lower card is this fraction smaller than the one above it. */
    public static float SCALE_GAP = 0.05f;
    /** Each lower card sits this many pixels lower than the one above it. */
    public static int TRANS_Y_GAP = 15;
}
