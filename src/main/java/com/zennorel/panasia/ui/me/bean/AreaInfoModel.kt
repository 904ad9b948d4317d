/*
 * An area id and name from JSON, plus a mutable selection flag.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class AreaInfoModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    var isSelect : Boolean = false
)
