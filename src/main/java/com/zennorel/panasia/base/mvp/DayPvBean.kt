/*
 * Serializable holder of start and end time strings, an id, a newsType and a viewPercent that
 * defaults to 1.
 */
package com.zennorel.panasia.base.mvp

import java.io.Serializable

data class DayPvBean(var startTime: String? = "",
                     var endTime: String? = "",
                     var id: String? = "",
                     var newsType: Int = 0,
                     var viewPercent: Float? = 1f
) : Serializable
