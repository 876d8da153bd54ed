/*
 * Answers scanQRCode. It requests the scan permission group plus the camera permission, then
 * launches CaptureActivity for a result. The page's callback is kept in a field because the scan
 * finishes in another Activity. The host's result reaches JsSdk.onActivityResult, which calls
 * onScanResult on this registered instance, and that method sends the decoded text back. If
 * permissions are denied or only partly granted, a toast is shown and the callback is not
 * answered.
 */
package com.valvoza.shop.webcore.jssdk.basic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;
import com.valvoza.shop.webcore.zxing.android.CaptureActivity;
import com.valvoza.shop.webcore.zxing.config.ZxingConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanQrCodeHandler extends BaseJsHandler {

    public ScanQrCodeHandler(Context c) {
        super(c);
    }

    /**
     * Set by handle and read later by onScanResult. Only the latest call's callback is kept.
     */
    private CallBackFunction callback;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handle(String data, CallBackFunction callback) {
        this.callback = callback;

        requestPermission();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission(){
        // CAMERA is requested explicitly next to the SCAN group. The cast requires the context to
        // be an Activity.
        PermissionRequest.with((Activity) context).permission(PermissionGroup.SCAN)
                .permission(Manifest.permission.CAMERA).request(new PermissionListener() {
            @Override
            public void onGranted(List<String> grantedPermissions, boolean all) {
                if (all) {
                    //获取权限成功
                    startScanner();
                } else {
                    ToastUtil.show("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions, boolean never) {
                if (never) {
                    ToastUtil.show("被永久拒绝授权，请手动授予权限");
                    PermissionRequest.gotoPermissionSettings(context);
                } else {
                    ToastUtil.show("没有权限无法扫描呐");
                }
            }
        });
    }

    private void startScanner() {
        // The context is the Activity that will receive the result, which is why it is cast for
        // startActivityForResult.
        Intent intent = new Intent(context, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFeatureEnabled(false);
        // The scanner configuration is passed under the zxingConfig extra key.
        intent.putExtra("zxingConfig", config);
        ((Activity) context).startActivityForResult(intent, CaptureActivity.REQUEST_CODE_SCAN);
    }

    public void onScanResult(@Nullable Intent data){
        // A null Intent sends nothing back, so the page's callback stays unanswered.
        if (data != null && callback != null) {
            // If the extra is missing, result is null and put drops the scanResult key, so the
            // page receives only the action.
            String result = data.getStringExtra("codedContent");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "开始扫码");
                jsonObject.put("scanResult", result);
                callback.onCallBack(success(jsonObject));
            } catch (JSONException e) {
                callback.onCallBack(error(e.getMessage()));
            }
        }
    }

    @Override
    public String getName() {
        return "scanQRCode";
    }
}
