package com.valvoza.shop.webcore.jssdk.image.imageselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the selector's thumbnails with Glide.
 */
public class SelectorImageLoader {

    /**
     * Center-cropped so each thumbnail fills its cell. The request follows the given context's
     * lifecycle.
     */
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
