/*
 * Builds directory paths as strings for file storage. Two variants point to an app files folder
 * under the external storage root, one with a fixed package folder and one with the given
 * context's package name. The third returns the context's internal cache directory. Each returns
 * null instead of throwing when the context or a directory it needs is unavailable.
 */
package com.ixmetia.otcapp.utils;

import android.content.Context;
import android.os.Environment;

public class Path {

    public static String getExternalStorageDirectory(){
        String path = null;
        if (Environment.getExternalStorageDirectory()==null) {
            return null;
        }else{
            if (Environment.getExternalStorageDirectory().getPath()==null) {
                return null;
            }else{
                // The result ends with a slash, so callers can append a file name directly.
                path=Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.evvirio.cbex/files/";
            }
        }
        return path;
    }

    public static String getExternalStorageDirectory(Context context){
        String path = null;
        if (Environment.getExternalStorageDirectory()==null) {
            return null;
        }else{
            if (Environment.getExternalStorageDirectory().getPath()==null) {
                return null;
            }else{
                path=Environment.getExternalStorageDirectory().getPath()+"/Android/data/"+context.getPackageName()+"/files/";
            }
        }
        return path;
    }
    public static String getCacheStorageDirectory(Context context) {
        String strPath = null;
        if (context == null) {
            return null;
        } else {
            if (context.getCacheDir() == null) {
                return null;
            } else {
                // Unlike the external paths, this absolute path has no trailing slash.
                strPath = context.getCacheDir().getAbsolutePath();
            }
        }
        return strPath;
    }
}
