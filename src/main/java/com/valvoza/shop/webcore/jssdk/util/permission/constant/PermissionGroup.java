package com.valvoza.shop.webcore.jssdk.util.permission.constant;

import android.Manifest;

public class PermissionGroup {
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
