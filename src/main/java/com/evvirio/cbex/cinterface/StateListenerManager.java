/*
 * Process-wide holder for one LoginStateListener: connected forwards a result to it and does
 * nothing when none is set. Setting a new listener replaces the old one.
 */
package com.evvirio.cbex.cinterface;

public class StateListenerManager {
	private final static StateListenerManager manager = new StateListenerManager();
	private LoginStateListener mListener;

	public StateListenerManager() {

	}

	public static StateListenerManager getInstance() {
		return manager;
	}

	public void setConnectionStateListener(LoginStateListener mListener) {
		this.mListener = mListener;
	}

	public void connected(boolean isSuc) {
		if (mListener != null)
			mListener.onStateListener(isSuc);
	}

}
