package com.zennorel.panasia.ui.circle.model

/**
 * A member who liked a post: the id and the name shown as a clickable span.
 */
data class LikeModel(
    var userID: String = "",
    var userName: String = ""
)
