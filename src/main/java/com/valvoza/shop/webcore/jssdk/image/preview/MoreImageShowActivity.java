/*
 * Full-screen image viewer built in code. onCreate splits the "images" extra into a list and
 * stacks a ViewPager and a bottom counter TextView on a black FrameLayout. It then ties the
 * pager's page changes to the counter. The inner adapter makes one tap-to-close ImageView per page
 * and loads it with Glide, adding the stored cookie for https urls. The images list is shared by
 * the counter and the adapter, and it is set before either of them reads it.
 */
package com.valvoza.shop.webcore.jssdk.image.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.tencent.smtt.sdk.CookieManager;
import com.valvoza.shop.webcore.jssdk.image.ImageUtils;

import java.util.List;

/**
 * Read-only preview of images: swipe between them, "n/m" at the bottom, a tap closes.
 * Extras: "images" (comma-joined urls or paths), "current_item" (start index).
 */
public class MoreImageShowActivity extends Activity {
    private List<String> images;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = ImageUtils.splitToList(getIntent().getStringExtra("images"));
        int current = getIntent().getIntExtra("current_item", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        // This is 16 dp in pixels; at density 2.0 it gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An out-of-range start index, and any index when the list is empty, leaves the pager on
        // page 0.
        if (current >= 0 && current < images.size()) {
            pager.setCurrentItem(current);
        }
        // The counter is set directly for the first page because a start of 0 is no page change,
        // so onPageSelected is not called for it.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions are zero-based, so position 1 of 3 images reads "2/3"; an empty list shows no
        // text.
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing by
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(MoreImageShowActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            String image = images.get(position);
            // The "http" prefix sends both http and https urls through GlideUrl. Anything else,
            // such as a local path, is loaded as a plain string with no headers.
            if (image.startsWith("http")) {
                // Page images may need cookies; only those stored for the image's own host are sent, and only over https.
                LazyHeaders.Builder headers = new LazyHeaders.Builder();
                String cookie = CookieManager.getInstance().getCookie(image);
                if (!TextUtils.isEmpty(cookie) && image.startsWith("https:")) {
                    headers.addHeader("Cookie", cookie);
                }
                Glide.with(MoreImageShowActivity.this).load(new GlideUrl(image, headers.build())).into(imageView);
            } else {
                Glide.with(MoreImageShowActivity.this).load(image).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager hands back the ImageView that instantiateItem returned as the key, and
            // removing it takes the off-screen page out of the container.
            container.removeView((View) object);
        }
    }
}
