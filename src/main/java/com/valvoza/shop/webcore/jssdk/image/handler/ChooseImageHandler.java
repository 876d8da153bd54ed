/*
 * Serves the chooseImage bridge call: it reads a maximum count, requests storage permission, opens
 * an image selector limited to that count, and later uploads each picked file to the shop's upload
 * endpoint. handle only saves the callback and starts the permission flow. The picked paths arrive
 * separately through onActivityResult, which fills selectedImages and starts one upload per path.
 * Each successful upload appends its returned URL to uploadedUrls. The single JSON reply to the
 * page is sent only once both lists are the same size, so the two lists act as shared progress
 * state across the asynchronous uploads.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.core.cookie.CookieHelper;
import com.valvoza.shop.webcore.core.util.PrefsHelper;
import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.jssdk.http.HttpCallback;
import com.valvoza.shop.webcore.jssdk.http.HttpClient;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;
import com.valvoza.shop.webcore.jssdk.image.ImageUtils;
import com.valvoza.shop.webcore.jssdk.image.imageselector.ImageSelector;
import com.valvoza.shop.webcore.jssdk.image.imageselector.ImageSelectorConfig;
import com.valvoza.shop.webcore.jssdk.image.imageselector.SelectorImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * chooseImage JS方法集成类 根据参数count 实现选择图片功能
 */

public class ChooseImageHandler extends BaseJsHandler {
    /**
     * Kept alongside hostContext so uploadImage can reach the application context when it
     * initialises preferences.
     */
    private Context context;
    /**
     * Saved by handle and used by the upload callbacks, which run long after handle returns; a
     * newer handle call replaces it.
     */
    private CallBackFunction callback;
    /** 已选中的图片 */
    public static List<String> selectedImages = new ArrayList<>();
    /** 已经上传服务器成功的图片url */
    public List<String> uploadedUrls = new ArrayList<>();

    public ChooseImageHandler(Context context) {
        super(context);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handle(String args, CallBackFunction callBack) {
        // The callback is saved before parsing because the reply is only sent later, from the
        // upload results.
        callback = callBack;

        // 解析请求参数 获取 count 值
        int count;
        // A missing or non-integer count, or args that are not JSON, fall back to 9; for example
        // args "{}" makes getInt throw, so the selector then allows nine images.
        try {
            JSONObject jsonObject = new JSONObject(args);
            count = jsonObject.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
            count = 9;
        }

        // 权限请求，若有则直接打开系统图片选择器 否则动态赋予权限后 打开选择器
        chooseImages(count);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void chooseImages(final int count) {
        // hostContext is cast to Activity for both the permission request and the selector. The
        // selector opens only when every storage permission is granted; every other outcome shows
        // a toast and never calls back.
        PermissionRequest.with((Activity) hostContext)
                .permission(PermissionGroup.STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissionList, boolean isAllGranted) {
                        // 权限请求结果回调，打开系统图片选择器
                        if (isAllGranted) {
                            openImageSelector(count);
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
                            ToastUtil.show("没有权限无法选择图片呦");
                        }
                    }
                });
    }

    /**
     * 打开系统图片选择器
     */
    private void openImageSelector(final int count) {
        // 清除上一次的图片选中记录
        if (selectedImages.size() > 0) {
            selectedImages.clear();
        }

        // The builder is given the just-cleared selectedImages as the pre-selected list. The
        // result is tagged with request code 1003, and camera shots use the shopSdk/camera path.
        final ImageSelectorConfig selectorOptions = new ImageSelectorConfig
                .Builder(new SelectorImageLoader())
                .titleBgColor(hostContext.getResources().getColor(R.color.transparent))
                .statusBarColor(hostContext.getResources().getColor(R.color.white))
                .titleColor(hostContext.getResources().getColor(R.color.title_color))
                .titleIconColor(hostContext.getResources().getColor(R.color.title_color))
                .maxNum(count)
                .selected(selectedImages)
                .cameraPath("/shopSdk/camera")
                .showCamera()
                .requestCode(1003)
                .build();

        ImageSelector.open((Activity) hostContext, selectorOptions);
    }

    /**
     * A null intent or an empty select_result list returns without touching either list or calling
     * back, so the page gets no reply when nothing was picked.
     */
    public void onActivityResult(@Nullable Intent data) {
        if (data == null) {
            return;
        }
        // 回调选择结果
        ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
        if (ImageUtils.isEmpty(imageList)) {
            return;
        }

        // Both lists are reset before the new selection is stored, so the completion check in
        // uploadImage compares against this batch only.
        selectedImages.clear();
        uploadedUrls.clear();
        // 保存选择结果，再进行上传操作
        selectedImages.addAll(imageList);

        ToastUtil.show("已选择的图片路径：\n" + selectedImages.toString());

        // Each path gets its own upload request; completion of the whole batch is detected in
        // onSuccess, not here.
        for (String item : selectedImages) {
            uploadImage(item);
        }
    }

    private void uploadImage(String filePath) {
        // 通过http 上传 图片 -> 服务器
        if (filePath.isEmpty()) {
            return;
        }
        Log.d("HttpLogInfo", "file path = " + filePath);

        // The file is sent under the form field upload_file, and the current cookie goes in a
        // Cookie header.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("upload_file", new File(filePath));

        HashMap<String, String> headers = new HashMap<>(2);
        String cookie = CookieHelper.getInstance().getCookie();
        headers.put("Cookie", cookie);
        // Preferences are initialised under XIAO_E_SDK before reading app_id, which becomes the
        // first label of the upload host name.
        PrefsHelper.init(context.getApplicationContext(), "XIAO_E_SDK");

        Object appId = PrefsHelper.get("app_id", "");
        String url = "https://" + appId + ".h5.shop.example/common_h5/upload_file";

        HttpClient.getInstance().upload(true, url, params, headers, new HttpCallback() {
            @Override
            public void onSuccess( File file, String result) {
                Log.d("HttpLogInfo", "on faided message222 = " + result);

                if (callback == null) {
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.getInt("code");
                    // A code of 0 is treated as success, with data holding the stored file's URL.
                    // Any other code is forwarded at once as a failure carrying the raw response.
                    if (code == 0) {
                        String url = new JSONObject(result).getString("data");
                        uploadedUrls.add(url);

                        // Completion test: with three images selected, the reply is sent only
                        // after the third URL is added, carrying all three in imgUrl. Earlier
                        // successes add their URL and return without replying.
                        if (uploadedUrls.size() == selectedImages.size()) {
                            JSONObject json = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < uploadedUrls.size(); i++) {
                                jsonArray.put(uploadedUrls.get(i));
                            }

                            json.put("code", CODE_SUCCESS);
                            json.put("imgUrl", jsonArray);
                            callback.onCallBack(json.toString());

                            // 清空上传列表
                            uploadedUrls.clear();
                            // 清空选中图片列表
                            selectedImages.clear();
                        }
                    } else {
                        callback.onCallBack(failure(result));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON, or lacks code or data, is reported as a
                    // failure with the parser message.
                    callback.onCallBack(failure(e.getMessage()));
                }
            }


            @Override
            public void onProgress(long max, long progress, String percent) {
            }

            @Override
            public void onError(String error) {
                // A transport error is reported as a failure for that one file, while the other
                // uploads in the batch keep running.
                Log.d("HttpLogInfo", "on faided message333 = " + error);

                callback.onCallBack(failure(error));
            }
        });
    }

    @Override
    public String getActionName() {
        return "chooseImage";
    }
}
