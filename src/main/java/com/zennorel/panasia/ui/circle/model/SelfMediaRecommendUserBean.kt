package com.zennorel.panasia.ui.circle.model

/**
 * A self-media account recommended to follow; is_focus is 1 when the member follows it.
 */
data class SelfMediaRecommendUserBean(
    var member_id: String = "",
    var media_name: String = "",
    var media_head_img: String = "",
    var is_focus: Int = 0
)
