/*
 * Stacks a ViewPager and a bottom-right counter TextView in a FrameLayout. addImageURL stores the
 * URLs, installs a new ShowAdapter and sets the counter to the first page; a page-change listener
 * then updates the counter on each selection. The VR flag set by setVr or cleared by setResetDef
 * is read when a page view is created, so it affects only pages created after it is set.
 */
package com.evvirio.cbex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvirio.cbex.uisfpm.ShowVrActivity;

/**
 * Picture pager at the top of a project page, with an "n/total" counter. When VR is on, the
 * first picture opens the project's VR view.
 */
public class ProShowView extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView counter;
    /**
     * Starts as an empty array so the adapter and counter work before any URLs arrive.
     */
    private String[] imageUrls = new String[0];
    private boolean isVr;
    private String vrLink;
    private String vrTitle;

    public ProShowView(Context context) {
        this(context, null);
    }

    public ProShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        counter = new TextView(context);
        counter.setTextColor(Color.WHITE);
        // 8 dp turned into pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        counter.setPadding(padding, padding, padding, padding);
        addView(counter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the first page reads "1/total".
                showCounter(position);
            }
        });
    }

    /**
     * With reset true the VR entry of an earlier load is cleared before the next pictures come.
     */
    public void setResetDef(boolean reset) {
        if (reset) {
            isVr = false;
            vrLink = null;
            vrTitle = null;
        }
    }

    public void setVr(boolean isVr, String vrLink, String vrTitle) {
        this.isVr = isVr;
        this.vrLink = vrLink;
        this.vrTitle = vrTitle;
    }

    public void addImageURL(String[] imageUrl) {
        // imageUrl must not be null: getCount and showCounter read its length.
        this.imageUrls = imageUrl;
        // A new adapter each call makes the pager build its pages from the new array.
        viewPager.setAdapter(new ShowAdapter());
        showCounter(0);
    }

    private void showCounter(int position) {
        // No pictures leave the counter blank; page index 2 of 5 URLs reads "3/5".
        counter.setText(imageUrls.length == 0 ? "" : (position + 1) + "/" + imageUrls.length);
    }

    private class ShowAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object instantiateItem returns, so matching is by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imageUrls[position]).centerCrop().into(imageView);
            // Only the first picture gets a tap handler, and only if isVr was true when that page
            // view was built.
            if (isVr && position == 0) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The VR page is started only from an Activity context; from any other
                        // context the tap does nothing.
                        if (getContext() instanceof Activity) {
                            Intent intent = new Intent(getContext(), ShowVrActivity.class);
                            // vrLink and vrTitle are read at tap time, so a later setVr or reset
                            // changes what the tap opens.
                            intent.putExtra("url", vrLink);
                            intent.putExtra("title", vrTitle);
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
