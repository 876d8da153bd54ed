/*
 * Holds what a file-chooser request needs: the permissions to ask for and the WebView callback
 * that receives either a single Uri or a Uri array.
 */
package com.valvoza.shop.webcore.core.permission;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.io.Serializable;

public class FileChooserRequest implements Serializable {
  public String[] permissions;
  public ValueCallback<Uri> uriCallback;
  public ValueCallback<Uri[]> uriArrayCallback;

  public FileChooserRequest(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> uriArrayCallback, String... permissions) {
    this.permissions = permissions;
    this.uriCallback = uriCallback;
    this.uriArrayCallback = uriArrayCallback;
  }

  /**
   * This form leaves uriArrayCallback null, so a reader must check which callback is set.
   */
  public FileChooserRequest(ValueCallback<Uri> uriCallback, String... permissions) {
    this.permissions = permissions;
    this.uriCallback = uriCallback;
  }
}
