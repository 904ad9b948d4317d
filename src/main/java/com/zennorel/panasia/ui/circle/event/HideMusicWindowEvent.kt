/*
 * Carries a visible flag that defaults to true both here and in post, which sends it through
 * EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName HideMusicWindowEvent
 * @Description 隐藏音乐弹窗
 */
class HideMusicWindowEvent(val visible: Boolean = true) {

    companion object {
        fun post(visible: Boolean = true) {
            EventBusCompat.post(HideMusicWindowEvent(visible))
        }
    }
}
