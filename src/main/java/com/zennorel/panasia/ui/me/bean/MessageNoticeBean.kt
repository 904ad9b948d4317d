/*
 * Gson-mapped notice entry; status is a var, so it can change after parsing.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class MessageNoticeBean(
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: String,
    @SerializedName("status") var status: Int
)
