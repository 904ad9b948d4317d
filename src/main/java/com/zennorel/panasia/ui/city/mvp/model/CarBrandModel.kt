/*
 * Car brand record; type sits outside the constructor, so equals ignores it.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarBrandModel(
  val id: Int,
  val initials: String,
  val name: String,
  val brand_img: String
) {
  var type = 0
}
