// Stand-in for the JiaoZi-style video player (com.dawn.videoplayerlibrary): plays a video URL in a platform VideoView, one player at a time.
package com.dawn.videoplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * setUp gives the URL; start plays it, pausing whichever other player was playing. The subclass
 * draws the controls and is told when playing starts or stops.
 */
public abstract class JZVideoPlayer extends FrameLayout {

    private static JZVideoPlayer sCurrent;
    private static JZUserAction sUserAction;

    protected final VideoView mVideoView;
    protected String mUrl;
    protected int mScreen;
    private boolean mPrepared;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayingChanged(false);
            }
        });
    }

    /** objects: the title, for the controls that show one. */
    public void setUp(String url, int screen, Object... objects) {
        // objects is ignored here; the library's standard player shows objects[0] as its title.
        mUrl = url;
        mScreen = screen;
        mPrepared = false;
    }

    public static void setJzUserAction(JZUserAction userAction) {
        sUserAction = userAction;
    }

    /** Pauses the player that is playing, if any (for the host's onPause). */
    public static void goOnPlayOnPause() {
        if (sCurrent != null && sCurrent.mVideoView.isPlaying()) {
            sCurrent.pause();
        }
    }

    protected void start() {
        if (sCurrent != null && sCurrent != this) {
            sCurrent.pause();
        }
        sCurrent = this;
        if (!mPrepared) {
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mPrepared = true;
        }
        mVideoView.start();
        // Also sent on resume here; the library sends ON_CLICK_RESUME then.
        tellUser(JZUserAction.ON_CLICK_START_ICON);
        onPlayingChanged(true);
    }

    protected void pause() {
        mVideoView.pause();
        tellUser(JZUserAction.ON_CLICK_PAUSE);
        onPlayingChanged(false);
    }

    private void tellUser(int type) {
        if (sUserAction != null) {
            sUserAction.onEvent(type, mUrl, mScreen);
        }
    }

    protected abstract void onPlayingChanged(boolean playing);

    @Override
    protected void onDetachedFromWindow() {
        if (sCurrent == this) {
            mVideoView.stopPlayback();
            mPrepared = false;
            sCurrent = null;
        }
        super.onDetachedFromWindow();
    }
}
