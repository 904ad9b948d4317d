/*
 * Message record whose property names match its JSON keys; is_read is the only var, so it can
 * change after creation.
 */
package com.zennorel.panasia.ui.me.bean

data class SystemMsgModel(
    val create_time: String,
    val describe: String,
    val foreign_id: String,
    val id: Int,
    var is_read: Int,
    val member_id: String,
    val remark: String,
    val title: String,
    val type: Int
)
