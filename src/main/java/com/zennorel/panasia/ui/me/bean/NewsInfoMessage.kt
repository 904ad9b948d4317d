/*
 * Immutable news entry holding a cover image list, title, numeric type and string id.
 */
package com.zennorel.panasia.ui.me.bean

data class NewsInfoMessage(
    val cover_img: List<String>,
    val title: String,
    val type: Int,
    val id: String,
)
