/*
 * Wraps the HouseCommunityModel entries read from the JSON key "list".
 */
package com.zennorel.panasia.ui.house.model

import com.google.gson.annotations.SerializedName

data class HouseCommunityList(
    @SerializedName("list") val list: List<HouseCommunityModel>
)
