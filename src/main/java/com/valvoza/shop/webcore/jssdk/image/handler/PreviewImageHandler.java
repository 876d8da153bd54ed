/*
 * Serves the previewImage bridge call. handle saves the raw arguments and callback and requests
 * storage permission; once every permission is granted, the urls array is parsed and a preview
 * activity is opened at the first image. The success reply is sent right after the activity is
 * started, not when the preview closes. Permission refusals only show a toast and never call back.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.image.ImageUtils;
import com.valvoza.shop.webcore.jssdk.image.preview.MoreImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * previewImage JS方法集成类 根据url列表预览图片能力
 */

public class PreviewImageHandler extends BaseJsHandler {
    public PreviewImageHandler(Context context) {
        super(context);
    }

    /**
     * Raw JSON from handle, parsed only after permission is granted, so a later call overwrites
     * the args of one still waiting for permission.
     */
    private String jsonArgs;
    private CallBackFunction callback;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handle(String args, CallBackFunction callBack) {
        this.jsonArgs = args;
        this.callback = callBack;

        // 直接请求权限
        requestPermission();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        // Only a full grant opens the preview; a partial grant or a denial leaves the page without
        // any callback.
        PermissionRequest.with((Activity) hostContext)
                .permission(PermissionGroup.STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissionList, boolean isAllGranted) {
                        // 权限请求结果回调，打开图片预览
                        if (isAllGranted) {
                            showPreview();
                        } else {
                            ToastUtil.show("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList, boolean never) {
                        if (never) {
                            ToastUtil.show("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            PermissionRequest.openSettings(hostContext);
                        } else {
                            ToastUtil.show("没有权限无法预览图片呦");
                        }
                    }
                });
    }

    private void showPreview() {
        // Without a callback the preview is not opened at all.
        if (callback == null) {
            return;
        }
        try {
            // A missing or non-array urls key throws and is reported as a failure; an empty array
            // still opens the activity with no images.
            JSONObject jsonObject = new JSONObject(jsonArgs);
            JSONArray jsonArray = jsonObject.getJSONArray("urls");
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                imageList.add(jsonArray.getString(i));
            }

            // The preview always starts at index 0, since the arguments carry no start position.
            startPreviewActivity(imageList, 0);

            JSONObject json = new JSONObject();
            json.put("action", "预览图片");
            callback.onCallBack(success(json));
        } catch (JSONException e) {
            callback.onCallBack(failure(e.getMessage()));
        }
    }

    /**
     * 打开图片预览Activity
     *
     * @param images            图片集合
     * @param selectedImageItem 选中起始位置
     */
    private void startPreviewActivity(List<String> images, int selectedImageItem) {
        // A null list is replaced by an empty one so join always receives a list.
        if (images == null) {
            images = new ArrayList<>(3);
        }
        Intent intent = new Intent(hostContext, MoreImageShowActivity.class);
        // The list is passed as a single joined string under images, with current_item as the
        // start index and onlyRead set to true.
        intent.putExtra("images", ImageUtils.join(images));
        intent.putExtra("current_item", selectedImageItem);
        intent.putExtra("onlyRead", true);
        hostContext.startActivity(intent);
    }

    @Override
    public String getActionName() {
        return "previewImage";
    }
}
