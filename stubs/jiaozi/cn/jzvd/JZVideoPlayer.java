// Stand-in for JiaoZiVideoPlayer 6.2.x as the app's fork extends it (cn.jzvd.JZVideoPlayer): a
// player frame with a cover, title, start button and times. There is no media engine here:
// starting marks this player as the one playing and shows it so; nothing is decoded.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class JZVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_WINDOW_TINY = 3;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int currentState = -1;
    public int currentScreen = -1;
    public Object[] objects;
    public Object[] dataSourceObjects;
    public int currentUrlMapIndex = 0;
    public int positionInList = -1;

    public ImageView startButton;
    public ImageView thumbImageView;
    public ImageView tinyBackImageView;
    public TextView titleTextView;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        currentTimeTextView = new TextView(context);
        currentTimeTextView.setTextColor(Color.WHITE);
        addView(currentTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        totalTimeTextView = new TextView(context);
        totalTimeTextView.setTextColor(Color.WHITE);
        addView(totalTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        tinyBackImageView = new ImageView(context);
        tinyBackImageView.setVisibility(GONE);
        addView(tinyBackImageView, new LayoutParams(size / 2, size / 2, Gravity.TOP | Gravity.START));
        setState(CURRENT_STATE_NORMAL);
    }

    /** Shows url with the given screen kind; objects[0], when given, is the title. */
    public void setUp(String url, int screen, Object... objects) {
        // Unlike 6.2.x, which puts the url in a LinkedHashMap as dataSourceObjects[0], this stub
        // passes the bare url as the only element of the array.
        setUp(new Object[]{url}, 0, screen, objects);
    }

    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        this.dataSourceObjects = dataSourceObjects;
        this.currentUrlMapIndex = defaultUrlMapIndex;
        this.currentScreen = screen;
        this.objects = objects;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
    }

    public Object getCurrentUrl() {
        return JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex);
    }

    /** Becomes the one playing player; a missing url is a playback error. */
    public void startVideo() {
        Object url = getCurrentUrl();
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current != this) current.setState(CURRENT_STATE_NORMAL);
        JZVideoPlayerManager.setFirstFloor(this);
        if (url == null || url.toString().isEmpty()) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        JZMediaManager.setCurrentDataSource(url);
        // Goes straight to playing, where 6.2.x first passes through CURRENT_STATE_PREPARING while
        // its media engine prepares the source.
        setState(CURRENT_STATE_PLAYING);
    }

    public void setState(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                onStateNormal();
        }
    }

    public void onStateNormal() {
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    public void onStatePlaying() {
        thumbImageView.setVisibility(GONE);
    }

    public void onStatePause() {
    }

    public void onStateError() {
        thumbImageView.setVisibility(VISIBLE);
    }

    public void resetProgressAndTime() {
        // 6.2.x also zeroes the progress bar and the total time; here the total time keeps
        // whatever setDuration put there.
        currentTimeTextView.setText("00:00");
    }

    /** top, bottom, start, loading, thumb, bottom progress and retry visibilities, as 6.2.x takes them. */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Only four of the seven arguments act here: loadingPro, bottomPro and retryLayout are
        // ignored, and bottomCon hides just the current time, not the total time, unlike 6.2.x,
        // which sets each of its control views.
        titleTextView.setVisibility(topCon);
        currentTimeTextView.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        thumbImageView.setVisibility(thumbImg);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (currentState == CURRENT_STATE_PLAYING) {
                setState(CURRENT_STATE_PAUSE);
            } else {
                startVideo();
            }
        }
    }

    /** Stops whatever plays. */
    public static void releaseAllVideos() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null) current.setState(CURRENT_STATE_NORMAL);
        JZVideoPlayerManager.completeAll();
        JZMediaManager.setCurrentDataSource(null);
    }

    /** Leaves full screen if the playing player is in it; true when the back press was used so. */
    public static boolean backPress() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            // Only the field changes here, unlike 6.2.x: the player is not moved back out of a
            // full-screen window, and a tiny window is not left either.
            current.currentScreen = SCREEN_WINDOW_NORMAL;
            return true;
        }
        return false;
    }
}
