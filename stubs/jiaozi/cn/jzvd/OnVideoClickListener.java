// Stand-in for the app's JiaoZiVideoPlayer fork (cn.jzvd.OnVideoClickListener): told when a
// player starts playing (a) or is paused (b), with its screen kind.
package cn.jzvd;

public interface OnVideoClickListener {
    void a(int screen);

    void b(int screen);
}
