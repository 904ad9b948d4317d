/*
 * Gson fills three fields from JSON keys; SerializedName lets placeId read "place_id".
 */
package com.zennorel.panasia.ui.main.model

import com.google.gson.annotations.SerializedName

data class SearchMapModel(
        @SerializedName("description")
        val description: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("place_id")
        val placeId: String
)
