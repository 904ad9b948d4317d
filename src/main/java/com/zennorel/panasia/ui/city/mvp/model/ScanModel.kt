/*
 * Holds a single string that Gson fills from the JSON key "url".
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class ScanModel(
    @SerializedName("url")
    val url: String
)
