/*
 * Carries a list index; post wraps the given Int and sends it through EventBusCompat.
 */
package com.zennorel.panasia.ui.circle.event

/**
 * @ClassName RefreshCircleIndexEvent
 * @Description 刷新列表的index
 */
class RefreshCircleIndexEvent(val index: Int) {
    companion object {
        fun post(index: Int) {
            EventBusCompat.post(RefreshCircleIndexEvent(index))
        }
    }
}
