/*
 * Wraps the Info record found under the JSON response's "info" key.
 */
package com.zennorel.panasia.ui.pag.model

import com.google.gson.annotations.SerializedName

data class PagDetailModel(
    @SerializedName("info")
    val info: Info
)
