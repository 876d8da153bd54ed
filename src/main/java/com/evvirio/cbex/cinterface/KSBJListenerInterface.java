/*
 * Single callback that hands one int index to its implementer.
 */
package com.evvirio.cbex.cinterface;

/**
 * 快速报价回调接口
 */
public interface KSBJListenerInterface {
    public void ksbjListener(int index);
}
