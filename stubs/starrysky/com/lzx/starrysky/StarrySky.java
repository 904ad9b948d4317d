// Stand-in for StarrySky (com.lzx.starrysky.StarrySky): one shared music player on the platform
// MediaPlayer; with() gives it.
package com.lzx.starrysky;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.provider.SongInfo;

public final class StarrySky {
    private static final Player PLAYER = new Player();

    private StarrySky() {
    }

    public static PlayerControl with() {
        return PLAYER;
    }

    /**
     * Plays one song at a time in the app's own process, with no playlist and no background
     * service, unlike the library, which runs playback in a media browser service.
     */
    private static final class Player implements PlayerControl {
        private MediaPlayer mediaPlayer;
        private SongInfo song;
        private int state = STATE_NONE;
        private boolean looping;

        @Override
        public void playMusicByInfo(SongInfo song) {
            stopMusic();
            this.song = song;
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setLooping(looping);
            player.setOnPreparedListener(mp -> {
                mp.start();
                state = STATE_PLAYING;
            });
            player.setOnCompletionListener(mp -> state = STATE_STOPPED);
            try {
                player.setDataSource(song.getSongUrl());
                player.prepareAsync();
                mediaPlayer = player;
            } catch (Exception e) {
                Log.e("StarrySky", "cannot play " + song.getSongUrl(), e);
                player.release();
                state = STATE_STOPPED;
            }
        }

        @Override
        public void stopMusic() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            song = null;
            state = STATE_STOPPED;
        }

        @Override
        public void restoreMusic() {
            if (mediaPlayer != null && state == STATE_PAUSED) {
                mediaPlayer.start();
                state = STATE_PLAYING;
            }
        }

        @Override
        public void pauseMusic() {
            if (mediaPlayer != null && state == STATE_PLAYING) {
                mediaPlayer.pause();
                state = STATE_PAUSED;
            }
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            looping = repeatMode == 1;
            if (mediaPlayer != null) mediaPlayer.setLooping(looping);
        }

        @Override
        public boolean isPlaying() {
            return state == STATE_PLAYING;
        }

        @Override
        public boolean isPaused() {
            return state == STATE_PAUSED;
        }

        @Override
        public SongInfo getNowPlayingSongInfo() {
            return song;
        }

        @Override
        public int getState() {
            return state;
        }
    }
}
