/*
 * An event with no fields that post sends through EventBusCompat on each call.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName ResumeMusicEvent
 * @Description 继续播放音乐
 */
class ResumeMusicEvent {
    companion object {
        fun post() {
            EventBusCompat.post(ResumeMusicEvent())
        }
    }
}
