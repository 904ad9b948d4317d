/*
 * Describes one share option by name, icon id and type code, with the companion object listing the
 * type codes.
 */
package com.zennorel.panasia.ui.news.model

data class ShareModel(
        var name: String,
        var icon: Int,
        var type: Int
) {
    /**
     * Codes are distinct; LINE and COPY_URL are out of numeric order.
     */
    companion object {
        const val TWITTER: Int = 17
        const val FACEBOOK: Int = 18
        const val QQ: Int = 19
        const val WEIXIN_CIRCLE: Int = 20
        const val WEIXIN: Int = 21
        const val TELEGRAM: Int = 22
        const val LINE: Int = 24
        const val COPY_URL: Int = 23
        const val SYSTEM_TAG: Int = 25
        const val CIRCLE_TAG: Int = 32
    }
}
