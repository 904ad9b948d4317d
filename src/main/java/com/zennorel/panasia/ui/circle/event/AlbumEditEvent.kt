/*
 * Event holding image URIs, an optional cover, a first-frame string and a required albumType.
 */
package com.zennorel.panasia.ui.circle.event

import android.net.Uri

class AlbumEditEvent(
    val imgs: List<Uri> = emptyList(),
    val cover: Uri? = null,
    val firstFrame: String = "",
    val albumType: Int
)
