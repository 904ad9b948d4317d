/*
 * A marker event with no fields; post sends a new instance through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName PlayVideoFinishEvent
 * @Description 视频播放完毕
 */
class PlayVideoFinishEvent {
    companion object {
        fun post() {
            EventBusCompat.post(PlayVideoFinishEvent())
        }
    }
}
