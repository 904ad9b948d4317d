/*
 * Wraps a list of named colors, each paired with a value string.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarColorModel(
  val list: List<Color>
) {
  data class Color(
    val name: String,
    val value: String
  )
}
