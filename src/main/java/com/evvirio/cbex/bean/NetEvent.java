/*
 * Wraps one boolean flag that is set in the constructor and can be changed later through setNoNet.
 */
package com.evvirio.cbex.bean;

public class NetEvent {

    boolean isNoNet;

    public NetEvent(boolean isNoNet) {
        this.isNoNet = isNoNet;
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
    }
}
