/*
 * Gson-mapped landmark record holding an id, a name and a shop_id value read as a string.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class NearLandmark(@SerializedName("id") val id: Int,
                               @SerializedName("name") val name: String,
                               @SerializedName("shop_id") val shopId: String)
