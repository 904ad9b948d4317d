/*
 * Gson fills these four Category lists from the snake_case JSON keys named in SerializedName.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

/**
 * Only landmarks is a MutableList, so it can be edited in place.
 */
data class BusinessFilterInfoModel(
        @SerializedName("categories")
        val categories: List<Category>,
        @SerializedName("distance_filter_type")
        val distanceFilterType: List<Category>,
        @SerializedName("landmarks")
        val landmarks: MutableList<Category>,
        @SerializedName("sort_type")
        val sortType: List<Category>)
