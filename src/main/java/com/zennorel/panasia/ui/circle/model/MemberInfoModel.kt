/*
 * Mutable member profile with snake_case properties, made Serializable so it can travel in an
 * Intent or Bundle.
 */
package com.zennorel.panasia.ui.circle.model

import java.io.Serializable

data class MemberInfoModel(
    var id: String,
    var level_id: Int,
    var sex: Int,
    var nickname: String,
    var head_img: String
) : Serializable
