/*
 * Carries an index; post wraps the given Int and sends it through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName ShowMusicWindowEvent
 * @Description 显示音乐弹窗
 */
class ShowMusicWindowEvent(val index: Int) {

    companion object {
        fun post(index: Int) {
            EventBusCompat.post(ShowMusicWindowEvent(index))
        }
    }
}
