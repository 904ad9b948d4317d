/*
 * Wraps a list of strings that Gson fills from the JSON key "list".
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class RefreshImgModel(
    @SerializedName("list")
    val list: List<String>
)
