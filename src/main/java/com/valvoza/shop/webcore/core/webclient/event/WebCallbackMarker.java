package com.valvoza.shop.webcore.core.webclient.event;

/**
 * web事件回调标记
 */
public interface WebCallbackMarker {
}
