/*
 * Clears the state held by the MemoryData singleton when called.
 */
package com.ixmetia.otcapp;

import com.ixmetia.otcapp.utils.MemoryData;

public class DestoryManager {

	public void destroy() {
		
		MemoryData.getInstance().destroy();
		
	}
}
