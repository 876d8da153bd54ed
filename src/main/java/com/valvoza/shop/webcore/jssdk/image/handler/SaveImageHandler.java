/*
 * Serves the saveImage bridge call, writing an image into shopSdk/image on external storage and
 * asking the media scanner to index it. The imagePath argument is either a PNG data URI, which is
 * decoded and written on the calling thread, or anything else, which is treated as a URL. A URL is
 * downloaded and copied on a background AsyncTask while a progress dialog shows. Both routes name
 * the file from the current time to the second and reply once with success or failure. Permission
 * refusals only show a toast.
 */
package com.valvoza.shop.webcore.jssdk.image.handler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.valvoza.shop.webcore.R;
import com.valvoza.shop.webcore.core.bridge.CallBackFunction;
import com.valvoza.shop.webcore.jssdk.core.BaseJsHandler;
import com.valvoza.shop.webcore.jssdk.util.ToastUtil;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionListener;
import com.valvoza.shop.webcore.jssdk.util.permission.PermissionRequest;
import com.valvoza.shop.webcore.jssdk.util.permission.constant.PermissionGroup;
import com.valvoza.shop.webcore.jssdk.image.ImageUtils;
import com.valvoza.shop.webcore.jssdk.voice.VoiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveImageHandler extends BaseJsHandler {

    /**
     * Created once in the constructor and reused by every download: shown before the work starts
     * and dismissed when it ends.
     */
    private ProgressDialog progressDialog;

    public SaveImageHandler(Context context) {
        super(context);
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Holds the raw JSON args; the data URI or URL sits under imagePath.
     */
    private String imageData;
    private CallBackFunction callback;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void handle(String args, CallBackFunction callBack) {
        this.imageData = args;
        this.callback = callBack;

        // 直接请求权限
        requestPermission();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermission() {
        PermissionRequest.with((Activity) hostContext)
                .permission(PermissionGroup.STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> grantedPermissionList, boolean isAllGranted) {
                        // 权限请求结果回调，保存图片
                        if (isAllGranted) {
                            saveImage();
                        } else {
                            ToastUtil.show(hostContext.getString(R.string.part_permission_tip));
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList, boolean never) {
                        if (never) {
                            ToastUtil.show("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            PermissionRequest.openSettings(hostContext);
                        } else {
                            ToastUtil.show("没有权限无法保存图片呦");
                        }
                    }
                });
    }

    private void saveImage() {
        // Without a callback nothing is saved.
        if (callback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(imageData);
            String imageBase64 = json.getString("imagePath");

            // Only the PNG data URI prefix selects local decoding; any other string, including a
            // data URI of another image type, goes to downloadAndSave.
            if (imageBase64.contains("data:image/png;base64,")) {
                // For "data:image/png;base64,AAAA" the split gives the prefix at index 0 and the
                // payload at index 1, which is decoded; base64 text itself contains no commas.
                String[] base64Array = imageBase64.split(",");

                // 去掉 data:image/png;base64, 前缀后再解码
                byte[] bytes = Base64.decode(base64Array[1], Base64.DEFAULT);
                // The file name is the current time as yyyyMMddHHmmss plus .png.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String filePath = Environment.getExternalStorageDirectory() + "/shopSdk/image/" + sdf.format(new Date()) + ".png";
                // The parent folder has to exist before the stream opens, because FileOutputStream
                // throws FileNotFoundException for a missing directory.
                VoiceManager.ensureDir(new File(filePath).getParent());
                FileOutputStream fos = new FileOutputStream(filePath);
                fos.write(bytes);
                fos.flush();
                fos.close();
                ToastUtil.show("已保存到：" + filePath);

                // 通知系统更新相册 一定要更新 否则无法在相册看到
                ImageUtils.scanFile(hostContext, filePath);
            } else {
                // 下载图片并保存，结果在下载完成后回调
                downloadAndSave(imageBase64);
                // Returns early so the success reply below is skipped; the download task sends its
                // own reply.
                return;
            }

            json = new JSONObject();
            json.put("action", "保存图片");
            callback.onCallBack(success(json));
        } catch (JSONException | IOException e) {
            // Bad JSON, a missing imagePath, or a decode or write error is reported as a failure
            // with the exception message.
            callback.onCallBack(failure(e.getMessage()));
        }
    }

    /**
     * 下载保存至相册
     *
     * @param imgUrl 图片地址
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadAndSave( final String imgUrl) {
        // The callback is captured now so the background task replies to this request even if a
        // later handle call replaces the field.
        final CallBackFunction cb = callback;
        // An empty URL, such as an imagePath of "", fails at once with a toast and a failure
        // reply, before any task starts.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.show("无效的图片资源");
            cb.onCallBack(failure("无效的图片资源"));
            return;
        }

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String filePath = Environment.getExternalStorageDirectory() + "/shopSdk/image/" + sdf.format(new Date()) + ".png";
                // Runs off the main thread: the image is downloaded to some local path, then
                // copied to the timestamped path, and a failed copy returns null.
                String originPath = ImageUtils.downloadImage(hostContext, imgUrl);

                boolean isSuccess = ImageUtils.copyFile(originPath, filePath);
                if (isSuccess) {
                    return filePath;
                } else {
                    return null;
                }
            }

            @Override
            protected void onPreExecute() {
                // Runs on the main thread before doInBackground, so the dialog is visible during
                // the download.
                progressDialog.setMessage("正在保存...");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(String filePath) {
                // 通知系统更新相册 一定要更新 否则无法在相册看到
                onSaved(filePath);
            }

            // 图片保存完成回调
            protected void onSaved(String filePath) {
                // The dialog is dismissed in both outcomes; a null path from doInBackground is the
                // only failure signal.
                progressDialog.dismiss();
                if (filePath != null) {
                    ToastUtil.show("已保存到：" + filePath);
                    // 通知系统更新相册 一定要更新 否则无法在相册看到
                    ImageUtils.scanFile(hostContext, filePath);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("action", "保存图片");
                        cb.onCallBack(success(json));
                    } catch (JSONException e) {
                        cb.onCallBack(failure(e.getMessage()));
                    }
                } else {
                    ToastUtil.show("保存失败");
                    cb.onCallBack(failure("保存失败"));
                }
            }
        };
        // Each request starts its own task instance, and every instance reports through its own
        // captured callback.
        task.execute();
    }

    @Override
    public String getActionName() {
        return "saveImage";
    }
}
