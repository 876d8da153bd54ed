/*
 * Sort bar callbacks: left and right clicks carry an ascending flag, the default click carries
 * none.
 */
package com.evvirio.cbex.cinterface;

/**
 * 点击左右按钮接口
 */
public interface SortBarClickListener {
    public void onLeftClick(boolean isAsc);

    public void onRightClick(boolean isAsc);

    public void onDefaultClick();
}
