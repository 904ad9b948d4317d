/*
 * Wraps the JSON "list" array of nearby-community entries for Gson decoding.
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

data class HouseCommunityNearList(
    @SerializedName("list")
    val list: List<HouseCommunityNearModel>
)
