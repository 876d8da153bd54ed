// Stand-in for the JiaoZi-style video player (com.dawn.videoplayerlibrary): the player with a thumbnail and a play button over it.
package com.dawn.videoplayerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * Until played, and again when paused or finished, the thumbnail and a play button cover the
 * video. A tap on the play button plays; a tap on the playing video pauses it.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    public ImageView thumbImageView;
    private final ImageView startButton;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the playing video pauses it here; in the library it shows the controls.
                if (mVideoView.isPlaying()) {
                    pause();
                }
            }
        });
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        startButton.setVisibility(playing ? GONE : VISIBLE);
        thumbImageView.setVisibility(playing ? GONE : VISIBLE);
    }
}
