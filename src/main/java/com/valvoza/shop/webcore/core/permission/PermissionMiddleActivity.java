/*
 * Runs a one-shot permission check in its own Activity. A caller starts it with a permission name
 * and may register a listener. onCreate maps the name to an AppOps op number, a request code and a
 * runtime permission list. Below Android M it checks AppOps directly; from M on it asks the system
 * and waits for onRequestPermissionsResult. Each path reports granted or denied once, clears the
 * static listener and finishes. The listener sits in a single static weak reference, so a later
 * registration replaces an earlier one.
 */
package com.valvoza.shop.webcore.core.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * 用于权限检测的中间Activity
 */
public class PermissionMiddleActivity extends Activity {
  /**
   * Static so the listener can be set before this Activity exists, and weak so a vanished caller
   * is not kept reachable. Every result path sets it back to null.
   */
  private static WeakReference<PermissionListener> listener;
  private String permission;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    permission = this.getIntent().getStringExtra("Permission");
    // With no permission name there is nothing to check, so the pending listener is dropped and
    // the Activity closes at once.
    if (TextUtils.isEmpty(permission)) {
      clearListener();
      finish();
      return;
    }
    checkPermission(permission);
  }

  /**
   * 设置监听
   *
   * @param permissionListener permissionListener
   */
  public static void setPermissionListener(PermissionListener permissionListener) {
    listener = new WeakReference<>(permissionListener);
  }

  private void clearListener() {
    listener = null;
  }


  /**
   * 启动中间Activity用来检测
   *
   * @param activity   activity
   * @param permission permission
   */
  public static void startCheckPermission(Activity activity, String permission) {
    Intent intent = new Intent(activity, PermissionMiddleActivity.class);
    intent.putExtra("Permission", permission);
    activity.startActivity(intent);
  }

  /**
   * 启动中间Activity用来检测
   *
   * @param activity   activity
   * @param permission permission
   */
  public static void startCheckPermission(Activity activity, String permission, PermissionListener permissionListener) {
    // The listener is registered before startActivity, so it is already in place when onCreate
    // starts the check.
    setPermissionListener(permissionListener);
    Intent intent = new Intent(activity, PermissionMiddleActivity.class);
    intent.putExtra("Permission", permission);
    activity.startActivity(intent);
  }

  private void checkPermission(String permission) {
    dispatchPermission(permission);
  }

  // 第二个参数为AppOps的op编号，第三个参数为请求码
  private void dispatchPermission(String permission) {
    if (permission.equals(PermissionConstants.CAMERA)) {
      requestRuntimePermission(permission, 26, 3001, PermissionConstants.CAMERA_PERMISSIONS);
    } else if (permission.equals(PermissionConstants.LOCATION)) {
      requestRuntimePermission(permission, 0, 3002, PermissionConstants.LOCATION_PERMISSIONS);
    } else if (permission.equals(PermissionConstants.RECORD_AUDIO)) {
      requestRuntimePermission(permission, 27, 3003, PermissionConstants.RECORD_AUDIO_PERMISSIONS);
    }
  }

  // 6.0以下通过AppOps检查，否则申请运行时权限
  private void requestRuntimePermission(String permission, int op, int requestCode, String[] permissions) {
    // Below M, runtime permissions are granted at install, so only the AppOps state can differ.
    // From M on, the system dialog decides and the answer arrives in onRequestPermissionsResult.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      notifyResult(permission, op);
    } else {
      ActivityCompat.requestPermissions(this, permissions, requestCode);
    }
  }

  private void notifyResult(String permission, int op) {
    if (AppOpsChecker.checkOp(this, op)) {
      if (listener != null && listener.get() != null) {
        listener.get().onPermissionGranted(permission);
      }
      listener = null;
      PermissionMiddleActivity.this.finish();
    } else {
      if (listener != null && listener.get() != null) {
        listener.get().onPermissionDenied(permission);
      }
      listener = null;
      PermissionMiddleActivity.this.finish();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // requestCode is not inspected; the permission field set in onCreate names the check. Only the
    // first entry decides, so for a permission array the outcome follows its first permission. An
    // empty array, as after a cancelled request, counts as denied.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      if (listener != null && listener.get() != null) {
        listener.get().onPermissionGranted(permission);
      }
    } else {
      if (listener != null && listener.get() != null) {
        listener.get().onPermissionDenied(permission);
      }
    }
    listener = null;
    finish();
  }


  public interface PermissionListener {
    /**
     * 已取得权限
     *
     * @param permission
     */
    void onPermissionGranted(String permission);

    /**
     * 未取得权限
     *
     * @param permission
     */
    void onPermissionDenied(String permission);
  }
}
