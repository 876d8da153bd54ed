/*
 * Shows image URLs as carousel pages; a tap opens ShowWebImageActivity with the URL in the "image"
 * extra. Helpers also get a bitmap, either from a BitmapUtils memory cache or by downloading it
 * with HttpURLConnection. They write it to a fixed file name under the global image-cache folder
 * and ask the system to display that file. The download-and-save path is wrapped in an AsyncTask
 * so the blocking network read runs off the main thread. Because the file names are fixed, each
 * save replaces the previous file.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.adapter.LBaseAdapter;
import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.ShowWebImageActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BannerImgAdapter implements LBaseAdapter<String> {
    private Context mContext;
    private BitmapUtils bitmapUtils;

    public BannerImgAdapter(Context context) {
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public View getView(LMBanners banner, Context context, int position, final String data) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.banner_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_image);
        bitmapUtils.display(imageView, data);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImage(data);
            }
        });
        return view;
    }


    public void openImage(String data) {
        Intent intent = new Intent();
        intent.putExtra("image", data);
        intent.setClass(mContext, ShowWebImageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Reads the bitmap only from memory cache, then hands it to saveCroppedImage, which writes and
     * displays it, and finally shows a toast with a fixed text.
     */
    public void demo(String url) {
        BitmapUtils bitmapUtils = new BitmapUtils(mContext);
        Bitmap bitmap = bitmapUtils.getBitmapFromMemCache(url, null);
        saveCroppedImage(bitmap);
        SnackUtil.ShowToast(mContext, "meiyichangg");

    }

    private void saveCroppedImage(Bitmap bmp) {
        File file = new File(GlobalContants.BASE_IMAGE_CACHE);
        if (!file.exists()) {
            file.mkdir();
        }

        // Joined with no separator, so the cache-folder constant has to end with a slash for the
        // file to land inside that folder.
        String fileName = GlobalContants.BASE_IMAGE_CACHE + "temp_cropped.jpg";
        file = new File(fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = new File(fileName);
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        mContext.startActivity(intent);
    }

    /**
     * params[0] is the image URL. doInBackground runs on a worker thread, so the download happens
     * there, and the viewer is then started from that same thread.
     */
    class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Bitmap bitmap = GetImageInputStream(params[0]);
            String path = GlobalContants.BASE_IMAGE_CACHE;
            SavaImage(bitmap, path);
            // Must match the name SavaImage writes; here the folder and file are joined with "/".
            File file = new File(path + "/temp_cropped.png");
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            mContext.startActivity(intent);
            return null;
        }
    }

    /**
     * Uses a 6000 ms connect timeout and no caches. It returns null if any exception occurs, and
     * BitmapFactory.decodeStream also returns null when the bytes cannot be decoded.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Creates a single-level folder if needed, then writes the bitmap at JPEG quality 100 to the
     * fixed name temp_cropped.png, replacing any earlier file. Exceptions are printed and
     * swallowed.
     */
    public void SavaImage(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            FileOutputStream fos = new FileOutputStream(path + "/temp_cropped.png");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
