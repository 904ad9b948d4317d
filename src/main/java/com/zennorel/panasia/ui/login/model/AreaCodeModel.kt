/*
 * Gson wrapper for a response whose "data" key holds the country data.
 */
package com.zennorel.panasia.ui.login.model

import com.google.gson.annotations.SerializedName

data class AreaCodeModel(
    @SerializedName("data")
    val data: Data
)
