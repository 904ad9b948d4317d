/*
 * Gson model for a group of countries under a shortName. Either field may be missing in the JSON.
 */
package com.zennorel.panasia.ui.login.model

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("countrylist")
    val countrylist: List<Countrylist>?,
    @SerializedName("shortName")
    val shortName: String?
)
