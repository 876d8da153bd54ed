package com.evvirio.cbex.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File helpers: camera capture into a file, file lookup and size.
 */
public class FileUtils {
    /**
     * This must match the authority of the app's FileProvider; getUriForFile throws
     * IllegalArgumentException otherwise.
     */
    private static final String AUTHORITY = "com.evvirio.cbex.provider";

    /**
     * Opens the camera to take a picture into the given file; the result comes back to the
     * activity with the request code.
     */
    public static void startActionCapture(Activity activity, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            // These flags let the camera app write the picture through the content address.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file at the path, or null for a blank path.
     */
    public static File getFileByPath(String path) {
        return StringUtil.isNull(path) || path.trim().length() == 0 ? null : new File(path);
    }

    /**
     * Size in bytes; 0 for a missing file or a directory.
     */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }
}
