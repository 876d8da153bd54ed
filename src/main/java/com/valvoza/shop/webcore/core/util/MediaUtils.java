package com.valvoza.shop.webcore.core.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaUtils {
    public static void insertImagePath(String imgPath, Context context){
        insertImage(new File(imgPath), context);
    }
    /**
     * 添加照片到系统图库
     */
    public static void insertImage(File file, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        // The MIME type is always recorded as image/jpeg, whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 解析选择图库中图片返回值
     */
    public static Uri resolveImageUri(Intent data, Context context){
        Uri selectedImageUri = data.getData();
        String selectedImageType = data.getType();
        // Without a URI or a MIME type, the intent's URI is returned as is, possibly null.
        if (selectedImageUri == null || selectedImageType == null) {
            return selectedImageUri;
        }

        if (selectedImageUri.getScheme().equals("file")
                && selectedImageType.contains("image/")) {
            String filePath = selectedImageUri.getEncodedPath();
            if (filePath != null) {
                filePath = Uri.decode(filePath);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // 图片名称
                String imagName = MediaStore.Images.Media.DATA;
                // Builds the selection "(_data=?)", with the decoded path passed as a bound
                // argument rather than spliced into the SQL.
                buff.append("(").append(imagName).append("=")
                        .append("?").append(")");
                String[] projection = {MediaStore.Images.Media._ID};
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        buff.toString(), new String[]{filePath}, null);
                int index = 0;
                // If several rows match, the last row's ID wins; if none match, index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    // 获取图片的ID
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                }
                cur.close();
                if (index != 0) {
                    // 根据唯一ID获取图片，这就是我们需要选中的图片
                    selectedImageUri = Uri.parse("content://media/external/images/media" + "/" + index);
                }
            }
        }

        return selectedImageUri;
    }
}
