package com.valvoza.shop.webcore.jssdk.util.permission;

import java.util.List;

/**
 * Result of a PermissionRequest; onGranted and onDenied may both be called for one request when
 * only part of it was granted.
 */
public interface PermissionListener {
    /**
     * @param grantedPermissions the granted permissions
     * @param all                whether every requested permission was granted
     */
    void onGranted(List<String> grantedPermissions, boolean all);

    /**
     * @param deniedPermissions the denied permissions
     * @param never             whether one was denied for good ("don't ask again"), so only the
     *                          settings screen can grant it
     */
    void onDenied(List<String> deniedPermissions, boolean never);
}
