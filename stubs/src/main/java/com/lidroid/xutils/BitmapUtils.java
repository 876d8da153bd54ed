// Stand-in for xUtils 2 (com.lidroid.xutils): loads images from URLs into ImageViews through Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class BitmapUtils {

    private int loadFailedImage;

    public BitmapUtils(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Images that fail to load from now on show this resource. */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    /** Loads the image off the main thread and shows it in the view, or the failed-load image. */
    public void display(ImageView imageView, String uri) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(loadFailedImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    /** The bitmap already loaded for uri and still held in memory, or null. */
    public Bitmap getBitmapFromMemCache(String uri, Object config) {
        // config is ignored here; xUtils matches the cached bitmap to the display config too.
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
        return cached.isEmpty() ? null : cached.get(0);
    }
}
