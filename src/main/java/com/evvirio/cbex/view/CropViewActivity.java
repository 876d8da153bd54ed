package com.evvirio.cbex.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.SnackUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "path" extra for the avatar: shows it, and on 确定 cuts the centred
 * square, writes it to CROP_IMG on the external storage and hands the written path back
 * ("path") with RESULT_OK. Leaving with back hands back nothing.
 */
public class CropViewActivity extends BaseActivity {

    public static final String CROP_IMG = "bjhl_crop_img.png";
    /** The longest side a picture is read at. */
    private static final int MAX_SIDE = 1280;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Height 0 with weight 1 gives the picture all the space left above the button.
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        layout.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // A null or unreadable path finishes the activity with no result set.
        bitmap = decode(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            SnackUtil.ShowToast(this, "图片读取失败");
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The file name, under the external storage, the cropped picture is written to. */
    protected String getCropName() {
        return CROP_IMG;
    }

    /** Width to height of the cut, or 0 to keep the whole picture. */
    protected float getAspect() {
        return 1f;
    }

    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so a large photo is never fully decoded here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longest side fits. Example: 4000x3000 gives 4000, 2000,
        // then 1000 at sample 4, so the picture is read at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap crop = bitmap;
        float aspect = getAspect();
        // An aspect of 0 or less writes the whole picture uncut.
        if (aspect > 0) {
            int cw = w;
            // Example: 1000x750 at aspect 1 gives ch = 1000, which exceeds 750, so the cut is
            // 750x750 at x offset 125 and y offset 0.
            int ch = Math.round(w / aspect);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * aspect);
            }
            crop = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        // The name is the same on every save, so each crop overwrites the one before.
        File file = new File(Environment.getExternalStorageDirectory(), getCropName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the activity stays open, so the user can press again.
            SnackUtil.ShowToast(this, "图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
