/*
 * One-method callback that passes a filter string back to its implementer.
 */
package com.evvirio.cbex.cinterface;

public interface FiterContactInterface {
	/**
     * 回传联系人的filterstring
     */
    public void callBackText(String filterstring);
}
