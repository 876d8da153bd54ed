/*
 * Callback receiving a boolean success flag; StateListenerManager forwards results to it.
 */
package com.evvirio.cbex.cinterface;

public interface LoginStateListener {
	public void onStateListener(boolean isSuc);
}
