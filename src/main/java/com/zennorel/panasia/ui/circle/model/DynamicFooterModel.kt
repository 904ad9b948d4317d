package com.zennorel.panasia.ui.circle.model

/**
 * The counters under a post (likes, comments, shares, reads) and whether the member liked it
 * (admire == 1); copy_url is the share text.
 */
data class DynamicFooterModel(
    var id: String,
    var copy_url: String,
    var content: String,
    var admire: Int = 0,
    var admire_total: Int = 0,
    var comment_count: Int = 0,
    var share_total: Int = 0,
    var browse_total: String = "0"
) {
    /**
     * Any value but 1, including 0, counts as not liked.
     */
    val isAdmire: Boolean
        get() = admire == 1

    fun set_admire(admire: Int) {
        this.admire = admire
    }
}
