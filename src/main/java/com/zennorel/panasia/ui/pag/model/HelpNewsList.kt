/*
 * Models a page of results: is_have_data is an integer flag beside the list of News items. Each
 * News carries counters both as numbers and as display strings, plus cover images and video
 * fields.
 */
package com.zennorel.panasia.ui.pag.model

data class HelpNewsList(
    val is_have_data: Int,
    val list: List<News>
) {
    /**
     * Only video is declared nullable; every other field is typed non-null.
     */
    data class News(
        val admire_increment: Int,
        val admire_total: Int,
        val admire_total_str: String,
        val browse_increment: Int,
        val browse_total: Int,
        val browse_total_str: String,
        val comment_total: Int,
        val comment_total_str: String,
        val cover_img: List<String>,
        val describe: String,
        val id: String,
        val is_admire: Int,
        val is_include_video: Int,
        val issue_time: Int,
        val member_id: String,
        val selfmedia_info: SelfmediaInfo,
        val status: Int,
        val title: String,
        val true_admire_total: Int,
        val true_browse_total: Int,
        val video: String?,
        val video_size: String,
        val video_size_unit: String,
        val video_time: String
    ){
        class SelfmediaInfo

        companion object{
            /**
             * A compile-time constant, reached through News's companion object without an
             * instance.
             */
            const val HELP_NEW_TYPE = 7
        }
    }
}
