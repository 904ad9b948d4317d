/*
 * Gson fills updateResult from the JSON key update_result when parsing.
 */
package com.zennorel.panasia.ui.me.bean

import com.google.gson.annotations.SerializedName

data class EditFaceModel(
        @SerializedName("update_result")
        val updateResult: String
)
