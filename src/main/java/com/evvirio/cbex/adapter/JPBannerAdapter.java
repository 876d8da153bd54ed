/*
 * Feeds a ViewPager an endlessly repeating banner of images and, optionally, one video, built from
 * a list of URLs. update replaces the URL list and puts the video URL first. getCount then reports
 * Integer.MAX_VALUE pages, and instantiateItem maps each page onto the list by remainder. Image
 * pages open a full-screen viewer on tap, while a URL containing ".mp4" becomes a video player
 * whose thumbnail comes from the same bean.
 */
package com.evvirio.cbex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.ui.avtivity.ShowWebImageActivity;
import com.evvirio.cbex.util.TextUtils;
import com.bumptech.glide.Glide;
import com.dawn.videoplayerlibrary.JZVideoPlayer;
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard;

import java.util.List;

public class JPBannerAdapter extends PagerAdapter {
    private List<String> imgUrls;
    BusDetail.SpdzInfoBean spdzInfoBean;
    private Context mContext;

    public JPBannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void update(List<String> imgUrls, BusDetail.SpdzInfoBean spdzInfoBean) {
        this.spdzInfoBean = spdzInfoBean;
        // Clearing empties the list object passed in by the previous update call, and that object
        // belongs to the caller.
        if (this.imgUrls != null) this.imgUrls.clear();
        // With a null argument the old, now cleared list is kept; the list is then empty and
        // getCount reports no pages.
        if (imgUrls != null) this.imgUrls = imgUrls;
        // The video URL is inserted at index 0 so it becomes the first page; this needs a non-null
        // list at this point.
        if (spdzInfoBean != null && !TextUtils.isNull(spdzInfoBean.getDURL())) {
            this.imgUrls.add(0, spdzInfoBean.getDURL());
        }
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes paging effectively endless. An empty or absent list reports
        // zero, so instantiateItem never takes a remainder by zero.
        return imgUrls == null || imgUrls.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here and in destroyItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages wrap around the list: with three URLs, page 7 uses index 7 % 3 = 1.
        String url = imgUrls.get(position % imgUrls.size());
        if (!url.contains(".mp4")) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 图像拉伸,x全屏
            Glide.with(mContext).load(url).error(R.mipmap.loading_failed_bd).into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImage(url);
                    if (mContext instanceof Activity)
                        ((Activity) mContext).overridePendingTransition(R.anim.scale_alpha_in, 0);
                }
            });
            return imageView;
        } else {
            // The video branch reads the thumbnail from spdzInfoBean, so it relies on update
            // having stored a non-null bean.
            JZVideoPlayerStandard jzVideoPlayerStandard = new JZVideoPlayerStandard(mContext);
            jzVideoPlayerStandard.setUp(url, 0, "");
            Glide.with(mContext).load(spdzInfoBean.getPICRS()).error(R.mipmap.loading_failed_bd).into(jzVideoPlayerStandard.thumbImageView);
            JZVideoPlayer.setJzUserAction(null);
            container.addView(jzVideoPlayerStandard);
            return jzVideoPlayerStandard;
        }
    }

    /**
     * 大图显示图片
     *
     * @param imageUrl 图片的地址
     */
    public void openImage(String imageUrl) {
        Intent intent = new Intent();
        intent.putExtra("image", imageUrl);
        intent.setClass(mContext, ShowWebImageActivity.class);
        mContext.startActivity(intent);
    }

    public void playOnPause(){
        JZVideoPlayer.goOnPlayOnPause();
    }
}
