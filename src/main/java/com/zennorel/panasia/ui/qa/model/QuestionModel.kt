package com.zennorel.panasia.ui.qa.model

import androidx.room.Entity

/**
 * One question of the Q&A lists. Also the Room row of the member's browse history: keyed by
 * question id plus curUserId (see QuestionModelEntityDao_Impl), stamped with browseTime.
 * status: 1 under review, 2 rejected, 3 passed, 4 adopted (see StatusEnum).
 */
@Entity(primaryKeys = ["id", "curUserId"])
data class QuestionModel(
    var parent_id: String? = null,
    var member_id: String? = null,
    var id: String = "",
    var describe: String? = null,
    var status: Int = 0,
    var status_name: String? = null,
    var nickname: String? = null,
    var head_img: String? = null,
    var date: String? = null,
    var isCan_edit: Boolean = false,
    var browse_total_str: String? = null,
    var comment_total_str: String? = null,
    var forward_total_str: String? = null,
    var is_reply: Boolean = false,
    var browseTime: Long = 0,
    var curUserId: String = ""
)
