/*
 * Gson model whose "countrys" key holds the list of Country groups.
 */
package com.zennorel.panasia.ui.login.model

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("countrys")
    val countrys: List<Country>
)
