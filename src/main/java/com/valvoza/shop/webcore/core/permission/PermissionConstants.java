/*
 * Plain constants: a short name for each permission group, paired with the Android runtime
 * permissions behind it.
 */
package com.valvoza.shop.webcore.core.permission;

import android.Manifest;

/**
 * The names PermissionMiddleActivity accepts, and the runtime permissions behind each.
 */
public class PermissionConstants {
    public static final String CAMERA = "CAMERA";
    public static final String LOCATION = "LOCATION";
    public static final String RECORD_AUDIO = "RECORD_AUDIO";

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Location names two permissions, fine and coarse, in one array.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
}
