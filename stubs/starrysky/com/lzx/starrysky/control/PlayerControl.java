// Stand-in for StarrySky (com.lzx.starrysky.control.PlayerControl): the music player.
package com.lzx.starrysky.control;

import com.lzx.starrysky.provider.SongInfo;

public interface PlayerControl {
    int STATE_NONE = 0;
    int STATE_STOPPED = 1;
    int STATE_PAUSED = 2;
    int STATE_PLAYING = 3;

    /** Plays song from its start. */
    void playMusicByInfo(SongInfo song);

    /** Stops playing and forgets the song. */
    void stopMusic();

    /** Resumes a paused song. */
    void restoreMusic();

    /** Pauses. */
    void pauseMusic();

    /** Repeat mode: 1 repeats the current song, anything else plays it once. */
    void setRepeatMode(int repeatMode);

    boolean isPlaying();

    /** True while a song is paused. */
    boolean isPaused();

    /** The current song, or null. */
    SongInfo getNowPlayingSongInfo();

    /** One of the STATE_ values. */
    int getState();
}
