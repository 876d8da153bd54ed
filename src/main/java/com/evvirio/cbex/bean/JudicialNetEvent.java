/*
 * Immutable event holding a type string and whether it reports no network; the constructor fixes
 * both, and no setters exist.
 */
package com.evvirio.cbex.bean;

public class JudicialNetEvent {
    private String type;
    private boolean isNoNet;

    public JudicialNetEvent(String type, boolean isNoNet) {
        this.type = type;
        this.isNoNet = isNoNet;
    }

    public String getType() {
        return type;
    }

    public boolean isNoNet() {
        return isNoNet;
    }
}
