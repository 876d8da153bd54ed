/*
 * Static helpers for handling images on the device: an image URL can be fetched through Glide into
 * its disk cache, a file copied to another path, and the media scanner told about a file so it
 * shows in the gallery. Byte counts can be formatted for display, and lists of paths converted to
 * and from comma-joined strings. The class keeps no state, so its methods can be called in any
 * order.
 */
package com.valvoza.shop.webcore.jssdk.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImageUtils {

    /**
     * 通知系统刷新图库
     */
    public static void scanFile(Context context, String path) {
        // Scanning is asynchronous, so this returns at once; the listener only logs the path and
        // the resulting uri, and callers get no completion signal.
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri= " + uri);
                    }
                });
    }

    /**
     * 字节数转合适单位
     */
    @SuppressLint("DefaultLocale")
    public static String formatSize(long bytes) {
        // Thresholds use binary units, so 1536 reaches the KB branch and gives "1.50 KB", while 5
        // gives "5 B".
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.2f GB", (float) bytes / (1024 * 1024 * 1024));
        } else if (bytes < (1024 * 1024 * 1024) && bytes >= (1024 * 1024)) {
            return String.format("%.2f MB", (float) bytes / (1024 * 1024));
        } else if (bytes < (1024 * 1024) && bytes >= 1024) {
            return String.format("%.2f KB", (float) bytes / 1024);
        } else {
            return bytes + " B";
        }
    }

    public static List<String> splitToList(String str) {
        List<String> result = new ArrayList<String>();
        // Null or empty input yields an empty, modifiable list. String.split drops trailing empty
        // parts, so "a,b," gives [a, b], while "a,,b" keeps the empty middle entry.
        if (!TextUtils.isEmpty(str)) {
            result.addAll(Arrays.asList(str.split(",")));
        }
        return result;
    }

    /**
     * @param images 图片集合
     * @return 图片通过逗号拼成的路径, 和{@link #splitToList(String)}对应
     */
    public static String join(List<String> images) {
        return join(images, ",");
    }

    public static String join(List<String> images, String tag) {
        // The builder stays null until the first element, so no separator is written before it:
        // ["a","b"] with "," becomes "a,b", and a null or empty list yields "".
        StringBuilder stringBuilder = null;

        if (images != null) {
            for (String image : images) {
                if (stringBuilder == null) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(image);
                } else {
                    stringBuilder.append(tag);
                    stringBuilder.append(image);
                }
            }
        }

        if (stringBuilder != null) {
            return stringBuilder.toString();
        }

        return "";
    }

    public static <T> boolean isEmpty(List<T> datas) {
        if (datas == null || datas.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载图片并保存到缓存文件
     *
     * @param context 上下文
     * @param imgUrl  图片地址
     * @return 文件保存路径
     */
    @SuppressLint("SimpleDateFormat")
    public static String downloadImage(Context context, String imgUrl) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Cookies from the WebView cookie store are sent only for https URLs, so those image
        // requests carry the page's session.
        String cookie = CookieManager.getInstance().getCookie(imgUrl);
        if (!TextUtils.isEmpty(cookie) && imgUrl.startsWith("https:")) {
            builder.addHeader("Cookie", cookie);
        }

        GlideUrl glideUrl = new GlideUrl(imgUrl, builder.build());
        // SIZE_ORIGINAL downloads the unscaled source into Glide's cache, and get() blocks the
        // calling thread until the download ends, so this is meant for a background thread.
        FutureTarget<File> future = Glide.with(context).load(glideUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File cacheFile = future.get();
            return cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        // Failures and interruption are only logged, and the result is then null, so callers must
        // check for it.
        return null;
    }

    /**
     * 复制文件
     *
     * @param oldPath 原始路径 如：/sdcard/font/font.ttf
     * @param newPath 复制后路径 如：xxx/xx/xx.ttf
     */
    public static boolean copyFile(String oldPath, String newPath) {
        Log.d("CommonUtils", "copyFile: oldPath: " + oldPath + "\n newPath: " + newPath);
        try {
            int byteRead = 0;
            File oldfile = new File(oldPath);
            // A missing source returns false and leaves the destination untouched; otherwise
            // missing parent directories are created and an existing file at newPath is
            // overwritten.
            if (oldfile.exists()) { //文件存在时
                File newFile = new File(newPath);
                // A bare file name has no parent, so getParentFile() is null here; the resulting
                // exception is caught below and the method returns false.
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                    Log.d("CommonUtils", "保存路径：" + newFile.getAbsolutePath());
                }
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                StringBuffer builder = new StringBuffer();

                // Only the byteRead bytes from each read are written, so the last partial chunk
                // carries no stale bytes from the previous read.
                while ((byteRead = inStream.read(buffer)) != -1) {
                    builder.append(new String(buffer));
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
