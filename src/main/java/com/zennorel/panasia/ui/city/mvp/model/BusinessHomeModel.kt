/*
 * One business entry that Gson fills, each field from the identically named JSON key.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class BusinessHomeModel(
  @SerializedName("id")
  val id: Int,
  @SerializedName("img")
  val img: String,
  @SerializedName("name")
  val name: String,
  @SerializedName("pid")
  val pid: Int
)
