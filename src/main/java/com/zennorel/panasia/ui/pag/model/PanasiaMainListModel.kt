/*
 * Wraps one page of parsed entries together with the server's isHaveData flag.
 */
package com.zennorel.panasia.ui.pag.model

import com.google.gson.annotations.SerializedName

data class PanasiaMainListModel(
    @SerializedName("is_have_data") val isHaveData: Int,
    @SerializedName("list") val list: List<PanasiaItemModel>
)
