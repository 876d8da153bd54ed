/*
 * Answers getLocation from the page. It first asks for the location permission group, and once
 * every permission in it is granted, it reads the current position and returns it as a longitude
 * and latitude string. The callback from handle is kept in a field because the answer arrives
 * later, from the permission listener. If permissions are denied or only partly granted, only a
 * toast is shown and the stored callback is never called.
 */
package com.valvoza.shop.webcore.jssdk.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.LocationManagerUtil;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHandler extends BaseJsHandler {

    public LocationHandler(Context c) {
        super(c);
    }

    /**
     * Only the callback of the most recent handle call is kept. fetchLocation does nothing while
     * it is null.
     */
    private CallBackFunction callback;

    @Override
    public void handle(String data, CallBackFunction callback) {
        this.callback = callback;

        requestPermission();
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // The context must be an Activity here, or the cast throws.
        PermissionRequest.with((Activity) context).permission(PermissionGroup.LOCATION).request(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermissions, boolean all) {
                // all is true only when every requested permission was granted.
                if (all) {
                    //获取权限成功,获取地理位置
                    fetchLocation();
                } else {
                    ToastUtil.show("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean never) {
                // never means the denial is permanent, so the user is sent to the app's permission
                // settings instead.
                if (never) {
                    ToastUtil.show("被永久拒绝授权，请手动授予权限");
                    PermissionRequest.gotoPermissionSettings(context);
                } else {
                    ToastUtil.show("没有权限无法获取地理位置呐");
                }
            }
        });
    }

    private void fetchLocation() {
        if (callback == null) return;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "获取地理位置");

            // A null location takes the error path below.
            Location location = LocationManagerUtil.getInstance(context).getLocation();
            if (location != null) {
                // Longitude comes first, then latitude, each printed through %s as the double's
                // default text.
                jsonObject.put("location", String.format("经度：%s，纬度：%s",
                        location.getLongitude(), location.getLatitude()));
                callback.onCallBack(success(jsonObject));
            } else {
                // In org.json, putting null removes the key, so the error text is JSON that holds
                // only the action field.
                jsonObject.put("location", null);
                callback.onCallBack(error(jsonObject.toString()));
                ToastUtil.show("获取地理位置失败，请开启相关权限");
            }
        } catch (JSONException e) {
            callback.onCallBack(error(e.getMessage()));
        }
    }

    @Override
    public String getName() {
        return "getLocation";
    }
}
