/*
 * Implementers receive two no-argument callbacks, one for each side button.
 */
package com.evvirio.cbex.cinterface;

/**
 * 点击左右按钮接口
 */
public interface ActionBarClickListener {
    public void onLeftClick();

    public void onRightClick();
}
