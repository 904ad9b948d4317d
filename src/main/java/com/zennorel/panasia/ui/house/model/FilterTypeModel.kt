/*
 * One selectable filter option; Serializable so FilterTypeListModel's writeList can parcel it.
 */
package com.zennorel.panasia.ui.house.model

import java.io.Serializable

data class FilterTypeModel(
    val field_name: String,
    val field_value: String,
    var isSelect: Boolean = false,
) : Serializable
