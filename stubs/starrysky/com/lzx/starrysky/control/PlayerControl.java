// Stand-in for StarrySky (com.lzx.starrysky.control.PlayerControl): the music player, under the
// names the project calls.
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

public interface PlayerControl {
    int STATE_NONE = 0;
    int STATE_STOPPED = 1;
    int STATE_PAUSED = 2;
    int STATE_PLAYING = 3;

    /** Plays song from its start. */
    void a(SongInfo song);

    /** Stops playing and forgets the song. */
    void a();

    /** Resumes a paused song. */
    void b();

    /** Pauses. */
    void c();

    /** Repeat mode: 1 repeats the current song, anything else plays it once. */
    void c(int repeatMode);

    boolean x();

    /** True while a song is paused. */
    boolean y();

    /** The current song, or null. */
    SongInfo l();

    /** One of the STATE_ values. */
    int w();
}
