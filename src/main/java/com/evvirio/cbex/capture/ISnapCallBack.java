/*
 * Declares a single no-argument callback, snapShotTaken, for implementers to receive.
 */
package com.evvirio.cbex.capture;

/**
 * 截屏完成时的接口回调
 */
public interface ISnapCallBack {
	public void snapShotTaken();
}
