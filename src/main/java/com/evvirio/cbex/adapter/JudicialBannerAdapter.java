/*
 * Builds the pages of a swipeable banner from a list of URLs: entries containing ".mp4" become a
 * video player page, and all others become an image page inside a RelativeLayout. updateSFPM loads
 * the list and slots the video URL from the bean into it. The video goes to index 1 when VR mode
 * is on, so a VR cover keeps index 0, and to index 0 otherwise, which means setVr must run before
 * updateSFPM for the placement to match. instantiateItem picks the page layout for each URL, and
 * its click handler either opens the VR viewer for page 0 in VR mode or opens the image viewer
 * through openImage. A one-slot tag array per page carries a failed-load flag from the Glide
 * listener to the click handler.
 */
package com.evvirio.cbex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.BusDetail;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.ShowWebImageActivity;
import com.evvirio.cbex.uisfpm.ShowVrActivity;
import com.evvirio.cbex.util.BlurBitmap;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dawn.videoplayerlibrary.JZVideoPlayer;
import com.dawn.videoplayerlibrary.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 司法推荐
 */

public class JudicialBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> imgUrls;
    private List<String> tags;
    /**
     * Selects the error thumbnail for video pages: 1 uses the auction placeholder, and any other
     * value uses the generic failure image.
     */
    private int type = 0;
    /**
     * Supplies the video URL inserted by updateSFPM and the cover image for video pages;
     * instantiateItem dereferences it on the video path, so it must be non-null whenever the list
     * holds a ".mp4" entry.
     */
    BusDetail.SpdzInfoBean spdzInfoBean;
    private KSBJListenerInterface ksbjListener;
    /**
     * When true, page 0 is treated as the VR entry: it gets a blurred image with a centred VR
     * icon, and its click opens ShowVrActivity with vrLink and vrTitle.
     */
    private boolean isVr;
    private String vrLink;
    private String vrTitle;

    public JudicialBannerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setVr(boolean isVr, String vrLink, String vrTitle) {
        this.isVr = isVr;
        this.vrLink = vrLink;
        this.vrTitle = vrTitle;
    }

    public void updateSFPM(List<String> imgUrls, BusDetail.SpdzInfoBean spdzInfoBean, int type) {
        this.type = type;
        this.spdzInfoBean = spdzInfoBean;
        // Old entries are emptied first; when the new list is null, the emptied old list stays in
        // place, so getCount returns 0.
        if (this.imgUrls != null) {
            this.imgUrls.clear();
        }
        if (this.tags != null) {
            this.tags.clear();
        }
        // Stored by reference, not copied, so the inserts below also appear in the caller's list.
        if (imgUrls != null) {
            this.imgUrls = imgUrls;
        }

        // tags is a separate copy of imgUrls, so each insert below adds one entry to each list.
        // If imgUrls is null here, tags ends up null.
        this.tags = imgUrls == null ? null : new ArrayList<>(imgUrls);

        // In VR mode the video goes to index 1, which needs at least one entry already in the
        // list; e.g. [vr.jpg, a.jpg] becomes [vr.jpg, v.mp4, a.jpg], while without VR it becomes
        // [v.mp4, vr.jpg, a.jpg].
        if (spdzInfoBean != null && !TextUtils.isNull(spdzInfoBean.getDURL())) {
            if (isVr) {
                this.imgUrls.add(1, spdzInfoBean.getDURL());
                this.tags.add(1, spdzInfoBean.getDURL());
            } else {
                this.imgUrls.add(0, spdzInfoBean.getDURL());
                this.tags.add(0, spdzInfoBean.getDURL());
            }
        }
    }

    public void setKsbjListener(KSBJListenerInterface ksbjListener) {
        this.ksbjListener = ksbjListener;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager builds nothing until updateSFPM supplies a
        // list.
        return imgUrls == null ? 0 : imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The modulo keeps the index inside the list; tags is read the same way, so both lists
        // must stay the same length, which updateSFPM keeps by inserting into both.
        final String imgUrl = imgUrls.get(position % imgUrls.size());
        // A one-element array lets the anonymous Glide listener overwrite the value later; the
        // click handler reads it at click time, after any load failure has been recorded.
        final String[] tag = {tags.get(position % tags.size())};
        if (!imgUrl.contains(".mp4")) {
            final RelativeLayout relativeLayout = new RelativeLayout(mContext);
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageParams);
            // A URL containing "bd_default" marks a placeholder entry: only local images are
            // shown, and a click opens the viewer with "sfpm".
            if (imgUrl.contains("bd_default")) {
                if (isVr) {
                    // VR placeholder: the local video image is blurred, and the 56dp VR icon is
                    // centred over it.
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.img_video);
                    Bitmap blur = BlurBitmap.blur(mContext, bitmap);
                    imageView.setImageBitmap(blur);

                    ImageView vrIcon = new ImageView(mContext);
                    vrIcon.setBackgroundResource(R.mipmap.vr_icon);

                    RelativeLayout.LayoutParams vrParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vrParams.width = ScreenUtil.dip2px(56);
                    vrParams.height = ScreenUtil.dip2px(56);
                    vrParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    vrIcon.setLayoutParams(vrParams);
                    relativeLayout.addView(imageView);
                    relativeLayout.addView(vrIcon);
                } else {
                    Glide.with(mContext).load(R.mipmap.sfpm_default).centerCrop().into(imageView);
                    relativeLayout.addView(imageView);
                }
            } else {
                // VR cover loaded from the network, blurred with radius 8, with img_video shown
                // until it loads.
                if (position == 0 && isVr) {
                    ImageView vrIcon = new ImageView(mContext);
                    vrIcon.setBackgroundResource(R.mipmap.vr_icon);

                    RelativeLayout.LayoutParams vrParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vrParams.width = ScreenUtil.dip2px(56);
                    vrParams.height = ScreenUtil.dip2px(56);
                    vrParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    vrIcon.setLayoutParams(vrParams);

                    Glide.with(mContext).load(imgUrl).bitmapTransform(new BlurTransformation(mContext, 8))
                            .placeholder(R.mipmap.img_video).into(imageView);
                    relativeLayout.addView(imageView);
                    relativeLayout.addView(vrIcon);
                } else {
                    Glide.with(mContext).load(imgUrl).error(R.mipmap.loading_failed_bd)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Records the failure so a later click opens the viewer with
                                    // "fail" instead of the broken URL; returning false lets Glide
                                    // still show the error image.
                                    tag[0] = "fail";
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            }).
                            centerCrop().into(imageView);
                    relativeLayout.addView(imageView);
                }
            }
            container.addView(relativeLayout);
            // The listener is notified first on every click, even when the VR branch then returns
            // early.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ksbjListener != null) {
                        ksbjListener.ksbjListener(position);
                    }
                    if(isVr && position == 0){
                        // The VR viewer is started only from an Activity context; from any other
                        // context this click does nothing more.
                        if(mContext instanceof Activity){
                            Intent intent = new Intent(mContext, ShowVrActivity.class);
                            intent.putExtra("url", vrLink);
                            intent.putExtra("title", vrTitle);
                            mContext.startActivity(intent);
                        }
                        return;
                    }
                    if (imgUrl.contains("bd_default")) {
                        openImage("sfpm");
                    } else if ("fail".equals(tag[0])) {
                        openImage("fail");
                    } else {
                        openImage(imgUrl);
                    }

                    // The scale-in animation applies to the viewer just started by openImage, so
                    // it must follow that call.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).overridePendingTransition(R.anim.scale_alpha_in, 0);
                    }
                }
            });

            return relativeLayout;
        } else { // 视频
            // Video page: the player itself is the page and the key object, and this adapter gives
            // it no click handler.
            JZVideoPlayerStandard jzVideoPlayerStandard = new JZVideoPlayerStandard(mContext);
            jzVideoPlayerStandard.setUp(imgUrl, 0, "");
            if (type == 1) {  //司法拍卖的详情
                Glide.with(mContext).load(spdzInfoBean.getPICRS()).error(R.mipmap.sfpm_default_play).into(jzVideoPlayerStandard.thumbImageView);
            } else {           //非司法拍卖的详情
                Glide.with(mContext).load(spdzInfoBean.getPICRS()).error(R.mipmap.loading_failed_bd).into(jzVideoPlayerStandard.thumbImageView);
            }
            // Clears the user-action callback through a static setter of the player library, so it
            // affects every player, not just this page.
            JZVideoPlayer.setJzUserAction(null);
            container.addView(jzVideoPlayerStandard);
            return jzVideoPlayerStandard;
        }
    }

    /**
     * Opens ShowWebImageActivity with the path under the "image" extra; callers pass either a URL
     * or one of the markers "sfpm" and "fail".
     */
    public void openImage(String bigPath) {
        Intent intent = new Intent();
        intent.putExtra("image", bigPath);
        intent.setClass(mContext, ShowWebImageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 重新播放
     */
    public void playOnPause() {
        // A static call into the player library, not tied to any page built by this adapter.
        JZVideoPlayer.goOnPlayOnPause();
    }
}
