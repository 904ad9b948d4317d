/*
 * Holds one entry with an id, an image string and a name, for a multi-type list.
 */
package com.zennorel.panasia.ui.pag.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("id")
    val id: Int,
    @SerializedName("img")
    val img: String,
    @SerializedName("name")
    val name: String
):MultiItemEntity{
    /**
     * Every Icon reports view type 1.
     */
    override fun getItemType(): Int = 1
}
