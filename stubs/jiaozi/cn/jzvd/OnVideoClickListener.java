// Stand-in for the app's JiaoZiVideoPlayer fork (cn.jzvd.OnVideoClickListener): told when a
// player starts playing or is paused, with its screen kind.
package cn.jzvd;

public interface OnVideoClickListener {
    void onVideoStart(int screen);

    void onVideoPause(int screen);
}
