/*
 * Builds its only view in code: one ImageView fills the window, a click anywhere on it finishes
 * the activity, and Glide loads the address into it after the content is set.
 */
package com.evvirio.cbex.ui.avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvirio.cbex.base.BaseActivity;

/**
 * Shows a banner picture, the address in the "image" extra, full screen; a tap closes it.
 */
public class ShowWebImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the whole picture visible, scaled without distortion.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
    }
}
