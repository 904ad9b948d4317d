/*
 * Holds an image URL, its thumbnail URL, width and height.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class BusinessImageModel(
  val height: Int,
  val thumb_url: String,
  val url: String,
  val width: Int
)
