/*
 * Pairs a sort option's id and name with a mutable selection flag.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class SortType(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    var isSelect: Boolean = false
)
