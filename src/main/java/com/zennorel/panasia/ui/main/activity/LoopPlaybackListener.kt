/*
 * Bridges the ijk player's completion callback to the IjkVideoView given at construction: invoke
 * forwards to a helper that calls start on that view, whichever player reported completion.
 */
package com.zennorel.panasia.ui.main.activity

import com.zennorel.ijk.IjkVideoView
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Completion listener that restarts the same video view.
 */
class LoopPlaybackListener(private val view: IjkVideoView) : IMediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: IMediaPlayer?) = restartPlayback(mp)

    // Starts the video again once it has finished, so it plays in a loop.
    private fun restartPlayback(mp: IMediaPlayer?) {
        // Restarts on every completion, so playback never stops by itself.
        view.start()
    }
}
