// Stand-in for the app's fork of JiaoZiVideoPlayer 6.2.x (cn.jzvd.JZVideoPlayerStandard): the
// standard player with the fork's additions (type, duration and size labels, play and error
// listeners).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JZVideoPlayerStandard extends JZVideoPlayer {

    /** Told when playback fails. */
    public interface OnPlayErrorListener {
        void onPlayError();
    }

    private int type;
    private String videoSize = "";
    private OnVideoClickListener videoClickListener;
    private OnPlayErrorListener playErrorListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The style the list shows the player in (1 feed, 3 video list). */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDuration(String duration) {
        totalTimeTextView.setText(duration == null ? "" : duration);
    }

    /** The size of the video file, told before playing on a metered network. */
    public void setVideoSize(String size) {
        videoSize = size == null ? "" : size;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        videoClickListener = listener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener listener) {
        playErrorListener = listener;
    }

    @Override
    public void startVideo() {
        if (videoClickListener != null) videoClickListener.onVideoStart(currentScreen);
        super.startVideo();
    }

    @Override
    public void onStatePause() {
        if (videoClickListener != null) videoClickListener.onVideoPause(currentScreen);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playErrorListener != null) playErrorListener.onPlayError();
    }

    public static void releaseAllVideos() {
        JZVideoPlayer.releaseAllVideos();
    }
}
