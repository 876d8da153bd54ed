/*
 * Collects permission names in a builder and passes them to AndPermission as one runtime request,
 * then turns its two callbacks into PermissionListener calls. with creates the builder, permission
 * and permissionGroup add names, and request must come last: it copies the set into an array, so
 * names added later are not part of that request. On a denial the listener first gets the granted
 * remainder, then the denied list and whether any of it is denied for good. The static settings
 * helpers open the app details screen and do not use the builder's state.
 */
package com.valvoza.shop.webcore.jssdk.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission request on AndPermission:
 * {@code PermissionRequest.with(activity).permission(...).request(listener)}.
 */
public class PermissionRequest {
    private Activity activity;
    /**
     * Keeps the order in which names were first added; for example STORAGE then SCAN asks for
     * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA in that order.
     */
    private Set<String> permissions = new LinkedHashSet<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * Adds permissions, single or a whole group; one asked twice is requested once.
     */
    public PermissionRequest permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionRequest permissionGroup(String[] group) {
        return permission(group);
    }

    /**
     * Asks for the permissions not yet held. All granted calls onGranted(all=true); otherwise
     * onGranted(granted, false) when some were granted, then onDenied.
     */
    public void request(final PermissionListener listener) {
        // This one copy is used both for the request and, in the denied branch, to work out which
        // permissions were granted.
        final String[] requested = permissions.toArray(new String[0]);
        AndPermission.with(activity).runtime().permission(requested)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        listener.onGranted(granted, true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // Granted means requested minus denied; for example, requesting {CAMERA,
                        // RECORD_AUDIO} with RECORD_AUDIO denied gives onGranted([CAMERA], false),
                        // then onDenied([RECORD_AUDIO], never).
                        List<String> granted = new ArrayList<>(Arrays.asList(requested));
                        granted.removeAll(denied);
                        // When every permission was denied, onGranted is skipped and only onDenied
                        // runs.
                        if (!granted.isEmpty()) {
                            listener.onGranted(granted, false);
                        }
                        // never is true when AndPermission reports any of the denied permissions
                        // as always denied for this activity.
                        listener.onDenied(denied, AndPermission.hasAlwaysDeniedPermission(activity, denied));
                    }
                })
                .start();
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted by hand.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as gotoPermissionSettings, as is openAppSettings below.
     */
    public static void openSettings(Context context) {
        gotoPermissionSettings(context);
    }

    public static void openAppSettings(Context context) {
        gotoPermissionSettings(context);
    }
}
