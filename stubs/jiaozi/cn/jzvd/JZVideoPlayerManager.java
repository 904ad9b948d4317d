// Stand-in for JiaoZiVideoPlayer 6.2.x (cn.jzvd.JZVideoPlayerManager): the player that plays now.
package cn.jzvd;

public class JZVideoPlayerManager {
    private static JZVideoPlayer firstFloor;

    public static JZVideoPlayer getCurrentJzvd() {
        return firstFloor;
    }

    public static void setFirstFloor(JZVideoPlayer jzvd) {
        firstFloor = jzvd;
    }

    public static void completeAll() {
        // Library also completes the player.
        firstFloor = null;
    }
}
