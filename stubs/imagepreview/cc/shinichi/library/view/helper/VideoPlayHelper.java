// Stand-in for the image-preview library (view.helper.VideoPlayHelper): remembers the one
// VideoPlayView that plays, so a page change or a stop can halt it.
package cc.shinichi.library.view.helper;

import cc.shinichi.library.view.VideoPlayView;

public class VideoPlayHelper {
    private static final VideoPlayHelper INSTANCE = new VideoPlayHelper();
    private VideoPlayView current;

    public static VideoPlayHelper getInstance() {
        return INSTANCE;
    }

    /** view starts playing: any other playing view is reset first. */
    public void onPlay(VideoPlayView view) {
        if (current != null && current != view) current.reset();
        current = view;
    }

    /** The page changed: the playing view goes back to its thumbnail. */
    public void onPageChanged() {
        if (current != null) current.reset();
    }

    /** The screen stopped: same as a page change. */
    public void onStop() {
        onPageChanged();
    }

    /** The player is released and forgotten. */
    public void release() {
        if (current != null) current.release();
        current = null;
    }
}
