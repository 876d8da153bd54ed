/*
 * Turns an image URL into a thumbnail request on the PICTURE_SERVICE host by Base64-encoding the
 * URL with size fields and appending .jpg.
 */
package com.ixmetia.otcapp.utils;

import android.util.Base64;

public class PictureQualityUtils {
    //图片低质量
    public static String getLowQuality(String url) {
        String beforeUrl = url + "|690|300";
        byte[] encode = Base64.encode(beforeUrl.getBytes(), Base64.DEFAULT);
        // Padding is dropped here and the line breaks Base64.DEFAULT inserts are removed below,
        // leaving one continuous token; a 10-byte descriptor, for example, would otherwise end in
        // two equals signs.
        String str = new String(encode).replace("=", "");

        return (Constant.PICTURE_SERVICE + str + ".jpg").replaceAll("\r|\n", "").toString();
    }

    public static String getLowQualitys(String url, int width, int height) {
        // The fourth field is always 1; width 200 and height 100 give the URL followed by
        // |200|100|1 before encoding.
        String beforeUrl = url + "|" + width + "|" + height + "|" + 1;
        byte[] encode = Base64.encode(beforeUrl.getBytes(), Base64.DEFAULT);
        String str = new String(encode).replace("=", "");

        return (Constant.PICTURE_SERVICE + str + ".jpg").replaceAll("\r|\n", "").toString();
    }
}
