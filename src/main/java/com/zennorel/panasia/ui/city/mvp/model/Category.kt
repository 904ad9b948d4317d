/*
 * Models one node of a category tree read by Gson, with nested child categories and a mutable
 * selection flag.
 */
package com.zennorel.panasia.ui.city.mvp.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("children") // 子分类
    val children: List<Category>,
    @SerializedName("id")
    val id: String,
    @SerializedName("name") // 分类名称
    val name: String,
    // 自己标识有没有被选中
    var isSelect: Boolean = false
)
