/*
 * Fixed arrays of Android manifest permission names, grouped by the feature that needs them, for
 * passing whole to PermissionRequest.permissionGroup.
 */
package com.valvoza.shop.webcore.jssdk.util.permission.constant;

import android.Manifest;

/**
 * The permission groups the jssdk handlers request.
 */
public class PermissionGroup {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Fine and coarse location are always requested together.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** The QR scanner: the camera. */
    public static final String[] SCAN = {Manifest.permission.CAMERA};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};
}
