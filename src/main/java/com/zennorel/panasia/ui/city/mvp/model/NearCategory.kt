/*
 * Gson-mapped category record pairing a numeric id with a name.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class NearCategory(@SerializedName("id") val id: Int,
                               @SerializedName("name") val name: String)
