/*
 * Gson model for a single country entry with its code, name and shortName, all declared non-null.
 */
package com.zennorel.panasia.ui.login.model

import com.google.gson.annotations.SerializedName

data class Countrylist(
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortName")
    val shortName: String
)
