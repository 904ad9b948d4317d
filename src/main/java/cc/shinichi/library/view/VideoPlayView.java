/*
 * Shows a thumbnail for an ImgsBean video and plays it in an IjkVideoView with a play/pause
 * button, a seek bar and an elapsed/total time label. setData loads the thumbnail and chooses
 * between spinner and play icon; tapping the play icon calls playVideo, which stops any earlier
 * playback, sets the path and shows the spinner. The player's onPrepared callback then hides the
 * thumbnail and shows the controls, and onCompletion brings the thumbnail and play icon back.
 * While the controls are shown, a runnable reposts itself every second to refresh the progress,
 * and hiding the controls removes it.
 */
package cc.shinichi.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.R;
import cc.shinichi.library.bean.ImgsBean;
import cc.shinichi.library.tool.utility.ui.ToastUtil;
import cc.shinichi.library.view.helper.VideoPlayHelper;

import com.zennorel.ijk.IjkVideoView;
import com.bumptech.glide.Glide;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    static final String TAG = "VideoPlayHelper";
    private IjkVideoView videoView;
    private ImageView playIcon;
    private View progressBar;
    ImageView thumbView;
    private OnClickImageListener clickImageListener;
    private OnMediaControlListener mediaControlListener;
    /**
     * Index of this item, passed to the ImagePreview big-image click listener.
     */
    private int position;
    private ImgsBean imgsBean;
    private View controlLayout;

    private SeekBar progressSeekBar;
    private TextView durationText;
    private IMediaPlayer.OnCompletionListener completionListener;
    private OnVideoPlayStateChangeListener playStateChangeListener;

    /**
     * Called from onPlayStarted, after the player reports it is prepared.
     */
    public interface OnVideoPlayStateChangeListener {
        void onPlayStateChanged();
    }

    public void setOnMediaControlListener(OnMediaControlListener mediaControlListener) {
        this.mediaControlListener = mediaControlListener;
    }


    public void setOnImageListener(OnClickImageListener imageListener) {
        this.clickImageListener = imageListener;
    }

    public void setOnVideoCompletionListener(IMediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Showing the controls also starts the progress loop, and hiding them stops it, so time text
     * only updates while visible.
     */
    private void showControls() {
        controlLayout.setVisibility(View.VISIBLE);
        startProgressUpdates();
    }

    private void hideControls() {
        controlLayout.setVisibility(View.GONE);
        stopProgressUpdates();
    }

    private ImageView controlPlayIcon;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates item_video into this view; every findViewById below depends on ids in that
        // layout.
        LayoutInflater.from(context).inflate(R.layout.item_video, this);
        playIcon = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.progress_bar);
        videoView = findViewById(R.id.video_view);
        thumbView = findViewById(R.id.iv_thumb);
        controlLayout = findViewById(R.id.llt_control);
        controlLayout.setOnClickListener(this);
        controlPlayIcon = findViewById(R.id.iv_control_play);
        progressSeekBar = findViewById(R.id.sb_progress);
        durationText = findViewById(R.id.tv_duration);


        // Notifies the local listener first, then the global ImagePreview listener with this
        // item's position.
        thumbView.setOnClickListener(view -> {
            if (clickImageListener != null) {
                clickImageListener.onImageClick();
            }

            if (ImagePreview.getInstance().getBigImageClickListener() != null) {
                ImagePreview.getInstance().getBigImageClickListener().onClick(view, position);
            }
        });

        // The selected state means paused: the first tap pauses and selects, and the next tap
        // resumes and deselects, because the flag is flipped after the branch runs.
        controlPlayIcon.setOnClickListener(view -> {
            if (controlPlayIcon.isSelected()) {
                controlPlayIcon.setImageResource(R.drawable.ic_video_control_pause);
                videoView.start();
                startProgressUpdates();
            } else {
                controlPlayIcon.setImageResource(R.drawable.ic_video_control_play);
                videoView.pause();
                stopProgressUpdates();
            }
            controlPlayIcon.setSelected(!controlPlayIcon.isSelected());
        });

        // Toggles the controls only when a mediaControlListener is set; without one, taps on the
        // video change nothing. This path does not start or stop the progress loop.
        videoView.setOnVideoClickListener(view -> {
            if (mediaControlListener != null) {
                if (controlLayout.getVisibility() == GONE) {
                    controlLayout.setVisibility(View.VISIBLE);
                    mediaControlListener.onControlVisibilityChanged(true);
                } else {
                    controlLayout.setVisibility(View.GONE);
                    mediaControlListener.onControlVisibilityChanged(false);
                }
            }
        });

        videoView.setOnClickListener(v -> {
            Log.d("red_wall,videoplayview", " mVideoView.setOnClickListener");
        });

        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);

        // Plays the bound item's videoPath and registers this view with VideoPlayHelper.
        findViewById(R.id.iv_play).setOnClickListener(v -> {
            playVideo(imgsBean.videoPath);
            VideoPlayHelper.getInstance().onPlay(this);
        });


    }


    /**
     * Converts the position to a percentage: for 30000 ms of 120000 ms the bar shows 25 and the
     * label reads "00:30 / 02:00". It then reposts itself after 1000 ms until removed.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressSeekBar.setProgress((int) ((videoView.getCurrentPosition() * 1.0 / videoView.getDuration()) * 100));
            String duration = formatTime(videoView.getCurrentPosition()) + " / " + formatTime(videoView.getDuration());
            durationText.setText(duration);
            postDelayed(this, 1000);
        }
    };

    private void startProgressUpdates() {
        post(progressRunnable);
    }

    /**
     * Drops any pending post of progressRunnable, which ends the self-reposting chain.
     */
    private void stopProgressUpdates() {
        removeCallbacks(progressRunnable);
    }


    /**
     * Must run before the play icon is tapped, since that handler reads imgsBean.videoPath.
     */
    public void setData(ImgsBean imgsBean, int position) {
        this.position = position;
        this.imgsBean = imgsBean;
        Glide.with(getContext()).load(imgsBean.imageUrl).into(thumbView);

        // The item's loading flag decides whether the spinner or the play icon is visible after
        // rebinding.
        if (!imgsBean.loading) {
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty path only shows a toast and leaves the current playback untouched.
     */
    public void playVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
            //把上次播放的重置一下。
            videoView.stopPlayback();
            videoView.setVideoPath(path);
            showLoading();
        } else {
            ToastUtil.getInstance()._short(getContext(), getContext().getString(R.string.video_play_faile));
        }
    }

    private void showThumb() {
        thumbView.setVisibility(VISIBLE);
    }

    private void hideThumb() {
        thumbView.setVisibility(GONE);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        hidePlayIcon();
    }

    public void setPlayIcon(@DrawableRes int iconRes) {
        playIcon.setImageResource(iconRes);
    }

    private void showPlayIcon() {
        playIcon.setVisibility(View.VISIBLE);
    }

    private void hidePlayIcon() {
        playIcon.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Pauses only if playing, then returns the view to its idle look: thumbnail, play icon, no
     * spinner and no controls or progress loop.
     */
    public void reset() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        showThumb();
        showPlayIcon();
        hideLoading();
        hideControls();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Runs once the player is prepared: controls on, thumbnail, spinner and play icon off, then
     * the state listener is told.
     */
    private void onPlayStarted() {
        showControls();
        hideThumb();
        showControls();
        hideLoading();
        hidePlayIcon();
        if (playStateChangeListener != null) {
            playStateChangeListener.onPlayStateChanged();
        }
    }

    /**
     * Returns to the idle look, but unlike reset it does not touch the spinner.
     */
    private void onPlayCompleted() {
        hideControls();
        showThumb();
        hideControls();
        showPlayIcon();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.d(TAG, "onPrepared:");
        onPlayStarted();
    }

    /**
     * Updates this view's UI before forwarding the event to the external completion listener.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

        Log.d(TAG, "onCompletion:");
        onPlayCompleted();
        if (completionListener != null) {
            completionListener.onCompletion(iMediaPlayer);
        }
    }

    public void release() {
        videoView.release(false);
        hideControls();
    }

    /**
     * Only logs the two error codes; nothing in the view changes, and it returns false.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.d(TAG, "onError: i = " + i + " i1 " + i1);

        return false;
    }

    /**
     * Every case only logs the info code; none changes the UI, and it returns false.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        Log.d(TAG, "onInfo: i = " + i);
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH:");
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED:");
                break;

            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_VIDEO_SEEK_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_SEEK_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_AUDIO_SEEK_RENDERING_START:");
                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Playback pauses while the thumb is dragged, so the position does not move under the user.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStartTrackingTouch progress = ");
        videoView.pause();
    }

    /**
     * Maps the 0 to 100 bar value to milliseconds: progress 25 of a 120000 ms video seeks to 30000
     * ms, then playback resumes.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch progress = " + seekBar.getProgress());
        videoView.seekTo((int) ((videoView.getDuration() * 1.0 / 100) * seekBar.getProgress()));
        videoView.start();
    }

    /**
     * Minutes are not wrapped at 60: 3725000 ms gives 3725 s, 62 minutes and 5 seconds, shown as
     * "62:05".
     */
    private String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60);

        String secondsStr = (seconds >= 10 ? String.valueOf(seconds) : "0" + seconds);
        String minutesStr = (minutes >= 10 ? String.valueOf(minutes) : "0" + minutes);

        return minutesStr + ":" + secondsStr;
    }

    /**
     * Takes a position in milliseconds and passes it straight to the player.
     */
    public void seekTo(int currentDuration) {
        if (videoView != null) {
            videoView.seekTo(currentDuration);
        }
    }

    public void setOnVideoPlayStateChangeListener(OnVideoPlayStateChangeListener playStateChangeListener) {
        this.playStateChangeListener = playStateChangeListener;
    }

    /**
     * Told whether the controls became visible each time the video is tapped.
     */
    public interface OnMediaControlListener {

        void onControlVisibilityChanged(boolean isShow);
    }

    public interface OnClickImageListener {

        void onImageClick();
    }
}
