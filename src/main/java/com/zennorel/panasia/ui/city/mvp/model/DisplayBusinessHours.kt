/*
 * Holds a required start and end time pair, plus a second pair whose values may be null.
 */
package com.zennorel.panasia.ui.city.mvp.model

data class DisplayBusinessHours(
    val end_time: String,
    val start_time: String,
    val end_time_1: String?,
    val start_time_1: String?
)
