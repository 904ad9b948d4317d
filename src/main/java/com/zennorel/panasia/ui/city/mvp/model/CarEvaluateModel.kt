/*
 * Carries a single result string from a car evaluation.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class CarEvaluateModel(
  val result: String
)
