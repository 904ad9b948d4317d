/*
 * Listens for video play-state changes and dismisses the floating window on every change.
 */
package com.zennorel.panasia.ui.circle

import cc.shinichi.library.view.VideoPlayView
import com.zennorel.panasia.ext.dismissFloatWindow

object VideoPreviewListener : VideoPlayView.OnVideoPlayStateChangeListener {
    override fun onPlayStateChanged() {
        dismissFloatWindow()
    }
}
