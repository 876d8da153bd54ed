package com.valvoza.shop.webcore.core.webclient.event;

/**
 * Passes a script for the page together with flags on whether to show a toast and lock.
 */
public interface WebEventListener {
  /**
   * 向js发送事件
   *
   * @param javascript javascript
   * @param showToast  showToast
   * @param lock       lock
   */
  void onWebEvent(String javascript, boolean showToast, boolean lock);
}
