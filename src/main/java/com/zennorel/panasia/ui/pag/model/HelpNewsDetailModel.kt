/*
 * Wraps one HelpDetailModel, which Gson reads from the JSON key info.
 */
package com.zennorel.panasia.ui.pag.model

import com.google.gson.annotations.SerializedName

data class HelpNewsDetailModel(@SerializedName("info") val info: HelpDetailModel)
