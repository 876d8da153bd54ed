/*
 * Reports whether the app holds an AppOps operation: on KitKat and later it asks AppOpsManager,
 * below that it tests one bit of the application flags when the manufacturer string is "Xiaomi",
 * and otherwise it assumes the operation is granted.
 */
package com.valvoza.shop.webcore.core.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

public class AppOpsChecker {

  /**
   * 权限验证
   *
   * @param context context
   * @param op      op
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static boolean checkOp(Context context, int op) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      AppOpsManager manager =
          (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
      try {
        // The hidden checkOp(int, int, String) is reached by reflection, so any lookup or invoke
        // failure is caught and ends in false.
        Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
        int mode =
            (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        // Every mode except MODE_IGNORED counts as granted, including errored and default.
        return mode != AppOpsManager.MODE_IGNORED;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return false;
    } else if (isXiaomi()) {
      // The mask and the compared value are the same number, so this is true only when that single
      // bit is set.
      return (context.getApplicationInfo().flags & 0x8000000) == 134217728;
    } else {
      return true;
    }
  }

  public static boolean isXiaomi() {
    return Build.MANUFACTURER.equals("Xiaomi");
  }
}
