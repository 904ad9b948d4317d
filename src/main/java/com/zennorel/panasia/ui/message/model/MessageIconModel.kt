package com.zennorel.panasia.ui.message.model

import com.google.gson.annotations.SerializedName

//获取消息头像 数据类
data class MessageIconModel(
        @SerializedName("cate_id") val cateId: Int,
        val icon: String,
        @SerializedName("cate_name") val cateName: String,
        val cate_type_ids: MutableList<Int>
) {
}
