/*
 * Holds a ViewPager whose SlideAdapter loads each URL with Glide into a centre-cropped ImageView.
 * addImageURL stores the URLs and links, installs a new adapter and restarts one repeating task on
 * a main-thread Handler; the task moves the pager one page on, wrapping to the first, and reposts
 * itself. Detaching from the window removes the task.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Auto-playing banner of the home page. Image i is shown for PLAY_INTERVAL_MS before the next
 * one; tapping it opens link i in the browser.
 */
public class SlideShowView extends FrameLayout {

    private static final long PLAY_INTERVAL_MS = 4000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper so the task changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] imageUrls = new String[0];
    private List<String> links;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image there is nothing to advance; with 3 images, page 2 goes to (2
            // + 1) % 3 = 0, the first.
            if (imageUrls.length > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.length);
            }
            // Reposts whether or not it advanced, so the loop runs until removed.
            handler.postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the banner's images; links.get(i) is the page opened by a tap on imageUrl[i].
     */
    public void addImageURL(String[] imageUrl, List<String> links) {
        this.imageUrls = imageUrl;
        this.links = links;
        viewPager.setAdapter(new SlideAdapter());
        // Removing first keeps a single task queued, so repeated calls do not stack extra page
        // turns.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, PLAY_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while detached; only a later addImageURL starts it again.
        handler.removeCallbacks(playTask);
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imageUrls[position]).centerCrop().into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // links may be null or shorter than the images; taps on such pages, or on
                    // links not starting with "http" (which also admits "https"), do nothing.
                    if (links != null && position < links.size() && links.get(position) != null
                            && links.get(position).startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)));
                        // The new-task flag lets the browser start even when the view's context is
                        // not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps, the object returned by
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
